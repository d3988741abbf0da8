/*
 * Gson-mapped SMD weighing reply with a message, a code and a details record holding weight,
 * rValue, timestamp and a nested device block. DetailsDTO is also the history element type and
 * feeds DynamicMeasureResult.
 */
package com.dalverix.library.health.device.bean;

import com.google.gson.annotations.SerializedName;

public class SMDRealTimeWeighResult {

    @SerializedName("msg")
    public String msg;

    @SerializedName("code")
    public Integer code;

    @SerializedName("details")
    public DetailsDTO details;

    public static class DetailsDTO {

        @SerializedName("deviceInfo")
        public DeviceInfoDTO deviceInfo;

        /**
         * Primitive fields default to 0 when absent from JSON, unlike the nullable rValue.
         */
        @SerializedName("weight")
        public double weight;

        @SerializedName("rValue")
        public Integer rValue;

        @SerializedName("time")
        public long time;

        public static class DeviceInfoDTO {
            @SerializedName("deviceMac")
            public String deviceMac;

            @SerializedName("deviceName")
            public String deviceName;

            @SerializedName("deviceSN")
            public String deviceSN;
        }

        /**
         * A missing deviceInfo block gives "", but a present block without deviceMac gives null;
         * the other two getters behave the same way.
         */
        public String getMacAddress() {
            return deviceInfo == null ? "" : deviceInfo.deviceMac;
        }

        public String getDeviceName() {
            return deviceInfo == null ? "" : deviceInfo.deviceName;
        }

        public String getDeviceSn() {
            return deviceInfo == null ? "" : deviceInfo.deviceSN;
        }
    }
}
