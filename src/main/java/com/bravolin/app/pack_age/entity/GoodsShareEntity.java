/*
 * Mutable holder for one product's sharing data: name, title, price, share path, share title,
 * share text and share image, plus a QR address, an image address and goods_tcommand. Every field
 * is a String with a plain getter and setter, so the price arrives as text and must be parsed
 * before any arithmetic. Unset fields stay null.
 */
package com.bravolin.app.pack_age.entity;

public class GoodsShareEntity {
    /**
     * goods_name : string,商品名称
     * goods_retail_title : string,商品标题
     * goods_retail_price : string, 单价
     * share_url : string, 小程序路径
     * share_title :string, 分享标题
     * share_desc :string, 分享内容
     * share_img : string,分享图片
     */

    private String qr_url;
    /**
     * image_url is separate from share_img, and no getter falls back from one to the other, so a
     * caller picks which image to use and handles either being null.
     */
    private String image_url;
    private String goods_name;
    private String goods_retail_title;
    /**
     * Kept as text exactly as received, with no number formatting or currency handling.
     */
    private String goods_retail_price;
    /**
     * Per the field notes above, this is a path rather than a web page address, so it is not
     * checked or rewritten here.
     */
    private String share_url;
    private String share_title;
    private String share_desc;
    private String share_img;
    /**
     * goods_tcommand is not in the field notes above; it is stored and returned unchanged.
     */
    private String goods_tcommand;



    public String getGoods_tcommand() {
        return goods_tcommand;
    }

    public void setGoods_tcommand(String goods_tcommand) {
        this.goods_tcommand = goods_tcommand;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_retail_title() {
        return goods_retail_title;
    }

    public void setGoods_retail_title(String goods_retail_title) {
        this.goods_retail_title = goods_retail_title;
    }

    public String getGoods_retail_price() {
        return goods_retail_price;
    }

    public void setGoods_retail_price(String goods_retail_price) {
        this.goods_retail_price = goods_retail_price;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
}
