/*
 * Holds the data for one share action: whether sharing is allowed, a share type, card info,
 * titles, descriptions, image, QR and link URLs, mini fields, award fields and user fields. The
 * constructor is private, so instances come from Builder. Builder creates the object at once with
 * the two required values, then fills the other fields through chained calls. The outer getters
 * and setters read and change the same fields after build. Only canShare and shareType are set on
 * creation: every other reference stays null and each other boolean stays false until set.
 */
package com.elbevik.widget.share.config;

import com.dalverix.library.x5webview.share.bean.ShareConfig;
import com.elbevik.widget.share.model.GoodsCombineBean;

public class ShareInfoConfig {

    /**
     * canShare and shareType are public and also have a getter and setter, so callers may write
     * them either way.
     */
    public boolean canShare;
    public ShareConfig.ShareType shareType;

    /**
     * Stays null until setCardInfo or Builder.setCardInfo is called. It is only stored and
     * returned here.
     */
    private GoodsCombineBean.CardInfo cardInfo;

    /**
     * A ShareConfig object kept apart from shareType. Setting one does not change the other.
     */
    private ShareConfig shareConfig;
    private String id;
    private String contentId;
    /**
     * title, desc, imgUrl and url are separate from share_title, share_desc, share_img and
     * share_url below. Setting one group leaves the other untouched.
     */
    private String title;
    private String desc;
    private String pageTitle;
    private String imgUrl;
    private String url;
    /**
     * The four mini fields are stored as given. Nothing checks that they are set together.
     */
    private String miniUserName;
    private String miniPath;
    private String miniDesc;
    private String miniThumb;
    /**
     * The field is named isRight, but its getter is isRight() and its setter is setRight.
     */
    private boolean isRight;
    private String apm;
    private String shareUniqueId;
    private String saveImgUrl;
    /**
     * Defaults to false. Builder sets it through isSharePosterl.
     */
    private boolean sharePoster;
    private String qrCodeUrl;
    /**
     * The outer setters for these snake_case fields keep the underscore, as in setShare_title. The
     * Builder setters drop it, as in setShareTitle, and write the same field.
     */
    private String share_title;
    private String share_desc;
    private String share_img;
    private String share_url;
    private String copy_url;
    private String awardType;
    private String awardPicture;
    private String headImage;
    private String nickName;

    /**
     * The private constructor forces creation through Builder, which passes the two values stored
     * here.
     */
    private ShareInfoConfig(boolean canShare, ShareConfig.ShareType shareType) {
        this.canShare = canShare;
        this.shareType = shareType;
    }

    public GoodsCombineBean.CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(GoodsCombineBean.CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getCopy_url() {
        return copy_url;
    }

    public void setCopy_url(String copy_url) {
        this.copy_url = copy_url;
    }

    public String getAwardType() {
        return awardType;
    }

    public void setAwardType(String awardType) {
        this.awardType = awardType;
    }

    public String getAwardPicture() {
        return awardPicture;
    }

    public void setAwardPicture(String awardPicture) {
        this.awardPicture = awardPicture;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Reads the same public field that callers can also access directly.
     */
    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public ShareConfig.ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareConfig.ShareType shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSaveImgUrl() {
        return saveImgUrl;
    }

    public void setSaveImgUrl(String saveImgUrl) {
        this.saveImgUrl = saveImgUrl;
    }

    public boolean isSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(boolean sharePoster) {
        this.sharePoster = sharePoster;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMiniUserName() {
        return miniUserName;
    }

    public void setMiniUserName(String miniUserName) {
        this.miniUserName = miniUserName;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getMiniDesc() {
        return miniDesc;
    }

    public void setMiniDesc(String miniDesc) {
        this.miniDesc = miniDesc;
    }

    public String getMiniThumb() {
        return miniThumb;
    }

    public void setMiniThumb(String miniThumb) {
        this.miniThumb = miniThumb;
    }

    public boolean isRight() {
        return isRight;
    }

    /**
     * Writes the isRight field, the same one Builder.isRight sets.
     */
    public void setRight(boolean right) {
        isRight = right;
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

    public static class Builder {
        /**
         * One config instance per Builder, created in the Builder constructor and filled in place
         * by every setter.
         */
        private ShareInfoConfig mConfig;

        /**
         * provideShare is stored as canShare.
         */
        public Builder(boolean provideShare, ShareConfig.ShareType type) {
            mConfig = new ShareInfoConfig(provideShare, type);
        }

        public Builder setTitle(String title) {
            mConfig.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mConfig.desc = desc;
            return this;
        }

        public Builder setContentId(String contentId) {
            mConfig.contentId = contentId;
            return this;
        }

        public Builder setId(String id) {
            mConfig.id = id;
            return this;
        }

        public Builder setShareConfig(ShareConfig config) {
            mConfig.shareConfig = config;
            return this;
        }

        public Builder setCardInfo(GoodsCombineBean.CardInfo info) {
            mConfig.cardInfo = info;
            return this;
        }


        public Builder setPageTitle(String pageTitle) {
            mConfig.pageTitle = pageTitle;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            mConfig.imgUrl = imgUrl;
            return this;
        }

        public Builder setSaveImgUrl(String s) {
            mConfig.saveImgUrl = s;
            return this;
        }

        /**
         * Sets sharePoster under the name isSharePosterl as it stands. It returns the Builder, not
         * a boolean.
         */
        public Builder isSharePosterl(boolean poster) {
            mConfig.sharePoster = poster;
            return this;
        }

        public Builder setQrCodeUrl(String qrCodeUrl) {
            mConfig.qrCodeUrl = qrCodeUrl;
            return this;
        }

        public Builder setUrl(String url) {
            mConfig.url = url;
            return this;
        }

        public Builder setMiniUserName(String miniUserName) {
            mConfig.miniUserName = miniUserName;
            return this;
        }

        public Builder setMiniPath(String miniPath) {
            mConfig.miniPath = miniPath;
            return this;
        }

        public Builder setMiniDesc(String miniDesc) {
            mConfig.miniDesc = miniDesc;
            return this;
        }

        public Builder setMiniThumb(String miniThumb) {
            mConfig.miniThumb = miniThumb;
            return this;
        }

        /**
         * Unlike the outer isRight() getter, this sets the flag and returns the Builder for
         * chaining.
         */
        public Builder isRight(boolean isRight) {
            mConfig.isRight = isRight;
            return this;
        }

        public Builder setApm(String apm) {
            mConfig.apm = apm;
            return this;
        }

        public Builder setShareUniqueId(String shareUniqueId) {
            mConfig.shareUniqueId = shareUniqueId;
            return this;
        }

        /**
         * Writes share_title, which is separate from the field that setTitle writes.
         */
        public Builder setShareTitle(String share_title) {
            mConfig.share_title = share_title;
            return this;
        }

        public Builder setShareDesc(String share_desc) {
            mConfig.share_desc = share_desc;
            return this;
        }

        public Builder setShareImg(String share_img) {
            mConfig.share_img = share_img;
            return this;
        }

        public Builder setShareUrl(String share_url) {
            mConfig.share_url = share_url;
            return this;
        }

        /**
         * copy_url has no counterpart among the plain fields, so it is set only here or through
         * setCopy_url.
         */
        public Builder setCopyUrl(String copy_url) {
            mConfig.copy_url = copy_url;
            return this;
        }

        public Builder setAwardType(String awardType) {
            mConfig.awardType = awardType;
            return this;
        }

        public Builder setAwardPicture(String awardPicture) {
            mConfig.awardPicture = awardPicture;
            return this;
        }

        public Builder setHeadImage(String headImage) {
            mConfig.headImage = headImage;
            return this;
        }

        public Builder setNickName(String nickName) {
            mConfig.nickName = nickName;
            return this;
        }


        /**
         * Returns the instance the Builder has been filling, not a copy. Builder calls after build
         * still change that returned object, and a second build returns the same one.
         */
        public ShareInfoConfig build() {
            return mConfig;
        }
    }


}
