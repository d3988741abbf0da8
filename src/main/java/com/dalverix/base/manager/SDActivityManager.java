package com.dalverix.base.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy pages' activity stack: a page is added when created, moved to the top when resumed and
 * removed when destroyed.
 */
public final class SDActivityManager {
    private static final SDActivityManager INSTANCE = new SDActivityManager();
    private final List<Activity> mStack = new ArrayList<>();

    private SDActivityManager() {
    }

    public static SDActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreate(Activity activity) {
        if (activity != null && !mStack.contains(activity)) {
            mStack.add(activity);
        }
    }

    public synchronized void onResume(Activity activity) {
        if (activity == null) {
            return;
        }
        mStack.remove(activity);
        mStack.add(activity);
    }

    public synchronized void onDestroy(Activity activity) {
        mStack.remove(activity);
    }

    /** The page on top (the last resumed), or null. */
    public synchronized Activity getLastActivity() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    /** The page just below the top, or null. */
    public synchronized Activity getNextActivity() {
        return mStack.size() < 2 ? null : mStack.get(mStack.size() - 2);
    }

    public synchronized boolean contains(Class<? extends Activity> cls) {
        for (Activity activity : mStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(mStack)) {
            activity.finish();
        }
        mStack.clear();
    }
}
