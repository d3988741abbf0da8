/*
 * Fetches the host mapping config as an Observable. In debug mode the requested config name
 * depends on the environment type. Each successful response is saved through HostConfigManager
 * before it is emitted. If the request fails, or takes longer than one second, the locally cached
 * JSON is parsed and emitted in its place.
 */
package com.dalverix.hostconfig.mvp.model;

import android.text.TextUtils;

import com.dalverix.hostconfig.HostConfigManager;
import com.dalverix.hostconfig.bean.HostConfigBean;
import com.dalverix.hostconfig.config.ServerUtil;
import com.dalverix.hostconfig.service.HostConfigService;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.network.CiApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class HostConfigModel extends BaseModel {

    /**
     * Retrofit proxy for the host config endpoint, created once for each model instance from the
     * shared API client.
     */
    private HostConfigService mApiService = CiApiClient.getInstance().create(HostConfigService.class);

    public Observable<HostConfigBean> getHostConfig() {
        // Release builds always request this name. In debug mode, types 0, 1 and 2 pick a suffixed
        // name, and any other type keeps this default.
        String configName = "apphost_json";
        if (HostConfigManager.getInstance().isDebug()){
            // 0: testing, 1: dev, 2: release
            switch (ServerUtil.getInstance().getNativeEvnType()) {
                case 2:
                    configName = "apphost_json_release";
                    break;
                case 0:
                    configName = "apphost_json_testing";
                    break;
                case 1:
                    configName = "apphost_json_dev";
                    break;
            }
        }

        LogUtils.d("HOST_CONFIG","当前环境："+configName);

        // The current millis go in as a query value, so each request URL is different. The timeout
        // is applied after the map step, and a timeout error reaches the same fallback as any
        // other error.
        return mApiService.getHostConfig(configName, System.currentTimeMillis())
                .map(new Function<HostConfigBean, HostConfigBean>() {
                    @Override
                    public HostConfigBean apply(HostConfigBean config) throws Exception {
                        // Runs only when the server returns a body, so the stored copy is the last
                        // config that actually arrived.
                        HostConfigManager.getInstance().saveHostConfigFromServer(config);
                        return config;
                    }
                })
                .timeout(1, TimeUnit.SECONDS)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends HostConfigBean>>() {
                    @Override
                    public ObservableSource<? extends HostConfigBean> apply(Throwable throwable) throws Exception {
                        // On any upstream error, including the one-second timeout, the cached JSON
                        // string is loaded and parsed with Gson into the same bean type.
                        String jsonStr = HostConfigManager.getInstance().loadCacheFile();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            return Observable.just(GsonUtils.fromJson(jsonStr, HostConfigBean.class));
                        }
                        return null;
                    }
                });
    }

}
