/*
 * Read-only Gson holder; needPopWin is a boxed Boolean that is null when its key is absent, so
 * unboxing it straight into a boolean throws.
 */
package com.bravolin.app.pack_age.entity;

import com.google.gson.annotations.SerializedName;

public class UpgradeBlackPlusUpgradeEntity {
    @SerializedName("needPopWin")
    private Boolean needPopWin;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("link")
    private String link;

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
