// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the SDK log (to the Android log, and to a LogHandler when one is set).
package com.calrovia.android.ble.core.log;

import android.util.Log;

import com.calrovia.android.ble.core.log.handler.LogHandler;

public class BleLog {
    private static LogHandler handler;

    public static void setLogHandler(LogHandler logHandler) {
        handler = logHandler;
    }

    public static void i(LogCategory category, String msg) {
        Log.i(category.name(), msg);
        forward(category, msg);
    }

    public static void w(LogCategory category, String msg) {
        Log.w(category.name(), msg);
        forward(category, msg);
    }

    public static void e(LogCategory category, String msg) {
        Log.e(category.name(), msg);
        forward(category, msg);
    }

    private static void forward(LogCategory category, String msg) {
        if (handler != null) {
            handler.handle(new a_2(category.name(), msg));
        }
    }
}
