/*
 * Common base for scanned devices: Gson-serialized identity fields plus the SDK's own device
 * object, with an ordering by signal value.
 */
package com.dalverix.library.health.device.bean;

import com.google.gson.annotations.SerializedName;

public class DCDeviceInfo<T> implements Comparable<DCDeviceInfo> {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("type")
    public String type;

    @SerializedName("mRSSI")
    public int mRSSI;

    @SerializedName("model")
    public String model;

    @SerializedName("sdkSource")
    public String sdkSource;

    @SerializedName("macAddress")
    public String macAddress;

    public String sn;

    public String identifier;

    /**
     * Transient, so Gson leaves the SDK object out of JSON.
     */
    public transient T mDeviceInfo;

    /**
     * Sorts by descending absolute RSSI: -70 comes before -40 because 70 - 40 = 30 > 0.
     */
    @Override
    public int compareTo(DCDeviceInfo deviceInfo) {
        return Math.abs(deviceInfo.mRSSI) - Math.abs(mRSSI);
    }
}
