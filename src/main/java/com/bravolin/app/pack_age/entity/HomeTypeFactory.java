/*
 * One type overload per home list item class, called from each item's type(HomeTypeFactory) so the
 * item's compile-time class picks the overload, plus onCreateViewHolder building a
 * BetterViewHolder from a view and an int view type.
 */
package com.bravolin.app.pack_age.entity;

import android.view.View;

import com.bravolin.app.pack_age.adapter.BetterViewHolder;

public interface HomeTypeFactory {

    int type(HomeTopBean existence);

    int type(Onebrand onebrand);

    int type(IndexBean home_indexBean);

    int type(ADBean adBean);

    int type(CFBeans CFBeans);

    int type(Brandtrace  brandtrace);

    int type(ThreeRowsBean threeRowsBean);

    int type(BuyBrand buyBrand);

    int type(LvRowsBean lvRowsBean);

    int type(Newproduct newproduct);

    int type(Category typeTab);

    int type(MessageBean messageBean);

    BetterViewHolder onCreateViewHolder(View view, int viewType);
}
