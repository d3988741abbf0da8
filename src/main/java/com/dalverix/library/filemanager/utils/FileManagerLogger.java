/*
 * Thin wrappers over android.util.Log at five levels. They write only when
 * LibFileManager.isDebug() returns true, so turning debug off silences all logging from this
 * class.
 */
package com.dalverix.library.filemanager.utils;

import android.util.Log;

import com.dalverix.library.filemanager.LibFileManager;

public final class FileManagerLogger {
    public static void e(String tag, String msg) {
        // The debug flag is read on every call, so a later change takes effect at once.
        if (LibFileManager.isDebug())
            Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (LibFileManager.isDebug())
            Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (LibFileManager.isDebug())
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (LibFileManager.isDebug())
            Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (LibFileManager.isDebug())
            Log.v(tag, msg);
    }

}
