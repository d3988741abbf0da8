/*
 * Mutable holder of request context strings: group id, token, source, app and system version,
 * device, user level, phone, user id, detail address, nickname, goods info and a type. Only
 * secInfo and type have getters. The other fields are write-only from this class, so any code that
 * reads them has to go through the fields themselves rather than accessors.
 */
package com.dalverix.salehelp.im.hotline;

public class FollowData {
    private String secInfo;//佛跳墙组id
    private String token;   //操作凭证、用于查看准入权限
    private String from;    //来源
    private String appVersion;  //当前APP的版本号
    private String device; //当前手机型号
    private String systemVersion;   //当前系统版本
    private String userLevel;   //用户等级
    private String phone;   //手机号
    /**
     * The field name starts with an upper-case letter, unlike the other fields.
     */
    private String Idcode;  //userId
    private String detailurl;   //商品详情地址
    private String nickName;   //nickName
    private String goodsInfo;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One of only two readable fields; the value here is the group id.
     */
    public String getSecInfo() {
        return secInfo;
    }

    public void setSecInfo(String secInfo) {
        this.secInfo = secInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdcode(String idcode) {
        // No this prefix is needed here because the parameter idcode differs in case from the
        // field Idcode.
        Idcode = idcode;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
