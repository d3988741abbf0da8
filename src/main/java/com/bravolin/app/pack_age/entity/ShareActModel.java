/*
 * Carries one share target: display fields (an icon resource id, a label value and a share type)
 * and the content to share. Only the eight-argument constructor sets the invite link and the two
 * picture-and-text fields, because they have no setters. The no-argument constructor therefore
 * leaves those three null for good. Unlike most beans here, it does not implement Serializable.
 */
package com.bravolin.app.pack_age.entity;

/**
 * One channel of a share sheet (icon, label, type) with what it shares: address, picture, title, text, the text
 * to copy, the invite link and the picture-and-text variant.
 */
public class ShareActModel {
    /**
     * An int resource id, 0 when unset, as the eight-argument constructor leaves it.
     */
    private int resId;
    private String value;
    /**
     * The share type is set only through its setter and reads 0 until then.
     */
    private int shareType;
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareDes;
    private String copyValue;
    private String inviteLink;
    private String imgUrlUsePicAndText;
    private String shareDescUsePicAndText;

    /**
     * Leaves every field at its default, so the content fields must come from setters and the last
     * three stay null.
     */
    public ShareActModel() {
    }

    /**
     * Fills only the eight content fields; resId, value and shareType still need their setters
     * afterwards.
     */
    public ShareActModel(String shareUrl, String shareImg, String shareTitle, String shareDes, String copyValue,
                         String inviteLink, String imgUrlUsePicAndText, String shareDescUsePicAndText) {
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        this.shareTitle = shareTitle;
        this.shareDes = shareDes;
        this.copyValue = copyValue;
        this.inviteLink = inviteLink;
        this.imgUrlUsePicAndText = imgUrlUsePicAndText;
        this.shareDescUsePicAndText = shareDescUsePicAndText;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDes() {
        return shareDes;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public String getCopyValue() {
        return copyValue;
    }

    public void setCopyValue(String copyValue) {
        this.copyValue = copyValue;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    /**
     * Read-only: the value is fixed at construction.
     */
    public String getImgUrlUsePicAndText() {
        return imgUrlUsePicAndText;
    }

    public String getShareDescUsePicAndText() {
        return shareDescUsePicAndText;
    }
}
