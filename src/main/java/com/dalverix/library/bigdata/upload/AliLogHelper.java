/*
 * Reads the app label, version name, Android release, manufacturer, model and screen size for the
 * tracking logs. The context-based getters accept a null context and answer with fixed placeholder
 * text. The Build-based getters swap in a placeholder when the field is empty. screenWH reads the
 * system display metrics and needs no context.
 */
package com.dalverix.library.bigdata.upload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Supplies app and device facts for the tracking logs. Each getter falls back to a placeholder
 * text instead of returning null or empty.
 */
public final class AliLogHelper {

    private AliLogHelper() {
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        // A null context returns the placeholder before any package lookup is tried.
        if (context == null) {
            return "未知应用";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "未知应用";
    }

    /**
     * 获取应用程序版本名称信息
     */
    public static String getVersionName(Context context) {
        // This default is what a null context, a missing package or an empty versionName all
        // return.
        String versionName = "0.0.0";
        if (context == null) {
            return versionName;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null or empty versionName keeps "0.0.0", so the result is never blank.
            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取系统版本
     */
    public static String getDeviceVersion() {
        String realVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(realVersion)) {
            realVersion = "未知系统版本";
        }
        return realVersion;
    }

    /**
     * 获取设备厂商
     */
    public static String getDeviceName() {
        String realName = Build.MANUFACTURER;
        if (TextUtils.isEmpty(realName)) {
            realName = "未知设备名称";
        }
        return realName;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceType() {
        String realType = Build.MODEL;
        if (TextUtils.isEmpty(realType)) {
            realType = "未知设备型号";
        }
        return realType;
    }

    /**
     * 屏幕宽高 {width, height} in pixels
     */
    public static int[] screenWH() {
        // The system Resources are used, so no Context is needed; the values are the display size
        // in pixels as the system reports it.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Width comes first, then height, e.g. {1080, 2340}.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
