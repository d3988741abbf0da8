/*
 * Loads the native config-lib library once when the class initializes and exposes its
 * string-returning native getters.
 */
package com.dalverix.library.ndk;

public class ConfigurationManager {
    static {
        System.loadLibrary("config-lib");
    }

    public native static String getAesKey();

    public static native String getAesAlgorithmstr();

    public static native String getUgcLicenceUrl();

    public static native String getUgcKey();

    public static native String getCloudSecret();

}
