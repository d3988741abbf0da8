/*
 * Holds one device's descriptive fields for buried-point records: platform and OS, hardware,
 * screen size, language, app version, identifiers such as IMEI and Android ID, channel and tenant.
 * At construction, device_id is filled from DeviceUtil.getDeviceIdSp, and platform_type and os
 * start from the class constants. Every other field stays null or 0 until a caller sets it. The
 * two string methods each render a fixed subset of the fields for logging.
 */
package com.dalverix.library.bigdata.buriedpoint.bean.common;

import com.dalverix.library.bigdata.buriedpoint.utils.DeviceUtil;

/**
 * device 基础字段信息
 */
public class DeviceBean {

    /**
     * Default for platform_type, assigned by a field initializer, so a setPlatform_type call on an
     * instance overrides it without touching this constant.
     */
    public static final String PLATFORM = "app";
    /**
     * Default for os, applied the same way as PLATFORM.
     */
    public static final String OS = "Android";

    /**
     * Has no setter in this class; the only assignment is in the constructor, so its value is
     * whatever DeviceUtil.getDeviceIdSp returned when the instance was built.
     */
    private String device_id; // 设备id (选)
    private String platform_type = PLATFORM; // 平台类型 例 app
    private String os = OS; // 系统 例 Android
    private String device_manufactory; // 设备厂商 例 小米
    private String device_model; // 设备型号 例 MI 4LTE
    private String device_lang; // 设备语言 例 语言:zh-CN
    private String site_id; // 站点ID
    private String os_version; // 系统版本 例 4.4.4
    private String app_version; // app版本 例 4.1
    private String app_lang; // app语言 例 语言:zh-CN
    /**
     * Screen size is held as an int, and an instance whose size was never set reports 0 for both
     * height and width, which readers cannot tell apart from a real zero.
     */
    private int screen_height; // 屏幕高 例: 1920
    private int screen_width; // 屏幕宽 例:1080
    private String cpu; // CPU信息 例: CUP:1*1.2GHz * 8 Cores
    private String memory; // 内存信息 例: 内存:1.92G
    private String device_mac; // 设备mac
    private String device_name; // 设备名称 例: MI 5 4+64
    private String device_bt; // 是否支持蓝牙 例: 蓝牙:开
    private String imei; // imei号
    private String sn; // 设备序列号|ESN码
    private String idfa; // idfa
    private String android_id; // Android ID
    private String channel; // 硬件安装渠道 例: google
    private String tenant; //租户

    /**
     * Runs once per instance, so the id is read each time a DeviceBean is created; a later change
     * in what getDeviceIdSp returns does not reach instances already built.
     */
    public DeviceBean() {
        device_id = DeviceUtil.getDeviceIdSp();
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_manufactory() {
        return device_manufactory;
    }

    public void setDevice_manufactory(String device_manufactory) {
        this.device_manufactory = device_manufactory;
    }

    public String getDevice_lang() {
        return device_lang;
    }

    public void setDevice_lang(String device_lang) {
        this.device_lang = device_lang;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public int getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getApp_lang() {
        return app_lang;
    }

    public void setApp_lang(String app_lang) {
        this.app_lang = app_lang;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public String getDevice_bt() {
        return device_bt;
    }

    public void setDevice_bt(String device_bt) {
        this.device_bt = device_bt;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    /**
     * Renders only device_id, manufacturer, model, screen size, platform_type, app_lang,
     * app_version, cpu and memory; a field added to the class appears here only if it is
     * concatenated in by hand.
     */
    @Override
    public String toString() {
        return "DeviceBean{" +
                "device_id='" + device_id + '\'' +
                ", device_manufactory='" + device_manufactory + '\'' +
                ", device_model='" + device_model + '\'' +
                ", screen_height=" + screen_height +
                ", screen_width=" + screen_width +
                ", platform_type='" + platform_type + '\'' +
                ", app_lang='" + app_lang + '\'' +
                ", app_version='" + app_version + '\'' +
                ", cpu='" + cpu + '\'' +
                ", memory='" + memory + '\'' +
                '}';
    }


    /**
     * Keeps the same DeviceBean{ prefix as toString but shows just the two language fields, e.g.
     * DeviceBean{device_lang='zh-CN', app_lang='en'}; unset values print as null.
     */
    public String toLangString() {
        return "DeviceBean{" +
                "device_lang='" + device_lang + '\'' +
                ", app_lang='" + app_lang + '\'' +
                '}';
    }
}
