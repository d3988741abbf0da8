/*
 * Holds one goods entry as nine string fields behind plain accessors; no field is parsed, so
 * numeric-looking values stay text until a caller converts them.
 */
package com.bravolin.app.pack_age.entity;

public class TCommandGoodsEntity {
    private String levelPriceTitle;
    /**
     * The id is a String, not a number, so comparing it with a numeric id needs a conversion
     * first.
     */
    private String id;
    private String image_url;
    private String goods_name;
    /**
     * Kept as text; adding or comparing prices requires parsing, and a malformed value would only
     * fail at that point in the caller.
     */
    private String retail_price;
    private String retail_title;
    private String retail_tax_title;
    /**
     * Also text, so it has the same parsing need as retail_price.
     */
    private String retail_tax;
    /**
     * Returned and stored unchanged; like every field here, it is null until set.
     */
    private String weex_url;

    public String getWeex_url() {
        return weex_url;
    }

    public void setWeex_url(String weex_url) {
        this.weex_url = weex_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getRetail_title() {
        return retail_title;
    }

    public void setRetail_title(String retail_title) {
        this.retail_title = retail_title;
    }

    public String getRetail_tax_title() {
        return retail_tax_title;
    }

    public void setRetail_tax_title(String retail_tax_title) {
        this.retail_tax_title = retail_tax_title;
    }

    public String getRetail_tax() {
        return retail_tax;
    }

    public void setRetail_tax(String retail_tax) {
        this.retail_tax = retail_tax;
    }

    public String getLevelPriceTitle() {
        return levelPriceTitle;
    }

    public void setLevelPriceTitle(String levelPriceTitle) {
        this.levelPriceTitle = levelPriceTitle;
    }
}
