/*
 * A process-wide store for key/value data exchanged between H5 pages and native code, split into
 * three areas. They are an in-memory ConcurrentHashMap of CacheParamsBean, a SharedPreferences
 * file per logged-in user, and one shared SharedPreferences file. init must run first to set the
 * context, Gson and the map. Getters return an empty string when nothing is found, and otherwise
 * the value wrapped in a CacheParamsGetBean serialized to JSON. Put and delete methods do nothing
 * for an empty key or when preference access is refused.
 */
package com.dalverix.library.x5webview.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.bean.CacheParamsBean;
import com.dalverix.library.x5webview.bean.CacheParamsGetBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * H5和原生的交互数据本地存储管理
 **/
public class H5TxDataManager {
    /**
     * Prefix of both preference file names: it is followed by the user id for per-user data, or by
     * "share" for the shared area.
     */
    private static final String H5_TX_CACHE_ = "h5_tx_cache_";
    /**
     * 游客版身份号
     */
    private static final String ID_CODE_VISITOR = "88888888";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static H5TxDataManager sInstance;
    /***
     * 内存缓存 H5和原生的交互数据
     */
    private Map<String, CacheParamsBean> mH5TxCacheMap;
    private Gson mGson;
    private Context mContext;

    private H5TxDataManager() {
    }

    public static H5TxDataManager getInstance() {
        if (sInstance == null) {
            synchronized (H5TxDataManager.class) {
                if (sInstance == null) {
                    sInstance = new H5TxDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the memory map, so calling init again discards all in-memory entries. HTML escaping
     * is off, so characters such as < and = stay literal in the returned JSON.
     */
    public void init(Context context) {
        mContext = context;
        mGson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        mH5TxCacheMap = new ConcurrentHashMap<>();
    }

    /**
     * The file is resolved on every call from the current user id, so after a user switch the
     * methods use the new user's file. A null return means CommonUtil.pageIsFinished reported true
     * for the stored context.
     */
    private SharedPreferences getH5TxCacheSP() {
        if (CommonUtil.pageIsFinished(mContext)) {
            return null;
        }
        String userId = X5WebViewManager.getInstance().getIX5User().getUserId();
        if (EmptyUtil.isEmpty(userId)) {
            // 未登录则设置缓存时候统一为游客身份号
            userId = ID_CODE_VISITOR;
        }

        return mContext.getSharedPreferences(H5_TX_CACHE_ + userId, Context.MODE_PRIVATE);
    }

    private SharedPreferences getH5TxShareSP() {
        if (CommonUtil.pageIsFinished(mContext)) {
            return null;
        }

        return mContext.getSharedPreferences(H5_TX_CACHE_ + "share", Context.MODE_PRIVATE);
    }

    /***
     * 存入H5存储管理的数据(本地)
     * @param key 键
     * @param value 值
     */
    public void h5TxPutValueToDisk(String key, String value) {
        // The preferences are looked up twice, once for the check and once for the write. commit
        // writes synchronously on the calling thread.
        if (getH5TxCacheSP() != null) {
            if (EmptyUtil.isEmpty(key)) {
                return;
            }
            getH5TxCacheSP().edit().putString(key, value).commit();
        }
    }

    /***
     * 存入H5存储管理的数据(共享区域)
     * @param key 键
     * @param value 值
     */
    public void h5TxPutValueToShare(String key, String value) {
        if (getH5TxShareSP() != null) {
            if (EmptyUtil.isEmpty(key)) {
                return;
            }
            getH5TxShareSP().edit().putString(key, value).commit();
        }
    }

    /***
     * 获取内存中H5存储管理的数据
     * @param key 键
     * @return json
     */
    public String h5TxGetValueToMemory(String key) {
        if (EmptyUtil.isEmpty(key) || mH5TxCacheMap == null) {
            return "";
        }

        CacheParamsBean cacheParamsBean = mH5TxCacheMap.get(key);
        if (cacheParamsBean == null) {
            return "";
        }

        // A null stored value comes back as an empty string inside the JSON wrapper, not as a
        // missing entry.
        CacheParamsGetBean cacheParamsGetBean = new CacheParamsGetBean(
                cacheParamsBean.storageValue != null ? cacheParamsBean.storageValue : ""
        );
        return mGson.toJson(cacheParamsGetBean);
    }

    /***
     * 从存储管理获取数据(本地)
     * @param key 键
     * @return json
     */
    public String h5TxGetValueFrmDisk(String key) {
        // Unlike getValueFrmDisk, a missing key gives an empty string instead of null.
        String value = getValueFrmDisk(key);
        if (value == null) {
            return "";
        }

        CacheParamsGetBean cacheParamsGetBean = new CacheParamsGetBean(
                value
        );
        return mGson.toJson(cacheParamsGetBean);
    }

    /**
     * Returns the raw stored string, or null when the key is empty, absent, or preferences are
     * unavailable.
     */
    public String getValueFrmDisk(String key) {
        String value = null;
        if (getH5TxCacheSP() != null) {
            if (EmptyUtil.isEmpty(key)) {
                return value;
            }
            value = getH5TxCacheSP().getString(key, null);
        }
        return value;
    }

    /***
     * 从共享区域获取数据
     * @param key 键
     * @return json
     */
    public String h5TxGetValueFrmShare(String key) {
        // Same wrapping as the disk getter, but it reads the single shared file, which does not
        // depend on the user.
        String value;
        if (getH5TxShareSP() != null) {
            if (EmptyUtil.isEmpty(key)) {
                return "";
            }
            value = getH5TxShareSP().getString(key, null);
        } else {
            return "";
        }

        if (value == null) {
            return "";
        }

        CacheParamsGetBean cacheParamsGetBean = new CacheParamsGetBean(value);
        return mGson.toJson(cacheParamsGetBean);
    }

    /***
     * 从存储管理删除数据(本地)
     * @param key 键
     */
    public void h5TxDelValueFrmDisk(String key) {
        if (getH5TxCacheSP() != null) {
            if (EmptyUtil.isEmpty(key)) {
                return;
            }
            getH5TxCacheSP().edit().remove(key).commit();
        }
    }

    /***
     * 从共享区域删除数据
     * @param key 键
     */
    public void h5TxDelValueFrmShare(String key) {
        if (getH5TxShareSP() != null) {
            if (EmptyUtil.isEmpty(key)) {
                return;
            }
            getH5TxShareSP().edit().remove(key).commit();
        }
    }

    /***
     * 内存存储管理添加数据
     * @param key 键
     * @param cacheParamsBean 值
     */
    public void h5TxPutValueToMemory(String key, CacheParamsBean cacheParamsBean) {
        // The empty checks also keep null out of the ConcurrentHashMap, which rejects null keys
        // and values.
        if (EmptyUtil.isEmpty(key) || EmptyUtil.isEmpty(cacheParamsBean)) {
            return;
        }
        // Creates the map lazily if init was never called, so memory puts still work then.
        if (mH5TxCacheMap == null) {
            mH5TxCacheMap = new ConcurrentHashMap<>();
        }
        mH5TxCacheMap.put(key, cacheParamsBean);
    }


    /***
     * 从内存存储管理删除数据
     * @param key 键
     */
    public void h5TxDelValueFrmMemory(String key) {
        try {
            if (EmptyUtil.isEmpty(key)) {
                return;
            }
            if (mH5TxCacheMap != null) {
                mH5TxCacheMap.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除内存缓存
     */
    public void clearH5TxCache() {
        // Clears only the memory area; both preference files keep their entries.
        try {
            if (EmptyUtil.isNotEmpty(mH5TxCacheMap)) {
                mH5TxCacheMap.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
