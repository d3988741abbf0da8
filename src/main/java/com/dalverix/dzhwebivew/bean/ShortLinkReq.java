/*
 * Request body carrying the page URL for a mini-program short link.
 */
package com.dalverix.dzhwebivew.bean;

public class ShortLinkReq {

    public ShortLinkReq(String pageUrl){
        this.pageUrl = pageUrl;
    }

    /**
     * pageUrl : string
     */
    public String pageUrl;


}
