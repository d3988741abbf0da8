/*
 * Gson-mapped page settings: title, description, background colour and image type, sharing options
 * and a tag id, each read from the JSON key named in its annotation.
 */
package com.dalverix.cms.component.bean;

import com.google.gson.annotations.SerializedName;

public class PageConfigBean {

    @SerializedName("pageTitle")
    public String pageTitle;
    @SerializedName("describe")
    public String describe;
    @SerializedName("backGroundColor")
    public String backGroundColor;
    /**
     * Primitive fields such as this keep false or 0 when their key is absent from the JSON.
     */
    @SerializedName("hasBackgroundImage")
    public boolean hasBackgroundImage;
    @SerializedName("backgroundImageType")
    public String backgroundImageType;
    @SerializedName("shareFlag")
    public boolean shareFlag;
    @SerializedName("shareScope")
    public int shareScope;
    @SerializedName("shareType")
    public String shareType;
    @SerializedName("tagId")
    public String tagId;
}
