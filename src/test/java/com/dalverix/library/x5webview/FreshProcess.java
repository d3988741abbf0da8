package com.dalverix.library.x5webview;

import android.content.Context;

import com.dalverix.library.router.interceptor.PageThrottleInterceptor;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * On a device the app's Application is made once a process, and the SDKs it starts keep process-wide singletons.
 * Robolectric makes a new Application for every test but keeps those singletons: before a test starts the app
 * again, this puts them back as a new process has them (no push subscription yet; ARouter's context is the
 * current Application, not the one of an earlier test).
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void begin() {
        set("com.dalverix.library.sdk.getui.GTInstall", "sInstance", null);
        router();
    }

    /** ARouter's context only (the push install stays): the current Application, not the one of an earlier test. */
    public static void router() {
        Context app = RuntimeEnvironment.getApplication();
        set("com.alibaba.android.arouter.launcher._ARouter", "mContext", app);
        set("com.alibaba.android.arouter.core.LogisticsCenter", "mContext", app);
    }

    /** ARouter keeps its interceptors too: a new process has opened no page in the last second (the page throttle). */
    public static void pageThrottle() {
        try {
            Field held = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
            held.setAccessible(true);
            for (Object i : (java.util.List<?>) held.get(null)) {
                if (i instanceof PageThrottleInterceptor) {
                    Field last = PageThrottleInterceptor.class.getDeclaredField("mLastJumpTime");
                    last.setAccessible(true);
                    last.setLong(i, 0L);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + field, e);
        }
    }
}
