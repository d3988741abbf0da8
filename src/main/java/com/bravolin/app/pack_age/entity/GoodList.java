/*
 * One goods line of an order: name, image, count, three prices and a trial activity id. goods_name
 * and image are public fields beside their getters and setters, so they can also be read or
 * written directly.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * Goods of an order.
 */
public class GoodList implements Serializable {
    public String goods_name;
    public String image;
    /**
     * goods_count and trial_activity_id are ints that read 0 until set.
     */
    private int goods_count;
    /**
     * price, in_price and market_price are three separate Strings; nothing here computes one from
     * another, and each must be parsed before use as a number.
     */
    private String price;
    private String in_price;
    private String market_price;
    private int trial_activity_id;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIn_price() {
        return in_price;
    }

    public void setIn_price(String in_price) {
        this.in_price = in_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public int getTrial_activity_id() {
        return trial_activity_id;
    }

    public void setTrial_activity_id(int trial_activity_id) {
        this.trial_activity_id = trial_activity_id;
    }
}
