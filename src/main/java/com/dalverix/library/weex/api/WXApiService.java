/*
 * Retrofit service that fetches the resource at a full URL given on each call, streams the
 * response, and emits its body as a String through an RxJava Observable.
 */
package com.dalverix.library.weex.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface WXApiService {

    /**-----------------------------------------------------------------------------------
     * 业务接口
     * url                      :资源地址
     * ---------------------------------------------------------------------------------*/

    @Streaming
    @GET
    Observable<String> getWXContent(@Url String url);
}
