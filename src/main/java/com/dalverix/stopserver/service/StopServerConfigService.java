/*
 * Declares one Retrofit GET call for the start/stop status, sending the package name and device
 * token as query parameters and emitting the parsed StopServerBean through an Observable.
 */
package com.dalverix.stopserver.service;

import com.dalverix.stopserver.mvvm.data.StopServerBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface StopServerConfigService {
    /**
     * 获取http响应-开服/停服信息
     */
    @Headers("Domain-Name: gate")
    @GET("gateway/shortcut/status")
    Observable<StopServerBean> getStopServerConfig(@Query("from") String packageName, @Query("device") String deviceToken);
}
