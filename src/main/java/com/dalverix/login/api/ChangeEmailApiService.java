package com.dalverix.login.api;

import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.StepResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 更换邮箱地址API
 */
public interface ChangeEmailApiService {
    /**
     * 更换邮箱地址
     */
    @POST("/member-aggregation/user/changeEmail")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<LoginSuccessResp>> changeEmail(@Body RequestBody requestBody);

    /**
     * 校验验证码
     */
    @POST("/member-aggregation/ucenterApiAdaptive/checkVerifyCode")
    @Headers("Domain-Name: gate")
    Observable<StepResponse> checkVerifyCode(@Body RequestBody requestBody);
}
