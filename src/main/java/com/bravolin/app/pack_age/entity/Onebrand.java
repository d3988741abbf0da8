/*
 * Home list item wrapping a list of OnebrandData.DataBean entries; the view type comes from
 * HomeTypeFactory, and the TypeFactory overload returns 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 一周品牌
 */

public class Onebrand implements Visitable {

    public List<OnebrandData.DataBean> data;

    public Onebrand(@NonNull List<OnebrandData.DataBean> products) {
        data = products;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return 0;
    }
    @Override
    public int type(HomeTypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
