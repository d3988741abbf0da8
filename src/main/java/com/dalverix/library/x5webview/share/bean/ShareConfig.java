/*
 * Plain serializable holder of one page's share set-up, with no logic: each value goes in through
 * its setter and comes back unchanged through its getter, so nothing is checked or defaulted
 * beyond Java's own defaults. Being Serializable, it and its nested ABMPlatform can be handed on
 * as a Serializable value. In the shown code, X5WebFragment reads isCanShare and getRightIcon to
 * decide whether, and with which image, the title-bar share icon is shown, and its share click
 * runs only while a config exists.
 */
package com.dalverix.library.x5webview.share.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What a page shares: set from the page's share data (ShareManager) and read by the share sheet.
 */
public class ShareConfig implements Serializable {
    /**
     * Public and without getter or setter, unlike every other field, so callers read and write it
     * directly.
     */
    public String httpShortLink;
    /**
     * False by default, so X5WebFragment.setRightShareIcon returns before it touches the icon
     * until setCanShare(true) has been called.
     */
    private boolean canShare;
    /**
     * Null until set; CategoryInfo uses the same enum for the page kind it reads from the address.
     */
    private ShareType shareType;
    /**
     * An int, so it reads 0 when never set and cannot be told apart from a real id 0.
     */
    private int id;
    private String apm;
    private String shareUniqueId;
    private String title;
    private String desc;
    private String url;
    private String saveImgUrl;
    private String qrCodeUrl;
    private String userName;
    private String miniPath;
    private String biz_id;
    private String biz_type;
    private String imgUrl;
    private boolean sharePoster;
    /**
     * Image address for the title-bar share icon; when it is non-empty X5WebFragment loads it with
     * Glide, otherwise the icon keeps the image it already has.
     */
    private String rightIcon;
    private String pageTitle;
    private String platform;
    /**
     * Held as its own object; its shareUniqueId is separate from this class's shareUniqueId.
     */
    private ABMPlatform abmPlatform;
    private List<String> sharePosterList;
    private String path;


    /**
     * Share kinds; CategoryInfo.getType hands back one of these for the page address.
     */
    public enum ShareType {
        LINK, ARTICLE, SPECIAL, LIVE, GOOD, OTHER, LUCKY
    }

    /** The inviting data of the ABM platform share. */
    public static class ABMPlatform implements Serializable {
        private String shareUrl;
        private String shareQrCodeUrl;
        private String inviteCode;
        /**
         * Not linked to ShareConfig.shareUniqueId: setting one leaves the other unchanged.
         */
        private String shareUniqueId;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareQrCodeUrl() {
            return shareQrCodeUrl;
        }

        public void setShareQrCodeUrl(String shareQrCodeUrl) {
            this.shareQrCodeUrl = shareQrCodeUrl;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getShareUniqueId() {
            return shareUniqueId;
        }

        public void setShareUniqueId(String shareUniqueId) {
            this.shareUniqueId = shareUniqueId;
        }
    }

    /**
     * False here stops setRightShareIcon early, so no share icon is made visible from this config.
     */
    public boolean isCanShare() {
        return canShare;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public int getId() {
        return id;
    }

    public String getApm() {
        return apm;
    }

    public String getShareUniqueId() {
        return shareUniqueId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveImgUrl() {
        return saveImgUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Must be true before the config reaches setRightShareIcon, or the icon is not shown from it.
     */
    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public void setSharePoster(boolean sharePoster) {
        this.sharePoster = sharePoster;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSaveImgUrl(String saveImgUrl) {
        this.saveImgUrl = saveImgUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setApm(String apm) {
        this.apm = apm;
    }

    public void setShareUniqueId(String shareUniqueId) {
        this.shareUniqueId = shareUniqueId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public void setAbmPlatform(ABMPlatform abmPlatform) {
        this.abmPlatform = abmPlatform;
    }

    /**
     * Stores the list reference as given, not a copy, so later changes by the caller show through
     * here.
     */
    public void setSharePosterList(List<String> sharePosterList) {
        this.sharePosterList = sharePosterList;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPlatform() {
        return platform;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }
}
