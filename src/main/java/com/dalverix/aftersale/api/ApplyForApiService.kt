/*
 * Declares Retrofit endpoints for preparing and submitting an after-sales application. Each
 * returns an Observable that runs on subscription.
 */
package com.dalverix.aftersale.api

import com.dalverix.aftersale.bean.ApplyForListResponse
import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.CommitApplyResponse
import com.dalverix.aftersale.bean.RelevanceOrderResp
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApplyForApiService {

    /**
     * Retrofit throws on a null value in a QueryMap, so callers must drop null entries even though
     * the map type allows them.
     */
    @GET("/after-sales-app/api/afterSaleTypes")
    @Headers("Domain-Name: gate")
    fun getApplyForList(
        @QueryMap data: Map<String, String?>
    ): Observable<ApplyForListResponse>

    @GET("/after-sales-app/api/payOrderRelevance")
    @Headers("Domain-Name: gate")
    fun getSubOrder(
        @QueryMap data: Map<String, String?>
    ): Observable<RelevanceOrderResp>

    @GET("/after-sales-app/api/applyPreview")
    @Headers("Domain-Name: gate")
    fun getApplyData(
        @QueryMap data: Map<String, String?>
    ): Observable<ApplyInfoResponse>

    /**
     * Retrofit leaves a null ticketId out of the URL instead of sending it empty.
     */
    @GET("/after-sales-app/api/modifyPreview")
    @Headers("Domain-Name: gate")
    fun getApplyModifyData(
        @Query(value = "ticketId") ticketId: String?
    ): Observable<ApplyInfoResponse>

    /**
     * The raw RequestBody bypasses the converter, so the caller chooses the content type and
     * encoding.
     */
    @POST("/after-sales-app/api/operateApply")
    @Headers("Domain-Name: gate")
    fun commitApply(
        @Body body: RequestBody
    ): Observable<CommitApplyResponse>
}
