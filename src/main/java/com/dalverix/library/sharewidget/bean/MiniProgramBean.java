/*
 * Holds the data for sharing a mini program: app id, path, username, web URL, type, a thumbnail as
 * a string or as a Bitmap, a title and a description. The constructors fill the string fields, and
 * only the eight-argument one also sets the type. Any field can be changed later through its
 * setter, and since nothing is checked, any value, null included, is stored as given.
 */
package com.dalverix.library.sharewidget.bean;

import android.graphics.Bitmap;

public class MiniProgramBean {
    private String appId;
    private String miniProgramPath;
    private String miniProgramUsername;
    private String miniProgramWebUrl;
    /**
     * The two constructors that take no type leave this at 0, so such a bean reports type 0 until
     * setMiniProgramType is called.
     */
    private int miniProgramType;
    private String shareThumb;
    private String shareTitle;
    private String shareDesc;
    /**
     * No constructor sets this, so it stays null until setShareBitmapThumb is called; it is kept
     * apart from the string shareThumb.
     */
    private Bitmap shareBitmapThumb;

    public MiniProgramBean(String miniProgramPath,
                           String miniProgramUsername,
                           String miniProgramWebUrl,
                           String shareThumb,
                           String shareTitle,
                           String shareDesc) {
        // Delegates with an empty app id, so beans built this way return "" from getAppId rather
        // than null.
        this("", miniProgramPath, miniProgramUsername,
                miniProgramWebUrl, shareThumb, shareTitle, shareDesc);
    }

    public MiniProgramBean(String appId,
                           String miniProgramPath,
                           String miniProgramUsername,
                           String miniProgramWebUrl,
                           String shareThumb,
                           String shareTitle,
                           String shareDesc) {
        this.appId = appId;
        this.miniProgramPath = miniProgramPath;
        this.miniProgramUsername = miniProgramUsername;
        this.miniProgramWebUrl = miniProgramWebUrl;
        this.shareThumb = shareThumb;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
    }

    /**
     * Same as the seven-argument form but also stores miniProgramType; shareBitmapThumb is still
     * left null.
     */
    public MiniProgramBean(String appId,
                           String miniProgramPath,
                           String miniProgramUsername,
                           String miniProgramWebUrl,
                           int miniProgramType,
                           String shareThumb,
                           String shareTitle,
                           String shareDesc) {
        this.appId = appId;
        this.miniProgramPath = miniProgramPath;
        this.miniProgramUsername = miniProgramUsername;
        this.miniProgramWebUrl = miniProgramWebUrl;
        this.miniProgramType = miniProgramType;
        this.shareThumb = shareThumb;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getMiniProgramUsername() {
        return miniProgramUsername;
    }

    public void setMiniProgramUsername(String miniProgramUsername) {
        this.miniProgramUsername = miniProgramUsername;
    }

    public String getMiniProgramWebUrl() {
        return miniProgramWebUrl;
    }

    public void setMiniProgramWebUrl(String miniProgramWebUrl) {
        this.miniProgramWebUrl = miniProgramWebUrl;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getShareThumb() {
        return shareThumb;
    }

    public void setShareThumb(String shareThumb) {
        this.shareThumb = shareThumb;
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

    /**
     * Returns null unless a Bitmap was set; the string thumbnail is held separately, and neither
     * one stands in for the other.
     */
    public Bitmap getShareBitmapThumb() {
        return shareBitmapThumb;
    }

    public void setShareBitmapThumb(Bitmap shareBitmapThumb) {
        this.shareBitmapThumb = shareBitmapThumb;
    }
}
