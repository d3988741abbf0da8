package com.dalverix.library.monitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalverix.library.monitor.ui.MonitorActivity;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities for the monitor kits: the activity in front (to open the monitor page from)
 * and the monitor page itself while it is open. Registered on the Application by whoever starts a kit.
 */
public class MonitorLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final MonitorLifecycle INSTANCE = new MonitorLifecycle();

    private WeakReference<Activity> mCurrent;
    private WeakReference<MonitorActivity> mMonitorIndex;

    private MonitorLifecycle() {
    }

    public static MonitorLifecycle getInstance() {
        return INSTANCE;
    }

    /** The activity in front, or null when none is. */
    public Activity getCurrentActivity() {
        return mCurrent == null ? null : mCurrent.get();
    }

    /** The open monitor page, or null. */
    public MonitorActivity getMonitorIndexActivity() {
        return mMonitorIndex == null ? null : mMonitorIndex.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof MonitorActivity) {
            mMonitorIndex = new WeakReference<>((MonitorActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrent = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getMonitorIndexActivity() == activity) {
            mMonitorIndex = null;
        }
        if (getCurrentActivity() == activity) {
            mCurrent = null;
        }
    }
}
