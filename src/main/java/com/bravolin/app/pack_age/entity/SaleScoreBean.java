/*
 * Plain bean for one month's sales figures: a month string, the sale amount and profit as float,
 * and a sale count as int.
 */
package com.bravolin.app.pack_age.entity;

public class SaleScoreBean {

    private String month;
    /**
     * float keeps about seven significant digits, so an amount like 12345678.9 reads back as
     * 12345679.0.
     */
    private float month_sale;
    private int month_sale_num;
    private float month_profit;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public float getMonth_sale() {
        return month_sale;
    }

    public void setMonth_sale(float month_sale) {
        this.month_sale = month_sale;
    }

    public int getMonth_sale_num() {
        return month_sale_num;
    }

    public void setMonth_sale_num(int month_sale_num) {
        this.month_sale_num = month_sale_num;
    }

    public float getMonth_profit() {
        return month_profit;
    }

    public void setMonth_profit(float month_profit) {
        this.month_profit = month_profit;
    }
}
