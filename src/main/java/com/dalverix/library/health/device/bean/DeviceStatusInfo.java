/*
 * Holds a MAC address and connection status under the same JSON keys as ConnectStatusInfo; both
 * fields are private and set only by the constructor.
 */
package com.dalverix.library.health.device.bean;

import com.google.gson.annotations.SerializedName;

public class DeviceStatusInfo {

    @SerializedName("macAddress")
    private String macAddress;

    @SerializedName("connectStatus")
    private int connectStatus;

    public DeviceStatusInfo(String macAddress, int connectStatus) {
        this.macAddress = macAddress;
        this.connectStatus = connectStatus;
    }
}
