/*
 * Home list item wrapping RecombannerBean entries, the same payload type as ADBean, but resolved
 * through its own HomeTypeFactory overload; the TypeFactory overload returns 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class HomeTopBean implements Visitable {
    public List<RecombannerBean> data;

    public HomeTopBean(@NonNull List<RecombannerBean> products) {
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
