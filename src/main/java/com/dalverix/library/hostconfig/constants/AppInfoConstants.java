/*
 * Application package names; webApi compares the running app's package name against the ABM and
 * VTN entries.
 */
package com.dalverix.library.hostconfig.constants;

public interface AppInfoConstants {
    /**
     * APP包名
     */
    interface PKG_NAME {
        String TJ = "com.tengju.app";
        String ABM = "com.dt.abm";
        String VTN = "com.bravolin.app";
        String SEA = "com.elbevik.intl.sea";
    }

}
