/*
 * Retrofit declarations for the login endpoints: each method POSTs a body the caller has already
 * built and returns an RxJava Observable. Every call carries the "Domain-Name: user" header.
 */
package com.dalverix.login.login.api;

import com.dalverix.login.entity.LoginResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The three login and binding calls declare a LoginResponse result, while sendCode declares a
 * plain String.
 */
public interface LoginApiService {

    //密码登录
    @Headers({"Domain-Name: user"})
    @POST("loginMobileAndPassword")
    Observable<LoginResponse> loginWithPassword(@Body RequestBody body);

    //验证码登录
    @Headers({"Domain-Name: user"})
    @POST("loginMobileAndVerifyCode")
    Observable<LoginResponse> loginWithCode(@Body RequestBody body);

    // 绑定手机号
    @Headers({"Domain-Name: user"})
    @POST("bindWeChatMobile")
    Observable<LoginResponse> bindWeChatMobile(@Body RequestBody body);

    //发送验证码（短信或语音）
    @Headers({"Domain-Name: user"})
    @POST("sendVerifyCode")
    Observable<String> sendCode(@Body RequestBody body);

}
