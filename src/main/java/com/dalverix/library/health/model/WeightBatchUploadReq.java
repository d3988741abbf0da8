/*
 * JSON request body pairing a member id with the offline measurement records for one batch upload.
 */
package com.dalverix.library.health.model;

import com.dalverix.library.health.device.bean.MeasureResultInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 上报多条离线数据请求体
 */
public class WeightBatchUploadReq {
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("recordList")
    public List<MeasureResultInfo> recordList;
}
