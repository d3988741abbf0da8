/*
 * Wraps a LeXin SDK DeviceInfo as a DCDeviceInfo by copying its fields and tagging sdkSource "1";
 * equality depends only on the MAC address.
 */
package com.dalverix.library.health.device.bean;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.util.Objects;

public class LeXinHealthDeviceInfo extends DCDeviceInfo<DeviceInfo> {


    public LeXinHealthDeviceInfo(DeviceInfo deviceInfo) {
        this.sdkSource = "1";
        mDeviceInfo = deviceInfo;
        this.mRSSI = deviceInfo.getRSSI();
        this.macAddress = deviceInfo.getMac();
        this.deviceId = deviceInfo.getDeviceId();
        this.sn = deviceInfo.getSn();
        // The "FatScale" device type maps to "1002"; any other value, including null, maps to "0".
        this.type = "FatScale".equals(deviceInfo.getDeviceType())
                ? "1002" : "0";
        this.model = deviceInfo.getDeviceName();
    }

    /**
     * Two wrappers with the same MAC, even both null, are equal, so repeated scan results for one
     * device collapse in hash sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LeXinHealthDeviceInfo that = (LeXinHealthDeviceInfo) o;
        return Objects.equals(macAddress, that.macAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(macAddress);
    }

}
