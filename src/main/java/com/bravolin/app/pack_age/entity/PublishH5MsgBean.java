/*
 * Carries three values read under the JSON keys progress, coverImage and publishState, which
 * Gson's @SerializedName pins to those names.
 */
package com.bravolin.app.pack_age.entity;

import com.google.gson.annotations.SerializedName;

public class PublishH5MsgBean {

    @SerializedName("progress")
    public int progress;

    @SerializedName("coverImage")
    public String coverImage;

    @SerializedName("publishState")
    public String publishState;

}
