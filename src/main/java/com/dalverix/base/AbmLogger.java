package com.dalverix.base;

import android.util.Log;

/**
 * 日志代理类，便于模块中同一控制
 * <p>
 */

public final class AbmLogger {
    private static final String TAG = "AbmLogger.";

    public static void e(Object obj, String msg) {
        log(Log.ERROR, obj, msg);
    }

    public static void i(Object obj, String msg) {
        log(Log.INFO, obj, msg);
    }

    public static void d(Object obj, String msg) {
        log(Log.DEBUG, obj, msg);
    }

    public static void w(Object obj, String msg) {
        log(Log.WARN, obj, msg);
    }

    public static void v(Object obj, String msg) {
        log(Log.VERBOSE, obj, msg);
    }

    private static void log(int priority, Object object, String msg) {
        // Output appears only while LibBaseManager.DEBUG is true; otherwise every call does
        // nothing.
        if (LibBaseManager.DEBUG) {
            Log.println(priority, getTag(object), msg);
        }
    }

    private static String getTag(Object object) {
        // A Class gives its simple name; any other object gives its toString(), for example
        // "AbmLogger.Foo". A null object throws.
        return TAG + (object instanceof Class ? ((Class<?>) object).getSimpleName() : object.toString());
    }
}
