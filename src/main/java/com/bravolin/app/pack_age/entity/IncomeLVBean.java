/*
 * Response model for income figures: a Serializable BaseEntity holding one DataBean with the
 * user's income, team profit, sale count and amounts, recharge total, wallet balance and a list of
 * IncomelistBean entries. Members are plain field-backed accessors with no conversion.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

public class IncomeLVBean extends BaseEntity implements Serializable {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer IncomeLVBean.
     */
    public static class DataBean {

        /**
         * Most money figures are kept as String, so arithmetic on them needs parsing first, while
         * amount is a double and sale_count an int.
         */
        private String my_income;
        private String team_profit;
        private int sale_count;
        private String sale_money;
        private String total_recharge;
        private String team_money;//团队销售额
        private double amount;//钱包余额
        /**
         * getContent returns this stored list reference itself, so changes made through it show in
         * this object.
         */
        private List<IncomelistBean> content;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getTeam_money() {
            return team_money;
        }

        public void setTeam_money(String team_money) {
            this.team_money = team_money;
        }

        public String getMy_income() {
            return my_income;
        }

        public void setMy_income(String my_income) {
            this.my_income = my_income;
        }

        public String getTeam_profit() {
            return team_profit;
        }

        public void setTeam_profit(String team_profit) {
            this.team_profit = team_profit;
        }

        public int getSale_count() {
            return sale_count;
        }

        public void setSale_count(int sale_count) {
            this.sale_count = sale_count;
        }

        public String getSale_money() {
            return sale_money;
        }

        public void setSale_money(String sale_money) {
            this.sale_money = sale_money;
        }

        public String getTotal_recharge() {
            return total_recharge;
        }

        public void setTotal_recharge(String total_recharge) {
            this.total_recharge = total_recharge;
        }

        public List<IncomelistBean> getContent() {
            return content;
        }

        public void setContent(List<IncomelistBean> content) {
            this.content = content;
        }

    }
}
