/*
 * Retrofit endpoints that both return STS credentials wrapped in WrapperRespEntity: a POST taking
 * a prepared request body, and a GET taking appId as a query parameter. Each sets its own
 * Domain-Name header, gate or tj.
 */
package com.dalverix.library.cloud.api;

import com.dalverix.library.cloud.bean.STSConfig;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CloudApiService {
    @POST("/api/abmio/user/sts/config")
    @Headers("Domain-Name: gate")
    Observable<WrapperRespEntity<STSConfig>> getStsConfig(@Body RequestBody sendJson);

    @Headers("Domain-Name: tj")
    @GET("/api/common/oss/config")
    Observable<WrapperRespEntity<STSConfig>> getTJStsConfig(@Query("appId") String appId);

}
