/*
 * Plain mutable holder of scan settings, read and written only through its getters and setters. It
 * does no validation and sets no defaults beyond Java's: null for the name, MAC and sid array, 0
 * for rssi and both weights, false for both flags.
 */
package com.quanolin.vtble;

/**
 * 扫描设备配置
 */
public class ScanConfig {

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 连接mac
     */
    private String mac;

    /**
     * 强度
     */
    private int rssi;

    /**
     * 是否只扫描广播设备
     */
    private boolean scanOnly;

    /**
     * sid
     */
    private String[] sid;

    /**
     * 最小称重
     */
    private double minWeight;


    /**
     * 最大称重
     */
    private double maxWeight;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isScanOnly() {
        return scanOnly;
    }

    public void setScanOnly(boolean scanOnly) {
        this.scanOnly = scanOnly;
    }


    /**
     * Declared apart from the other fields but handled the same way; it stays false until set.
     */
    private boolean continuScan;

    public boolean isContinuScan() {
        return continuScan;

    }

    public void setContinuScan(boolean continuScan) {
        this.continuScan = continuScan;

    }

    public String[] getSid() {
        return sid;
    }

    public void setSid(String[] sid) {
        // The array reference is stored as given, so later changes the caller makes to its
        // elements show through getSid.
        this.sid = sid;
    }

    public double getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(double minWeight) {
        // Nothing here relates the two weights, so minWeight may be set above maxWeight.
        this.minWeight = minWeight;
    }

    public double getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(double maxWeight) {
        this.maxWeight = maxWeight;
    }
}
