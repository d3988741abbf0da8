/*
 * Declares the two pre-publish checks as Retrofit calls that return RxJava Observables and send
 * the Domain-Name header set to gate.
 */
package com.dalverix.community.api;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.PublishCheckNoteModule;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PublishCheckService {

    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/checkSubmitInvitation")
    @Headers("Domain-Name: gate")
    Observable<PublishCheckNoteModule> publishCheckNote();

    /**
     * Unlike the single-argument versions in the other services, this one also sends the order
     * number, under the query name ordersn.
     */
    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/checkShowOrder")
    @Headers("Domain-Name: gate")
    Observable<CommunitySubBaseBean> publishCheckOrder(@Query("brandId") String brandId, @Query("ordersn") String orderMainSn);
}
