/*
 * Holds one advert's display data (title, image address, target address) and a separate set of
 * share data (link, image and description), with no logic beyond getters and setters.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A home banner or text advert.
 */
public class RecombannerBean implements Serializable {
    /**
     * All fields are Strings and null until set.
     */
    private String title;
    private String image_url;
    private String url;
    /**
     * Nothing in this class fills the share fields from the display fields, so each must be set on
     * its own.
     */
    private String sharelink;
    private String shareimg;
    private String sharedesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }
}
