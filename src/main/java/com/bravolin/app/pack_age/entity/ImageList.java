/*
 * A serializable holder for one picture or video entry, with plain getters and setters and no
 * checks.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A picture or video of a material: addresses, name, size and the cell type (1 video, 2 single image).
 */
public class ImageList implements Serializable {
    private String img_url;
    /**
     * A separate String, not derived from img_url; either may be null on its own.
     */
    private String img_url_thumb;
    private String video_url;
    private String name;
    /**
     * width and height are 0 when never set, so an aspect ratio computed from them must guard
     * against dividing by zero.
     */
    private int width;
    private int height;
    private int type;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url_thumb() {
        return img_url_thumb;
    }

    public void setImg_url_thumb(String img_url_thumb) {
        this.img_url_thumb = img_url_thumb;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
