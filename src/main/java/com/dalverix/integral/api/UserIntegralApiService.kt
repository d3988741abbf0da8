package com.dalverix.integral.api

import com.dalverix.integral.bean.IntegralBubbleResponse
import com.dalverix.integral.bean.SignedInResponse
import com.dalverix.integral.bean.UserIntegralResponse
import com.dalverix.library.network.base.entity.BaseRespEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 用户积分相关请求
 */
interface UserIntegralApiService {

    /**
     * 查询用户可用积分
     */
    @GET("/api/member-point-service/point/getAvailablePoint")
    @Headers("Domain-Name: gate")
    fun getUserIntegral(): Observable<UserIntegralResponse>

    /**
     * 获取APP端未领取积分气泡列表
     * isMessagePush：是否关注推送消息
     */
    @GET("/api/member-point-service/pointTask/getAppUnclaimedList")
    @Headers("Domain-Name: gate")
    fun getAppUnclaimedList(@Query("isMessagePush") isMessagePush: Boolean): Observable<IntegralBubbleResponse>

    /**
     * 领取积分
     */
    @GET("/api/member-point-service/pointTask/receivePoint")
    @Headers("Domain-Name: gate")
    fun receivePoint(@Query("taskId") taskId: String): Observable<BaseRespEntity>

    /**
     * 一键领取积分
     */
    @POST("/api/member-point-service/pointTask/batchReceivePoint")
    @Headers("Domain-Name: gate")
    fun batchReceivePoint(): Observable<BaseRespEntity>

    /**
     * 获取积分中心签到列表
     */
    @GET("/api/member-point-service/sign/getPointCenterSignList")
    @Headers("Domain-Name: gate")
    fun getPointCenterSignList(): Observable<SignedInResponse>

}
