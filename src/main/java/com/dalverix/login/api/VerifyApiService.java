/*
 * Declares two gate-domain POSTs, one that sends a verification code and one that checks it, each
 * taking a caller-built body. Their paths lack a leading slash, so they resolve under the base
 * URL's path.
 */
package com.dalverix.login.api;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.entity.StepResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VerifyApiService {

    /**
     * 校验验证码
     */
    @Headers({"Domain-Name: gate"})
    @POST("member-aggregation/sms/checkVerifyCode")
    Observable<StepResponse> checkVerifyCode(@Body RequestBody requestBody);

    /**
     * 发送验证码
     */
    @Headers({"Domain-Name: gate"})
    @POST("member-aggregation/sms/tianYuSendVerifyCode")
    Observable<BaseRespEntity> sendVerifyCode(@Body RequestBody requestBody);


}
