/*
 * Keeps the HTTP offline-cache rules and the server-sent app config current. runAppConfigPoll
 * first loads the rules from the saved cache file, or from the bundled http_cache.json asset if
 * that fails. It then schedules requestAPPInfo on a single background thread: one minute after
 * start, then five minutes after each run. Each run fetches config JSON through
 * APPApiService.getAppInfo. The shared subscriber stores the wap_redirect flag and hands the
 * config to DataCenterManager. When the offline list is non-empty, it installs the list in
 * CacheDataIntercept and writes it to the cache file for the next launch. cancel stops the
 * schedule, and runAppConfigPoll can start it again.
 */
package com.bravolin.app.pack_age.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bravolin.app.pack_age.api.APPApiService;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.httpcache.cache.CacheDataIntercept;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * app 配置轮询，首次延迟1分钟，之后每5分钟拉取一次
 *
 */
public class AppConfigPoll {
    /**
     * Key of the cache file that holds the last non-empty offline list; it is written on success
     * and read at startup.
     */
    private final static String LOCAL_HTTP_CACHE_CONFIG = "httpCache-config";
    /**
     * Created eagerly when the class loads, so the executor, Gson and API proxy exist before the
     * first call.
     */
    private static AppConfigPoll appConfigPoll = new AppConfigPoll();
    /**
     * Handle of the repeating task; it stays null until the first schedule.
     */
    private ScheduledFuture scheduleFuture;
    private Gson gson;
    private ScheduledExecutorService scheduledExecutorService;
    private APPApiService apiServer;
    /**
     * A single subscriber shared by every poll request.
     */
    private AppConfigSubscribe<DCAppConfigBean> appConfigSubscriber;

    private AppConfigPoll() {
        gson = new Gson();
        apiServer = ApiClient.getInstance().create(APPApiService.class);
        // The field is still null during construction, so this block always runs and creates the
        // executor and subscriber exactly once.
        if (appConfigSubscriber == null) {
            //单线程池
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            appConfigSubscriber = new AppConfigSubscribe<DCAppConfigBean>(new INetCallBack<DCAppConfigBean>() {

                @Override
                public void onSuccess(DCAppConfigBean dcAppConfigBean) {
                    if (dcAppConfigBean != null) {
                        boolean isWapRedirect = dcAppConfigBean.isWap_redirect();
                        SharedPreferences webPreferences = X5WebViewManager.getInstance().getWebSharePreference();
                        if (null != webPreferences) {
                            // commit writes synchronously, and this callback runs on an io
                            // scheduler thread.
                            webPreferences.edit().putBoolean("wap_redirect", isWapRedirect).commit();
                        }
                        //数据埋点保存服务端下发的配置
                        DataCenterManager.getInstance().saveFeBaseConfig(dcAppConfigBean);
                        LogUtils.d("埋点", String.valueOf(dcAppConfigBean.getLogs_max()));

                        // Only a non-empty list replaces the interceptor rules and the saved file.
                        // A null or empty list keeps the previous ones.
                        CopyOnWriteArrayList<DCAppConfigBean.InterfaceOfflineBean> interfaceOffline = dcAppConfigBean.getInterfaceOffline();

                        if (interfaceOffline != null && interfaceOffline.size() > 0) {
                            CacheDataIntercept.getInstance().setCenter(interfaceOffline);
                            CacheDataManager.getInstance().saveOrUpdateFile(LOCAL_HTTP_CACHE_CONFIG, new Gson().toJson(interfaceOffline));
                        }
                    }
                }

                // Failures are ignored; the next scheduled run simply requests again.
                @Override
                public void onFailed(String msg, DCAppConfigBean dcAppConfigBean) {
                }

            });
        }
    }

    public static AppConfigPoll getInstance() {
        return appConfigPoll;
    }

    /**
     * 启动轮询任务
     *
     */
    public void runAppConfigPoll(Application app) {
        // Startup order is saved file first. The asset is the fallback when the file is missing,
        // empty or not valid JSON.
        if (CacheDataManager.getInstance().hasCacheFile(LOCAL_HTTP_CACHE_CONFIG)) {
            String cacheDataContent = CacheDataManager.getInstance().getCacheContent(LOCAL_HTTP_CACHE_CONFIG);
            if (TextUtils.isEmpty(cacheDataContent)) {
                resolveHttpCacheJson(app);
            } else {
                try {
                    Type type = new TypeToken<CopyOnWriteArrayList<DCAppConfigBean.InterfaceOfflineBean>>() {
                    }.getType();
                    CopyOnWriteArrayList<DCAppConfigBean.InterfaceOfflineBean> cacheList = gson.fromJson(cacheDataContent, type);
                    // If Gson yields null, CacheDataIntercept is left unchanged.
                    if (null != cacheList) {
                        CacheDataIntercept.getInstance().setCenter(cacheList);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    resolveHttpCacheJson(app);
                }
            }
        } else {
            resolveHttpCacheJson(app);
        }

        // Schedules only when no task exists or the last one was cancelled, so repeated calls do
        // not stack extra polls.
        if ((null == scheduleFuture || scheduleFuture.isCancelled())) {
            // Uses a fixed delay: the first run comes after 1 minute, then 5 minutes after each
            // run ends. A run only starts an async request, so it returns quickly.
            scheduleFuture = scheduledExecutorService.scheduleWithFixedDelay(this::requestAPPInfo, 1, 5, TimeUnit.MINUTES);
        }
    }


    /**
     * 关闭后台轮询
     *
     */
    public void cancel() {
        // cancel(false) lets a run already in progress finish, and a request already sent still
        // reaches the subscriber.
        if (null != scheduleFuture && !scheduleFuture.isCancelled()) {
            scheduleFuture.cancel(false);
        }
    }

    private void requestAPPInfo() {
        String name ="app_config";
        // Release builds always read app_config (as SplashModel does); otherwise the environment type
        // picks the file: 1 dev, 0 testing, 2 release. Any other value keeps app_config.
        if(!ApkConstant.isRelease()){
            int evnType= ServerUtil.getInstance().getNativeEvnType();
            if(evnType==1) {//开发环境
                name ="app_config_dev";
            }else if(evnType==0){//测试
                name ="app_config_testing";
            }else if(evnType==2){
                name ="app_config_release";
            }
        }
        // The app type names the JSON file. For example, folder app_config_dev with type T gives
        // appResource/app_config_dev/T.json.
        String appType = ACGAppProduct.current().getLegacyAppType();
        // Request, delivery and disposal all stay on io threads, so the callback must not touch
        // views.
        apiServer
                .getAppInfo(name, appType, System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(appConfigSubscriber);
    }

    /**
     * 解析本地 assets 中的 http_cache.json
     */
    private void resolveHttpCacheJson(Application application) {
        // Loads the bundled rules, used when no usable saved file exists.
        BufferedReader reader = null;
        InputStreamReader in = null;
        try {
            Gson gson = new Gson();
            StringBuilder jsonBuilder = new StringBuilder();
            AssetManager manager = application.getAssets();
            in = new InputStreamReader(manager.open("http_cache.json"));
            reader = new BufferedReader(in);

            String line;
            // Lines are joined without newlines, which JSON parsing tolerates.
            while ((line = reader.readLine()) != null) {
                jsonBuilder.append(line);
            }
            Type type = new TypeToken<CopyOnWriteArrayList<DCAppConfigBean.InterfaceOfflineBean>>() {
            }.getType();
            CopyOnWriteArrayList<DCAppConfigBean.InterfaceOfflineBean> list = gson.fromJson(jsonBuilder.toString(), type);
            if (null != list) {
                CacheDataIntercept.getInstance().setCenter(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed separately with its errors logged, so one failed close does
            // not skip the other.
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 单次请求的订阅者，收到结果或出错后释放订阅
     *
     * @param <T>
     */
    class AppConfigSubscribe<T> extends BaseSubscriber<T> {

        private Disposable mDisposable;

        public AppConfigSubscribe(INetCallBack<T> callBack) {
            super(callBack);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            super.onSubscribe(disposable);
            // Kept so that onNext or onError can dispose it; each new poll's subscription
            // overwrites it.
            mDisposable = disposable;
        }

        @Override
        public void onNext(T result) {
            super.onNext(result);
            // The callback has already run inside super.onNext, so disposing afterwards only ends
            // this request's subscription.
            if (null != mDisposable && !mDisposable.isDisposed()) {
                //请求结束后释放订阅
                mDisposable.dispose();
                mDisposable = null;
            }
        }

        @Override
        public void onError(Throwable e) {
            // Same cleanup on failure, done after super.onError has passed the error on.
            super.onError(e);
            if (null != mDisposable && !mDisposable.isDisposed()) {
                //请求结束后释放订阅
                mDisposable.dispose();
                mDisposable = null;
            }
        }
    }

}
