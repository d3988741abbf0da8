/*
 * Home list item wrapping a list of HomeDataBean products; its view type comes from
 * HomeTypeFactory, and the TypeFactory overload returns 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class ThreeRowsBean  implements Visitable {

    public List<HomeDataBean> data;

    public ThreeRowsBean(@NonNull List<HomeDataBean> products) {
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
