/*
 * Declares Retrofit calls for the category aggregate view: the aggregate itself, its banner, and
 * the two pre-publish checks. BrandTogetherService and TopicsTogetherService declare those two
 * checks with the same paths. All four calls return RxJava Observables and send the Domain-Name
 * header set to gate.
 */
package com.dalverix.community.api;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.CategoryTogetherModule;
import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.module.PublishCheckNoteModule;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CategoryTogetherService {

    @Headers("Domain-Name: gate")
    @POST("/api/vtn-mall/contentTopic/bigCategoryAggregate")
    Observable<CategoryTogetherModule> getCategoryTogetherInfo(@Body RequestBody body);

    /**
     * This call uses the same path and signature as CommunityService.getCommunityHomeBanner.
     */
    @Headers("Domain-Name: gate")
    @POST("/api/market-adcontent/ad/banner/getUrl")
    Observable<CommunityHomeBannerModule> getCommunityHomeBanner(@Body RequestBody body);

    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/checkSubmitInvitation")
    @Headers("Domain-Name: gate")
    Observable<PublishCheckNoteModule> publishCheckNote();

    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/checkShowOrder")
    @Headers("Domain-Name: gate")
    Observable<CommunitySubBaseBean> publishCheckOrder(@Query("brandId") String brandId);

}
