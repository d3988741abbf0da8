/*
 * Declares Retrofit calls for the topic aggregate view and the two pre-publish checks. They return
 * RxJava Observables and send the Domain-Name header set to gate.
 */
package com.dalverix.community.api;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.PublishCheckNoteModule;
import com.dalverix.community.module.TopicsTogetherModule;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TopicsTogetherService {

    /**
     * The brand and category aggregates sit under vtn-mall/contentTopic, but this path sits under
     * dealer-content-platform.
     */
    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/contentTopic/topicAggregate")
    Observable<TopicsTogetherModule> getTopicsTogetherInfo(@Body RequestBody body);

    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/checkSubmitInvitation")
    @Headers("Domain-Name: gate")
    Observable<PublishCheckNoteModule> publishCheckNote();

    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/checkShowOrder")
    @Headers("Domain-Name: gate")
    Observable<CommunitySubBaseBean> publishCheckOrder(@Query("brandId") String brandId);

}
