/*
 * Declares one Retrofit POST that sends a caller-built body to change the bound mobile number, and
 * emits the wrapped user info once the Observable is subscribed.
 */
package com.dalverix.login.api;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BindMobileApiService {

    /**
     * 绑定手机
     */
    @Headers({"Domain-Name: gate"})
    @POST("/member-aggregation/user/changeMobile")
    Observable<WrapperRespEntity<UserInfoBean>> changeMobile(@Body RequestBody requestBody);
}
