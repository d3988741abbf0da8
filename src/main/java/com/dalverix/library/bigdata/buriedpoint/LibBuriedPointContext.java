package com.dalverix.library.bigdata.buriedpoint;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context of the buried-point library. LibBuriedPointManager.init sets it;
 * until then getContext returns null and the collectors drop their events.
 */
public final class LibBuriedPointContext {

    private static volatile LibBuriedPointContext sInstance;

    private Context mContext;

    public static LibBuriedPointContext getInstance() {
        if (sInstance == null) {
            synchronized (LibBuriedPointContext.class) {
                if (sInstance == null) {
                    sInstance = new LibBuriedPointContext();
                }
            }
        }
        return sInstance;
    }

    public void setContext(Application application) {
        mContext = application;
    }

    public Context getContext() {
        return mContext;
    }
}
