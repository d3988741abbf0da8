/*
 * Holds a generated short link URL with a numeric link type, which stays 0 when the one-argument
 * constructor is used.
 */
package com.dalverix.dzhwebivew.bean;

public class ShortLinkShareParams {
    /**
     * 生成的短链地址
     */
    public String shortLinkUrl;

    public int shortLinkType = 0;

    public ShortLinkShareParams(String url) {
        this.shortLinkUrl = url;
    }

    public ShortLinkShareParams(int type, String url) {
        this.shortLinkType = type;
        this.shortLinkUrl = url;
    }
}
