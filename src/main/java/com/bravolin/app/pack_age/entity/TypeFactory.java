/*
 * Item-type interface for GoodsListBean, BrandListsBean and Category, paired with
 * onCreateViewHolder, which builds a BetterViewHolder from a view and a view type.
 */
package com.bravolin.app.pack_age.entity;

import android.view.View;

import com.bravolin.app.pack_age.adapter.BetterViewHolder;

public interface TypeFactory {

    int type(GoodsListBean goodsListBean);
    int type(BrandListsBean brandListsBean);
    int type(Category typeTab);
    BetterViewHolder onCreateViewHolder(View view, int viewType);
}
