/*
 * Same shape as UpgradeBlackPlusUpgradeEntity, but the JSON keys linkUrlApp and linkImg feed link
 * and imgUrl, so here the field names differ from the keys.
 */
package com.bravolin.app.pack_age.entity;

import com.google.gson.annotations.SerializedName;

public class UpgradeRemindInfo {

    @SerializedName("needPopWin")
    private Boolean needPopWin;
    @SerializedName("linkUrlApp")
    private String link;
    @SerializedName("linkImg")
    private String imgUrl;

    public Boolean getNeedPopWin() {
        return needPopWin;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
