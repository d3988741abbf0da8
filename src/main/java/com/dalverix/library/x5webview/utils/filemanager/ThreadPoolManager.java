/*
 * Lazily created singleton holding one fixed pool of at least two threads; tasks passed to execute
 * run there in no set order, and a null task is dropped.
 */
package com.dalverix.library.x5webview.utils.filemanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the background work of the web pages (saving pictures, writing files).
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager sInstance;
    /**
     * Thread count follows the cores: 8 cores give 8 threads, a single core still gives 2.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static ThreadPoolManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            mExecutor.execute(runnable);
        }
    }
}
