/*
 * Retrofit endpoints that fetch the version configuration and stream an app package download, each
 * returned as an RxJava Observable.
 */
package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.VersionBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppVersionApiService {

    @Headers({"Domain-Name: abm"})
    @GET("v2j/getVersionConfig")
    Observable<VersionBean> checkVersion(@Query("version") String version, @Query("device") String device, @Query("from") String from);

    /**
     * 下载APP
     *
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadAPPFile(@Url String url);
}
