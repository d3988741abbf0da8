/*
 * Requests the host configuration table through a HostConfigService created by ApiClient.
 */
package com.dalverix.library.hostconfig.mvp.model;

import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.bean.HostConfigBean;
import com.dalverix.library.hostconfig.service.HostConfigService;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;

import io.reactivex.Observable;

public class HostConfigModel extends BaseModel {

    private HostConfigService mApiService;

    public HostConfigModel() {
        mApiService = ApiClient.getInstance().create(HostConfigService.class);
    }

    public Observable<HostConfigBean> getHostConfig() {
        // The path must contain "/": "a/b" gives "a" and "b", and any segments past the second are
        // dropped. Each request also carries the current time in milliseconds.
        String[] path = HostConfigManager.getInstance().getmAppEnvConfigInfo().getHostConfigHttpPath().split("/");
        return mApiService.getHostConfig(path[0], path[1], System.currentTimeMillis());
    }

}
