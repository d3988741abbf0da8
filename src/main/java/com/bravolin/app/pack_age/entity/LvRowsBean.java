/*
 * Home list item holding a titled list of HomeDataBean products; HomeTypeFactory supplies its view
 * type and the TypeFactory overload returns 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class LvRowsBean   implements Visitable{

    public List<HomeDataBean> data;
    public String title;
    public LvRowsBean(@NonNull List<HomeDataBean> products, String title) {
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
