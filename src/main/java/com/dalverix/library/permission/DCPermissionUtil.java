/*
 * Checks runtime permissions and, when any is missing on Android 6.0 or later, hands the request
 * to PermissionActivity, which reports to the same listener. request checks with the user-selected
 * media shortcut off, while the public two-argument check turns it on. On API 34 and above, the
 * per-permission check with that flag set counts a granted READ_MEDIA_VISUAL_USER_SELECTED as
 * granting READ_MEDIA_IMAGES or READ_MEDIA_VIDEO.
 */
package com.dalverix.library.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.dalverix.library.permission.activity.PermissionActivity;
import com.dalverix.library.permission.listener.PermissionListener;

/**
 * 申请权限工具类
 *
 */
public class DCPermissionUtil {

    /**
     * PermissionActivity compares each permission set's stored request count with this value; at
     * 1, one failed system prompt sends later requests for that set straight to the settings
     * dialog. Being public, static and non-final, it can be changed at run time.
     */
    public static int REQ_COUNT_LIMIT = 1;//动态权限弹框请求限制次数


    /***
     * 请求权限
     * @param context context
     * @param permissions 权限列表
     * @param listener 结果回调
     */
    public static void request(Context context, String[] permissions, PermissionListener listener) {
        request(context, permissions, listener, "");
    }


    /**
     * causeStr is passed unchanged to PermissionActivity.open.
     */
    public static void request(Context context, String[] permissions, PermissionListener listener, String causeStr) {
        if (checkPermission(context, permissions, false)) {
            if (listener != null) {
                listener.granted();
            }
        } else {
            // Below API 23 there is no runtime prompt, so a missing permission is reported as
            // denied at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (listener != null) {
                    listener.denied();
                }
            } else {
                PermissionActivity.open(context, permissions, listener, causeStr);
            }

        }
    }

    /**
     * 权限检查
     *
     * @param context context
     * @param permissions 权限列表
     */
    public static boolean checkPermission(@NonNull Context context, String[] permissions) {
        return checkPermission(context, permissions, true);
    }


    public static boolean checkPermission(@NonNull Context context, String[] permissions,boolean isCheckSelectPm) {
        // A lone WRITE_EXTERNAL_STORAGE counts as granted on API 30 and above, and a lone
        // READ_EXTERNAL_STORAGE on API 33 and above, without asking the system; both shortcuts
        // need a one-element array, so {READ_EXTERNAL_STORAGE, CAMERA} still checks each entry.
        if( permissions.length == 1 && TextUtils.equals(permissions[0], Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT>Build.VERSION_CODES.Q){
            return true;
        }
        if( permissions.length == 1 && TextUtils.equals(permissions[0], Manifest.permission.READ_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            return true;
        }
        // An empty array skips the loop and returns true; the first entry that is not granted ends
        // the check with false.
        for (String permission : permissions) {
            if (checkPermission(context, permission,isCheckSelectPm)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }



    public static int checkPermission(Context context, String permission,boolean isCheckSelectPm) {
        int result;
        // Only API 34 and above (greater than TIRAMISU) with the flag set take the partial-access
        // path; any PermissionChecker result other than PERMISSION_GRANTED, including its app-op
        // denial, counts as missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU && isCheckSelectPm) {
            if ((Manifest.permission.READ_MEDIA_IMAGES.equals(permission) ||
                    Manifest.permission.READ_MEDIA_VIDEO.equals(permission))) {
                result = PermissionChecker.checkSelfPermission(context,
                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
                if (result == PackageManager.PERMISSION_GRANTED) {
                    return PackageManager.PERMISSION_GRANTED;
                } else {
                    return PermissionChecker.checkSelfPermission(context, permission);
                }
            } else {
                return PermissionChecker.checkSelfPermission(context, permission);
            }
        } else {
            return PermissionChecker.checkSelfPermission(context, permission);
        }
    }


}
