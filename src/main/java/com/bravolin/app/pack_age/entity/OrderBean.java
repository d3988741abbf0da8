/*
 * Wraps one page of orders as a list of OrderListBean rows, the same row type that OrderDetailBean
 * holds singly.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * list_order: one page of orders.
 */
public class OrderBean extends BaseEntity implements Serializable {
    private List<OrderListBean> data;

    public List<OrderListBean> getData() {
        return data;
    }

    public void setData(List<OrderListBean> data) {
        this.data = data;
    }
}
