/*
 * Collects app and device details for the chat session: app name, version name, OS release,
 * manufacturer and model. Each getter returns a fallback string when its value is unavailable, and
 * substringLast takes a string's trailing characters.
 */
package com.dalverix.salehelp.im.hotline;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * @Description 获取im设备信息的辅助类
 */
public class IMHelperUtil {

    public static String getAppName(Context context) {
        if (context == null) {
            return "未知应用";
        }
        // Any failure, including a Throwable, gives the same fallback as a null context.
        try {
            //获取包管理器
            PackageManager packageManager = context.getPackageManager();
            //从全局应用程序信息中获取当前代码所在应用的信息
            ApplicationInfo info = context.getApplicationInfo();
            //返回当前应用的名称
            return String.valueOf(packageManager.getApplicationLabel(info));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "未知应用";
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails.
        return "0.0.0";
    }

    public static String getDeviceVersion() {
        String deviceVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(deviceVersion)) {
            return "未知系统版本";
        }
        return deviceVersion;
    }


    /**
     * Uses the manufacturer, while getDeviceType uses the model.
     */
    public static String getDeviceName() {
        String deviceName = Build.MANUFACTURER;
        if (TextUtils.isEmpty(deviceName)) {
            return "未知设备名称";
        }
        return deviceName;
    }

    public static String getDeviceType() {
        String deviceType = Build.MODEL;
        if (TextUtils.isEmpty(deviceType)) {
            return "未知设备型号";
        }
        return deviceType;
    }

    /**
     * Returns the last n characters, or an empty string when content is empty or shorter than n:
     * ("abcdef", 4) gives "cdef", and ("abc", 4) gives "".
     */
    public static String substringLast(String content, int n) {
        if (!TextUtils.isEmpty(content) && content.length() >= n) {
            return content.substring(content.length() - n);
        }
        return "";
    }
}
