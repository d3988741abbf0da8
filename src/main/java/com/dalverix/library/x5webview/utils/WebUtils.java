package com.dalverix.library.x5webview.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

public class WebUtils {

    /**
     * Returns true when the service lookup fails.
     */
    public static boolean isLowMemoryDevice() {
        try {
            ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            return manager.isLowRamDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Get the file type according to the file path
     * */
    public static String getFileTypeByPath(String path) {
        if (TextUtils.isEmpty(path)) return "";

        if (!path.contains(".")) return "";

        return path.substring(path.lastIndexOf(".") + 1);
    }
}
