/*
 * Retrofit declaration of one GET request that fetches a HostConfigBean from
 * appResource/{app_config}/{app_json}, sending a fixed Domain-Name header and the caller's
 * timestamp as a query parameter.
 */
package com.dalverix.library.hostconfig.service;

import com.dalverix.library.hostconfig.bean.HostConfigBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HostConfigService {
    /**
     * 获取HostConfig配置
     *
     * @param appConfig  一级目录名
     * @param appJson    HostConfig文件
     * @param timestamp  当前时间戳
     */
    @Headers("Domain-Name: weex-config")
    @GET("appResource/{app_config}/{app_json}")
    Observable<HostConfigBean> getHostConfig(@Path("app_config") String appConfig, @Path("app_json") String appJson, @Query("timestamp") long timestamp);
}
