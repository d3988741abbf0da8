/*
 * Declares the Retrofit endpoint that fetches the caller's region details as an RxJava Observable,
 * sending a Domain-Name header of gate with the GET.
 */
package com.dalverix.library.accelerate.api;

import com.dalverix.library.accelerate.entity.RegionInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ApiInterface {

    /**
     * 获取用户所在省份、城市等信息
     */
    @Headers("Domain-Name: gate")
    @GET("/api/ip-region/ipRegion/getRegionInfo")
    Observable<RegionInfo> getRegionInfo();

}
