/*
 * Fetches WeChat JS content for an id through WXApiService and returns the response as a raw
 * String Observable.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.bravolin.app.pack_age.api.WXApiService;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;

import io.reactivex.Observable;

public class  WXModel extends BaseModel {

    /**
     * Package-private; set once in the constructor.
     */
    WXApiService apiServer;

    public WXModel() {
        apiServer = ApiClient.getInstance().create(WXApiService.class);
    }

    /**
     * 获取微信js
     */
    public Observable<String> getWXContent(String id) {
        return apiServer.getWXContent(id);
    }

}
