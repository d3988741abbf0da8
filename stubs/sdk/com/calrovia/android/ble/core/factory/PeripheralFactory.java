// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the registry
// of peripheral types; makes the peripheral of a MAC or a scan result of the types registered.
package com.calrovia.android.ble.core.factory;

import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.aggregate.Peripheral;

import java.util.LinkedHashMap;
import java.util.Map;

public class PeripheralFactory {
    private static final Map<String, Class<? extends Peripheral>> types = new LinkedHashMap<>();

    public static void register(String deviceType, Class<? extends Peripheral> type) {
        types.put(deviceType, type);
    }

    /** The peripheral of a MAC, of the first type registered; null when none is. */
    public static Peripheral create(String mac) {
        for (Class<? extends Peripheral> type : types.values()) {
            try {
                return type.getConstructor(String.class).newInstance(mac);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    public static Peripheral create(ScanResult scanResult) {
        for (Class<? extends Peripheral> type : types.values()) {
            try {
                return type.getConstructor(ScanResult.class).newInstance(scanResult);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }
}
