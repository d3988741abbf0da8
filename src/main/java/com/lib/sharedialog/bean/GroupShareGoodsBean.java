/*
 * Holds one goods entry of a group share, which ShareMoreGoodsAdapter reads to fill one row. Count
 * and price are strings, not numbers, so they are shown exactly as stored and never parsed.
 */
package com.lib.sharedialog.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One goods of a group share: count, title, SKU text, price, category names and image.
 */
public class GroupShareGoodsBean implements Serializable {

    private String count;
    private String title;
    private String skuText;
    private String price;
    /**
     * Returned as the same list the setter got, not a copy; null until set.
     */
    private List<String> navCategoryNames;
    private String image;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSkuText() {
        return skuText;
    }

    public void setSkuText(String skuText) {
        this.skuText = skuText;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getNavCategoryNames() {
        return navCategoryNames;
    }

    public void setNavCategoryNames(List<String> navCategoryNames) {
        this.navCategoryNames = navCategoryNames;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
