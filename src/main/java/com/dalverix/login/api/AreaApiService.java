/*
 * Declares Retrofit GET endpoints for area codes, region info and per-tenant channel info, each
 * returning an RxJava Observable that sends the request when subscribed. Every path starts with a
 * slash, so Retrofit resolves it from the host root, not from any path in the base URL.
 */
package com.dalverix.login.api;

import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.entity.UserRegionInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AreaApiService {

    /**
     * 获取地区信息（国家拥有数字集合）
     * @return json串
     */
    @Headers({"Domain-Name: gate"})
    @GET("/member-aggregation/user/area_code")
    Observable<String> getAreaCode();

    @Headers({"Domain-Name: gate"})
    @GET("/api/ip-region/ipRegion/getRegionInfo")
    Observable<WrapperRespEntity<UserRegionInfo>> getRegionInfo();

    /**
     * 根据租户号获取channelInfo
     */
    @Headers({"Domain-Name: gate"})
    @GET("/member-aggregation/regions/freeLogin/channelInfoByTenant")
    Observable<WrapperRespEntity<List<AppChannelInfo>>> getChannelInfo(@Query("tenant") String tenantId);
}
