/*
 * Holds the refundable payments of an order as a list in data. Each entry has ids, amounts, a type
 * and a select flag, and all levels are Serializable.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The payments of an order a refund can be asked for.
 */
public class ApplyRefundEntity extends BaseEntity implements Serializable {
    private List<ApplyRefundData> data;

    public List<ApplyRefundData> getData() {
        return data;
    }

    public void setData(List<ApplyRefundData> data) {
        this.data = data;
    }

    public static class ApplyRefundData implements Serializable {
        private String id;
        private String transaction_id;
        /**
         * amount is a String while amount_usable is a double, so comparing them needs parsing,
         * e.g. Double.parseDouble("12.50") gives 12.5. A malformed or null amount throws instead.
         */
        private String amount;
        /**
         * As a double, sums can drift, e.g. 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
         */
        private double amount_usable;
        private int type;
        /**
         * select reads false when never set, so no payment starts selected.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public double getAmount_usable() {
            return amount_usable;
        }

        public void setAmount_usable(double amount_usable) {
            this.amount_usable = amount_usable;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
