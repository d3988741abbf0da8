package com.dalverix.library.sharewidget.bean;

/**
 * A link shared as a card: its address, title, description and thumbnail.
 */
public class ShareLinkBean {
    public String url;
    public String title;
    public String description;
    public String thumbUrl;

    public ShareLinkBean() {
    }

    public ShareLinkBean(String url, String title, String description, String thumbUrl) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
    }
}
