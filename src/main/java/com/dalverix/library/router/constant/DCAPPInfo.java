/*
 * Maps a scheme word to an app display name and package name. The lookups compare the scheme with
 * the constant's own name, case-sensitively. An unknown or null scheme gives "". For example,
 * "vtn" gives "com.bravolin.app", but "VTN" gives "" because appName is never compared. danchuang
 * and vtn carry identical values.
 */
package com.dalverix.library.router.constant;

import android.text.TextUtils;

public enum DCAPPInfo {
    abm("ABM", "com.dt.abm"),
    danchuang("VTN", "com.bravolin.app"),
    vtn("VTN", "com.bravolin.app"),
    tj("腾炬", "com.tengju.app"),
    vtnsea("NTX", "com.elbevik.intl.sea"),
    abmsea("NTX-Biz", "com.bravolin.intl.sea");

    public final String appName;
    public final String packageName;

    DCAPPInfo(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }


    public static String getPackageNameByScheme(String scheme) {
        for (DCAPPInfo appInfo : DCAPPInfo.values()) {
            if (TextUtils.equals(appInfo.name(), scheme)) {
                return appInfo.packageName;
            }
        }
        return "";
    }

    public static String getAppNameByScheme(String scheme) {
        for (DCAPPInfo appInfo : DCAPPInfo.values()) {
            if (TextUtils.equals(appInfo.name(), scheme)) {
                return appInfo.appName;
            }
        }
        return "";
    }

}
