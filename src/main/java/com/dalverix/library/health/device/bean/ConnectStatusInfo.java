/*
 * Gson-mapped pair of a MAC address and an integer connection status, set only through the
 * constructor.
 */
package com.dalverix.library.health.device.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ConnectStatusInfo {

    @SerializedName("macAddress")
    public String macAddress;

    @SerializedName("connectStatus")
    public int connectStatus;

    public ConnectStatusInfo(String macAddress, int connectStatus) {
        this.macAddress = macAddress;
        this.connectStatus = connectStatus;
    }

    /**
     * True for a null or empty MAC, so a status without an address can be rejected.
     */
    public boolean isInvalidData() {
        return TextUtils.isEmpty(macAddress);
    }
}
