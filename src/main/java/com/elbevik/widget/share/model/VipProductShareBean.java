/*
 * Extends the common response entity with a data payload: DataBean carries a user id code and a
 * nested ShareInfo of title, description, image and poster strings. Nothing here computes or
 * checks a value; each getter returns its field as stored, so data, shareInfo and every string are
 * null until set.
 */
package com.elbevik.widget.share.model;

import com.dalverix.library.network.base.entity.BaseRespEntity;

/**
 * Share info of the VIP product page (GET of DzhWebApi.getVipProductShareInfo).
 */
public class VipProductShareBean extends BaseRespEntity {

    /**
     * Read it through getData and null-check it before going down to shareInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String userIdCode;
        private ShareInfo shareInfo;

        public String getUserIdCode() {
            return userIdCode;
        }

        public void setUserIdCode(String userIdCode) {
            this.userIdCode = userIdCode;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        /**
         * A different type from GoodsCombineBean.ShareInfo despite the same simple name, with
         * other fields, so import the nested class you mean.
         */
        public static class ShareInfo {
            private String shareTitle;
            private String shareDesc;
            private String shareImage;
            private String sharePoster;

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

            public String getShareImage() {
                return shareImage;
            }

            public void setShareImage(String shareImage) {
                this.shareImage = shareImage;
            }

            public String getSharePoster() {
                return sharePoster;
            }

            public void setSharePoster(String sharePoster) {
                this.sharePoster = sharePoster;
            }
        }
    }
}
