/*
 * Package-name strings for three apps, grouped under PKG_NAME.
 */
package com.dalverix.hostconfig.constants;

public interface AppInfoConstants {
    interface PKG_NAME {
        String ABM = "com.dt.abm";
        String VTN = "com.bravolin.app";
        String TJ = "com.tengju.app";
    }
}
