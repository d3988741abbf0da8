/*
 * Wraps the version API service created from the shared ApiClient. checkVersion queries it with
 * fixed version, platform and app arguments, and downloadAPPFile returns the raw response body for
 * a given URL, both as Observables that are not yet subscribed.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.bravolin.app.pack_age.api.AppVersionApiService;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class AppVersionModel extends BaseModel {
    private AppVersionApiService appVersionApiService = ApiClient.getInstance().create(AppVersionApiService.class);

    public Observable<VersionBean> checkVersion() {
        return appVersionApiService.checkVersion("4.1.0", "android", "ABM");
    }

    public Observable<ResponseBody> downloadAPPFile(String url) {
        return appVersionApiService.downloadAPPFile(url);
    }
}
