/*
 * Declares the Retrofit calls behind a post's detail view: fetching the post, removing it or one
 * of its comments, submitting a comment, liking it, following or unfollowing its author, listing
 * comments and marking content unliked. Each method returns an RxJava Observable and sends the
 * Domain-Name header set to gate. Methods that take a body send the caller's prebuilt RequestBody
 * unchanged, so the caller must set its media type and content.
 */
package com.dalverix.community.api;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.CommentResultModule;
import com.dalverix.community.module.CommentsListModule;
import com.dalverix.community.module.CommunityCardDetailModule;
import com.dalverix.community.publish.model.AttentionInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CardDetailService {

    /**
     * The id is a boxed Integer, so passing null drops the id query parameter instead of failing
     * before the request is sent.
     */
    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/invitationDetail")
    @Headers("Domain-Name: gate")
    Observable<CommunityCardDetailModule> getCardDetail(@Query("id") Integer id);

    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/removeInvitation")
    @Headers("Domain-Name: gate")
    Observable<CommunitySubBaseBean> deleteCardById(@Query("id") Integer id);

    /**
     * Comment ids are Long while post ids are Integer, so callers must not mix the two kinds of
     * id.
     */
    @GET("/api/dealer-content-platform/app/vtn-mall/content/flow/removeComment")
    @Headers("Domain-Name: gate")
    Observable<CommunitySubBaseBean> deleteCommentById(@Query("id") Long id);

    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/comment/submitComment")
    Observable<CommentResultModule> commitComment(@Body RequestBody jsonBody);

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
     * This call and unLike use paths under app/content, while the other calls here use
     * app/vtn-mall/content.
     */
    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/content/comment/list")
    Observable<CommentsListModule> getCardCommentsList(@Body RequestBody body);

    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/content/feed/unlikeContent")
    Observable<CommunitySubBaseBean> unLike(@Body RequestBody body);
}
