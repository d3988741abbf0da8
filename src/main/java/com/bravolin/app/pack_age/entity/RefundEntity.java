/*
 * Wraps a list of refund records on top of BaseEntity. Each record has an id, a serial number, an
 * amount, a creation time and a status name as text, plus an int type.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * /refund/list: the refunds asked for.
 */
public class RefundEntity extends BaseEntity implements Serializable {
    /**
     * Null until set, and returned as the same list rather than a copy.
     */
    private List<RefundData> data;

    public List<RefundData> getData() {
        return data;
    }

    public void setData(List<RefundData> data) {
        this.data = data;
    }

    public static class RefundData implements Serializable {
        /**
         * The id is a String, unlike the int ids of other beans in this package, so compare it
         * with equals, not ==.
         */
        private String refund_id;
        private String refund_sn;
        /**
         * The amount is text and needs parsing before any arithmetic.
         */
        private String refund_amount;
        private String created_at;
        private String status_name;
        /**
         * The only numeric field; it reads 0 when unset.
         */
        private int type;

        public String getRefund_id() {
            return refund_id;
        }

        public void setRefund_id(String refund_id) {
            this.refund_id = refund_id;
        }

        public String getRefund_sn() {
            return refund_sn;
        }

        public void setRefund_sn(String refund_sn) {
            this.refund_sn = refund_sn;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(String refund_amount) {
            this.refund_amount = refund_amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
