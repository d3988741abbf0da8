package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * gift: one page of the gift block, in the home page's shape.
 */
public class CFBean extends BaseEntity implements Serializable {
    private Home_IndexBean.DataBean data;

    public Home_IndexBean.DataBean getData() {
        return data;
    }

    public void setData(Home_IndexBean.DataBean data) {
        this.data = data;
    }
}
