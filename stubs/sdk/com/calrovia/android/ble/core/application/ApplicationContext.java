// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the SDK's
// process-wide context and the parameters BleDeviceManager.init was given (appId, userId).
package com.calrovia.android.ble.core.application;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ApplicationContext {
    public static Context context;
    private static final Map<String, String> params = new HashMap<>();

    static void put(String key, String value) {
        params.put(key, value);
    }

    public static String getParams(String key) {
        return params.get(key);
    }
}
