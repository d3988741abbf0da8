/*
 * Groups the user-points calls: summary, unclaimed bubbles, sign-in list, and single or batch
 * claiming. One service proxy, created with the model, backs every method, and each method returns
 * the service's Observable as is. The two claim calls yield only the base envelope, with no
 * updated totals in their type.
 */
package com.dalverix.integral.mvp.m

import com.dalverix.integral.api.UserIntegralApiService
import com.dalverix.integral.bean.IntegralBubbleResponse
import com.dalverix.integral.bean.SignedInResponse
import com.dalverix.integral.bean.UserIntegralResponse
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.library.network.base.entity.BaseRespEntity

import io.reactivex.Observable

/**
 * @Des: 获取用户 积分信息
 */
class UserIntegralModel: BaseModel() {

    private val apiService: UserIntegralApiService = ApiClient.getInstance().create(UserIntegralApiService::class.java)

    fun getUserIntegral(): Observable<UserIntegralResponse> = apiService.getUserIntegral()

    /** 获取 未领取的 气泡*/
    fun getAppUnclaimedList(isMessagePush: Boolean): Observable<IntegralBubbleResponse> = apiService.getAppUnclaimedList(isMessagePush)

    /** 获取签到 列表信息*/
    fun getPointCenterSignList(): Observable<SignedInResponse> = apiService.getPointCenterSignList()

    /**
     * Claims the points for one task by id; the id is passed through without checks, so an empty
     * one reaches the service as is.
     */
    fun receivePoint(taskId: String): Observable<BaseRespEntity> = apiService.receivePoint(taskId)

    /**
     * Takes no id, unlike receivePoint; which rewards it claims is decided by the service.
     */
    fun batchReceivePoint(): Observable<BaseRespEntity> = apiService.batchReceivePoint()
}
