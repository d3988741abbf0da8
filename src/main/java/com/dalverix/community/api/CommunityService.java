/*
 * Declares Retrofit calls for the community home and personal pages. These cover the banner, the
 * topic and category channels, share data, a mini-program QR code, a member's profile with their
 * liked and released posts, following and unfollowing, and the unread message count. Every method
 * returns an RxJava Observable and sends the Domain-Name header set to gate. The paths start with
 * a slash, so Retrofit resolves them from the base URL's host root rather than appending them to
 * the base URL's path.
 */
package com.dalverix.community.api;

import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.module.CommunityHomeTopicModule;
import com.dalverix.community.module.CommunityPersonalMineTopicModule;
import com.dalverix.community.module.CommunityPersonalModule;
import com.dalverix.community.module.CommunityShareInfoModule;
import com.dalverix.community.module.MiniQRCodeModule;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.UnreadMsgBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommunityService {
    @Headers("Domain-Name: gate")
    @POST("/api/market-adcontent/ad/banner/getUrl")
    Observable<CommunityHomeBannerModule> getCommunityHomeBanner(@Body RequestBody body);

    @Headers("Domain-Name: gate")
    @POST("/api/vtn-mall/contentTopic/topicChannel")
    Observable<CommunityHomeTopicModule> getCommunityHomeTopicAndCategaryList();

    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/share/community")
    Observable<CommunityShareInfoModule> getShareInfo(@Body RequestBody body);

    /**
     * This is the only path here without the /api prefix. The three values are sent as the
     * jump_url, jump_url_params and source query parameters, and any that is null is left off the
     * URL.
     */
    @GET("/member-aggregation/qr/getMiniProgramQrUrl")
    @Headers("Domain-Name: gate")
    Observable<MiniQRCodeModule> getMiniQRCode(@Query("jump_url") String jumpUrl,
                                               @Query("jump_url_params") String jumpUrlParams, @Query("source") String source);

    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/contentTopic/personalHomePage")
    Observable<CommunityPersonalModule> getCommunityPersonalInfo(@Body RequestBody body);

    /**
     * The liked list and the released list both come back as CommunityPersonalMineTopicModule.
     */
    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/contentTopic/personalUpvote")
    Observable<CommunityPersonalMineTopicModule> getCommunityPersonalLikeTopicInfo(@Body RequestBody body);

    @Headers("Domain-Name: gate")
    @POST("/api/dealer-content-platform/app/vtn-mall/content/contentTopic/personalRelease")
    Observable<CommunityPersonalMineTopicModule> getCommunityPersonalMineTopicInfo(@Body RequestBody body);

    @GET("/api/dealer-content-platform/app/vtn-mall/content/attention/attentionMember")
    @Headers("Domain-Name: gate")
    Observable<AttentionInfoBean> attention(@Query("idCode") Long idCode);

    @GET("/api/dealer-content-platform/app/vtn-mall/content/attention/v2/cancelAttention")
    @Headers("Domain-Name: gate")
    Observable<AttentionInfoBean> cancelAttention(@Query("idCode") Long idCode);

    @GET("/api/dealer-content-platform/app/inMail/unread")
    @Headers("Domain-Name: gate")
    Observable<UnreadMsgBean> getUnreadMsg();
}
