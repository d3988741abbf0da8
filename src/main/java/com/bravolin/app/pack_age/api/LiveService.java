package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.LiveBean;
import com.bravolin.app.pack_age.entity.LiveViewCountEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 直播
 */

public interface LiveService {
    /**
     * 获取房间信息
     */
    @GET("liveOrReplay")
    @Headers({"Domain-Name: abm"})
    Observable<LiveBean> getLiveOrReplay(@Query("type") String code, @Query("token") String token);

    /**
     * 获取在线观看人数
     */
    @GET("viewCount")
    @Headers({"Domain-Name: abm"})
    Observable<LiveViewCountEntity> getLiveViewCount(@Query("type") String code, @Query("token") String token);
}
