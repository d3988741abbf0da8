package com.bravolin.app.pack_age.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread (at once when already there).
 */
public class SDHandlerUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
