/*
 * Holds an int type next to two payload slots, a goods entry in item and a points entry in
 * pointItem. Nothing here ties type to which slot is filled, so callers should null-check each
 * slot.
 */
package com.bravolin.app.pack_age.entity;

public class TCommandEntity {

    private int type;

    private TCommandGoodsEntity item;
    private TCommandIntegralEntity pointItem;


    public TCommandIntegralEntity getPointItem() {
        return pointItem;
    }

    public void setPointItem(TCommandIntegralEntity pointItem) {
        this.pointItem = pointItem;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TCommandGoodsEntity getItem() {
        return item;
    }

    public void setItem(TCommandGoodsEntity item) {
        this.item = item;
    }
}
