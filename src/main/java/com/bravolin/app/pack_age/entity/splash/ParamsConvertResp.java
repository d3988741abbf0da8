/*
 * Gson-mapped response that carries two strings, originalInfo and shareEventId, read from JSON
 * keys of the same names.
 */
package com.bravolin.app.pack_age.entity.splash;

import com.google.gson.annotations.SerializedName;

public class ParamsConvertResp {
    @SerializedName("originalInfo")
    public String originalInfo;
    /**
     * 分享id
     */
    @SerializedName("shareEventId")
    public String shareEventId;
}
