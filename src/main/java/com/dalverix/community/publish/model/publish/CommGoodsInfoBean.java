/*
 * Describes one goods item with image, spec, title, order and buy time strings, two int ids and a
 * selected flag; it only stores and returns each value.
 */
package com.dalverix.community.publish.model.publish;

import java.io.Serializable;

public class CommGoodsInfoBean implements Serializable {

    private String goodsImage;
    /**
     * skuId and spuId are primitives, so an unset id reads as 0, which cannot be told apart from a
     * real 0.
     */
    private int skuId;
    private int spuId;
    private String orderSn;
    private String goodsSpec;
    private String goodsTitle;
    /**
     * Starts false on every new instance and changes only through setSelected; buyTime is a raw
     * string with no parsing here.
     */
    private boolean selected;
    private String buyTime;

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getSpuId() {
        return spuId;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }
}
