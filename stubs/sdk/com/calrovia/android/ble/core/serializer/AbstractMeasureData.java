// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): base of the measurement records the SDK hands over.
package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;

public abstract class AbstractMeasureData {
    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
