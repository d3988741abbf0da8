/*
 * Response payload whose field is read from the JSON key weChatMiniShortLink.
 */
package com.dalverix.dzhwebivew.bean;

import com.google.gson.annotations.SerializedName;

public class ShortLinkResp {

    /**
     * weChatMiniShortLink : string
     */
    @SerializedName("weChatMiniShortLink")
    public String weChatMiniShortLink;
}
