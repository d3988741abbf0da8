/*
 * Declares gate-domain calls for a domain token and the gray-tag config, with paths that lack a
 * leading slash and so resolve under the base URL's path. The token endpoint is declared twice: as
 * a Retrofit Call for blocking execute and as an Observable for reactive use.
 */
package com.dalverix.login.api;

import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.entity.FetchDomainTokenReq;
import com.dalverix.login.entity.FetchDomainTokenResp;
import com.dalverix.login.entity.FetchGrayTagResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each request sends the map entries as headers or query parameters, and Retrofit rejects a null
 * key or value in any of these maps.
 */
public interface UserModuleApiService {

    /**
     * 获取token ,同步接口
     */
    @Headers({"Domain-Name: gate"})
    @POST("member-aggregation/token/fetchDomain")
    Call<WrapperRespEntity<FetchDomainTokenResp>> fetchDomainToken(@Body FetchDomainTokenReq req, @HeaderMap Map<String, String> map);

    /**
     * 获取token ,转成异步接口
     */
    @Headers({"Domain-Name: gate"})
    @POST("member-aggregation/token/fetchDomain")
    Observable<WrapperRespEntity<FetchDomainTokenResp>> asyncFetchDomainToken(@Body FetchDomainTokenReq req, @HeaderMap Map<String, String> map);

    /**
     * 获取灰标状态
     */
    @Headers({"Domain-Name: gate"})
    @GET("api/tiga/v2j/getWeexConfig")
    Call<WrapperRespEntity<FetchGrayTagResp>> fetchGrayTag(@QueryMap Map<String, String> paramMap, @HeaderMap Map<String, String> header);

}
