package com.dalverix.login.api;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.StepResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 密码API
 */
public interface PsdApiService {
    /**
     * 验证手机号是否被占用
     */
    @POST("/member-aggregation/login/checkMobileExist")
    @Headers("Domain-Name: gate")
    Observable<BaseRespEntity> checkMobileIsUsed(@Body RequestBody requestBody);

    /**
     * 校验验证码
     */
    @POST("/member-aggregation/ucenterApiAdaptive/checkVerifyCode")
    @Headers("Domain-Name: gate")
    Observable<StepResponse> checkVerifyCode(@Body RequestBody requestBody);

    /**
     * 重置登陆密码
     */
    @POST("/member-aggregation/ucenterApiAdaptive/resetPassword")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> resetPassword(@Body RequestBody requestBody);

    /**
     * 更新登陆密码
     */
    @POST("/member-aggregation/ucenterApiAdaptive/updatePassword")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> updatePassword(@Body RequestBody requestBody);
}
