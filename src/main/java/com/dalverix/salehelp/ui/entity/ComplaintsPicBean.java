/*
 * Describes one uploaded feedback picture by its address and its pixel size. SugDetailBean's
 * ImgBean has the same three fields.
 */
package com.dalverix.salehelp.ui.entity;

/**
 * One uploaded feedback picture, sent as JSON in ComplaintsSubmitRequest.img.
 */
public class ComplaintsPicBean {
    private String imgUrl;
    /**
     * Width and height are ints, so they are 0 until set.
     */
    private int width;
    private int height;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
