/*
 * Picks the runtime permissions that Bluetooth scanning needs on the running Android version and
 * checks them against the app context.
 */
package com.dalverix.library.health.utils;

import android.Manifest;
import android.os.Build;

import com.dalverix.library.permission.DCPermissionUtil;
import com.blankj.utilcode.util.Utils;

/**
 * com.dalverix.library.health.utils -> BluetoothUtils
 *
 * @Description 蓝牙权限
 */

public class BluetoothUtils {

    public static boolean hasBluetoothPermission() {
        String[] permissionList = getBluetoothPermissionList();
        // Uses the application context from Utils.getApp, so this works without an Activity.
        return DCPermissionUtil.checkPermission(Utils.getApp(), permissionList);
    }

    public static String[] getBluetoothPermissionList() {
        String[] permissionList = new String[0];
        // API 31 and up need the scan and connect permissions. API 29 and 30 take the
        // fine-location branch, because the second test is strictly above P (28).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6 to 9 need coarse location. API 22 and lower get an empty array.
            permissionList = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        return permissionList;
    }
}
