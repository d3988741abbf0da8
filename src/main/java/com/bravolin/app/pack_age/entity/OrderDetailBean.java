/*
 * Holds a single OrderListBean as data, so one order reads through the same getters as a list row.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * getOrderDetail: one order.
 */
public class OrderDetailBean extends BaseEntity implements Serializable {
    private OrderListBean data;

    public OrderListBean getData() {
        return data;
    }

    public void setData(OrderListBean data) {
        this.data = data;
    }
}
