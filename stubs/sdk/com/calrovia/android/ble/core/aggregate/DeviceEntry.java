// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): a device
// module (one kind of device) plugged into the manager.
package com.calrovia.android.ble.core.aggregate;

import com.calrovia.android.ble.core.application.BleDeviceManager;

import java.util.UUID;

public interface DeviceEntry {
    void init(BleDeviceManager deviceManager);

    String getDeviceType();

    UUID getService();

    void destroy();
}
