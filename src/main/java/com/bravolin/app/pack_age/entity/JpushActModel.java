/*
 * Plain data holder for a push payload: a raw data string, an open flag, message content, a goods
 * id, an object title and an integer push type. Each is read and written through a matching getter
 * and setter with no checks.
 */
package com.bravolin.app.pack_age.entity;

public class JpushActModel {
    private String data;
    /**
     * Starts at 0, and content starts empty, so both have a value before any setter runs; the
     * other fields stay null or 0 until set.
     */
    private int is_open=0;
    private String content="";//    消息内容


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    private String goods_id;
    private String objTitle;
    private int push_type;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getObjTitle() {
        return objTitle;
    }

    public void setObjTitle(String objTitle) {
        this.objTitle = objTitle;
    }

    public int getPush_type() {
        return push_type;
    }

    public void setPush_type(int push_type) {
        this.push_type = push_type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
