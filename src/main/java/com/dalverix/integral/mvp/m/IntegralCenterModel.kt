/*
 * Thin model for the points-center screen: each method forwards straight to the service proxy
 * created at construction and returns its Observable unchanged, so threading, error handling and
 * subscription stay with the caller.
 */
package com.dalverix.integral.mvp.m

import com.dalverix.integral.api.IntegralCenterApiService
import com.dalverix.integral.bean.DoSignResponse
import com.dalverix.integral.bean.ExpiredPointsResponse
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel

import io.reactivex.Observable

class IntegralCenterModel : BaseModel() {

    private val apiService: IntegralCenterApiService = ApiClient.getInstance().create(IntegralCenterApiService::class.java)

    fun doSign() : Observable<DoSignResponse> = apiService.doSign()
    fun getExpiredPointsInfo() : Observable<ExpiredPointsResponse> = apiService.getExpiredPointsInfo()


}
