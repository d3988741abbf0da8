package com.dalverix.login.api;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.entity.GoogleIdTokenReq;
import com.dalverix.login.entity.GoogleNativeChallengeReq;
import com.dalverix.login.entity.GoogleNativeChallengeResp;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.WechatLoginSuccessResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 登录API
 */
public interface LoginApiService {

    /**
     * 邮箱验证码登录
     */
    @POST("/member-aggregation/login/emailAndVerifyCode")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> loginWithEmail(@Body RequestBody requestBody);

    /**
     * 校验邀请码
     */
    @POST("/member-aggregation/ucenterApiAdaptive/checkInviteCode")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<InviteInfo>> checkInviteCode(@Body RequestBody requestBody);

    /**
     * 手机验证码登录
     */
    @POST("/member-aggregation/login/mobileAndVerifyCode")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> loginWithCode(@Body RequestBody requestBody);

    /**
     * 发送邮箱验证码
     */
    @POST("/api/message-push/baseSms/open-api/verify-code/sendEmailVerifyCode")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<Boolean>> sendEmailVerifyCode(@Body RequestBody requestBody);

    /**
     * 邮箱密码登录
     */
    @POST("/member-aggregation/login/v3/mobileAndPassword")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> loginWithEmailPassword(@Body RequestBody requestBody);

    /**
     * 微信登录
     */
    @POST("/member-aggregation/login/wechat")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<WechatLoginSuccessResp>> loginWeChat(@Body RequestBody requestBody);

    /**
     * Google ID Token 登录
     */
    @POST("/member-aggregation/login/google/id-token")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> loginWithGoogleIdToken(@Body GoogleIdTokenReq requestBody);

    /**
     * 手机密码登录
     */
    @POST("/member-aggregation/login/v3/mobileAndPassword")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> loginWithPassword(@Body RequestBody requestBody);

    /**
     * 发送短信验证码
     */
    @POST("/api/message-push/baseSms/open-api/verify-code/tianYuSendVerifyCode")
    @Headers("Domain-Name: gate")
    Observable<BaseRespEntity> sendCodeGeeTest(@Body RequestBody requestBody);

    /**
     * 微信绑定用户手机号
     */
    @POST("/member-aggregation/register/updateBindWechat")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> updateBindWechat(@Body RequestBody requestBody);

    /**
     * 微信绑定已有用户
     */
    @POST("/member-aggregation/login/checkMemberThirdPart")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> bindWeChatMobile(@Body RequestBody requestBody);

    /**
     * 一键登录
     */
    @POST("/member-aggregation/login/appOneKey")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> quickLogin(@Body RequestBody requestBody);

    /**
     * 获取 Google 登录的 native-challenge
     */
    @POST("/member-aggregation/login/google/native-challenge")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<GoogleNativeChallengeResp>> requestGoogleNativeChallenge(@Body GoogleNativeChallengeReq requestBody);

    /**
     * 获取手机风控信息
     */
    @POST("/member-aggregation/riskControl/mobileRegRiskControl")
    @Headers("Domain-Name: gate")
    Observable<BaseRespEntity> getMobileRisk(@Body RequestBody body);
}
