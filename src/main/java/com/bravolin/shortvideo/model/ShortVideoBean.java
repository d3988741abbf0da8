/*
 * Holds a cover bitmap with a width and height. They are set once in the constructor and only read
 * afterwards; the bitmap is kept by reference.
 */
package com.bravolin.shortvideo.model;

import android.graphics.Bitmap;

/**
 * 裁剪完成后发给发布页的视频信息：源封面与宽高
 */
public class ShortVideoBean {
    private Bitmap coverImage;
    private int width;
    private int height;

    public ShortVideoBean(Bitmap coverImage, int width, int height) {
        this.coverImage = coverImage;
        this.width = width;
        this.height = height;
    }

    public Bitmap getCoverImage() {
        return coverImage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
