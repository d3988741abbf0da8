/*
 * Extends BaseEntity with a list of TagsEntity items named goods; the list stays null until it is
 * set.
 */
package com.bravolin.app.pack_age.entity;

import java.util.List;

public class GoodsTagsBeans extends BaseEntity {

    private List<TagsEntity> goods;

    public List<TagsEntity> getGoods() {
        return goods;
    }

    public void setGoods(List<TagsEntity> goods) {
        this.goods = goods;
    }
}
