/*
 * Fetches raw Weex template text for a URL through the WXApiService that ApiClient creates, and
 * returns it as an Observable.
 */
package com.dalverix.library.weex.mvp.m;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.weex.api.WXApiService;

import io.reactivex.Observable;

/**
 * weex模块
 */
public class WXModel extends BaseModel {
    WXApiService apiServer = ApiClient.getInstance().create(WXApiService.class);


	public Observable<String> getWXContent(String url) {
		return apiServer.getWXContent(url);
	}
}
