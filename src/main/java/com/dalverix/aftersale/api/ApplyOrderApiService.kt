/*
 * Declares one Retrofit endpoint that lists tickets, taking its filters as query parameters and
 * delivering the result as an Observable.
 */
package com.dalverix.aftersale.api

import com.dalverix.aftersale.bean.ApplyOrderResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface ApplyOrderApiService {

    @GET("/after-sales-app/api/tickets")
    @Headers("Domain-Name: gate")
    fun getApplyOrderList(
        @QueryMap data: Map<String, String?>
    ): Observable<ApplyOrderResponse>
}
