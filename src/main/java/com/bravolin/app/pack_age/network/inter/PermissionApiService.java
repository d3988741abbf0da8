package com.bravolin.app.pack_age.network.inter;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 隐私设置接口
 */
public interface PermissionApiService {

    /**
     * 获取健康分享开关信息
     */
    @GET("member-aggregation/privacy_settings/get_health_share_switch")
    @Headers("Domain-Name: gate")
    Observable<String> getHealthStatus();

    /**
     * 设置健康分享开关信息
     */
    @Headers("Domain-Name: gate")
    @POST("member-aggregation/privacy_settings/set_health_share_switch")
    Observable<String> setHealthStatus(@Body RequestBody body);

    /**
     * 获取推送开关开关信息
     */
    @Headers("Domain-Name: gate")
    @GET("member-aggregation/privacy_settings/get_push_right")
    Observable<String> getPushInfo(@Query("token") String token);

    /**
     * 设置推送开关
     */
    @Headers("Domain-Name: gate")
    @POST("member-aggregation/privacy_settings/set_push_right")
    Observable<String> setPushInfo(@Body RequestBody body);
}
