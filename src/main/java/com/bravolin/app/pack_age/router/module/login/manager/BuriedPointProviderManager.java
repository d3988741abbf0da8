/*
 * Shared entry point that forwards tracking calls to an IBuriedPointProvider found through
 * RouterHelper. The provider is looked up once when the object is built; each forwarding method
 * hands it to CheckProvider.checkIsNull and then calls the matching provider method.
 */
package com.bravolin.app.pack_age.router.module.login.manager;

import com.bravolin.app.pack_age.router.module.base.CheckProvider;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.module.login.outin.IBuriedPointProvider;

import org.json.JSONObject;

public final class BuriedPointProviderManager {
    private static final String TAG = "BuriedPointProvider";
    private IBuriedPointProvider mProvider;

    private static volatile BuriedPointProviderManager sInstance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once an instance
     * exists, and the second null check inside the lock stops two threads that both saw null from
     * each building an instance.
     */
    public static BuriedPointProviderManager getInstance() {
        if (sInstance == null) {
            synchronized (BuriedPointProviderManager.class) {
                if (sInstance == null) {
                    sInstance = new BuriedPointProviderManager();
                }
            }
        }
        return sInstance;
    }


    public BuriedPointProviderManager() {
        if (mProvider == null) {
            mProvider = RouterHelper.getInstance().findRouterServer(
                    IBuriedPointProvider.class
            );
        }
    }

    public void identifyBuriedPoint(JSONObject jsonObject) {
        CheckProvider.checkIsNull(mProvider, IBuriedPointProvider.class);
        mProvider.identifyBuriedPoint(jsonObject);
    }

    public void homeActOnCreateBuriedPoint(String tabName) {
        CheckProvider.checkIsNull(mProvider, IBuriedPointProvider.class);
        mProvider.homeActOnCreateBuriedPoint(tabName);
    }

}
