/*
 * Declares the Retrofit endpoints for app-level configuration: the Weex config and per-app config
 * files, offline H5 and gray-release info fetched from full URLs, mini-program links and a voice
 * auth code switch. Each method returns an RxJava Observable, so no request is sent until a caller
 * subscribes. AppConfigPoll calls getAppInfo with the config folder, the app type and the current
 * time.
 */
package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.VTNAppConfigBean;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.entity.WXAllConfigModel;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.x5webview.bean.OfflineInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * APP 接口-相关
 */
public interface APPApiService {

    /**
     * The path has no leading slash, so Retrofit resolves it under the base URL's path. Each map
     * entry becomes a query parameter.
     */
    @GET("api/tiga/v2j/getWeexConfig")
    @Headers({"Domain-Name: gate"})
    Observable<VersionBean> getAPPConfig(@QueryMap Map<String, String> version);


    /**
     * Builds appResource/{folder}/{type}.json. AppConfigPoll passes System.currentTimeMillis() as
     * version, so every poll requests a different URL.
     */
    @GET("appResource/{app_config}/{appType}.json")
    @Headers({"Domain-Name: weex-config"})
    Observable<DCAppConfigBean> getAppInfo(@Path("app_config") String app_config, @Path("appType") String appType, @Query("version") long version);


    @GET()
    @Streaming
    Observable<OfflineInfo> getH5OfflineInfo(@Url String path);


    @GET()
    @Streaming
    Observable<VTNAppConfigBean> getGrayAppInfo(@Url String path);

    /** The Weex config list at the app config's weexFileUrl (a whole URL). */
    @GET
    Observable<WXAllConfigModel> getAllWXConfig(@Url String url);

    /**
     * The request body is sent as given, and the reply is read as a plain String.
     */
    @Headers({"Domain-Name: abm"})
    @POST("getWechatMiniProgramUrl")
    Observable<String> getMiniprogram(@Body RequestBody body);


    /**
     * The leading slash resolves the path from the host root, dropping any path in the base URL.
     * All seven values are sent as query parameters.
     */
    @GET("/member-aggregation/qr/getMiniProgramQrUrl")
    Observable<String> getMiniProgramQrUrl(
            @Query("jump_url_params") String jump_url_params,
            @Query("jump_url") String jump_url,
            @Query("token") String token,
            @Query("device") String device,
            @Query("version") String version,
            @Query("from") String from,
            @Query("source") String source
    );

    /**
     * Headers come from the caller's map at call time rather than from fixed annotations.
     */
    @GET("/api/vtn-mall/fe-config/voice_auth_code_enable")
    Observable<WrapperRespEntity<String>> getVoiceAuthCodeEnable(
            @HeaderMap Map<String, String> headerMap
    );

}
