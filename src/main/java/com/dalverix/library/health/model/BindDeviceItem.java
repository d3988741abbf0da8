package com.dalverix.library.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * com.dalverix.library.health.model -> BindDeviceItem
 */
public class BindDeviceItem {
    /**
     * mac地址
     */
    @SerializedName("macAddress")
    public String macAddress;
}
