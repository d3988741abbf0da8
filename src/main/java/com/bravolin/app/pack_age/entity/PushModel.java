/*
 * Plain holder of ten public string fields, goodsId and both type values included; it has no
 * behaviour of its own.
 */
package com.bravolin.app.pack_age.entity;

public class PushModel {
    public String content;
    public String link;
    public String title;
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    public String shareLinkUrl;
    public String type;
    public String pushType;
    public String goodsId;

}
