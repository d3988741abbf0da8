package com.dalverix.login.account.api;

import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.entity.UpgradeTokenVersionReq;
import com.dalverix.login.entity.UpgradeTokenVersionResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Account calls of the account manager and the token upgrade: the user info of a site and the move of
 * old-version tokens to new access and refresh tokens.
 */
public interface AccountApiService {

    @Headers({"Domain-Name: gate"})
    @GET("member-aggregation/user/getUserInfo")
    Observable<String> getUserInfo(@Query("siteId") String siteId);

    /**
     * 升级token版本 (the tokens of the stored accounts, at most 10 a call)
     */
    @Headers({"Domain-Name: gate"})
    @POST("member-aggregation/token/upgradeTokenVersion")
    Observable<WrapperRespEntity<UpgradeTokenVersionResp>> upgradeToken(@Body UpgradeTokenVersionReq req);

    /**
     * 升级token版本 of one account, whose token goes in the headers (immutableToken)
     */
    @Headers({"Domain-Name: gate"})
    @POST("member-aggregation/token/upgradeTokenVersion")
    Observable<WrapperRespEntity<UpgradeTokenVersionResp>> upgradeToken(@Body UpgradeTokenVersionReq req, @HeaderMap Map<String, String> headers);
}
