// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): where a peripheral came from.
package com.calrovia.android.ble.core.application.model.enums;

public enum DeviceSource {
    SCANNED_DEVICE,
    SYSTEM_CONNECTED_DEVICE
}
