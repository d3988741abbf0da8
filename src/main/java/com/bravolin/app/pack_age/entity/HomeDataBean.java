/*
 * One goods item of the legacy home lists, with an id, three texts (name, title and note), a link
 * and image, a tag, three prices, a count, three share fields and the top flag. Prices are Strings
 * while num and goods_id are ints, so numbers are neither checked nor computed here.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * Goods of the legacy home page's lists; top marks the brand-plan head row.
 */
public class HomeDataBean implements Serializable {
    /**
     * goods_id reads 0 until set, and 0 cannot be told apart from a missing id.
     */
    private int goods_id;
    private String name;
    private String title;
    private String note;
    private String url;
    private String goods_image;
    private String goods_tag;
    /**
     * price, disprice and shareprice are separate texts; none is derived from another, and each
     * must be parsed before use in arithmetic.
     */
    private String price;
    private String disprice;
    private String shareprice;
    private int num;
    /**
     * sharelink, shareimg and sharecontent are set one by one, so any of them can be null while
     * the others are filled.
     */
    private String sharelink;
    private String shareimg;
    private String sharecontent;
    /**
     * top starts false, so an item is not marked as the head row until setTop(true) is called.
     */
    private boolean top;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public void setGoods_tag(String goods_tag) {
        this.goods_tag = goods_tag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDisprice() {
        return disprice;
    }

    public void setDisprice(String disprice) {
        this.disprice = disprice;
    }

    public String getShareprice() {
        return shareprice;
    }

    public void setShareprice(String shareprice) {
        this.shareprice = shareprice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
