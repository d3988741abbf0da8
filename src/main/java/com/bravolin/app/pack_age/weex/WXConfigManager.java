/*
 * Polls a remote app configuration every five minutes and applies each response to five areas:
 * user tags, gray config, the H5 offline package, the hotfix patch and the in-memory weex module
 * map. requestWeexConfig is the entry point for each poll. On success it runs the parse steps in
 * turn; on failure it falls back to the weex config cached in SharedPreferences, or to the copy
 * bundled in assets. Every config source goes through parseWeexConfig into convertWeexConfig,
 * which swaps in a new module map, records the loaded version and time, and persists the JSON for
 * later polls. startSchedule must run before requestWeexConfig, because the H5 step dereferences
 * application.
 */
package com.bravolin.app.pack_age.weex;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bravolin.app.pack_age.activitys.splash.model.SplashModel;
import com.bravolin.app.pack_age.api.APPApiService;
import com.bravolin.app.pack_age.api.WXApiService;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.SpAppConfigBean;
import com.bravolin.app.pack_age.entity.VTNAppConfigBean;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.entity.WXAllConfigModel;
import com.bravolin.app.pack_age.tools.AppConfigTools;
import com.dalverix.base.helper.VtnAliLogHelper;
import com.dalverix.base.utils.ThreadUtil;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.hotfix.AccessHotfixManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.router.Router;
import com.dalverix.library.weex.db.WXDBManager;
import com.dalverix.library.weex.entity.WXConfigEntity;
import com.dalverix.library.weex.hot.reload.WeexHotReloadManager;
import com.dalverix.library.weex.util.WXCacheManager;
import com.dalverix.library.x5webview.bean.OfflineInfo;
import com.dalverix.library.x5webview.manager.OfflineManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.dc.cache.AppConfigSp;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * weex配置管理类
 */
public class WXConfigManager {

    /**
     * Singleton instance. It is volatile so that the double-checked locking in getInstance
     * publishes a fully constructed object.
     */
    private static volatile WXConfigManager manager;

    //轮询的线程池

    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Handle of the periodic poll. When it is null or cancelled, startSchedule may create a new
     * one.
     */
    private ScheduledFuture<?> scheduleFuture;
    /**
     * Assigned by startSchedule. The foreground listener checks it for null to choose between a
     * one-off request and starting the schedule.
     */
    private Application application;

    //sp轮询属性的文件名和key

    private final String SP_WEEX_CONFIG_FILE_NAME = "SP_WEEX_CONFIG_FILE_NAME";
    /**
     * SharedPreferences key for the last converted WXAllConfigModel as JSON. It is read both as
     * the failure fallback and for the cache-version check.
     */
    private final String SP_WEEX_CONFIG_KEY = "wx_config_str";
    private final String SP_TAGS_KEY = "app_tags";


    /**
     * Serves the app config, gray config, full weex config and H5 offline info requests.
     * getWeexCodeService only fetches weex JS content.
     */
    private final APPApiService getWeexConfigService;
    private final WXApiService getWeexCodeService;

    /**
     * Version of the last config that convertWeexConfig applied. It starts empty, so the first
     * successful poll always sees a different version: for example, "" against "12" downloads the
     * full config.
     */
    private volatile String mLastLoadSuccessVersion = "";//web app config配置版本
    /**
     * Comma-separated tags. They are loaded from SharedPreferences in the constructor and replaced
     * by every successful response.
     */
    private volatile String tags = "";//容器灰度标识

    /**
     * Recomputed on each successful response as weexLocal == 1.
     */
    private volatile boolean isOpenWXLocal = false;//weex-app-config 开关状态 开：配置化 false:走以前

    /**
     * Starts at construction time, so returning to the foreground within five minutes of creation
     * does not trigger an extra request. After that it is updated only when a config is converted.
     */
    private volatile long lastRequestTime = System.currentTimeMillis();

    /**
     * Replaced as a whole by convertWeexConfig, never mutated, so getIndexModule sees either the
     * old map or the new one.
     */
    private volatile Map<String, WXConfigEntity> weexConfigData = new HashMap<>();//内存里面的配置

    private WXConfigManager() {
        getWeexConfigService = ApiClient.getInstance().create(APPApiService.class);
        getWeexCodeService = ApiClient.getInstance().create(WXApiService.class);
        tags = SPUtils.getInstance(SP_WEEX_CONFIG_FILE_NAME).getString(SP_TAGS_KEY);
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // On foreground, requests an extra poll if more than five minutes have passed since the
        // last conversion. For example, a conversion at 10:00 and a return at 10:06 gives 6 > 5
        // minutes. The task goes to the same single-thread executor, so it runs one after another
        // with scheduled polls.
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                //如果时间超过五分钟。主动轮询
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastRequestTime > TimeUnit.MINUTES.toMillis(5)) {
                    scheduledExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            // If startSchedule has never run, the app instance is used to start
                            // it. This also installs the cache and database before the first
                            // request.
                            if (application != null) {
                                requestWeexConfig();
                            } else {
                                if (VtnApplicationLike.getAppInstance() != null) {
                                    startSchedule(VtnApplicationLike.getAppInstance());
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBackground(Activity activity) {

            }
        });
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static WXConfigManager getInstance() {
        if (manager == null) {
            synchronized (WXConfigManager.class) {
                if (manager == null) {
                    manager = new WXConfigManager();
                }
            }
        }
        return manager;
    }

    /**
     * 获取当前 lastLoadSuccessVersion
     */
    public String getLastLoadWeexSuccessVersion() {
        return mLastLoadSuccessVersion;
    }

    /**
     * 开启轮询
     */
    public void startSchedule(Application application) {
        // While a live schedule exists, this call does nothing. Cache and database setup happen
        // only when a new schedule is created. The initial delay of 0 makes the first request run
        // at once, and the fixed delay is counted from the end of each run.
        if (scheduleFuture == null || scheduleFuture.isCancelled()) {
            LogUtils.d("APPConfig", "开始轮询");
            this.application = application;
            //初始化
            WXCacheManager.install(application);
            //weex 的数据库
            WXDBManager.getInstance().create(application);
            //开启轮询， 每隔五分钟请求一次，可以根据自己业务需求，调整间隔时间
            scheduleFuture = scheduledExecutorService.scheduleWithFixedDelay(this::requestWeexConfig, 0, 5, TimeUnit.MINUTES);
        }
    }

    /**
     * 停止轮询
     */
    public void stopSchedule() {
        // cancel(true) may interrupt a request that is running. Nulling the reference lets
        // startSchedule create a new schedule.
        if (scheduleFuture != null && !scheduleFuture.isCancelled()) {
            scheduleFuture.cancel(true);
            scheduleFuture = null;
        }
    }

    /**
     * 重启轮询
     */
    public void restartSchedule(Application application) {
        // Stopping first makes the guard in startSchedule pass, so a new schedule always starts.
        stopSchedule();
        startSchedule(application);
    }

    /**
     * 获取从服务器拿到的weex js 缓存开关本地js 和 h5 的开关状态 开： 本地js，h5离线 关：走以前的正常流程
     */
    public boolean getWeexCodeCacheToggleStatusFromServer() {
        return isOpenWXLocal;
    }

    /**
     * 获取用户身份列表的tags
     */
    public String getUserTags() {
        // Returns "" rather than null when no tags are held.
        return TextUtils.isEmpty(tags) ? "" : tags;
    }

    /**
     * 判断服务器返回的标签是否包含该标签
     */
    public boolean isContainerTag(String tag) {
        if (TextUtils.isEmpty(tags)) {
            return false;
        }
        // Matches exact comma-separated items with no trimming. For tags "a,b", "b" matches but "
        // b" does not.
        String[] array = tags.split(",");
        List list = Arrays.asList(array);
        return list.contains(tag);
    }

    /**
     * 获取点击索引模块的 索引数据数据
     */
    public WXConfigEntity getIndexModule(String moduleId) {
        // Returns null when the module is absent from the latest converted map.
        return weexConfigData.get(moduleId);
    }


    /**
     * 请求 配置接口  制作成定时
     */
    private void requestWeexConfig() {
        // The "from" value defaults to ABM, becomes DC_PRE when the env type is 2, and is
        // overwritten by VTN-SEA for a sea tenant. For example, type 2 with a sea tenant sends
        // VTN-SEA, because put replaces the same key.
        int type = ServerUtil.getInstance().getNativeEvnType();
        String from = "ABM";

        LogUtils.d("WEEXConfig", "请求WEEXConfig");
        Map<String, String> map = new HashMap<>();

        if (type == 2) {
            from = "DC_PRE";
            map.put("from", from);
        } else {
            from = "ABM";
            map.put("from", from);
        }
        if (TenantAndChannelUtils.isSeaTenant()) {
            from = "VTN-SEA";
            map.put("from", from);
        }
        map.put("device", "android");
        map.put("version", "6.7.7");
        map.put("token", SPFactory.createUserSP().getToken());

        getWeexConfigService
                .getAPPConfig(map)
                .subscribe(new BaseSubscriber<>(new INetCallBack<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean versionBean) {
                        // A response without data ends here, with no fallback and no state change.
                        VersionBean.DataBean dataBean = versionBean.getData();
                        if (dataBean == null) {
                            return;
                        }

                        //解析 tags 标签
                        parseTagsByResp(dataBean);

                        //解析灰度配置
                        parseGrayConfigByResp(dataBean);

                        //解析离线 h5
                        parseH5OfflineByResp(dataBean);

                        //解析 Weex 配置
                        parseWeexConfigByResp(dataBean);

                    }

                    @Override
                    public void onFailed(String errorMsg, VersionBean data) {
                        // On failure the module map is rebuilt from the cache or assets, and the
                        // error is logged at warning level.
                        LogUtils.d("APPConfig", "获取APP config数据失败：" + errorMsg);
                        parseWeexConfig(loadCacheOrAssetsConfig());

                        Map<String, String> activityMap = new HashMap<>();
                        activityMap.put("errorMsg", errorMsg);
                        sendLog("weex-config-api-err-log", "weex-config-fetch-api", activityMap, false);

                    }
                }));
    }

    /**
     * Tags are written to two stores. The SharedPreferences file is what the constructor reads
     * back after a restart.
     */
    private void parseTagsByResp(VersionBean.DataBean dataBean) {
        tags = dataBean.getTags();
        SPUtils.getInstance(SP_WEEX_CONFIG_FILE_NAME).put(SP_TAGS_KEY, tags);
        SPFactory.createUserSP().setUserTags(dataBean.getTags());
    }

    /**
     * Fetches the gray config from configUrl. On success, a worker thread replaces any stored gray
     * data with the URL plus data as JSON, then binds it. A failure leaves the stored URL
     * unchanged, so the next poll that sees a different URL requests it again.
     */
    private void requestAppConfig(final String configUrl) {
        if (EmptyUtil.isEmpty(configUrl)) {
            return;
        }
        getWeexConfigService.getGrayAppInfo(configUrl).subscribe(new BaseSubscriber<>(new INetCallBack<VTNAppConfigBean>() {
            @Override
            public void onSuccess(VTNAppConfigBean vtnAppConfigBean) {
                if (vtnAppConfigBean != null) {
                    ThreadUtil.runOnWorkThread(() -> {
                        try {
                            AppConfigSp configSp = SPFactory.createAppConfigSP();
                            if (EmptyUtil.isNotEmpty(configSp.getGrayConfigData())) {
                                configSp.clearAll();
                            }
                            SpAppConfigBean bean = new SpAppConfigBean();
                            bean.setConfigUrl(configUrl);
                            bean.setConfigData(vtnAppConfigBean);
                            configSp.saveGrayConfigData(new Gson().toJson(bean));
                            AppConfigTools.bindConfigData(vtnAppConfigBean);
                            VtnAliLogHelper.sendLogToNativeWebView(true,
                                    Router.business.getNativeWebSwitch(), Router.business.getDzhNativeWebSwitch(), configUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }

            @Override
            public void onFailed(String errorMsg, VTNAppConfigBean data) {
            }
        }));
    }

    /**
     * The hotfix patch is loaded on every successful response, whether or not the weex switch is
     * on. The switch is updated before the log call so that the log shows the new state.
     */
    private void parseWeexConfigByResp(VersionBean.DataBean dataBean) {
        // 热修复控制
        AccessHotfixManager.getInstance().loadPatch(VtnApplicationLike.getAppInstance(), dataBean.getPatchUrl(), dataBean.getPatchMd5());
        isOpenWXLocal = dataBean.getWeexLocal() == 1;
        addRequestAppConfigRespLog();
        //开关没有打开什么也不用做
        if (!isOpenWXLocal) return;

        String weexVersion = dataBean.getWeexVersion();
        String weexFileUrl = dataBean.getWeexFileUrl();
        // An empty version or file URL ends the weex step and keeps the previous module map.
        if (TextUtils.isEmpty(weexVersion) || TextUtils.isEmpty(weexFileUrl)) {
            LogUtils.d("APPConfig", "weexVersion为空或者weexFileUrl为空");
            sendLog("app_config", "weexVersion为空或者weexFileUrl为空", null);
            return;
        }
        //比对file 版本
        try {
            sendLog("compare-version", "online_version:" + weexVersion + "&local_version:" + mLastLoadSuccessVersion + "&result:true", null);
            //线上的版本和本地的版本不一致，或缓存无效
            if (isDifferentVersion(mLastLoadSuccessVersion, weexVersion) || !isValidWeexConfigCache(weexVersion)) {
                parseWeexConfig(getWeexConfigService.getAllWXConfig(dataBean.getWeexFileUrl()).onErrorResumeNext(loadCacheOrAssetsConfig()));
            } else {
                // Even with matching versions the cache is converted again, which repopulates the
                // map after a restart and refreshes lastRequestTime.
                parseWeexConfig(loadCacheOrAssetsConfig());
                sendLog("compare-version", "online_version:" + weexVersion + "&local_version:" + mLastLoadSuccessVersion + "&result:false", null);
                LogUtils.d("APPConfig", "weex 文件version一致，不获取config文件");
            }
        } catch (Exception e) {
            // If the version check throws, the file cache is cleared and the full config is
            // downloaded with no cache fallback.
            e.printStackTrace();
            WXCacheManager.getInstance().clear();
            parseWeexConfig(getWeexConfigService.getAllWXConfig(dataBean.getWeexFileUrl()));
            sendLog("compare-version-err", "err info==>weex版本：" + weexVersion + "==>错误信息：" + getStackTrace(e), null);
        }
    }

    private void parseH5OfflineByResp(VersionBean.DataBean dataBean) {
        //获取离线包的地址
        processH5Promotion(dataBean.getH5Version(), dataBean.getH5FileUrl());
    }

    /**
     * With a gray URL present, it fetches only when no gray data is stored or the stored URL
     * differs; a stored record that parses to null triggers no fetch. Without a gray URL, it
     * clears stored gray data and binds the application's default config bean.
     */
    private void parseGrayConfigByResp(VersionBean.DataBean dataBean) {
        AppConfigSp configSp = SPFactory.createAppConfigSP();
        String grayUrl = dataBean.getGrayJsonUrl();
        if (EmptyUtil.isNotEmpty(grayUrl)) {
            String dataStr = configSp.getGrayConfigData();
            if (EmptyUtil.isNotEmpty(dataStr)) {
                SpAppConfigBean localData = new Gson().fromJson(dataStr, SpAppConfigBean.class);
                if (null != localData) {
                    if (!TextUtils.equals(localData.getConfigUrl(), grayUrl)) {
                        requestAppConfig(grayUrl);
                    }
                }
            } else {
                requestAppConfig(grayUrl);
            }
        } else {
            if (EmptyUtil.isNotEmpty(configSp.getGrayConfigData())) {
                configSp.clearAll();
            }
            AppConfigTools.bindConfigData(VtnApplicationLike.getLikeInstance().getConfigBean());
            VtnAliLogHelper.sendLogToNativeWebView(false,
                    Router.business.getNativeWebSwitch(), Router.business.getDzhNativeWebSwitch(), SplashModel.getAppConfigUrl());
        }
    }


    /**
     * 转换并保存配置
     */
    private Observable<Map<String, WXConfigEntity>> convertWeexConfig(final WXAllConfigModel wxAllConfigModel) {
        //转换数据。
        final Map<String, WXConfigEntity> map = new HashMap<>();
        // A null model yields an empty map and leaves all state unchanged. The subscriber then
        // logs config-err.
        if (wxAllConfigModel == null) {
            return Observable.just(map);
        }
        List<WXConfigEntity> list = wxAllConfigModel.getList();
        for (int i = 0; i < list.size(); i++) {
            // The first maxDownloadCount entries are flagged as high-frequency. For example, with
            // max 3 and five entries, indices 0 to 2 are flagged. A duplicate module_id keeps the
            // later entry.
            if (i < wxAllConfigModel.getMaxDownloadCount()) {
                //标记为高频访问频次
                list.get(i).setIsHeightFrequencyPage(true);
            }
            map.put(list.get(i).getModule_id(), list.get(i));
        }
        // State changes only after the whole map is built. The persisted JSON is what
        // isValidWeexConfigCache and loadCacheOrAssetsConfig read later.
        mLastLoadSuccessVersion = wxAllConfigModel.version;
        lastRequestTime = System.currentTimeMillis();
        weexConfigData = map;
        //保存数据
        SPUtils.getInstance(SP_WEEX_CONFIG_FILE_NAME).put(SP_WEEX_CONFIG_KEY, GsonUtils.toJson(wxAllConfigModel));
        return Observable.just(map);

    }

    /**
     * Returns the full stack trace text, or a fixed message if printing fails. The writer is
     * closed in every case.
     */
    public String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e) {
            return "打印异常堆栈异常";
        } finally {
            pw.close();
        }
    }

    /**
     * 添加请求接口服务器相应开关状态的状态日志
     */
    private void addRequestAppConfigRespLog() {
        Map<String, String> map = new HashMap<>();
        map.put("switch ", isOpenWXLocal ? "on" : "off");
        sendLog("weex-config-switch-status-log", "weex-config-switch-status", map);
    }

    /**
     * 通过拿到的配置解析数据。
     */
    private void parseWeexConfig(Observable<WXAllConfigModel> observable) {
        // Converts whatever config the observable emits. A non-empty result is passed to
        // loadHeightFrequencyWeexCode and its version is logged; an empty one is logged as
        // config-err, and failures are ignored.
        observable.flatMap(new Function<WXAllConfigModel, ObservableSource<Map<String, WXConfigEntity>>>() {
            @Override
            public ObservableSource<Map<String, WXConfigEntity>> apply(WXAllConfigModel wxAllConfigModel) {
                return convertWeexConfig(wxAllConfigModel);
            }
        }).subscribe(new BaseSubscriber<>(new INetCallBack<Map<String, WXConfigEntity>>() {
            @Override
            public void onSuccess(Map<String, WXConfigEntity> entityMap) {
                if (entityMap == null || EmptyUtil.isEmpty(entityMap)) {
                    sendLog("config-err", "config data return null", null);
                } else {
                    loadHeightFrequencyWeexCode(entityMap.values());
                    addLogger();
                }

            }

            @Override
            public void onFailed(String errorMsg, Map<String, WXConfigEntity> data) {

            }

            // True as soon as any entity is not flagged high-frequency, and false for an empty
            // collection.
            private boolean hasLazyLoadWeexCode(Collection<WXConfigEntity> list) {
                for (WXConfigEntity entity : list) {
                    if (!entity.getIsHeightFrequencyPage()) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    private void addLogger() {
        Map<String, String> map = new HashMap<>();
        map.put("version", mLastLoadSuccessVersion);
        getInstance().sendLog("weex-config-version-log", "weex-get-config-version", map);
    }


    /**
     * 调用该方法来处理 后台返回的数据。
     *
     * @param version url中版本号
     * @param url     url/version.json
     */
    private void processH5Promotion(String version, String url) {
        // A null or non-http URL (an "https" prefix also passes the check) clears the offline
        // cache on an IO thread and stops.
        if (url == null || !url.startsWith("http")) {
            // 离线包url为Null或者非 http 开头时清除离线缓存
            Observable
                    .create((e) -> OfflineManager.getInstance(application.getApplicationContext()).clearOfflineCache())
                    .subscribeOn(Schedulers.io())
                    .subscribe();
            return;
        }
        String[] urls = url.split("(/?\\?)|(/$)|(/?#)");
        String newUrl = url;
        if (urls != null && urls.length > 0) {
            newUrl = urls[0] + "?timestamp=" + System.currentTimeMillis();
        }

        //设置url
        OfflineManager.getInstance(application.getApplicationContext()).setH5FileUrl(newUrl);

        //开始下载离线包
        getWeexConfigService.getH5OfflineInfo(newUrl)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new INetCallBack<OfflineInfo>() {
                    @Override
                    public void onSuccess(OfflineInfo info) {
                        // Only non-null info is handed to the offline manager; fetch failures are
                        // ignored.
                        if (info != null) {
                            OfflineManager.getInstance(application.getApplicationContext()).fetchSuccess(info);
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg, OfflineInfo data) {
                    }
                }));

    }

    /**
     * 从sp中获取缓存配置，没有则读取assets中的配置
     */
    private Observable<WXAllConfigModel> loadCacheOrAssetsConfig() {

        // Prefers the JSON persisted by convertWeexConfig and reads wx_config.json from assets
        // only when that is empty. It emits a null model when both are empty.
        String spCacheJson = SPUtils.getInstance(SP_WEEX_CONFIG_FILE_NAME).getString(SP_WEEX_CONFIG_KEY);

        if (TextUtils.isEmpty(spCacheJson)) {
            spCacheJson = ResourceUtils.readAssets2String("wx_config.json");
        }

        WXAllConfigModel model = null;
        if (!TextUtils.isEmpty(spCacheJson)) {
            model = GsonUtils.fromJson(spCacheJson, WXAllConfigModel.class);
            sendLog("load-asset", "load local asset data", null);
        }
        sendLog("load-diskcache", "load local data", null);
        return Observable.just(model);
    }

    /**
     * 判断缓存的配置是否与线上版本一致
     */
    private boolean isValidWeexConfigCache(String onlineVersion) {
        // Returns false when no cache exists, when it fails to parse (the exception is caught and
        // the model stays null) or when its version differs from the online one.
        String spCacheJson = SPUtils.getInstance(SP_WEEX_CONFIG_FILE_NAME).getString(SP_WEEX_CONFIG_KEY);
        if (TextUtils.isEmpty(spCacheJson)) {
            sendLog("weex_config_cache", TextUtils.isEmpty(spCacheJson) ? "no cache" : "has cache", null);
            return false;
        }
        WXAllConfigModel model = null;
        try {
            model = GsonUtils.fromJson(spCacheJson, WXAllConfigModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model == null) {
            sendLog("weex_config_cache", "缓存数据存在，但不完整", null);
            return false;
        }
        if (TextUtils.equals(onlineVersion, model.version)) {
            return true;
        }
        return false;
    }

    /**
     * 版本比对方法
     *
     * @param curVersion 当前Configversion
     * @param newVersion 网络获取到的version
     * @return 版本号不一致 true 版本号一致 false
     */
    private boolean isDifferentVersion(String curVersion, String newVersion) {
        // TextUtils.equals treats two nulls as equal.
        return !TextUtils.equals(curVersion, newVersion);
    }

    /**
     * 从网络请求 weex js
     *
     * @param entity   获取Weex js 地址的实体
     * @param callBack 回调
     */
    private void getWXContentFromNet(WXConfigEntity entity, INetCallBack<String> callBack) {
        LogUtils.d("APPConfig", "请求WX文件:" + entity.getModule_id());
        if (entity == null) return;
        // new_source_url takes priority over source_url whenever it is non-empty.
        String url = entity.getSource_url();
        if (!TextUtils.isEmpty(entity.getNew_source_url())) {
            url = entity.getNew_source_url();
        }
        getWeexCodeService.getWXContent(url).subscribe(new BaseSubscriber<>(callBack));
    }


    /**
     * 清除缓存
     */
    public void clear() {
        //清除缓存
        WXCacheManager.getInstance().clear();
        //清除存储的缓存
        SPFactory.createOtherSP().clearAll();
    }

    /**
     * 清除标签
     */
    public void clearWeexTag() {
        // Clears the tags in memory and in the SharedPreferences file. The copy written to the
        // user SP by parseTagsByResp is left as is.
        tags = "";
        SPUtils.getInstance(SP_WEEX_CONFIG_FILE_NAME).remove(SP_TAGS_KEY);
    }

    /**
     * 打印日志
     */
    public void sendLog(String keyword, String msg, Map<String, String> other) {
        // Defaults to info level.
        sendLog(keyword, msg, other, true);
    }

    /**
     * 发送日志方法
     *
     * @param keyword 分类关键字
     * @param msg     消息
     * @param other   其它参数
     */
    public void sendLog(String keyword, String msg, Map<String, String> other, boolean isInfo) {
        // Exceptions from building or sending are swallowed, so logging never interrupts the
        // caller. isInfo chooses the d or w level.
        try {
            AliLogStore.Builder builder = new AliLogStore.Builder();
            builder.setKeyword(keyword);
            builder.setContent(msg);
            builder.setLogType("container-native");
            if (other != null) {
                builder.setOther(other);
            }
            if (isInfo) {
                builder.build().d();
            } else {
                builder.build().w();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理 js的下载任务
    private class WXContentDownloadRunnable implements Runnable {

        /**
         * Entity from the newly received config. Its md5 is compared with the record stored in
         * WXDBManager.
         */
        private WXConfigEntity mConfigEntity;

        public WXContentDownloadRunnable(WXConfigEntity entity) {
            mConfigEntity = entity;
        }

        @Override
        public void run() {
            if (mConfigEntity == null) {
                return;
            }
            String moduleId = mConfigEntity.getModule_id();
            // With no database row, md5 stays "". For example, a stored "aa" against a config "bb"
            // triggers a download, and a missing row also downloads unless the config md5 is ""
            // too.
            WXConfigEntity entity = WXDBManager.getInstance().query(moduleId);
            String md5 = "";
            if (entity != null) {
                md5 = entity.getMd5();
            }

            //判断是否有缓存文件
            if (!isValidCache(moduleId, md5)) {
                //从网络下载加载
                getWXContentFromNet(mConfigEntity, new INetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        //存储
                        WXCacheManager.getInstance().saveFile(mConfigEntity, result);
                        ThreadUtils.runOnUiThread(() -> {
                            //最新代码加载完成
                            WeexHotReloadManager.getInstance().weexCodeLoadSuccess(mConfigEntity.getModule_id(), mConfigEntity.getMd5());
                        });
                        // Success and failure both log under one keyword; only a failure adds
                        // errorMsg.
                        addCacheDownloadLogger(null);
                    }

                    @Override
                    public void onFailed(String errorMsg, String data) {
                        //js未请求成功 做日志上传
                        addCacheDownloadLogger(errorMsg);
                    }

                });
            } else {
                //有缓存，就不需要网络去请求拿到数据
                LogUtils.d("APPConfig", mConfigEntity.getModule_id() + "无更新");
            }
        }

        private void addCacheDownloadLogger(String errorMsg) {
            Map<String, String> activityMap = new HashMap<>();
            // Logs new_source_url even when the download fell back to source_url.
            activityMap.put("url", mConfigEntity.getNew_source_url());
            activityMap.put("moduleId", mConfigEntity.getModule_id());
            if (!TextUtils.isEmpty(errorMsg)) {
                activityMap.put("errorMsg", errorMsg);
            }
            sendLog("weex-js-download-log", "weex-js-download-success", activityMap);
        }

        /**
         * 判断是否有缓存
         *
         * @param moduleId       模块 id
         * @param originalMd5Str 数据库中记录的md5值
         * @return true 有缓存 false没缓存
         */
        private boolean isValidCache(String moduleId, String originalMd5Str) {
            // A cached file counts only when it exists and the stored md5 equals the new config's
            // md5.
            return WXCacheManager.getInstance().hasCacheFile(moduleId) && TextUtils.equals(originalMd5Str, mConfigEntity.getMd5());
        }
    }

    private void loadHeightFrequencyWeexCode(Collection<WXConfigEntity> collection) {
    }

    public void loadAllWeexCode() {
    }
}
