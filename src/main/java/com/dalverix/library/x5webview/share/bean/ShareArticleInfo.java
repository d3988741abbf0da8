/*
 * Holds the result of an article share lookup: a success flag, a shortCode, and a DataBean with
 * the article's admin, tag, content and share fields. Its DataBean is an IShareParams source,
 * exposing shareTitle, shareDesc and sharePoster to code that takes that interface, such as
 * WebPresenter.getHttpShareShotLink. Both the outer class and DataBean are Serializable, so the
 * whole result can be serialized together.
 */
package com.dalverix.library.x5webview.share.bean;

import com.dalverix.library.x5webview.mvp.v.IShareParams;

import java.io.Serializable;
import java.util.List;

public class ShareArticleInfo implements Serializable {

    /**
     * This public field stays null unless it is assigned, so callers check it before reading any
     * share field.
     */
    public DataBean data;
    public boolean success;
    /**
     * This is a plain int, so it reads as 0 when it was never set.
     */
    public int shortCode;

    /**
     * DataBean implements IShareParams through three of its getters, so an instance can be passed
     * wherever a share title, description and poster are needed.
     */
    public static class DataBean implements Serializable, IShareParams {

        private int id;
        private String adminTitle;
        private String pageTitle;
        /**
         * It is kept as an int exactly as received, and the code here gives its values no meaning.
         */
        private int canShare;
        private String shareTitle;
        private String shareDesc;
        /**
         * IShareParams exposes this field, not shareImage.
         */
        private String sharePoster;
        private int articleTagId;
        private String tagName;
        private String content;
        private int adminUserId;
        private int userIdCode;
        private String adminName;
        private String apm;
        /**
         * The element type is left open, so readers must cast each element they take out.
         */
        private List<?> videoPosters;
        private String shareImage;
        /**
         * ShareQrCodeBean.Data also carries a field with this name, alongside apm.
         */
        private String shareUniqueId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdminTitle() {
            return adminTitle;
        }

        public void setAdminTitle(String adminTitle) {
            this.adminTitle = adminTitle;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public int getCanShare() {
            return canShare;
        }

        public void setCanShare(int canShare) {
            this.canShare = canShare;
        }

        @Override
        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        @Override
        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        @Override
        public String getSharePoster() {
            return sharePoster;
        }

        public void setSharePoster(String sharePoster) {
            this.sharePoster = sharePoster;
        }

        public int getArticleTagId() {
            return articleTagId;
        }

        public void setArticleTagId(int articleTagId) {
            this.articleTagId = articleTagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getAdminUserId() {
            return adminUserId;
        }

        public void setAdminUserId(int adminUserId) {
            this.adminUserId = adminUserId;
        }

        public String getAdminName() {
            return adminName;
        }

        public void setAdminName(String adminName) {
            this.adminName = adminName;
        }

        public int getUserIdCode() {
            return userIdCode;
        }

        public void setUserIdCode(int userIdCode) {
            this.userIdCode = userIdCode;
        }

        /**
         * This returns the stored list itself, so changes a caller makes to it show up in this
         * bean.
         */
        public List<?> getVideoPosters() {
            return videoPosters;
        }

        public void setVideoPosters(List<?> videoPosters) {
            this.videoPosters = videoPosters;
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
