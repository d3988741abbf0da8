/*
 * Gson-mapped device description whose model field SearchFilter matches against the models of
 * scanned devices.
 */
package com.dalverix.library.health.device.bean.filter;

import com.google.gson.annotations.SerializedName;

public class ScanDeviceInfo {
    @SerializedName("type")
    public String type;

    @SerializedName("name")
    public String name;

    @SerializedName("model")
    public String model;

    @SerializedName("sdkSource")
    public String sdkSource;
}
