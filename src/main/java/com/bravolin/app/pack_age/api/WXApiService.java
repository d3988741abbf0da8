/*
 * Two GET calls whose full address is supplied per call via @Url; @Streaming keeps Retrofit from
 * buffering the whole body before conversion.
 */
package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.WXAllConfigModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface WXApiService {
    @Streaming
    @GET
    Observable<WXAllConfigModel> getAllWXConfig(@Url String url);

    @GET
    @Headers("IS_SKIP_LOG:1")
    @Streaming
    Observable<String> getWXContent(@Url String url);

}
