/*
 * Retrofit interface for RxJava Observable calls that fetch JSON config. Two calls take a module
 * id and differ only in path prefix, both parsing into CDNWeexConfigEntity. The third reads a
 * fixed HTTPDNS host file into OSSDNSConfigResponse.
 */
package com.bravolin.app.pack_age.network.inter;

import com.bravolin.app.pack_age.entity.CDNWeexConfigEntity;
import com.bravolin.app.pack_age.entity.OSSDNSConfigResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * Every call sends "Domain-Name: weex-config". The HTTPDNS call sends IsDisableDNS:true instead of
 * LOG_REQUEST_WAY, and its leading slash makes Retrofit resolve it from the host root.
 */
public interface CDNApiServer {
    /**
     * 获取CDN中的JSON
     */
    @Headers({
            "Domain-Name: weex-config",
            "LOG_REQUEST_WAY:weex"
    })
    @GET("abm-weexSource_weex/json/{moduleId}")
    Observable<CDNWeexConfigEntity> getWeexConfig(@Path("moduleId") String moduleId);

    /**
     * 获取CDN中的JSON
     */
    @Headers({
            "Domain-Name: weex-config",
            "LOG_REQUEST_WAY:weex"
    })
    @GET("module-weexSource_weex/json/{moduleId}")
    Observable<CDNWeexConfigEntity> getCommonWeexConfig(@Path("moduleId") String moduleId);

    /**
     * 获取HTTPDNS配置的接口
     */
    @Headers({
            "Domain-Name: weex-config",
            "IsDisableDNS:true"
    })
    @GET("/appResource/hosts_json/danchuang.json")
    Observable<OSSDNSConfigResponse> getHttpDNSConfig();

}
