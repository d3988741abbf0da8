/*
 * Wraps, on top of BaseEntity, a data object with a url String and a double amount.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * user/certificate: the certificate page, or with code 8013 the amount the authorisation costs.
 */
public class TBBean extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String url;
        /**
         * A double, so amounts like 0.1 are not exact in binary; round or format before showing or
         * comparing. It reads 0.0 when unset.
         */
        private double amount;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
