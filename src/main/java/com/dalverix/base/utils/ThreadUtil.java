/*
 * Sends runnables either to the main thread, through one Handler bound to the main looper, or to
 * one shared cached thread pool created when the class loads.
 */
package com.dalverix.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (at once when already there) or on a shared worker pool.
 */
public final class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool creates threads as needed and reuses idle ones, so background tasks do not
     * wait behind each other.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private ThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // If the caller is already on the main thread, the runnable runs before this method
        // returns; otherwise it is queued on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * Always posts, even from the main thread, so the runnable never runs before this method
     * returns.
     */
    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runOnWorkThread(Runnable runnable) {
        WORKERS.execute(runnable);
    }
}
