/*
 * Gives the legacy screens the application and one SDLibraryConfig, which is made on first
 * request. Since the same config object is handed to everyone, a change through its setters is
 * seen by every later caller of getmConfig.
 */
package com.bravolin.app.pack_age.library;

import android.app.Application;

import com.bravolin.app.pack_age.app.ZXApplication;

/**
 * The legacy screens' library entry: the application and the shared look.
 */
public class SDLibrary {
    private static SDLibrary sInstance;
    private SDLibraryConfig mConfig;

    public static synchronized SDLibrary getInstance() {
        if (sInstance == null) {
            sInstance = new SDLibrary();
        }
        return sInstance;
    }

    public Application getApplication() {
        return ZXApplication.getInstance();
    }

    public SDLibraryConfig getmConfig() {
        if (mConfig == null) {
            mConfig = new SDLibraryConfig();
        }
        return mConfig;
    }
}
