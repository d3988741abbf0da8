/*
 * Retrofit service for the password endpoints. Each method POSTs a prebuilt RequestBody to a
 * relative path and returns an RxJava Observable of the parsed reply. Every call carries the same
 * "Domain-Name: user" header. Four endpoints reply with LoginResponse, and checkMobileIsUsed
 * replies with a raw String.
 */
package com.dalverix.login.password.api;

import com.dalverix.login.entity.LoginResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PsdApiServer {

    /**
     * 校验验证码
     */
    @Headers({"Domain-Name: user"})
    @POST("resetPasswordVerify")
    Observable<LoginResponse> resetPasswordVerify(@Body RequestBody requestBody);

    /**
     * 设置新密码
     */
    @Headers({"Domain-Name: user"})
    @POST("resetPassword")
    Observable<LoginResponse> resetPassword(@Body RequestBody requestBody);

    /**
     * 修改登录密码
     */
    @Headers({"Domain-Name: user"})
    @POST("updatePassword")
    Observable<LoginResponse> updatePassword(@Body RequestBody requestBody);

    /**
     * 校验验证码
     */
    @Headers({"Domain-Name: user"})
    @POST("checkVerifyCode")
    Observable<LoginResponse> checkVerifyCode(@Body RequestBody requestBody);

    /**
     * 判断手机号是否注册过
     */
    @Headers({"Domain-Name: user"})
    @POST("checkMobileIsUsed")
    Observable<String> checkMobileIsUsed(@Body RequestBody requestBody);

}
