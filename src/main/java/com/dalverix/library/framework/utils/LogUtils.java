/*
 * Sends messages to Android logcat at verbose through error levels. The one-argument forms reuse
 * the fixed default tag. Verbose, debug and info are written only while the shared isDebug flag is
 * true, while warnings, errors and sendLog always log.
 */
package com.dalverix.library.framework.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Logcat logger of the framework module. The one-argument forms log under the default tag.
 */
public final class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";
    /**
     * Public and mutable, so any caller can turn v, d and i off at runtime; w, e and sendLog
     * ignore it.
     */
    public static boolean isDebug = true;

    private LogUtils() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    /**
     * Writes a message with its extra values as one log line.
     */
    public static void sendLog(String tag, String msg, Map<String, ?> extra) {
        // A null map adds nothing; otherwise the map's text follows a space, e.g. "start {id=7}".
        Log.i(tag, msg + (extra == null ? "" : " " + extra));
    }

    public static String getStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        // The trace goes into an in-memory writer, so the result is the full multi-line text.
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
