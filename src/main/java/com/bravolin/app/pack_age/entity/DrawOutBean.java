/*
 * Describes what a user may draw out and where it goes: the withdrawable amount, the holder's
 * name, the bank with its branch, the card number and icon, and a description. All seven are
 * Strings held in data, which is null until set, so the amount must be parsed before any sum.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * What can be drawn out, and the bank card it goes to.
 */
public class DrawOutBean extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * withdraw_profit is text; parsing it throws on null or non-numeric content, so check it
         * before turning it into a number.
         */
        private String withdraw_profit;
        private String name;
        private String bank_name;
        private String bank_branch_name;
        /**
         * bank_no is held exactly as set, without any formatting.
         */
        private String bank_no;
        private String bank_ico;
        private String desc;

        public String getWithdraw_profit() {
            return withdraw_profit;
        }

        public void setWithdraw_profit(String withdraw_profit) {
            this.withdraw_profit = withdraw_profit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_branch_name() {
            return bank_branch_name;
        }

        public void setBank_branch_name(String bank_branch_name) {
            this.bank_branch_name = bank_branch_name;
        }

        public String getBank_no() {
            return bank_no;
        }

        public void setBank_no(String bank_no) {
            this.bank_no = bank_no;
        }

        public String getBank_ico() {
            return bank_ico;
        }

        public void setBank_ico(String bank_ico) {
            this.bank_ico = bank_ico;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
