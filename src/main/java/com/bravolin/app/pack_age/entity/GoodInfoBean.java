/*
 * Describes goods by id, title, price, cover address and fromType, every one a String, including
 * goods_id and price. It does not extend BaseEntity, so it carries no code or msg.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * The goods a material belongs to.
 */
public class GoodInfoBean implements Serializable {
    private String goods_id;
    private String title;
    /**
     * price is text; any arithmetic must parse it and will throw on null or non-numeric content.
     */
    private String price;
    private String coverUrl;
    private String fromType;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
