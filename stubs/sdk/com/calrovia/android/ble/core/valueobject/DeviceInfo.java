// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): a scale the SDK has found.
package com.calrovia.android.ble.core.valueobject;

public class DeviceInfo {
    private String mac;
    private int rssi;
    private String deviceId;
    private String sn;
    private String deviceType;
    private String deviceName;
    private String protocolType;
    private int registerStatus;

    public DeviceInfo(String mac, String deviceName, String deviceType, String sn, int rssi) {
        this.mac = mac;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.sn = sn;
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public int getRSSI() {
        return rssi;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSn() {
        return sn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    /** 1 once the scale has registered its device id. */
    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }
}
