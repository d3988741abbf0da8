/*
 * A static logging front that maps e, i, d, w and v to the Android log priorities. The messages
 * are written only while LibBaseManager.DEBUG is true. The tag is "AbmLogger." followed by the
 * subject's class name or its toString().
 */
package com.dalverix.base;

import android.util.Log;

/**
 * 日志代理类，便于模块中同一控制
 * <p>
 */

public final class AbmLogger {
    private static final String TAG = "AbmLogger.";

    public static void e(Object subject, String msg) {
        log(Log.ERROR, subject, msg);
    }

    public static void i(Object subject, String msg) {
        log(Log.INFO, subject, msg);
    }

    public static void d(Object subject, String msg) {
        log(Log.DEBUG, subject, msg);
    }

    public static void w(Object subject, String msg) {
        log(Log.WARN, subject, msg);
    }

    public static void v(Object subject, String msg) {
        log(Log.VERBOSE, subject, msg);
    }

    private static void log(int priority, Object subject, String msg) {
        // The flag is read on each call, so a later LibBaseManager.init takes effect at once.
        if (LibBaseManager.DEBUG) {
            Log.println(priority, getTag(subject), msg);
        }
    }

    private static String getTag(Object subject) {
        // A Class gives its simple name; any other subject gives its toString(), for example
        // "AbmLogger.Foo". A null subject throws.
        return TAG + (subject instanceof Class ? ((Class<?>) subject).getSimpleName() : subject.toString());
    }
}
