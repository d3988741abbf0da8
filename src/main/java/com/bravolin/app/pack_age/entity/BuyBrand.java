/*
 * Home list item wrapping a list of HomeDataBean products, typed through HomeTypeFactory; the
 * TypeFactory overload returns a constant 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 购买ABM商标
 */

public class BuyBrand implements Visitable {
    public List<HomeDataBean> data;

    public BuyBrand(@NonNull List<HomeDataBean> products) {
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
