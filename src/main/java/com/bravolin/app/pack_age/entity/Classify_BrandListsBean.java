/*
 * One brand in a category list: a name, an image path and a link, all Strings that stay null until
 * set. It does not extend BaseEntity, so it carries no code or msg of its own.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A brand of a category list.
 */
public class Classify_BrandListsBean implements Serializable {
    private String brand_name;
    private String img_path;
    private String url;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
