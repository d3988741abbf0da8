/*
 * Tracks activities app-wide once registered as lifecycle callbacks: each created activity is
 * added to UIStackHelper and removed when destroyed, and a count of started but not yet stopped
 * activities drives TinkerUtil.setBackground. The one shared instance comes from getInstance.
 */
package com.bravolin.app.pack_age.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bravolin.app.pack_age.tinker.TinkerUtil;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class UILifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private final static String TAG = "UILifecycleCallback";

    private static UILifecycleCallback callback = new UILifecycleCallback();

    public static UILifecycleCallback getInstance() {
        return callback;
    }

    private UILifecycleCallback() {
    }

    /**
     * Number of activities between onActivityStarted and onActivityStopped; it starts at zero and
     * moves by one per call.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        UIStackHelper.getInstance().addActivity(activity);
        LogUtils.i(TAG, "onActivityCreated: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        int count = atomicInteger.incrementAndGet();
        // After an increment from zero or more the count is at least one, so every start marks the
        // app as in the foreground.
        if (count > 0) {
            TinkerUtil.setBackground(false);
        }
        LogUtils.i(TAG, "onActivityStarted: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.i(TAG, "onActivityResumed: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.i(TAG, "onActivityPaused: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int count = atomicInteger.decrementAndGet();
        // Only the stop that brings the count back to zero marks the background: start A (1),
        // start B (2), stop A (1), stop B (0).
        if (count == 0) {
            TinkerUtil.setBackground(true);
        }
        LogUtils.i(TAG, "onActivityStopped: " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.i(TAG, "onActivitySaveInstanceState: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        UIStackHelper.getInstance().remove(activity);
        LogUtils.i(TAG, "onActivityDestroyed: " + activity.getLocalClassName());
    }
}
