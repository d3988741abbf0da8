/*
 * Declares Retrofit endpoints for sharing that return RxJava Observables. One posts a string map
 * to get a short link; the other posts a raw string body to save an original.
 */
package com.dalverix.library.sharewidget.api;

import com.dalverix.library.sharewidget.bean.resp.ShortLinkBean;
import com.dalverix.library.sharewidget.bean.resp.ShotSaveOriginBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ShareApiService {

    /**
     *  生成短链
     * @param params
     * @return
     */
    @Headers("Domain-Name: gate")
    @POST("api/short-link/app/wechat/mini/generateShortLink")
    Observable<ShortLinkBean> generateShortLink(@Body Map<String, String> params);


    /**
     * Both calls carry a Domain-Name header set to gate.
     */
    @Headers("Domain-Name: gate")
    @POST("api/short-link/app/short/saveOrigin")
    Observable<ShotSaveOriginBean> saveOrigin(@Body String params);
}
