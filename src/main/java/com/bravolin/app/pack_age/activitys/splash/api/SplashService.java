/*
 * Declares the splash-screen HTTP endpoints as a Retrofit interface, and each call returns an
 * RxJava Observable. Every method sends a Domain-Name header naming a host group: weex-config for
 * the static JSON resources and gate for the API calls. The two config lookups fill the path from
 * an environment folder and an app type and add a timestamp query. The gate calls either take
 * query values or post a prebuilt request body.
 */
package com.bravolin.app.pack_age.activitys.splash.api;

import com.bravolin.app.pack_age.entity.VTNAppConfigBean;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.entity.WeexBannerEntity;
import com.bravolin.app.pack_age.entity.splash.ParamsConvertResp;
import com.bravolin.app.pack_age.entity.splash.ResResp;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 启动页面相关api
 */
public interface SplashService {
    /**
     * Resolves to appResource/<env>/<appType>.json. The timestamp query lets callers make each
     * request URL distinct.
     */
    @Headers({"Domain-Name: weex-config"})
    @GET("appResource/{env}/{appType}.json")
    Observable<VTNAppConfigBean> getAppConfig(@Path("env") String env, @Path(value = "appType") String type,
                                              @Query("timestamp") long timestamp);

    /**
     * encoded = true keeps slashes in the folder value as path separators. A value such as
     * error_page_atmosphere/dev therefore reaches
     * appResource/error_page_atmosphere/dev/<appType>.json instead of an escaped %2F segment.
     */
    @Headers({"Domain-Name: weex-config"})
    @GET("appResource/{error_config}/{appType}.json")
    Observable<WeexBannerEntity> getErrorPageConfig(@Path(value = "error_config", encoded = true) String env, @Path(value = "appType") String type,
                                                    @Query("timestamp") long timestamp);

    /**
     * 获取参数转换内容
     */
    @Headers({"Domain-Name: gate"})
    @GET("api/short-link/app/short/getOrigin")
    Observable<WrapperRespEntity<ParamsConvertResp>> getOriginData(@Query("shareEventId") String tag);

    /**
     * 获取启动页的广告素材信息
     */
    @Headers({"Domain-Name: gate"})
    @POST("/api/niche/app/niche/special/launch")
    Observable<WrapperRespEntity<ResResp>> getResADInfo(@Body RequestBody requestBody);

    /**
     * Returns the bare VersionBean rather than a WrapperRespEntity, so callers read the patch data
     * straight from the body.
     */
    @Headers({"Domain-Name: gate"})
    @GET("api/tiga/v2j/getVersionConfig")
    Observable<VersionBean> requestPatchUrl(@Query("version") String versionName, @Query("device") String deviceSystem, @Query("from") String from);
}
