/*
 * Collects strings for app version, device, system version, user level, phone, ID number, detail
 * URL and nickname through setters only; no method here reads them back.
 */
package com.bravolin.app.pack_age.im;

public class FollowData {

    private String appVerssion;

    private String device;
    private String systemVersion;
    //V   用户等级
    private String userLevel;
    //C   C端用户手机号
    private String phone;

    //用户身份证号
    private String Idcode;
    //U   商品详情地址
    private String detailurl;

    //C   C端用户昵称
    private String nickName;

    public void setAppVerssion(String appVerssion) {
        this.appVerssion = appVerssion;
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

    /**
     * The field is named Idcode with a capital letter, so the assignment needs no this prefix.
     */
    public void setIdcode(String idcode) {
        Idcode = idcode;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
