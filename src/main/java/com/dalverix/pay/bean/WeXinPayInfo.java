/*
 * Read-only Gson model of the order parameters a WeChat app payment needs. Gson fills the private
 * fields by reflection, and callers only read them through the getters.
 */
package com.dalverix.pay.bean;

import com.google.gson.annotations.SerializedName;

public class WeXinPayInfo {
    /**
     * appid
     */
    @SerializedName("appid")
    private String appid = "";

    /**
     * 商户ID
     */
    @SerializedName("partnerid")
    private String partnerid = "";

    /**
     * 预付订单ID
     */
    @SerializedName("prepayid")
    private String prepayid = "";

    /**
     * 随机字符串
     */
    @SerializedName("noncestr")
    private String noncestr = "";

    /**
     * 时间戳
     */
    @SerializedName("timestamp")
    private String timestamp = "";

    /**
     * 商户订单号
     */
    @SerializedName("out_trade_no")
    private String out_trade_no = "";

    /**
     * 签名
     */
    @SerializedName("sign")
    private String sign = "";

    /**
     * Each field starts as an empty string, so a getter returns "" rather than null when the JSON
     * leaves that key out.
     */
    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The getter name keeps the field's snake_case spelling.
     */
    public String getOut_trade_no() {
        return out_trade_no;
    }

    /**
     * Returned exactly as received; nothing in this class computes or checks the signature.
     */
    public String getSign() {
        return sign;
    }
}
