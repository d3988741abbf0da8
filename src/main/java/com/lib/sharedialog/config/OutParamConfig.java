/*
 * Holds the result of a share from the dialog: channel, unique id, URL, content URL, content type
 * and title. The fields are private and have only getters, so values come in only through the
 * nested Builder. Its build() copies each builder field into a new instance. Any field that was
 * never set stays null.
 */
package com.lib.sharedialog.config;

/**
 * 分享弹窗结果回调配置Bean
 * <p>
 * 出参--------start
 */
public class OutParamConfig {

    private String share_type;
    private String share_unique_id;
    private String share_url;
    private String share_content_url;
    private String share_content_type;
    private String share_content_title;

    /**
     * 获取分享渠道
     */
    public String getShare_type() {
        return share_type;
    }

    public String getShare_unique_id() {
        return share_unique_id;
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

    // 链式
    public static class Builder {
        /**
         * These fields are package-private, so code in the same package can set them directly,
         * without the setters.
         */
        String share_type; //分享渠道
        String share_unique_id;
        String share_url;
        String share_content_url;
        String share_content_type;
        String share_content_title;

        public Builder() {
        }

        /**
         * Presets the channel, the same as the no-arg constructor followed by setShare_type.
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

        public OutParamConfig build() {
            // A new object is made on every call, so later setter calls on the same builder leave
            // configs that were already built unchanged.
            OutParamConfig outParamConfig = new OutParamConfig();
            outParamConfig.share_type = this.share_type;
            outParamConfig.share_unique_id = this.share_unique_id;
            outParamConfig.share_url = this.share_url;
            outParamConfig.share_content_url = this.share_content_url;
            outParamConfig.share_content_type = this.share_content_type;
            outParamConfig.share_content_title = this.share_content_title;
            return outParamConfig;
        }
    }

}
