/*
 * Serializable mapping of the invite-parameter reply: a top-level code and msg, and a nested
 * DataBean with four strings. There are plain getters and setters only, and nothing here checks
 * the code. A reader must test the code and handle a null data before using the share fields.
 */
package com.dalverix.library.x5webview.bean;

import java.io.Serializable;

/**
 * Server answer of a special page's invite parameters: code 0 and the share address, code address,
 * invite code and share id in data.
 */
public class SpecialInviteResponse implements Serializable {

    /**
     * Defaults to 0 when never set, which cannot be told apart from the success value 0.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so check it before reading any share field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String shareUrl;
        /**
         * shareQrCodeUrl, inviteCode and shareUniqueId are strings passed through as received;
         * none is validated here.
         */
        private String shareQrCodeUrl;
        private String inviteCode;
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
}
