/*
 * Stores one order's fields, each with a getter and a setter. None of them validates, converts or
 * derives a value, and nothing here ties one field to another. Money values are strings, counts
 * and flags are ints, and the goods and shipping parts are nested objects that may be null until
 * set.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An order of the order lists and the order page; status -1 cancelled, 0 waiting for payment.
 */
public class OrderListBean implements Serializable {
    private int id;
    private String sn;
    /**
     * Accepts any int. Apart from the two codes noted above, nothing here limits or names other
     * values, and status_name is a separate string that is not derived from status.
     */
    private int status;
    private String status_name;
    private String created_at;
    /**
     * amount, goods_amount, shipping_fee and tariff_fee are all strings, so adding or comparing
     * them needs parsing first. The class never checks that amount matches the sum of the others.
     */
    private String amount;
    private String goods_amount;
    private String shipping_fee;
    private String tariff_fee;
    /**
     * Set on its own rather than computed from goods_list, so it can differ from
     * goods_list.size(); the class does not keep the two in step.
     */
    private int goods_count;
    private List<GoodList> goods_list;
    private int depot_id;
    private String depot_name;
    private int is_store;
    /**
     * is_store and cancel_order are ints, not booleans, and both start at 0; the class attaches no
     * meaning to their values.
     */
    private int cancel_order;
    private String err_message;
    /**
     * Kept as a single String, not a list; the class never splits or parses it.
     */
    private String b_order_ids;
    private String waiting_pay_link;
    /**
     * May be null, so read it only after a check; nothing here provides an empty Shipping.
     */
    private Shipping shipping_detail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getTariff_fee() {
        return tariff_fee;
    }

    public void setTariff_fee(String tariff_fee) {
        this.tariff_fee = tariff_fee;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public List<GoodList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodList> goods_list) {
        this.goods_list = goods_list;
    }

    public int getDepot_id() {
        return depot_id;
    }

    public void setDepot_id(int depot_id) {
        this.depot_id = depot_id;
    }

    public String getDepot_name() {
        return depot_name;
    }

    public void setDepot_name(String depot_name) {
        this.depot_name = depot_name;
    }

    public int getIs_store() {
        return is_store;
    }

    public void setIs_store(int is_store) {
        this.is_store = is_store;
    }

    public int getCancel_order() {
        return cancel_order;
    }

    public void setCancel_order(int cancel_order) {
        this.cancel_order = cancel_order;
    }

    public String getErr_message() {
        return err_message;
    }

    public void setErr_message(String err_message) {
        this.err_message = err_message;
    }

    public String getB_order_ids() {
        return b_order_ids;
    }

    public void setB_order_ids(String b_order_ids) {
        this.b_order_ids = b_order_ids;
    }

    public String getWaiting_pay_link() {
        return waiting_pay_link;
    }

    public void setWaiting_pay_link(String waiting_pay_link) {
        this.waiting_pay_link = waiting_pay_link;
    }

    public Shipping getShipping_detail() {
        return shipping_detail;
    }

    public void setShipping_detail(Shipping shipping_detail) {
        this.shipping_detail = shipping_detail;
    }
}
