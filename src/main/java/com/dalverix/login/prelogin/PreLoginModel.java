/*
 * Builds the wxAppId and wxCode fields from a WeChat authorisation response and posts them through
 * PreLoginApiServer.loginWeChat. It returns the Observable of a WechatBindResponse for
 * PreLoginPresenter to subscribe to.
 */
package com.dalverix.login.prelogin;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.login.entity.WechatBindResponse;
import com.dalverix.login.prelogin.api.PreLoginApiServer;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PreLoginModel extends BaseModel {

    private PreLoginApiServer mApiServer;

    public PreLoginModel() {
        // The service proxy is made once per model from the shared ApiClient.
        this.mApiServer = ApiClient.getInstance().create(PreLoginApiServer.class);
    }

    public Observable<WechatBindResponse> loginWeChat(String wxAppId, String wxCode) {
        Map<String, String> map = new HashMap<>();
        map.put("wxAppId", wxAppId);
        map.put("wxCode", wxCode);
        return mApiServer.loginWeChat(getRequestBody(map));
    }
}
