/*
 * Declares Retrofit endpoints for the version check, the APK download and first-login rewards.
 * Each returns an Observable that sends its request only on subscription, and all but the download
 * carry a Domain-Name header of gate.
 */
package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.FirstLoginCouponDrawRequest;
import com.bravolin.app.pack_age.entity.VTNSeaNewUserCouponPopInfo;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * APP 版本升级相关
 */
public interface AppUploadVersionApiService {

    /**
     * Version, device, source and token are sent as query parameters, and the reply maps to
     * VersionBean.
     */
    @GET("api/tiga/v2j/getVersionConfig")
    @Headers({"Domain-Name: gate"})
    Observable<VersionBean> checkVersion(@Query("version") String version, @Query("device") String device, @Query("from") String from, @Query("token") String token);


    /**
     * Streams from a full URL and returns the raw ResponseBody, which the caller must read and
     * close.
     */
    @GET()
    @Streaming
    Observable<ResponseBody> downloadAPPFile(@Url String path);

    @GET("/provider/login/app/loginAssignPoint")
    @Headers({"Domain-Name: gate"})
    Observable<VersionBean> loginAssignPoint();

    /**
     * The client's converter serializes the request object into the POST body.
     */
    @Headers({"Domain-Name: gate"})
    @POST("/api/market-service/award/luck/draw/getAwardResult")
    Observable<WrapperRespEntity<Object>> drawFirstLoginCoupon(
            @Body FirstLoginCouponDrawRequest body
    );

    /**
     * Takes no arguments, and the popup info comes back wrapped in WrapperRespEntity.
     */
    @Headers({"Domain-Name: gate"})
    @GET("/member-aggregation/personalHomePage/getSendFirstLoginCouponPop")
    Observable<WrapperRespEntity<VTNSeaNewUserCouponPopInfo>> getNewUserCouponInfo();
}
