/*
 * Retrofit declarations for two POST endpoints, each sending the gate Domain-Name header and
 * returning a wrapped response Observable.
 */
package com.dalverix.library.health.model;

import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * reportOfflineData lets the configured converter serialize WeightBatchUploadReq, while
 * getBindDeviceList takes an already built RequestBody.
 */
public interface HealthNetService {

    /**
     * 关于我的健康数据上报
     *
     * @param weightBatchUploadReq 离线体重记录
     */
    @Headers("Domain-Name: gate")
    @POST("/member-aggregation/weight/silentUpload")
    Observable<WrapperRespEntity<WeightBatchUploadResp>> reportOfflineData(@Body WeightBatchUploadReq weightBatchUploadReq);

    /**
     * 获取绑定的设备列表信息
     */
    @Headers("Domain-Name: gate")
    @POST("/member-aggregation/device/getBindAndBuyDeviceList")
    Observable<WrapperRespEntity<BindDeviceResp>> getBindDeviceList(@Body RequestBody body);
}
