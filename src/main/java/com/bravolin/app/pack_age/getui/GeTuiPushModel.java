/*
 * Carries one Getui pass-through message as plain public strings: a jump type with goods data, a
 * title and body, an app route with a web link, share details, and push type, task and uuid
 * values; toString prints every field in declaration order.
 */
package com.bravolin.app.pack_age.getui;

/**
 * 个推透传数据模型.
 */
public class GeTuiPushModel {
    /**跳转类型**/
    public String type;  //商详  相关数据
    public String goodsId;

    /**标题**/
    public String title;
    public String content;

    /**App Android 跳转路由**/
    public String app_url;
    public String link;  //商详 走web的备用

    /**分享标题**/
    public String  shareTitle;
    /**分享文案**/
    public String  shareContent;
    /**分享图片**/
    public String  shareImageUrl;
    /**分享链接**/
    public String  shareLinkUrl;


    public String pushType; // 透传类型
    public String taskId;
    public String uuid;

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null inside the quotes rather than
        // leaving it out.
        return "GeTuiPushModel{" +
                "type='" + type + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", app_url='" + app_url + '\'' +
                ", link='" + link + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareImageUrl='" + shareImageUrl + '\'' +
                ", shareLinkUrl='" + shareLinkUrl + '\'' +
                ", pushType='" + pushType + '\'' +
                ", taskId='" + taskId + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
