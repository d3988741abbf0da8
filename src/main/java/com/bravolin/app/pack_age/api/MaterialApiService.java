/*
 * Retrofit endpoint that fetches the material menu list as a HomeMenu Observable, sending the v
 * query parameter and the Domain-Name header material.
 */
package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.HomeMenu;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface MaterialApiService {

    /**
     * 获取素材菜单列表
     *
     */
    @Headers(value = {"Domain-Name: material"})
    @GET("content-material-app/app/search/material")
    Observable<HomeMenu> getMaterialData(@Query("v") String v);

}
