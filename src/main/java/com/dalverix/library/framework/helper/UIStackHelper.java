package com.dalverix.library.framework.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * The app's own stack of live activities, filled by the activity lifecycle callbacks (addActivity on
 * create, remove on destroy); the last one added is the top.
 */
public final class UIStackHelper {
    private static volatile UIStackHelper sInstance;
    private final Stack<Activity> mStack = new Stack<>();

    private UIStackHelper() {
    }

    public static UIStackHelper getInstance() {
        if (sInstance == null) {
            synchronized (UIStackHelper.class) {
                if (sInstance == null) {
                    sInstance = new UIStackHelper();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mStack.contains(activity)) {
            mStack.push(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        mStack.remove(activity);
    }

    /** The live stack itself (bottom first). */
    public Stack<Activity> getAll() {
        return mStack;
    }

    /** A copy of the stack, safe to walk while finishing activities. */
    public synchronized List<Activity> getListAll() {
        return new ArrayList<>(mStack);
    }

    public synchronized Activity getLastActivity() {
        return mStack.isEmpty() ? null : mStack.peek();
    }

    /** The top activity whose simple class name is not in the excluded list, or null. */
    public synchronized Activity getStackTopActivity(List<String> excludedSimpleNames) {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Activity activity = mStack.get(i);
            if (excludedSimpleNames == null || !excludedSimpleNames.contains(activity.getClass().getSimpleName())) {
                return activity;
            }
        }
        return null;
    }

    public synchronized boolean isSingle() {
        return mStack.size() <= 1;
    }

    public synchronized boolean containClass(Class<?> cls) {
        return obtainActivityByClass(cls) != null;
    }

    /** The lowest activity of the class, or null. */
    public synchronized Activity obtainActivityByClass(Class<?> cls) {
        for (Activity activity : mStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes every activity of the class. */
    public synchronized void pop(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mStack)) {
            if (activity.getClass().equals(cls)) {
                mStack.remove(activity);
                activity.finish();
            }
        }
    }

    /** Finishes every activity above the bottom one. */
    public synchronized void popToFirst() {
        while (mStack.size() > 1) {
            mStack.pop().finish();
        }
    }

    /** Keeps the lowest activity of the class and finishes all others. */
    public synchronized void popToFirst(Class<?> cls) {
        Activity keep = obtainActivityByClass(cls);
        Iterator<Activity> it = mStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != keep) {
                it.remove();
                activity.finish();
            }
        }
    }

    /** Finishes the activities above the topmost activity of the class (all, when there is none). */
    public synchronized void backTo(Class<?> cls) {
        while (!mStack.isEmpty() && !mStack.peek().getClass().equals(cls)) {
            mStack.pop().finish();
        }
    }

    public synchronized void popAll() {
        while (!mStack.isEmpty()) {
            mStack.pop().finish();
        }
    }
}
