/*
 * Two independent helpers: one reports whether the device has low RAM, the other takes the file
 * extension from a path or URL.
 */
package com.dalverix.library.x5webview.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

public class WebUtils {

    public static boolean isLowMemoryDevice() {
        try {
            ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            return manager.isLowRamDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the ActivityManager lookup fails, the device is treated as low-memory.
        return true;
    }

    /**
     * Get the file type according to the file path
     * */
    public static String getFileTypeByPath(String path) {
        if (TextUtils.isEmpty(path)) return "";

        String name = path;
        int queryStart = name.indexOf('?');
        if (queryStart >= 0) name = name.substring(0, queryStart);
        name = name.substring(name.lastIndexOf('/') + 1);

        if (!name.contains(".")) return "";

        return name.substring(name.lastIndexOf(".") + 1);
    }
}
