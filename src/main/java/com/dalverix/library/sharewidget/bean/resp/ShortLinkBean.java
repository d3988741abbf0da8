/*
 * Gson model of the short-link service's reply. It adds a data object carrying two link forms to
 * the base response fields, and both are read through getters.
 */
package com.dalverix.library.sharewidget.bean.resp;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the short-link service: the short links made for a share link.
 */
public class ShortLinkBean extends BaseRespEntity {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Gson leaves a field null when the reply omits its key, so either link may be null.
     */
    public static class DataBean {
        @SerializedName("shortLink")
        private String shortLink;
        @SerializedName("weChatMiniShortLink")
        private String weChatMiniShortLink;

        public String getShortLink() {
            return shortLink;
        }

        public String getWeChatMiniShortLink() {
            return weChatMiniShortLink;
        }
    }
}
