package com.dalverix.login.api;

import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.UpdateInviteCodeResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 注册API
 */
public interface CouponApiService {

    /**
     * 邮箱注册
     */
    @POST("/member-aggregation/register/emailAndVerifyCode")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> registerWithEmail(@Body RequestBody requestBody);

    /**
     * 手机注册
     */
    @POST("/member-aggregation/register/appMobileAndVerifyCode")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> loginMobileVerifyCodeReg(@Body RequestBody requestBody);

    /**
     * 手机(快捷登录)注册
     */
    @POST("/member-aggregation/register/appOneKey")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> loginMobileVerifyCodeRegByQuick(@Body RequestBody requestBody);

    /**
     * 更新用户的邀请码
     */
    @POST("/member-aggregation/update_invite_code")
    @Headers("Domain-Name: gate")
    Observable<UpdateInviteCodeResponse> updateInviteCode(@Body RequestBody requestBody);

    /**
     * 微信注册
     */
    @POST("/member-aggregation/register/appWechat")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> loginWeChatReg(@Body RequestBody requestBody);
}
