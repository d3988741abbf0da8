/*
 * Home list item wrapping one Home_IndexBean.DataBean.MessageData object; its view type comes from
 * HomeTypeFactory, and the TypeFactory overload returns 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

public class MessageBean implements Visitable {
    public Home_IndexBean.DataBean.MessageData data;

    public MessageBean(@NonNull Home_IndexBean.DataBean.MessageData products) {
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
