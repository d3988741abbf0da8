/*
 * Four share texts (title, description, image and address) held as plain Strings with getters and
 * setters, and Serializable so the object can go through Java serialization.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * What an invitation share carries.
 */
public class ShareBean implements Serializable {
    private String title;
    /**
     * Every field is null until set, and nothing here falls back to another field.
     */
    private String desc;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
