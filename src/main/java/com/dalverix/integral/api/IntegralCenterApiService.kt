package com.dalverix.integral.api

import com.dalverix.integral.bean.DoSignResponse
import com.dalverix.integral.bean.ExpiredPointsResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 积分中心相关请求
 */
interface IntegralCenterApiService {

    /**
     * 获取积分过期弹窗文案
     */
    @Headers("Domain-Name: gate")
    @GET("/member-aggregation/point/expiredTip")
    fun getExpiredPointsInfo(): Observable<ExpiredPointsResponse>

    /**
     * 签到
     */
    @POST("/api/member-point-service/sign/doSign")
    @Headers("Domain-Name: gate")
    fun doSign(): Observable<DoSignResponse>

}
