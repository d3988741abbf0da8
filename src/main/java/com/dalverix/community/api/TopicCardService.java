/*
 * Declares Retrofit calls for a topic's waterfall post list and for the actions on its cards:
 * removing a post, liking it, and following or unfollowing authors, plus a recommender list. Each
 * call returns an RxJava Observable and sends the Domain-Name header set to gate. The removal,
 * like and follow paths match those in CardDetailService.
 */
package com.dalverix.community.api;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.publish.model.AttentionInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TopicCardService {
    /**
     * 帖子列表
     */
    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/contentTopic/postWaterfallArea")
    Observable<TopicCardListModule> getTopicCardList(@Body RequestBody body);

    /**
     * Removal is a GET keyed by an Integer id query parameter, and a null id is dropped from the
     * URL.
     */
    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/removeInvitation")
    @Headers("Domain-Name: gate")
    Observable<CommunitySubBaseBean> deleteCardById(@Query("id") Integer id);

    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/flow/operateInvitation")
    Observable<CommunitySubBaseBean> doCardLike(@Body RequestBody body);

    @GET("/api/dealer-content-platform/app/vtn-mall/content/attention/attentionMember")
    @Headers("Domain-Name: gate")
    Observable<AttentionInfoBean> attention(@Query("idCode") Long idCode);

    @GET("/api/dealer-content-platform/app/vtn-mall/content/attention/v2/cancelAttention")
    @Headers("Domain-Name: gate")
    Observable<AttentionInfoBean> cancelAttention(@Query("idCode") Long idCode);

    /**
     * The caller's RequestBody is posted as is, so any selection fields must already be encoded in
     * it by the caller.
     */
    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/contentFeed/recommenderList")
    Observable<RecommendListModule> getRecommendList(@Body RequestBody body);
}
