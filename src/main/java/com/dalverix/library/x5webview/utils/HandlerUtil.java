package com.dalverix.library.x5webview.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, or posted, or after a delay.
 */
public class HandlerUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeRunnable(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }
}
