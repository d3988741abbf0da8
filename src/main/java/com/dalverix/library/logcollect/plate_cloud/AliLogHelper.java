/*
 * Static helpers that describe the app and device for log records, each returning fixed fallback
 * text instead of failing when a value is missing.
 */
package com.dalverix.library.logcollect.plate_cloud;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class AliLogHelper {


    /**
     * 获取应用程序名称
     */
    static String getAppName(Context context) {
        // A null context, or any Throwable from the package manager, yields the fallback label.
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
     * [获取应用程序版本名称信息]
     */
    static String getVersionName(Context context)
    {
        // Needs a non-null context; if the package lookup throws NameNotFoundException, the
        // default "0.0.0" is returned.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "0.0.0";
        try
        {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 获取系统版本
     */
    static String getDeviceVersion() {
        String realVersion = Build.VERSION.RELEASE;
        // Empty or null Build fields are replaced by fixed placeholder texts; the same rule
        // applies to the manufacturer and model below.
        if (TextUtils.isEmpty(realVersion)) {
            realVersion = "未知系统版本";
        }
        return realVersion;
    }

    /**
     * 获取设备厂商
     */
    static String getDeviceName() {
        String realName = Build.MANUFACTURER;
        if (TextUtils.isEmpty(realName)) {
            realName = "未知设备名称";
        }
        return realName;
    }

    /**
     * 获取手机型号
     */
    static String getDeviceType() {
        String realType = Build.MODEL;
        if (TextUtils.isEmpty(realType)) {
            realType = "未知设备型号";
        }
        return realType;
    }
}
