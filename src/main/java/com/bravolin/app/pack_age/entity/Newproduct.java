/*
 * Home list item wrapping a list of HomeDataBean products with no title; HomeTypeFactory decides
 * its view type and the TypeFactory overload returns 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 新品上市
 */
public class Newproduct implements Visitable {

    public List<HomeDataBean> data;

    public Newproduct(@NonNull List<HomeDataBean> products) {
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
