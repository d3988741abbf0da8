package com.quanolin.vtble;

import android.util.Log;

/**
 * Calculator trace log: a for information, b for debug. Both go to the Android log only while
 * VTDeviceManager has debug logging on.
 */
public class j0 {
    public static void a(String tag, String msg) {
        if (VTDeviceManager.isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void b(String tag, String msg) {
        if (VTDeviceManager.isDebug()) {
            Log.d(tag, msg);
        }
    }
}
