/*
 * Holds invite share data as flat strings plus a nested QrBean for the poster, with plain
 * accessors and no checks. Each getter returns its field as stored, so every value is null until
 * set, and invite_qr must be checked before reading poster fields through it. Both classes
 * implement Serializable, so Java serialization writes the poster together with the invite. Any
 * field added to either class has to be serializable as well, or writing the object throws
 * NotSerializableException.
 */
package com.lib.sharedialog.bean;

import java.io.Serializable;

/**
 * The invite data a Weex page hands over for a share: the card texts, image, web and mini-program
 * addresses, and the invite poster (invite_qr).
 */
public class InviteBean implements Serializable {

    private QrBean invite_qr;
    private String shareUniqueId;
    private String webUrl;
    private String userName;
    private String path;
    private String title;
    private String desc;
    /**
     * The card image of the share itself; the poster image lives separately in QrBean.sharePoster.
     */
    private String imageUrl;

    public QrBean getInvite_qr() {
        return invite_qr;
    }

    public void setInvite_qr(QrBean invite_qr) {
        this.invite_qr = invite_qr;
    }

    public String getShareUniqueId() {
        return shareUniqueId;
    }

    public void setShareUniqueId(String shareUniqueId) {
        this.shareUniqueId = shareUniqueId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The invite poster: code, title, the member's name and head image, and the poster image. */
    public static class QrBean implements Serializable {

        private String qr;
        private String title;
        private String name;
        private String headimg;
        /**
         * The poster image address, kept apart from the outer imageUrl, just as this title is
         * separate from the outer title.
         */
        private String sharePoster;

        public String getQr() {
            return qr;
        }

        public void setQr(String qr) {
            this.qr = qr;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getSharePoster() {
            return sharePoster;
        }

        public void setSharePoster(String sharePoster) {
            this.sharePoster = sharePoster;
        }
    }
}
