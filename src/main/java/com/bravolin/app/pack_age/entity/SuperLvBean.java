package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * starproduct: one page of a star category's goods, in the home page's shape.
 */
public class SuperLvBean extends BaseEntity implements Serializable {
    private Home_IndexBean.DataBean data;

    public Home_IndexBean.DataBean getData() {
        return data;
    }

    public void setData(Home_IndexBean.DataBean data) {
        this.data = data;
    }
}
