/*
 * Holds a snapshot of the device's network context for weak-network monitoring: IP and location,
 * Wi-Fi state and names, carrier and network type, SIM and MAC identifiers, an in/out marker and
 * how long the network state lasted. The multi-argument constructor fills the basic connection
 * fields, and the rest come through setters. toString prints only those basic fields.
 */
package com.dalverix.library.bigdata.buriedpoint.bean.common;

/**
 * 基础弱网监控
 */
public class NetworkBean {
    private String ip; // ip
    private String country; // 国家
    private String city; // 城市
    private String province; // 省
    /**
     * A primitive boolean, so an instance that never had it set reports false rather than an
     * unknown state; network_type is a separate string, and nothing here keeps the two consistent.
     */
    private boolean is_wifi; // 是否wifi
    private String carrier; // 运营商 例 中国移动,中国联通
    private String network_type; // 网络类型 例 WIFI,3G,LTE
    private String wifi_name;// Wifi SSID
    private String wifi_list;// Wifi 列表
    private String iccid;// SIM卡标识
    private String netcard_mac;// 网卡mac地址
    private String hotspot_mac;// 热点mac地址
    private String imsi;// IMSI码
    private String io;// 进出
    /**
     * Primitive long, 0 until set; the unit is decided by whoever calls setNetwork_dur.
     */
    private long network_dur;// 网络状态持续时常

    public NetworkBean() {
    }

    /**
     * Stores ip, country, city, province, is_wifi, carrier and network_type; every other field
     * keeps its default of null or 0, so callers of this constructor still need setters for the
     * Wi-Fi name and list, SIM, MAC, io and duration fields.
     */
    public NetworkBean(String ip, String country, String city, String province, boolean is_wifi, float latitude, float longitude, String carrier, String network_type) {
        this.ip = ip;
        this.country = country;
        this.city = city;
        this.province = province;
        this.is_wifi = is_wifi;
        this.carrier = carrier;
        this.network_type = network_type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Named isIs_wifi because the boolean getter adds the is prefix to the field name is_wifi as
     * it stands.
     */
    public boolean isIs_wifi() {
        return is_wifi;
    }

    public void setIs_wifi(boolean is_wifi) {
        this.is_wifi = is_wifi;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getWifi_name() {
        return wifi_name;
    }

    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }

    public String getWifi_list() {
        return wifi_list;
    }

    public void setWifi_list(String wifi_list) {
        this.wifi_list = wifi_list;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getNetcard_mac() {
        return netcard_mac;
    }

    public void setNetcard_mac(String netcard_mac) {
        this.netcard_mac = netcard_mac;
    }

    public String getHotspot_mac() {
        return hotspot_mac;
    }

    public void setHotspot_mac(String hotspot_mac) {
        this.hotspot_mac = hotspot_mac;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getIo() {
        return io;
    }

    public void setIo(String io) {
        this.io = io;
    }

    public long getNetwork_dur() {
        return network_dur;
    }

    public void setNetwork_dur(long network_dur) {
        this.network_dur = network_dur;
    }

    /**
     * Covers the same seven fields the full constructor stores; wifi_name, wifi_list, iccid, the
     * two MAC fields, imsi, io and network_dur are not printed.
     */
    @Override
    public String toString() {
        return "NetworkBean{" +
                "ip='" + ip + '\'' +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", is_wifi=" + is_wifi +
                ", carrier='" + carrier + '\'' +
                ", network_type='" + network_type + '\'' +
                '}';
    }
}
