/*
 * Plain holder for one banner: where its picture comes from, the link and type it carries, and the
 * four share fields used when it is shared. Unlike most entities beside it, it is not
 * Serializable, so it cannot be passed where a Serializable is required.
 */
package com.bravolin.app.pack_age.entity;

/**
 * A banner or guide page: a picture (an address or a drawable of the app), what it opens and how it is shared.
 */
public class BannerModel {
    /**
     * resId and isres sit apart from image_url; nothing here keeps them consistent, and by default
     * resId is 0 and isres is false.
     */
    private int resId;
    private boolean isres;
    private String image_url;
    private String url;
    /**
     * type is a bare int that defaults to 0; its values are not checked here.
     */
    private int type;
    private String share_title;
    private String share_url;
    private String share_des;
    private String share_image;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isres() {
        return isres;
    }

    public void setIsres(boolean isres) {
        this.isres = isres;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_des() {
        return share_des;
    }

    public void setShare_des(String share_des) {
        this.share_des = share_des;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }
}
