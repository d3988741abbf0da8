package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * onebrand: one page of the brands, in the home page's shape.
 */
public class BaBiesBusBean extends BaseEntity implements Serializable {
    private Home_IndexBean.DataBean data;

    public Home_IndexBean.DataBean getData() {
        return data;
    }

    public void setData(Home_IndexBean.DataBean data) {
        this.data = data;
    }
}
