/*
 * Queues tasks onto one shared background thread so they run one at a time, in the order they were
 * submitted. The single instance is created when getInstance first touches the holder class.
 */
package com.dalverix.sdk.wechat.sharekit.reconstruction.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor {

    private ExecutorService mExecutorService = null;


    private SingleThreadExecutor() {
        mExecutorService = Executors.newSingleThreadExecutor() ;
    }

    public static SingleThreadExecutor getInstance() {
        return SingleThreadHolder.INSTANCE;
    }

    private static class SingleThreadHolder {
        private static SingleThreadExecutor INSTANCE = new SingleThreadExecutor() ;
    }

    /**
     * Returns at once; the runnable runs later on the worker thread, after any tasks queued before
     * it.
     */
    public void executeAsync(Runnable runnable) {
        if(mExecutorService != null) {
            mExecutorService.execute(runnable);
        }
    }
}
