/*
 * Declares the Retrofit calls for following and unfollowing a member and for fetching follow and
 * fan lists. Each call returns an RxJava Observable that sends its request only once subscribed.
 * Every call carries the header Domain-Name: gate, and each path starts with a slash, so Retrofit
 * resolves it from the host root of the base URL.
 */
package com.dalverix.community.publish.api;

import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.AttentionsListBean;
import com.dalverix.community.publish.model.FansListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommunityAttentionService {

    /**
     * The member code is sent as the idCode query parameter, and Retrofit leaves out a null query
     * value, so a null code sends no idCode.
     */
    @GET("/api/dealer-content-platform/app/vtn-mall/content/attention/attentionMember")
    @Headers({"Domain-Name: gate"})
    Observable<AttentionInfoBean> attention(@Query("idCode") Long memberCode);


    @GET("/api/dealer-content-platform/app/vtn-mall/content/attention/v2/cancelAttention")
    @Headers({"Domain-Name: gate"})
    Observable<AttentionInfoBean> cancelAttention(@Query("idCode") Long memberCode);

    /**
     * The list calls post a RequestBody the caller has already built, so the caller sets both its
     * content and its media type.
     */
    @POST ("/api/dealer-content-platform/app/vtn-mall/content/attention/listFollowRelationMember")
    @Headers({"Domain-Name: gate"})
    Observable<AttentionsListBean> getMemberAttentionList(@Body RequestBody body);

    @POST ("/api/dealer-content-platform/app/vtn-mall/content/attention/listAttentionMember")
    @Headers({"Domain-Name: gate"})
    Observable<AttentionsListBean> getAttentionList(@Body RequestBody body);

    @POST ("/api/dealer-content-platform/app/vtn-mall/content/attention/listFansRelationMember")
    @Headers({"Domain-Name: gate"})
    Observable<FansListBean> getMemberFansList(@Body RequestBody body);

    @POST ("/api/dealer-content-platform/app/vtn-mall/content/attention/listFansMember")
    @Headers({"Domain-Name: gate"})
    Observable<FansListBean> getFansList(@Body RequestBody body);

}
