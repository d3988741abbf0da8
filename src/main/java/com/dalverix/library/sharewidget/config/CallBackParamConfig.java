/*
 * Holds the values returned to a share dialog's click callback, such as image links, clipboard
 * text, a video link, the content type, a mini program id and link data. Callers chain Builder
 * setters in any order and then call build(), which creates a new config and copies each builder
 * field into it; fields whose setter was never called stay null.
 */
package com.dalverix.library.sharewidget.config;

import com.dalverix.library.sharewidget.bean.ShareLinkBean;

import java.util.List;

/**
 * 分享弹窗点击后的回调参数
 */
public class CallBackParamConfig {
    /**
     * 微信分享对应的图片
     */
    public String imageUrl;

    /**
     * Image link list; build() hands over the builder's list reference rather than a copy.
     */
    public List<String> imageLinks;

    public List<String> images;

    /**
     * callback的 剪切板数据
     */
    public String clipBoardText;

    /**
     * 保存视频路径或者下载链接
     */
    public String videoLink;

    /**
     * contentType的内容
     */
    public String contentType;

    /**
     * 小程序id
     */
    public String miniAppId;

    public ShareLinkBean shareLinkBean;



    /**
     * Builder fields are package-private, so code in this package can read or set them without
     * going through the setters.
     */
    public static class Builder {

        String imageUrl;

        List<String> imageLinks;

        List<String> images;

        String clipBoardText;

        String videoLink;

        String contentType;

        String miniAppId;

        ShareLinkBean shareLinkBean;

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageLinks(List<String> imageLinks) {
            this.imageLinks = imageLinks;
            return this;
        }

        public Builder setImages(List<String> images) {
            this.images = images;
            return this;
        }

        public Builder setClipBoardText(String clipBoardText) {
            this.clipBoardText = clipBoardText;
            return this;
        }

        public Builder setVideoLink(String videoLink) {
            this.videoLink = videoLink;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMiniAppId(String miniAppId) {
            this.miniAppId = miniAppId;
            return this;
        }

        public Builder setShareLinkBean(ShareLinkBean shareLinkBean) {
            this.shareLinkBean = shareLinkBean;
            return this;
        }

        /**
         * Each call returns a fresh config, so building twice from one builder gives two objects
         * that share the same list and bean references.
         */
        public CallBackParamConfig build() {
            CallBackParamConfig config = new CallBackParamConfig();
            config.imageUrl = imageUrl;
            config.imageLinks = imageLinks;
            config.images = images;
            config.clipBoardText = clipBoardText;
            config.videoLink = videoLink;
            config.contentType = contentType;
            config.miniAppId = miniAppId;
            config.shareLinkBean = shareLinkBean;
            return config;
        }
    }
}
