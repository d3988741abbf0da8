/*
 * Exposes WeChat login as an Observable, sending the app id and WeChat code as a request body
 * through PreLoginApiService, which the constructor creates.
 */
package com.dalverix.login.mvp.m;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.login.api.PreLoginApiService;
import com.dalverix.login.entity.WechatLoginSuccessResp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PreLoginModel extends BaseModel {
    private PreLoginApiService mApiServer;

    public PreLoginModel() {
        this.mApiServer = ApiClient.getInstance().create(PreLoginApiService.class);
    }

    //wx
    public Observable<WechatLoginSuccessResp> loginWeChat(String wxAppId, String wxCode) {
        // Both values go into the map as given, null included, before the inherited getRequestBody
        // builds the body.
        Map<String, String> params = new HashMap<>();
        params.put("wxAppId", wxAppId);
        params.put("wxCode", wxCode);
        return mApiServer.loginWeChat(getRequestBody(params));
    }
}
