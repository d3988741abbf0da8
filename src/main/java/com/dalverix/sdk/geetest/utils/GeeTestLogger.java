/*
 * Static wrapper over Android Log that writes nothing until init(true) is called. Every level
 * method routes to one helper. That helper builds the tag from a fixed prefix plus the subject's
 * simple class name, or its toString for other objects.
 */
package com.dalverix.sdk.geetest.utils;

import android.util.Log;

public final class GeeTestLogger {

    private static final String TAG = "GeeTestLogger------- ";

    /**
     * Shared static switch, so one init call affects logging for all callers.
     */
    private static boolean DEBUG = false;

    public static void init(boolean debug) {
        DEBUG = debug;
    }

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

    private static void log(int level, Object subject, String msg) {
        if (DEBUG) {
            Log.println(level, getTag(subject), msg);
        }
    }

    private static String getTag(Object subject) {
        String prefix = TAG;
        // GeetestUtils passes a String, so its tag is the prefix followed by that string.
        String identifier = subject instanceof Class ? ((Class) subject).getSimpleName() : subject.toString();
        return prefix + identifier;
    }
}
