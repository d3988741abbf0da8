/*
 * Gson model for opening a mini program: the public fields map one-to-one onto the snake_case JSON
 * keys.
 */
package com.dalverix.pay.bean;

import com.google.gson.annotations.SerializedName;

public class WeXinMiniPayInfo {
    /**
     * 原始ID
     */
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("path")
    public String path;
    @SerializedName("app_id")
    public String app_id;
    /**
     * Kept as a primitive int, so when the JSON omits this key the field stays 0.
     */
    @SerializedName("mini_program_type")
    public int mini_program_type;
}
