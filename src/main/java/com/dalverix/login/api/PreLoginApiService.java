package com.dalverix.login.api;

import com.dalverix.login.entity.WechatLoginSuccessResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 预登录相关接口，访问 user 域名
 */
public interface PreLoginApiService {

    /**
     * 微信登录
     */
    @Headers({"Domain-Name: user"})
    @POST("loginWeChat")
    Observable<WechatLoginSuccessResp> loginWeChat(@Body RequestBody requestBody);
}
