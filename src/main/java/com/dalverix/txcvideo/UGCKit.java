/*
 * Holds the application Context for the video module. init stores it, and getAppContext falls back
 * to the utilcode app object when init was never called.
 */
package com.dalverix.txcvideo;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 短视频模块入口：持有应用 Context
 */
public class UGCKit {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        if (sAppContext == null) {
            sAppContext = Utils.getApp();
        }
        return sAppContext;
    }
}
