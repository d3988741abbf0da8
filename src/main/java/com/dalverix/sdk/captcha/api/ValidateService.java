/*
 * Retrofit interface that fetches the encrypted captcha aid with a GET request, passing the
 * channel as the validateAppId query parameter and returning a WrapperRespEntity as an RxJava
 * Observable.
 */
package com.dalverix.sdk.captcha.api;

import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.sdk.captcha.bean.GetValidateAppIdResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ValidateService {

    /**
     * 获取加密的验证码aid
     * @param validateAppId 渠道号
     */
    @GET("/api/message-push/baseSms/open-api/verify-code/getAidEncrypted")
    Observable<WrapperRespEntity<GetValidateAppIdResp>> getAidEncrypted(@Query("validateAppId") String validateAppId);
}
