/*
 * Three integer counters from the batch-upload response, filled by Gson by JSON name; missing keys
 * stay 0.
 */
package com.dalverix.library.health.model;

import com.google.gson.annotations.SerializedName;

/**
 * 上报多条离线数据返回数据
 */
public class WeightBatchUploadResp {

    @SerializedName("error")
    public int error;
    @SerializedName("ok")
    public int ok;
    @SerializedName("total")
    public int total;
}
