/*
 * Declares Retrofit endpoints used during home page startup: the index message, VIP level check
 * and trial, upgrade popups, login points and the policy check. Each call returns an Observable
 * that is sent on subscription. Paths with a leading slash resolve from the host root. Paths
 * without one (vip_check and the two member-aggregation/member popups) resolve under the base
 * URL's path.
 */
package com.bravolin.app.pack_age.api;

import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.HomeIntegralResponse;
import com.bravolin.app.pack_age.entity.MsgEntity;
import com.bravolin.app.pack_age.entity.UpgradeBlackPlusUpgradeEntity;
import com.bravolin.app.pack_age.entity.UpgradeRemindInfo;
import com.bravolin.app.pack_age.entity.UpgradeVipResult;
import com.bravolin.app.pack_age.entity.splash.PolicyUpgradeVersionBean;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeProcessStackApiService {

    /**
     * Passes the session token and client identity as query parameters.
     */
    @Headers({"Domain-Name: gate"})
    @GET("/shop-portal/getAppIndexMessage")
    Observable<MsgEntity> getAD(@Query("token") String token,
                                @Query("from") String from,
                                @Query("device") String device,
                                @Query("version") String version);

    /**
     * Uses abm rather than gate as the Domain-Name header, and reads the reply as a plain String.
     */
    @Headers({"Domain-Name: abm"})
    @GET("vip_check")
    Observable<String> checkLevel(@Query("token") String token,
                                  @Query("from") String from,
                                  @Query("device") String device);

    /**
     * A POST with no body and no parameters.
     */
    @Headers({"Domain-Name: gate"})
    @POST("/member-aggregation/trial/receiveTrialVIP")
    Observable<BaseEntity> receiveTrialVIP();

    @Headers({"Domain-Name: gate"})
    @GET("/member-aggregation/user/upgradeToVip")
    Observable<UpgradeVipResult> upgradeToVip();

    @Headers({"Domain-Name: gate"})
    @GET("member-aggregation/member/upgradePopup")
    Observable<WrapperRespEntity<UpgradeRemindInfo>> getUpgradeRemind();


    @GET("/api/member-point-service/point/queryLoginPoint")
    @Headers({"Domain-Name: gate"})
    Observable<HomeIntegralResponse> queryLoginPoint();

    /**
     * The policy result is wrapped in WrapperRespEntity, so the caller must unwrap the payload.
     */
    @Headers({"Domain-Name: gate"})
    @GET("/member-aggregation/user/policy/check")
    Observable<WrapperRespEntity<PolicyUpgradeVersionBean>> checkPolicyIsNeedUpgrade();

    @Headers({"Domain-Name: gate"})
    @GET("member-aggregation/member/upGradePop")
    Observable<WrapperRespEntity<UpgradeBlackPlusUpgradeEntity>> getUpgradeBlackPlusInfo();
}
