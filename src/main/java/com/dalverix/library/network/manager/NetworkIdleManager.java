package com.dalverix.library.network.manager;

import okhttp3.Dispatcher;

/**
 * The one dispatcher all API clients share, so running and queued calls can be counted together
 * (e.g. to wait for the network to go idle).
 */
public class NetworkIdleManager {
    private static volatile NetworkIdleManager sInstance;
    private final Dispatcher mDispatcher;
    private volatile Runnable mIdleCallback;

    private NetworkIdleManager() {
        mDispatcher = new Dispatcher();
        mDispatcher.setMaxRequestsPerHost(10);
        mDispatcher.setIdleCallback(() -> {
            Runnable callback = mIdleCallback;
            if (callback != null) {
                callback.run();
            }
        });
    }

    public static NetworkIdleManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkIdleManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkIdleManager();
                }
            }
        }
        return sInstance;
    }

    public Dispatcher getDispatcher() {
        return mDispatcher;
    }

    public boolean isIdle() {
        return mDispatcher.runningCallsCount() == 0 && mDispatcher.queuedCallsCount() == 0;
    }

    /** Runs when the last running call ends. */
    public void setIdleCallback(Runnable callback) {
        mIdleCallback = callback;
    }
}
