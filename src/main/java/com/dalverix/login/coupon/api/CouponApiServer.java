/*
 * Retrofit declarations for three POST endpoints, each taking a prebuilt RequestBody and tagged
 * Domain-Name user. checkInviteCode yields InviteCodeResponse; the two registration calls yield
 * LoginResponse.
 */
package com.dalverix.login.coupon.api;

import com.dalverix.login.entity.InviteCodeResponse;
import com.dalverix.login.entity.LoginResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CouponApiServer {

    @Headers("Domain-Name: user")
    @POST("checkInviteCode")
    Observable<InviteCodeResponse> checkInviteCode(@Body RequestBody body);

    @Headers("Domain-Name: user")
    @POST("loginMobileVerifyCodeReg")
    Observable<LoginResponse> loginMobileVerifyCodeReg(@Body RequestBody body);

    @Headers("Domain-Name: user")
    @POST("loginWeChatReg")
    Observable<LoginResponse> loginWeChatReg(@Body RequestBody body);
}
