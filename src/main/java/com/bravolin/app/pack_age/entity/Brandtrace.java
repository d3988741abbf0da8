/*
 * Home list item holding a titled list of BrandtraceData.DataBean rows; HomeTypeFactory supplies
 * its view type and the TypeFactory overload returns 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 商标溯源
 */

public class Brandtrace implements Visitable {
    public List<BrandtraceData.DataBean> data;
    public String title;

    public Brandtrace(@NonNull List<BrandtraceData.DataBean> products,String title) {
        data = products;
        this.title=title;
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
