/*
 * Request to start a measurement: the device type to search for, a timeout in seconds, and
 * previously bound devices.
 */
package com.dalverix.library.health.device.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartMeasureInfo {

    @SerializedName("deviceType")
    public int deviceType;//搜索的设备类型

    @SerializedName("triggerType")
    private int timeout;//超时时间(秒)

    /**
     * Zero means the 60-second default, so 0 gives 60000 ms and 30 gives 30000 ms; negative values
     * pass through scaled, and the int math overflows past about 2,147,483 seconds.
     */
    public int getTimeoutFormatMilliseconds() {
        return (timeout == 0 ? 60 : timeout) * 1000;
    }


    @SerializedName("bindDevices")
    public List<BindDevicesDTO> bindDevices;

    public static class BindDevicesDTO {

        @SerializedName("model")
        public String model;

        @SerializedName("macAddress")
        public String macAddress;

        @SerializedName("sdkSource")
        public String sdkSource;

        @SerializedName("deviceType")
        public Integer deviceType;

    }
}
