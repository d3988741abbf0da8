/*
 * Wraps an SMD VTDevice as a DCDeviceInfo with sdkSource "2" and type always "1002"; RSSI comes
 * from the caller, and deviceId stays unset.
 */
package com.dalverix.library.health.device.bean;

import com.quanolin.vtble.VTDevice;

public class SMDHealthDeviceInfo extends DCDeviceInfo<VTDevice> {

    public SMDHealthDeviceInfo(VTDevice deviceInfo, int rssi) {
        this.sdkSource = "2";
        mDeviceInfo = deviceInfo;
        this.mRSSI = rssi;
        this.type = "1002";
        this.sn = deviceInfo.getSn();
        this.model = deviceInfo.getName();
        this.macAddress = deviceInfo.getBtDevice().getAddress();
    }
}
