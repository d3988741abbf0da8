package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * recommend: one page of the recommended goods, in the home page's shape.
 */
public class RecommendLvBean extends BaseEntity implements Serializable {
    private Home_IndexBean.DataBean data;

    public Home_IndexBean.DataBean getData() {
        return data;
    }

    public void setData(Home_IndexBean.DataBean data) {
        this.data = data;
    }
}
