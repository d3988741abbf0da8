/*
 * Writes an info-level log line only when LibBuriedPointManager.isDebug() is true and both tag and
 * message are non-empty; in any other case the call does nothing.
 */
package com.dalverix.library.x5webview.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;

public class LogUtils {

    public static void printLog(String tag, String msg) {
        boolean isDebug = LibBuriedPointManager.isDebug();
        if (isDebug) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
            }
        }
    }
}
