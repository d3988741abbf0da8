/*
 * Home-screen list item wrapping a list of RecombannerBean entries; its view type comes from
 * HomeTypeFactory, while the TypeFactory overload returns 0 without consulting the factory.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class ADBean implements Visitable {

    public List<RecombannerBean> data;

    public ADBean(@NonNull List<RecombannerBean> data) {
        this.data = data;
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
