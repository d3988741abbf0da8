/*
 * Keeps one process-wide map from scheme or service key to base host URL, plus a separate H5 host
 * map, both filled from a HostConfigBean. initConfig must run first, because the asset fallback
 * needs its Application and package name. syncHostMap replaces the maps' contents. Given null, it
 * loads a bundled JSON asset chosen by environment type and package name, parses it, and feeds the
 * result back into itself. Router addresses with a custom scheme are rewritten to real hosts
 * through the map. Server configs can be cached as JSON in SharedPreferences, and loadCacheFile
 * prefers that cache over the asset.
 */
package com.dalverix.hostconfig;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.dalverix.hostconfig.bean.HostConfigBean;
import com.dalverix.hostconfig.cache.SPHostFactory;
import com.dalverix.hostconfig.callback.InitRetrofitCallBack;
import com.dalverix.hostconfig.config.ServerUtil;
import com.dalverix.hostconfig.log.HostLogGather;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.UrlUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置地址
 */
public final class HostConfigManager {

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a half-built instance.
     */
    private static volatile HostConfigManager sInstance;

    private boolean mIsDebug;
    private Map<String, String> mHostMap;
    private Map<String, String> mH5HostMap;
    private InitRetrofitCallBack mCallBack;
    private Application mContext;
    private String mAppPkgName;

    public final static String SP_FILE_NAME_HOST_CONFIG_CACHE = "HOST_CONFIG_CACHE";
    public final static String SP_KEY_HOST_CONFIG_CACHE = "SP_KEY_HOST_CONFIG_CACHE";

    /**
     * The maps are created once here and never replaced; syncHostMap only clears and refills them,
     * so map references already handed out stay current.
     */
    private HostConfigManager() {
        if (mHostMap == null) {
            mHostMap = new HashMap<>(20);
            mH5HostMap = new HashMap<>();
        }
    }

    public static HostConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (HostConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new HostConfigManager();
                }
            }
        }

        return sInstance;
    }

    public InitRetrofitCallBack getRetrofitCallBack() {
        return mCallBack;
    }

    /**
     * Calling loadCacheFile before this throws on the null package name, and syncHostMap(null)
     * quietly does nothing because mContext is null.
     */
    public void initConfig(Application context, boolean isDebug, String appPkgName) {
        SPHostFactory.init(context);
        mContext = context;
        mIsDebug = isDebug;
        mAppPkgName = appPkgName;
    }

    public void initCallBack(InitRetrofitCallBack callBack) {
        mCallBack = callBack;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public void syncHostMap(HostConfigBean hostConfig) {
        // Null falls back to the asset file. resolveAssetJson calls back here only with a non-null
        // bean, so this does not recurse.
        if (hostConfig == null) {
            resolveAssetJson(mContext);
            return;
        }
        // The H5 map is cleared only when the host map already has entries.
        if (mHostMap != null && !mHostMap.isEmpty()) {
            mHostMap.clear();
            mH5HostMap.clear();
        }

        // "globe" is set before putAll, so a "globe" entry from the bean overrides this default.
        mHostMap.put("globe", "https://gate.app.example/");
        mHostMap.putAll(hostConfig.getAllHostMap());
        // This must run after putAll so the aliases copy the newly loaded values.
        addPatchCode();
        if (hostConfig.getH5HostMap() != null) {
            mH5HostMap.putAll(hostConfig.getH5HostMap());
        }

        if (isDebug()) {
            Log.d("Host_Api", mHostMap.toString());
            Log.d("Host_Api", "weex-config对应的value = " + mHostMap.get("weex-config"));
        }
    }

    private void addPatchCode() {
        // If "ucenter" or "api" is missing, the alias key is stored with a null value.
        mHostMap.put("user", mHostMap.get("ucenter"));
        mHostMap.put("abm", mHostMap.get("api"));
    }

    public Map<String, String> getHostMap() {
        return mHostMap;
    }

    public Map<String, String> getH5HostMap() {
        return mH5HostMap;
    }

    /**
     * 通过router地址 转换H5
     *
     * @param routerAddress router地址
     * @return String 替换scheme为对应host后的地址
     */
    public String getH5HostByRouter(String routerAddress) {
        if (EmptyUtil.isEmpty(routerAddress)) {
            // Null or empty input throws instead of returning.
            throw new NullPointerException("router address is not empty ");
        }
        String scheme = UrlUtil.getScheme(routerAddress);
        if (TextUtils.isEmpty(scheme)) {
            return routerAddress;
        }

        if ("http".equals(scheme) || "https".equals(scheme)) {
            return routerAddress;
        }
        String host = getInstance().getHostMap().get(scheme);
        // An unknown scheme returns the address unchanged, just as an http or https address does.
        if (host == null) {
            return routerAddress;
        }
        return new StringBuffer()
                .append(host)
                .append(routerAddress.substring(scheme.length() + 3))
                .toString();
    }

    /**
     * 通过router 获取对应的host
     *
     * @param scheme "abmh5"
     * @return String 对应的host
     */
    public String getH5HostByScheme(String scheme) {
        if (EmptyUtil.isEmpty(scheme)) {
            throw new NullPointerException("scheme is not empty ");
        }
        Map<String, String> hostMap = getInstance().getHostMap();
        // Returns "" when the map is empty, but null when the map has entries and none for this
        // scheme.
        return EmptyUtil.isNotEmpty(hostMap) ? hostMap.get(scheme) : "";
    }

    /**
     * 加载 Assets个目录的配置文件
     */
    public void resolveAssetJson(Application app) {
        if (app == null) {
            return;
        }

        String jsonString = null;
        try {
            jsonString = loadAssetsFile();
            if (jsonString == null) {
                // Null means no asset path matched this package, which loadAssetsFile has already
                // logged.
                return;
            }
            HostConfigBean hostConfig = GsonUtils.fromJson(jsonString, HostConfigBean.class);
            if (hostConfig != null) {
                syncHostMap(hostConfig);
            } else {
                HostLogGather.localHostLoadErr("解析对象为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            HostLogGather.localHostLoadErr(e.getMessage());
        }
    }

    private String loadAssetsFile() {
        String assetsPath = "";
        // The environment type picks the folder and the package name picks the file; any other
        // package leaves the path empty.
        switch (ServerUtil.getInstance().getNativeEvnType()) {
            case 0: //test
                if (mAppPkgName.equals("com.bravolin.app")) {
                    assetsPath = "test/host_vtn.json";
                } else if (mAppPkgName.equals("com.dt.abm")) {
                    assetsPath = "test/host_abm.json";
                } else if (mAppPkgName.equals("com.tengju.app")) {
                    assetsPath = "test/host_tj.json";
                }
                break;
            case 1: //dev
                if (mAppPkgName.equals("com.bravolin.app")) {
                    assetsPath = "dev/host_vtn.json";
                } else if (mAppPkgName.equals("com.dt.abm")) {
                    assetsPath = "dev/host_abm.json";
                } else if (mAppPkgName.equals("com.tengju.app")) {
                    assetsPath = "dev/host_tj.json";
                }
                break;
            case 2: //pre
                if (mAppPkgName.equals("com.bravolin.app")) {
                    assetsPath = "pre/host_vtn.json";
                } else if (mAppPkgName.equals("com.dt.abm")) {
                    assetsPath = "pre/host_abm.json";
                } else if (mAppPkgName.equals("com.tengju.app")) {
                    assetsPath = "pre/host_tj.json";
                }
                break;
            default: //prod
                if (mAppPkgName.equals("com.bravolin.app")) {
                    assetsPath = "prod/host_vtn.json";
                } else if (mAppPkgName.equals("com.dt.abm")) {
                    assetsPath = "prod/host_abm.json";
                } else if (mAppPkgName.equals("com.tengju.app")) {
                    assetsPath = "prod/host_tj.json";
                }
                break;
        }

        if (TextUtils.isEmpty(assetsPath)) {
            HostLogGather.localHostNotFount();
            return null;
        }

        return ResourceUtils.readAssets2String(assetsPath);
    }

    /**
     * Returns raw JSON without parsing or applying it: the cached server config if there is one,
     * otherwise the bundled asset.
     */
    public String loadCacheFile() {
        String jsonString = getLocalHostConfig();

        if (TextUtils.isEmpty(jsonString)) {
            jsonString = loadAssetsFile();
        }

        return jsonString;
    }


    /**
     * 本地缓存
     *
     * @param hostConfig 服务器配置信息
     */
    public void saveHostConfigFromServer(HostConfigBean hostConfig) {
        if (hostConfig == null) return;
        // Stored as Gson JSON under a single key, so each save overwrites the previous one.
        SPUtils.getInstance(SP_FILE_NAME_HOST_CONFIG_CACHE).put(SP_KEY_HOST_CONFIG_CACHE, GsonUtils.toJson(hostConfig));
    }

    public void clearHostConfigCache() {
        // true asks SPUtils to commit the clear synchronously.
        SPUtils.getInstance(SP_FILE_NAME_HOST_CONFIG_CACHE).clear(true);
    }

    public String getLocalHostConfig() {
        // loadCacheFile treats an empty result from this read as no cache.
        return SPUtils.getInstance(SP_FILE_NAME_HOST_CONFIG_CACHE).getString(SP_KEY_HOST_CONFIG_CACHE);
    }
}
