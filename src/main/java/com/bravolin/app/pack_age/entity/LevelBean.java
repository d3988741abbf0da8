/*
 * Plain bean for one level: an id, a name, an apply amount, three discount strings and an int
 * named update, each with a getter and setter.
 */
package com.bravolin.app.pack_age.entity;

public class LevelBean {

    private int id;
    private String name;
    /**
     * Money and discount values are strings, stored exactly as set with no parsing or range check.
     */
    private String apply_money;
    private String buygoods_discount;
    private String payment_discount;
    private String rebate_discount;
    /**
     * An int, not a boolean; this class gives no meaning to particular values, and it defaults to
     * 0.
     */
    private int update;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApply_money() {
        return apply_money;
    }

    public void setApply_money(String apply_money) {
        this.apply_money = apply_money;
    }

    public String getBuygoods_discount() {
        return buygoods_discount;
    }

    public void setBuygoods_discount(String buygoods_discount) {
        this.buygoods_discount = buygoods_discount;
    }

    public String getPayment_discount() {
        return payment_discount;
    }

    public void setPayment_discount(String payment_discount) {
        this.payment_discount = payment_discount;
    }

    public String getRebate_discount() {
        return rebate_discount;
    }

    public void setRebate_discount(String rebate_discount) {
        this.rebate_discount = rebate_discount;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }
}
