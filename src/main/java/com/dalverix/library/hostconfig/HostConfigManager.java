/*
 * Lazily created singleton that holds a map from keys to host addresses, plus a separate H5 host
 * map, used to turn router addresses with custom schemes into absolute URLs. On first access it
 * reads appConfig.json from assets, then fills the maps from a server config cached in
 * SharedPreferences or, if none is cached, from an assets file named in that app config.
 * fetchHostConfigFromNet requests a fresh config, caches its JSON under the same key and then
 * replaces the maps on the main thread. A second preference file holds another copy through
 * saveHostConfigFromServer, clearHostConfigCache and getLocalHostConfig, which the map loading
 * shown here does not read.
 */
package com.dalverix.library.hostconfig;

import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.UrlUtil;
import com.dalverix.library.hostconfig.bean.AppEnvConfigInfo;
import com.dalverix.library.hostconfig.bean.HostConfigBean;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.hostconfig.log.HostLogGather;
import com.dalverix.library.hostconfig.mvp.model.HostConfigModel;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HostConfigManager {
    public static final String SP_FILE_NAME_HOST_CONFIG_CACHE = "HOST_CONFIG_CACHE";
    public static final String SP_KEY_HOST_CONFIG_CACHE = "SP_KEY_HOST_CONFIG_CACHE";
    /**
     * The key is suffixed with the native environment type, so each environment caches its own
     * server config. It is computed once, when the class is initialized.
     */
    public static final String KEY_HOST_CONFIG_FROM_SERVER = "KEY_HOST_CONFIG_FROM_SERVER_" + ServerUtil.getInstance().getNativeEvnTypeString();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile HostConfigManager sInstance;
    private Map<String, String> mHostMap;
    private Map<String, String> mH5HostMap;
    private HostConfigModel mHostConfigModel;
    private AppEnvConfigInfo mAppEnvConfigInfo;

    private HostConfigManager() {
        // The fields start null, so on construction both maps are always created here.
        if (mHostMap == null) {
            mHostMap = new HashMap<>(20);
            mH5HostMap = new HashMap<>();
        }
        // The app config must be loaded before syncHostMap(null), because the assets fallback in
        // loadAssetsFile reads its host-config path.
        String appConfig = ResourceUtils.readAssets2String("appConfig.json");
        mAppEnvConfigInfo = GsonUtils.fromJson(appConfig, AppEnvConfigInfo.class);
        syncHostMap(null);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads from each building one.
     */
    public static HostConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (HostConfigManager.class) {
                if (null == sInstance) {
                    sInstance = new HostConfigManager();
                }
            }
        }
        return sInstance;
    }

    public AppEnvConfigInfo getmAppEnvConfigInfo() {
        return mAppEnvConfigInfo;
    }

    public String getAppPkgName() {
        return AppUtils.getAppPackageName();
    }


    /**
     * A null argument reloads from the cache or assets; otherwise the maps are replaced by the new
     * config. Both maps are cleared only when the host map already has entries. A config without
     * an H5 map then leaves the H5 map empty.
     */
    public void syncHostMap(HostConfigBean hostConfig) {
        if (hostConfig == null) {
            resolveCacheHostConfig();
            return;
        } else {
            if (mHostMap != null && !mHostMap.isEmpty()) {
                mHostMap.clear();
                mH5HostMap.clear();
            }
            mHostMap.putAll(hostConfig.getAllHostMap());
            // Runs after putAll so the aliases are derived from the newly loaded entries.
            addPatchCode();    //比如说一些向下兼容的url,
            if (hostConfig.getH5HostMap() != null) {
                mH5HostMap.putAll(hostConfig.getH5HostMap());
            }
        }
    }

    /**
     * 从服务器上拉取地址配置，并保存到本地
     */
    public void fetchHostConfigFromNet() {
        if (mHostConfigModel == null) {
            mHostConfigModel = new HostConfigModel();
        }
        // map sits after observeOn, so the JSON is written to preferences on the main thread
        // before onSuccess replaces the maps. A failure leaves the current maps untouched.
        mHostConfigModel.getHostConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HostConfigBean, HostConfigBean>() {
                    @Override
                    public HostConfigBean apply(HostConfigBean t) throws Exception {
                        //同步转换SP存储
                        SPUtils.getInstance().put(KEY_HOST_CONFIG_FROM_SERVER, GsonUtils.toJson(t));
                        return t;
                    }
                }).subscribe(new BaseSubscriber(new INetCallBack<HostConfigBean>() {
            @Override
            public void onSuccess(HostConfigBean bean) {
                syncHostMap(bean);
            }

            @Override
            public void onFailed(String resultCode, HostConfigBean bean) {

            }
        }));
    }


    private void addPatchCode() {
        // Aliases: "user" copies "ucenter", "abm" copies "api", and "globe" is "gate" with a
        // trailing slash. If "gate" is absent, string concatenation makes "globe" the text
        // "null/".
        mHostMap.put("user", mHostMap.get("ucenter"));
        mHostMap.put("abm", mHostMap.get("api"));
        mHostMap.put("globe", mHostMap.get("gate") + "/");

        if (TenantAndChannelUtils.isCApp()) {
            mHostMap.put("user", mHostMap.get("ucenter"));
            mHostMap.put("abm", mHostMap.get("api"));
        }
    }

    public Map<String, String> getHostMap() {
        return mHostMap;
    }

    public Map<String, String> getH5HostMap() {
        return mH5HostMap;
    }

    /**
     * The app-specific key comes first for the three listed package names, followed by wap-tools,
     * wap and static. Any other package gets only those three.
     */
    public List<String> getH5HostKeyMap() {
        List<String> list = new ArrayList<>(4);
        switch (getAppPkgName()) {
            case "com.bravolin.app":
                list.add("wap-vtn");
                break;
            case "com.dt.abm":
                list.add("wap-abm");
                break;
            case "com.tengju.app":
                list.add("wap-tj");
                break;
            default:
                break;
        }
        list.add("wap-tools");
        list.add("wap");
        list.add("static");
        return list;
    }


    /**
     * 根据一个Host的key-value对获取该value的Host地址
     *
     * @param key 区分不同Host地址，如“dt”
     * @throws IllegalArgumentException 当key不可用时抛出
     */
    public String getH5HostByScheme(String key) {
        // Rejects an empty key or one containing ":", such as a full scheme string. A valid but
        // unknown key returns null.
        if (EmptyUtil.isEmpty(key) || key.contains(":")) {
            throw new IllegalArgumentException("非法的参数值");
        }
        return HostConfigManager.getInstance().getHostMap().get(key);
    }

    /**
     * 根据Router地址获取对应key的绝对地址
     *
     * @throws NullPointerException 当routerAddress为空时抛出
     */
    public String getH5HostByRouter(String routerAddress) {
        if (EmptyUtil.isEmpty(routerAddress)) {
            throw new NullPointerException("router address is not empty ");
        }
        String key = UrlUtil.getScheme(routerAddress);
        if (!TextUtils.isEmpty(key) && !"http".equals(key) && !"https".equals(key)) {
            StringBuffer stringBuffer = new StringBuffer();
            String host = HostConfigManager.getInstance().getHostMap().get(key);
            String leaveStr = routerAddress.substring(key.length() + "://".length());
            if (host != null) {
                routerAddress = stringBuffer.append(host).append(leaveStr).toString();
            }
        }
        return routerAddress;
    }


    /**
     * 根据一个Host的key-value对获取该value的Host地址
     *
     * @param key 区分不同Host地址，如“dt”
     */
    public String obtainHostByScheme(String key) {
        // Returns null when the map is empty or the key is absent, with no validation or
        // exception, unlike getH5HostByScheme.
        String host = null;
        if (EmptyUtil.isEmpty(mHostMap)) {
            return host;
        }
        host = mHostMap.get(key);
        return host;
    }

    /**
     * 解析Host配置
     */
    public void resolveCacheHostConfig() {
        // The server cache is tried first and the assets file second; if neither yields text,
        // nothing changes. A non-null parsed config goes back through syncHostMap with a non-null
        // argument, so this does not recurse. Parse failures and exceptions are reported through
        // HostLogGather.
        try {
            String json = SPUtils.getInstance().getString(KEY_HOST_CONFIG_FROM_SERVER);
            if (TextUtils.isEmpty(json)) {
                // 本地缓存未缓存过config，资产目录是否有host配置文件
                json = loadAssetsFile();
            }
            if (json == null) return;
            HostConfigBean hostConfigBean = GsonUtils.fromJson(json, HostConfigBean.class);
            if (hostConfigBean != null) {
                syncHostMap(hostConfigBean);
            } else {
                HostLogGather.localHostLoadErr("解析对象为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            HostLogGather.localHostLoadErr(e.getMessage());
        }
    }

    /**
     * An empty configured path is logged as not found and returns null, which stops
     * resolveCacheHostConfig.
     */
    private String loadAssetsFile() {
        String assetsFilePath = mAppEnvConfigInfo.getHostConfigAssetsPath();
        if (TextUtils.isEmpty(assetsFilePath)) {
            HostLogGather.localHostNotFount();
            return null;
        }
        return ResourceUtils.readAssets2String(assetsFilePath);
    }

    /**
     * Writes to a separate preference file from the one resolveCacheHostConfig reads, and a null
     * value is ignored.
     */
    public void saveHostConfigFromServer(HostConfigBean value) {
        if (value == null) {
            return;
        }
        SPUtils.getInstance(SP_FILE_NAME_HOST_CONFIG_CACHE).put(SP_KEY_HOST_CONFIG_CACHE, GsonUtils.toJson(value));
    }

    public void clearHostConfigCache() {
        // Passing true requests a synchronous commit of the cleared file.
        SPUtils.getInstance(SP_FILE_NAME_HOST_CONFIG_CACHE).clear(true);
    }

    /**
     * Returns the raw cached JSON without parsing it.
     */
    public String getLocalHostConfig() {
        return SPUtils.getInstance(SP_FILE_NAME_HOST_CONFIG_CACHE).getString(SP_KEY_HOST_CONFIG_CACHE);
    }
}
