// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the SDK log
// (to the Android log, and to a LogHandler when one is set), optionally about one device's MAC.
package com.calrovia.android.ble.core.log;

import android.util.Log;

import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.log.handler.LogHandler;

public class BleLog {
    private static LogHandler handler;

    public static void setLogHandler(LogHandler logHandler) {
        handler = logHandler;
    }

    public static void i(LogCategory category, String msg) {
        i(category, null, msg);
    }

    public static void w(LogCategory category, String msg) {
        w(category, null, msg);
    }

    public static void e(LogCategory category, String msg) {
        e(category, null, msg);
    }

    public static void i(LogCategory category, String mac, String msg) {
        Log.i(category.name(), msg);
        forward(category, LogRecord.Priority.INFO, mac, msg);
    }

    public static void w(LogCategory category, String mac, String msg) {
        Log.w(category.name(), msg);
        forward(category, LogRecord.Priority.WARN, mac, msg);
    }

    public static void e(LogCategory category, String mac, String msg) {
        Log.e(category.name(), msg);
        forward(category, LogRecord.Priority.ERROR, mac, msg);
    }

    private static void forward(LogCategory category, LogRecord.Priority priority, String mac, String msg) {
        if (handler != null) {
            handler.handle(new LogRecord(category, priority, mac, msg)
                    .with(ApplicationContext.getParams("appId"), ApplicationContext.getParams("userId"), mac));
        }
    }
}
