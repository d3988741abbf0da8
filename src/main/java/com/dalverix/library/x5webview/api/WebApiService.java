/*
 * Retrofit declaration of the library's HTTP calls, each returning an RxJava Observable of the
 * converted response. The first two take a full URL through @Url and fetch page content and
 * offline info. The rest use relative paths resolved against the base URL and send the
 * "Domain-Name: gate" header. They fetch invite parameters, QR links, share data for a special
 * page, live room or article, and a short link.
 */
package com.dalverix.library.x5webview.api;

import com.dalverix.library.x5webview.bean.OfflineInfo;
import com.dalverix.library.x5webview.bean.SpecialInviteResponse;
import com.dalverix.library.x5webview.share.bean.ShareArticleInfo;
import com.dalverix.library.x5webview.share.bean.ShareLiveInfo;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeWeexBean;
import com.dalverix.library.x5webview.share.bean.ShareSpecialInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface WebApiService {
    @GET
    Observable<String> getH5MainDoc(@Url String url);

    @GET
    @Streaming
    Observable<OfflineInfo> getH5OfflineInfo(@Url String url);

    @Headers("Domain-Name: gate")
    @POST("abmapp/binviteb/getInviteParam")
    Observable<SpecialInviteResponse> getInviteParam(@Body Map<String, String> map);

    @Headers("Domain-Name: gate")
    @GET("member-aggregation/qr/getMiniProgramQrUrl")
    Observable<ShareQrCodeWeexBean> getMiniProQrUrlByWeex(@QueryMap Map<String, String> map);

    @Headers("Domain-Name: gate")
    @POST("api/short-link/qr/getMiniProgramQrUrl")
    Observable<ShareQrCodeBean> getMiniProQrUrl(@Body Map<String, String> map);

    @Headers("Domain-Name: gate")
    @GET("api/dc-resource/page/version/share")
    Observable<ShareSpecialInfo> getSpecialShare(@Query("id") String specialId);

    @Headers("Domain-Name: gate")
    @GET("shop-portal/v2j/getCurrentWeiXinLiveRoomShare")
    Observable<ShareLiveInfo> getLiveShare(@Query("platformType") int platformType);

    @Headers("Domain-Name: gate")
    @GET("marketing-service/article/manage/share")
    Observable<ShareArticleInfo> getArticleShare(@Query("id") String articleId);

    @Headers("Domain-Name: gate")
    @POST("api/short-link/app/short/saveOrigin")
    Observable<ShareQrCodeWeexBean> getHttpShareShotLink(@Body Map<String, String> map);

}
