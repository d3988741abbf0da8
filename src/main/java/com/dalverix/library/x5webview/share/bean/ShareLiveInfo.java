/*
 * Serializable wrapper of a live-room share answer: success and shortCode at the top, the texts
 * and images in DataBean. Nothing is checked, so data stays null and success false until they are
 * set.
 */
package com.dalverix.library.x5webview.share.bean;

import java.io.Serializable;

/**
 * Live room share response: card and poster images with their texts.
 */
public class ShareLiveInfo implements Serializable {

    /**
     * Null until set; check it before calling any DataBean getter.
     */
    public DataBean data;
    public boolean success;
    public int shortCode;

    /**
     * Private fields reached only through getters and setters; pageTitle and title are kept as two
     * separate values, and cardImage and posterImage are separate image addresses.
     */
    public static class DataBean implements Serializable {

        private String pageTitle;
        private String title;
        private String description;
        private String cardImage;
        private String posterImage;
        private String apm;
        private String shareUniqueId;

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCardImage() {
            return cardImage;
        }

        public void setCardImage(String cardImage) {
            this.cardImage = cardImage;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public void setPosterImage(String posterImage) {
            this.posterImage = posterImage;
        }

        public String getApm() {
            return apm;
        }

        public void setApm(String apm) {
            this.apm = apm;
        }

        public String getShareUniqueId() {
            return shareUniqueId;
        }

        public void setShareUniqueId(String shareUniqueId) {
            this.shareUniqueId = shareUniqueId;
        }
    }
}
