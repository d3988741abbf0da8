/*
 * Declares Retrofit endpoints for share data (mini-program QR codes and short links, birthday,
 * welfare-mall and VIP share info) and for an account balance query. Each method returns an RxJava
 * Observable, so a request is only sent once a caller subscribes, and the reply is parsed into the
 * named bean. All eight endpoints send the same Domain-Name header value, gate. Parameters travel
 * as query strings on the GET calls and as a request body on the two POST calls.
 */
package com.dalverix.dzhwebivew.api;

import com.dalverix.dzhwebivew.bean.QrCodeResp;
import com.dalverix.dzhwebivew.bean.ShortLinkReq;
import com.dalverix.dzhwebivew.bean.ShortLinkResp;
import com.dalverix.dzhwebivew.bean.WelFareShareRep;
import com.dalverix.dzhwebivew.bean.WelFareTagRep;
import com.dalverix.dzhwebivew.bean.XiaMenAccountBalanceResp;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.lib.sharedialog.bean.BirthdayInfoBean;
import com.elbevik.widget.share.model.VipProductShareBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DzhWebApi {
    /**
     * 获取小程序推广二维码
     */
    @Headers({"Domain-Name: gate"})
    @GET("member-aggregation/qr/getMiniProgramQrUrl")
    Observable<QrCodeResp> getMiniProgramQrUrl(@QueryMap Map<String, String> params);

    /**
     * 获取生日分享信息
     */
    @Headers({"Domain-Name: gate"})
    @GET("member-aggregation/birthday/shareInfo")
    Observable<BirthdayInfoBean> getBirthdayShareInfo(@Query("needQrPic") boolean needQrPic);

    /**
     * 福利商城的网站页分享
     */
    @Headers({"Domain-Name: gate"})
    @GET("marketing-service/api/market/shareInfo")
    Observable<WelFareShareRep> getMarketShareInfo(@QueryMap Map<String, Object> params);

    /**
     * Takes free-form query parameters; the tag id comes back as data.goodsTagId in WelFareTagRep.
     */
    @Headers({"Domain-Name: gate"})
    @GET("api/dc-resource/page/version/share")
    Observable<WelFareTagRep> getTagId(@QueryMap Map<String, Object> params);

    /**
     * Unlike getMiniProgramQrUrl, this posts its parameters as the request body to a different
     * path and parses the reply as ShareQrCodeBean.
     */
    @Headers({"Domain-Name: gate"})
    @POST("api/short-link/qr/getMiniProgramQrUrl")
    Observable<ShareQrCodeBean> getMiniProQrUrl(@Body Map<String, String> map);

    /**
     * This is the only endpoint here whose result comes inside WrapperRespEntity, so callers must
     * unwrap it to reach the ShortLinkResp.
     */
    @Headers({"Domain-Name: gate"})
    @POST("api/short-link/app/wechat/mini/generateShortLink")
    Observable<WrapperRespEntity<ShortLinkResp>> getMiniProShortLink(@Body ShortLinkReq req);

    /**
     * vip商品升级秒赚页面 分享
     */
    @Headers({"Domain-Name: gate"})
    @GET("member-aggregation/shareChannel/shareInfo")
    Observable<VipProductShareBean> getVipProductShareInfo(@Query("type") int source);

    /**
     * 查询厦门银行当前登录用户的账号信息
     */
    @Headers({"Domain-Name: gate"})
    @GET("brace-business/account/queryDetail")
    Observable<XiaMenAccountBalanceResp> queryXiaMenAccountBalance();
}
