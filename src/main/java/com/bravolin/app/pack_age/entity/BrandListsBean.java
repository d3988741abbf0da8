/*
 * List item holding a brand name and a brand list string, typed only through TypeFactory; the home
 * overload returns 0.
 */
package com.bravolin.app.pack_age.entity;

import android.support.annotation.NonNull;

/**
 * 签约品牌
 */

public class BrandListsBean implements  Visitable {

    public String brand_name;
    public String brand_lists;

    /**
     * products fills brand_lists and title fills brand_name, the reverse of the field order.
     */
    public BrandListsBean(@NonNull String products, @NonNull String title) {
        brand_lists=products;
        brand_name=title;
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
