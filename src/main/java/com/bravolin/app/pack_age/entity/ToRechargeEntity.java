/*
 * Holds the one amount the transfer answer carries, inside a nested data object that stays null
 * until set.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * turn_goods_payments: the goods payment after the transfer.
 */
public class ToRechargeEntity extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * As a double it keeps a fraction such as 12.5, and reads 0.0 if it was never set.
         */
        private double goods_payment;

        public double getGoods_payment() {
            return goods_payment;
        }

        public void setGoods_payment(double goods_payment) {
            this.goods_payment = goods_payment;
        }
    }
}
