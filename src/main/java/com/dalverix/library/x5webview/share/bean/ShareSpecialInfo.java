/*
 * Serializable wrapper of the special-page share answer: success and shortCode at the top, the
 * content in DataBean. DataBean only stores values; no method in this file reads shareFlag or
 * platform, so any decision on them is left to the code that reads them.
 */
package com.dalverix.library.x5webview.share.bean;

import com.dalverix.library.x5webview.mvp.v.IShareParams;

import java.io.Serializable;
import java.util.List;

/**
 * Special page share response (same shape as the article one). shareFlag is 1 when the special may be
 * shared; platform says whose special it is.
 */
public class ShareSpecialInfo implements Serializable {

    /**
     * Null until set, so callers must check it before reading any field.
     */
    public DataBean data;
    public boolean success;
    public int shortCode;

    /** Implements IShareParams so that the special data can be passed straight to the short-link request. */
    public static class DataBean implements Serializable, IShareParams {

        /**
         * An int, so an unset id reads 0 and cannot be told apart from a real 0.
         */
        private int id;
        private int userIdCode;
        private String pageTitle;
        /**
         * Defaults to 0, so a flag that was never set reads as not shareable under the
         * 1-means-shareable rule.
         */
        private int shareFlag;
        private String shareTitle;
        private String shareDesc;
        /**
         * A single poster address kept beside sharePosterList; neither is derived from the other.
         */
        private String sharePoster;
        private List<String> sharePosterList;
        private String shareImage;
        private String platform;
        private String apm;
        private String shareUniqueId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserIdCode() {
            return userIdCode;
        }

        public void setUserIdCode(int userIdCode) {
            this.userIdCode = userIdCode;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public int getShareFlag() {
            return shareFlag;
        }

        public void setShareFlag(int shareFlag) {
            this.shareFlag = shareFlag;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getSharePoster() {
            return sharePoster;
        }

        public void setSharePoster(String sharePoster) {
            this.sharePoster = sharePoster;
        }

        public List<String> getSharePosterList() {
            return sharePosterList;
        }

        /**
         * Stores the reference, not a copy, so later changes to the caller's list show through
         * here.
         */
        public void setSharePosterList(List<String> sharePosterList) {
            this.sharePosterList = sharePosterList;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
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
