/*
 * Declares Retrofit endpoints that query checkSales with caller-supplied parameters, fetch and
 * revoke a ticket by ID, and post a commodity request list to the order center. Every method sends
 * the same Domain-Name header and returns an RxJava Observable, so no request is made until
 * someone subscribes.
 */
package com.dalverix.aftersale.api

import com.dalverix.aftersale.bean.ApplyDetailResponse
import com.dalverix.aftersale.bean.CheckSaleResponse
import com.dalverix.aftersale.bean.CommodityListReq
import com.dalverix.aftersale.bean.CommodityListResp
import com.dalverix.library.network.base.entity.BaseRespEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AfterSaleApiService {

    /**
     * JvmSuppressWildcards stops Kotlin from emitting a wildcard for Any in the Java signature
     * that Retrofit reads by reflection. Each map entry becomes one query parameter.
     */
    @GET("/after-sales-app/api/checkSales")
    @Headers("Domain-Name: gate")
    fun checkSales(
        @QueryMap data: @JvmSuppressWildcards Map<String, Any>
    ): Observable<CheckSaleResponse>

    /**
     * 获取申请详情
     */
    @GET("/after-sales-app/api/ticketDetail")
    @Headers("Domain-Name: gate")
    fun getTicketDetail(
        @Query(value = "ticketId") ticketId: String?
    ): Observable<ApplyDetailResponse>

    /**
     * 撤销售后申请
     *
     * @param id 申请单ID
     */
    @PUT("/after-sales-app/api/repeal/{id}")
    @Headers("Domain-Name: gate")
    fun cancelTicket(@Path("id") id: String): Observable<BaseRespEntity>

    /**
     * The whole list is serialized into one request body by the configured converter.
     */
    @Headers("Domain-Name: gate")
    @POST("/order-center/commodityList")
    fun getCommodityList(@Body data: List<CommodityListReq>): Observable<CommodityListResp>
}
