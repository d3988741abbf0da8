/*
 * Immutable set of share parameters: type, unique id, URL, content URL, content type and title.
 * Values are gathered in Builder and copied by build() into a new instance whose private fields
 * have only getters, so they cannot change after building. Any field whose setter was never called
 * is null.
 */
package com.dalverix.library.sharewidget.config;

public class ShareParamConfig {

    //分享类型
    private String share_type;

    //链接
    private String share_url;

    //分享内容链接
    private String share_content_url;

    //分享内容类型
    private String share_content_type;

    //分享内容标题
    private String share_content_title;

    /**
     * Set only through Builder.setShare_unique_id; null when that setter is not called.
     */
    private String share_unique_id;

    public String getShare_unique_id() {
        return share_unique_id;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_content_url() {
        return share_content_url;
    }

    public String getShare_content_type() {
        return share_content_type;
    }

    public String getShare_content_title() {
        return share_content_title;
    }

    public static class Builder {
        /**
         * Package-private, so classes in this package can set these directly without the setters.
         */
        String share_type;

        String share_unique_id;

        String share_url;

        String share_content_url;

        String share_content_type;

        String share_content_title;

        public Builder() {
        }

        /**
         * Same as calling setShare_type on an empty builder; a later setShare_type call replaces
         * this value.
         */
        public Builder(String share_type) {
            this.share_type = share_type;
        }

        public Builder setShare_type(String share_type) {
            this.share_type = share_type;
            return this;
        }

        public Builder setShare_unique_id(String share_unique_id) {
            this.share_unique_id = share_unique_id;
            return this;
        }

        public Builder setShare_url(String share_url) {
            this.share_url = share_url;
            return this;
        }

        public Builder setShare_content_url(String share_content_url) {
            this.share_content_url = share_content_url;
            return this;
        }

        public Builder setShare_content_type(String share_content_type) {
            this.share_content_type = share_content_type;
            return this;
        }

        public Builder setShare_content_title(String share_content_title) {
            this.share_content_title = share_content_title;
            return this;
        }

        /**
         * Copies the current builder values, so the builder can be changed and built again to get
         * a second, independent config.
         */
        public ShareParamConfig build() {
            ShareParamConfig config = new ShareParamConfig();
            config.share_type = share_type;
            config.share_unique_id = share_unique_id;
            config.share_url = share_url;
            config.share_content_url = share_content_url;
            config.share_content_type = share_content_type;
            config.share_content_title = share_content_title;
            return config;
        }
    }
}
