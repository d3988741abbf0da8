/*
 * List item wrapping a list of Classify_GoodsListBean goods, typed through TypeFactory; its
 * HomeTypeFactory overload returns 0 without asking the factory.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

import java.util.List;

public class GoodsListBean implements Visitable {

    public List<Classify_GoodsListBean> goods_list;

    public GoodsListBean(@NonNull List<Classify_GoodsListBean> products) {
        goods_list = products;
    }
    @Override
    public int type(TypeFactory typeFactory) {
       return typeFactory.type(this);
    }
    @Override
    public int type(HomeTypeFactory typeFactory) {
        return 0;
    }
}
