package com.quanolin.vtble;

import android.util.Log;

/**
 * Device-side log. debug and print write at debug level, log at information level; all of them
 * only while VTDeviceManager has debug logging on.
 */
public class Log2 {
    public static void debug(String tag, String msg) {
        if (VTDeviceManager.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (VTDeviceManager.isDebug()) {
            Log.i(tag, msg);
        }
    }
}
