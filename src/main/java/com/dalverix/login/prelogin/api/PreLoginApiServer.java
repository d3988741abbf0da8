/*
 * Retrofit service with one POST call, loginWeChat, whose Domain-Name header value "user" matches
 * a key in the map built by ServerConfig.initServerApi; the reply arrives as an RxJava Observable
 * of WechatBindResponse.
 */
package com.dalverix.login.prelogin.api;

import com.dalverix.login.entity.WechatBindResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PreLoginApiServer {


    /**
     * 微信登录接口
     *
     * @param requestBody 参数
     */

    @Headers("Domain-Name: user")
    @POST("loginWeChat")
    Observable<WechatBindResponse> loginWeChat(@Body RequestBody requestBody);
}
