/*
 * Static helpers that read the app label, the version name and device build details from Android.
 * They fall back to a fixed placeholder string instead of returning null or empty, and they also
 * cut the tail off an identifier string.
 */
package com.dalverix.sdk.lxim.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class IMHelperUtil {

    public static String getAppName(Context context) {
        // A null context or any Throwable from the package manager both give the same fallback
        // label, so callers always get a non-null String.
        try {
            if (context == null) {
                return "未知应用";
            } else {
                return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return "未知应用";
        }
    }

    //获取应用版本名
    public static String getVersionName(Context context) {
        // Unlike getAppName, there is no null check, so the context must be non-null here.
        PackageManager pManager = context.getPackageManager();
        PackageInfo pinfo;
        try {
            pinfo = pManager.getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails. A found package whose versionName is null
        // returns null, not this default.
        return "0.0.0";
    }

    public static String getDeviceVersion() {
        String version = Build.VERSION.RELEASE;
        return TextUtils.isEmpty(version) ? "未知系统版本" : version;
    }

    public static String getDeviceName() {
        // Build.MANUFACTURER is the brand, and the model comes from getDeviceType. Each of the
        // three Build readers swaps an empty value for its own label.
        String brand = Build.MANUFACTURER;
        return TextUtils.isEmpty(brand) ? "未知设备名称" : brand;
    }

    public static String getDeviceType() {
        String deviceStyle = Build.MODEL;
        return TextUtils.isEmpty(deviceStyle) ? "未知设备型号" : deviceStyle;
    }

    public static String substringLast(String memberId,int length) {
        // A null or empty id, or an id shorter than length, gives "". For example, "123456" with
        // length 4 starts at 6-4=2 and returns "3456". With length 0 it returns "".
        if (TextUtils.isEmpty(memberId) || memberId.length()<length){
            return "";
        }
        int start = memberId.length()-length;
        return memberId.substring(start);
    }

}
