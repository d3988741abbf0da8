/*
 * Static helpers that return the app name, version name, OS release, manufacturer and model, each
 * with a fallback text, plus a helper that keeps the last characters of a string.
 */
package com.bravolin.app.pack_age.im;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class IMHelperUtil {

    /**
     * 获取app 名称
     */
    public static String getAppName(Context context) {
        // This fallback is returned for a null context or for any error while reading the label.
        String name = "未知应用";
        if (context == null) {
            return name;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            name = String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * app版本名称
     */
    public static String getVersionName(Context context) {
        // The context must be non-null here; if the package name is not found, the result stays
        // "0.0.0".
        PackageManager manager = context.getPackageManager();
        String versionName = "0.0.0";
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取设备系统版本
     */
    public static String getDeviceVersion() {
        String version = Build.VERSION.RELEASE;
        // A null or empty release yields the fallback text instead.
        return TextUtils.isEmpty(version) ? "未知系统版本" : version;
    }

    /**
     * 获取设备名称
     */
    public static String getDeviceName() {
        String name = Build.MANUFACTURER;
        return TextUtils.isEmpty(name) ? "未知设备名称" : name;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceType() {
        String type = Build.MODEL;
        return TextUtils.isEmpty(type) ? "未知设备型号" : type;
    }

    /**
     * 截取字符
     */
    public static String substringLast(String phone, int num){
        // Returns "" when the input is empty or shorter than num; for example, "12345678" with num
        // 4 gives "5678", and "123" with num 4 gives "".
        if(TextUtils.isEmpty(phone) || phone.length()<num){
            return "";
        }
        return phone.substring(phone.length()-num);
    }
}
