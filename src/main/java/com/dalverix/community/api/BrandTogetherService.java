/*
 * Declares Retrofit calls that load a brand aggregate from a posted body and run two pre-publish
 * checks. Each returns an RxJava Observable, and the request is only made once that Observable is
 * subscribed.
 */
package com.dalverix.community.api;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.BrandTogetherModule;
import com.dalverix.community.module.PublishCheckNoteModule;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BrandTogetherService {

    @Headers("Domain-Name: gate")
    @POST("/api/vtn-mall/contentTopic/brandAggregate")
    Observable<BrandTogetherModule> getBrandTogetherInfo(@Body RequestBody body);

    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/checkSubmitInvitation")
    @Headers("Domain-Name: gate")
    Observable<PublishCheckNoteModule> publishCheckNote();

    /**
     * A null brandId makes Retrofit leave the brandId query parameter off the URL, so the check
     * still goes out, just without a brand.
     */
    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/checkShowOrder")
    @Headers("Domain-Name: gate")
    Observable<CommunitySubBaseBean> publishCheckOrder(@Query("brandId") String brandId);
}
