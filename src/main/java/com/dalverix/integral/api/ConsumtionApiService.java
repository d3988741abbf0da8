/*
 * Declares four HTTP endpoints for Retrofit, which generates the implementation. Each method
 * returns an RxJava Observable that emits the response body converted to the named bean, and each
 * sends the same Domain-Name: gate header. The two remind calls take a prebuilt OkHttp
 * RequestBody, so callers set its content and media type.
 */
package com.dalverix.integral.api;

import com.dalverix.integral.bean.ActivityBannerBean;
import com.dalverix.integral.bean.ExchangeListBean;
import com.dalverix.integral.bean.RemindSetResultBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConsumtionApiService {
    @GET("/api/member-point-service/pointExchange/activities")
    @Headers("Domain-Name: gate")
    Observable<ExchangeListBean> getExchangeList(@Query("exchangeType") Integer type, @Query("current") Integer current, @Query("size") Integer size);

    @POST("/api/member-point-service/pointExchange/activity/remind")
    @Headers("Domain-Name: gate")
    Observable<RemindSetResultBean> setActivityRemind(@Body RequestBody body);

    @POST("/api/member-point-service/pointExchange/activity/unRemind")
    @Headers("Domain-Name: gate")
    Observable<RemindSetResultBean> cancleActivityRemind(@Body RequestBody body);

    @GET("/marketing-service/svip/banner/bannerDetail")
    @Headers("Domain-Name: gate")
    Observable<ActivityBannerBean> getActivityBanner(@Query("adCategoryKey")String adCategoryKey, @Query("adPositionKey") String adPositionKey);

}
