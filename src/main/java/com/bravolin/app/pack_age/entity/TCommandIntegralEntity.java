/*
 * Seven String fields with getters and setters and no logic. Unlike most beans in this package, it
 * neither extends BaseEntity nor implements Serializable.
 */
package com.bravolin.app.pack_age.entity;

/**
 * A points item of a share password (TCommandDialog shows it): picture, price title, share price and points, its Weex page.
 */
public class TCommandIntegralEntity {
    /**
     * The id is text, so compare it with equals.
     */
    private String id;
    private String name;
    private String imageUrl;
    private String levelPriceTitle;
    /**
     * Price and point values are Strings, so any arithmetic or ordering needs parsing first, and
     * an unset one is null rather than 0.
     */
    private String sharePrice;
    private String sharePointValue;
    /**
     * Null until set; holds an address as text with no checks.
     */
    private String weexUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLevelPriceTitle() {
        return levelPriceTitle;
    }

    public void setLevelPriceTitle(String levelPriceTitle) {
        this.levelPriceTitle = levelPriceTitle;
    }

    public String getSharePrice() {
        return sharePrice;
    }

    public void setSharePrice(String sharePrice) {
        this.sharePrice = sharePrice;
    }

    public String getSharePointValue() {
        return sharePointValue;
    }

    public void setSharePointValue(String sharePointValue) {
        this.sharePointValue = sharePointValue;
    }

    public String getWeexUrl() {
        return weexUrl;
    }

    public void setWeexUrl(String weexUrl) {
        this.weexUrl = weexUrl;
    }
}
