/*
 * Reports whether the running app's package name exactly equals one hard-coded package identifier.
 */
package com.bravolin.app.pack_age.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class AppEnvUtils {
    public static boolean isVTNSeaApp() {
        return TextUtils.equals(AppUtils.getAppPackageName(),"com.elbevik.intl.sea");
    }
}
