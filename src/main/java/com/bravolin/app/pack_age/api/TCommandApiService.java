package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.TCommandBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 口令
 */
public interface TCommandApiService {


    /**
     * 获取口令信息
     *
     * @param token 用户token
     * @return 口令信息实体
     */
    @GET("v4/get_password_detail")
    @Headers({"Domain-Name: abm"})
    Observable<TCommandBean> getTCommandDetail(@Query("code_str") String code,
                                               @Query("type") String type,
                                               @Query("token") String token);


    /**
     * 使用新域名获取口令信息
     *
     * @param token     用户token
     * @param code_str  口令
     * @return 口令信息实体
     */
    @Headers({"Domain-Name: gate"})
    @GET("/api/goods-detail/goods/page/getPasswordStyleDetail")
    Observable<TCommandBean> getNewTCommandDetail(@Query("code_str") String code_str,
                                                  @Query("token") String token);

}
