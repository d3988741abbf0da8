/*
 * Holds one goods entry: an int id, image, spec and title strings, and an order string, each with
 * a plain getter and setter.
 */
package com.dalverix.community.publish.model;

import java.io.Serializable;

public class UploadRelevanceGoodsBean implements Serializable {

    /**
     * A primitive int, so an unset id reads as 0 rather than null, and a caller cannot tell an
     * absent id from a real 0.
     */
    private int goodsId;
    private String goodsImage;
    private String goodsSpec;
    private String goodsTitle;
    private String orderSn;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
