/*
 * One goods entry of a category list, with a numeric goods_id beside a title, an image path and a
 * link. It has no code or msg, since it does not extend BaseEntity.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * Goods of a category list.
 */
public class Classify_GoodsListBean implements Serializable {
    /**
     * goods_id is an int, so it reads 0 until set.
     */
    private int goods_id;
    private String goods_title;
    private String img_path;
    private String url;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
