/*
 * Home list item wrapping one Home_IndexBean.DataBean.NavigatorData object, not a list;
 * HomeTypeFactory gives its view type, and the TypeFactory overload returns 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

public class IndexBean implements Visitable {
    public Home_IndexBean.DataBean.NavigatorData data;

    public IndexBean(@NonNull Home_IndexBean.DataBean.NavigatorData products) {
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
