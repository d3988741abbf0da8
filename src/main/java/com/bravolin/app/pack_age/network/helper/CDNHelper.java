/*
 * Fetches remote configuration through one CDNApiServer built from ApiClient, and keeps switches
 * in custom shared preferences. getHTTPDNSData loads the HTTPDNS config on IO threads, saves the
 * response's string form under the "dns" preferences and hands a host-to-enabled map to the
 * HTTPDNSInterceptor singleton. getCDNJson fetches a weex config for a URL, picking one of two API
 * calls by its path, and reports start, result or error to an OnCDNListener on the main thread.
 * The OSS weex switch is a plain boolean read by isUserOSSWeex and written by setUserOSSWeex.
 */
package com.bravolin.app.pack_age.network.helper;

import android.text.TextUtils;

import com.bravolin.app.pack_age.entity.CDNWeexConfigEntity;
import com.bravolin.app.pack_age.entity.OSSDNSConfigResponse;
import com.bravolin.app.pack_age.interceptor.HTTPDNSInterceptor;
import com.bravolin.app.pack_age.listener.OnCDNListener;
import com.bravolin.app.pack_age.network.inter.CDNApiServer;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.network.ApiClient;
import com.dc.cache.SPFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDNHelper {

    /**
     * Created once when the class loads and shared by both network methods.
     */
    private static CDNApiServer cdnApiServer = ApiClient.getInstance().create(CDNApiServer.class);

    /**
     * HTTPDNS 配置项
     * 控制是否使用HTTPDNS
     */
    public static final String SP_DNS_KEY = "dns";
    /**
     * Key inside the SP_DNS_KEY preferences that holds the last successful response, as produced
     * by its toString().
     */
    public static final String SP_DNS_DATA_KEY = "data";

    /**
     * Weex 模块从 OSS 通道加载的开关: a switch kept beside the HTTPDNS config, off until set; when it is
     * on, the weex pages take their module config from the OSS (weex-config) channel.
     */
    public static final String SP_OSS_WEEX_KEY = "oss_weex";
    public static final String SP_OSS_WEEX_OPEN_KEY = "open";

    /**
     * Returns false until setUserOSSWeex has saved a value.
     */
    public static boolean isUserOSSWeex() {
        return SPFactory.createCustomizeSP(SP_OSS_WEEX_KEY).getBoolValue(SP_OSS_WEEX_OPEN_KEY, false);
    }

    public static void setUserOSSWeex(boolean open) {
        SPFactory.createCustomizeSP(SP_OSS_WEEX_KEY).saveBoolValue(SP_OSS_WEEX_OPEN_KEY, open);
    }

    public static void getHTTPDNSData() {

        // All three scheduler calls use IO, so the success handler below saves to preferences and
        // updates the interceptor on an IO thread, not the main thread.
        cdnApiServer.getHttpDNSConfig().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new BaseSubscriber<>(new INetCallBack<OSSDNSConfigResponse>() {

                    @Override
                    public void onSuccess(OSSDNSConfigResponse response) {
                        // A null response or null list leaves both the saved data and the
                        // interceptor map as they were.
                        if (response == null || response.data == null) {
                            return;
                        }
                        //持久化数据到本地
                        SPFactory.createCustomizeSP(SP_DNS_KEY).saveValue(SP_DNS_DATA_KEY, response.toString());

                        //把开启DNS的数据保持到内存中
                        List<OSSDNSConfigResponse.Entity> data = response.data;
                        Map<String, Boolean> map = new HashMap<>();
                        // Null entries are skipped, and for a repeated host the later entry wins:
                        // entries (a.com, true) then (a.com, false) leave a.com mapped to false.
                        for (int i = 0; i < data.size(); i++) {
                            OSSDNSConfigResponse.Entity entity = data.get(i);
                            if (entity != null) {
                                map.put(entity.host, entity.httpdns_opend);
                            }
                        }
                        HTTPDNSInterceptor.getInstance().setUserDnsMap(map);
                    }

                    @Override
                    public void onFailed(String errMsg, OSSDNSConfigResponse data) {

                    }
                }));

    }

    public static void getCDNJson(String url,final OnCDNListener listener) {
        // An empty or null URL, or a null listener, returns without calling any listener method.
        if (TextUtils.isEmpty(url) || listener == null)
            return;
        // For example "x/page.weex.js" becomes "x/page.weex.json", while "x/page.js" is left
        // unchanged.
        if (url.endsWith(".weex.js")){
            // only swap the trailing ".js" extension for ".json"
            url = url.substring(0, url.length() - ".js".length()) + ".json";
        }
        BaseSubscriber subscriber = new BaseSubscriber<CDNWeexConfigEntity>(new INetCallBack<CDNWeexConfigEntity>() {
            @Override
            public void onSuccess(CDNWeexConfigEntity data) {
                listener.onResult(data);
            }

            @Override
            public void onFailed(String errMsg, CDNWeexConfigEntity data) {
                listener.onErr(errMsg);
            }
        }) {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The parent runs first so BaseSubscriber holds the disposable before the listener
                // gets it and can cancel the request.
                super.onSubscribe(disposable);
                listener.onStart(disposable);
            }
        };
        if (url.contains("common/"))
            cdnApiServer.getCommonWeexConfig(url)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        else
            cdnApiServer.getWeexConfig(url)
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
    }

}
