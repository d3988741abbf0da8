/*
 * Declares Retrofit endpoints for reading logistics data and for submitting a courier number for a
 * ticket. Both carry the Domain-Name header.
 */
package com.dalverix.aftersale.api

import com.dalverix.aftersale.bean.LogisticsResponse
import com.dalverix.library.network.base.entity.BaseRespEntity
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 物流服务
 */
interface LogisticsApiService {


    /**
     * It takes no parameters, so every call sends the same request.
     */
    @GET("/after-sales-app/api/logistics")
    @Headers("Domain-Name: gate")
    fun getLogisticsData(): Observable<LogisticsResponse>

    /**
     * 提交物流单号
     */
    @POST("/after-sales-app/api/ticket/{id}/expressage")
    @Headers("Domain-Name: gate")
    fun submitExpressage(
        @Path("id") id: String?,
        @Body body: RequestBody
    ): Observable<BaseRespEntity>
}
