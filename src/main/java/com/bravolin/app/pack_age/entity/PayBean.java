/*
 * Carries one payment order as data, a DataBean that holds the fields for both payment routes side
 * by side. Nothing here checks that the filled fields match type, so a reader should branch on
 * getType() first and then read only the matching fields.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A payment order: type 1 is WeChat Pay (the PayReq fields), otherwise alipay holds the Alipay order text.
 */
public class PayBean extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * An int with no range check; type_title is a separate label and is not derived from it.
         */
        private int type;
        private String type_title;
        private String alipay;
        /**
         * appid through sign are the values WeChat's PayReq needs, all kept as strings, so
         * timestamp is text rather than a number. The class neither signs nor verifies anything,
         * so sign must arrive already computed.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;
        /**
         * out_trade_no is stored the same way for both routes, and the class itself never reads
         * it.
         */
        private String out_trade_no;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_title() {
            return type_title;
        }

        public void setType_title(String type_title) {
            this.type_title = type_title;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
