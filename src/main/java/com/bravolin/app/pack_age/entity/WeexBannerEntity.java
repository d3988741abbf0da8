package com.bravolin.app.pack_age.entity;

/**
 * The error-page config (appResource/{error_config}/...): the atmosphere image the error page shows.
 */
public class WeexBannerEntity {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
