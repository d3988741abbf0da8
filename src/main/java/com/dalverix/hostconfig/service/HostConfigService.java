/*
 * Retrofit endpoint that fetches the host JSON for a config name.
 */
package com.dalverix.hostconfig.service;

import com.dalverix.hostconfig.bean.HostConfigBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * For the name apphost_json the request path is
 * appResource/apphost_json/vtn.json?timestamp=<millis>.
 */
public interface HostConfigService {
    /**
     * 获取 host 对照文件
     */
    @GET("appResource/{app_config}/vtn.json")
    Observable<HostConfigBean> getHostConfig(@Path("app_config") String config, @Query("timestamp") long timestamp);
}
