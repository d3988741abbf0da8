/*
 * Holds one process-wide map from string keys to trace id strings, reached through the lazily
 * created instance from getInstance. Callers store ids with setTraceId and read them with
 * getTraceId. The link activity base empties the map through clearCache when a splash page is
 * created.
 */
package com.dalverix.buriedpoint.cache;

import com.dalverix.library.framework.utils.EmptyUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeTabLinkIdCache {

    /**
     * Declared volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile HomeTabLinkIdCache sInstance;
    private Map<String, String> mCache;

    public HomeTabLinkIdCache() {
        if (mCache == null) {
            mCache = new HashMap<>();
        }
    }

    //单例模式
    public static HomeTabLinkIdCache getInstance() {
        if (sInstance == null) {
            synchronized (HomeTabLinkIdCache.class) {
                if (sInstance == null) {
                    sInstance = new HomeTabLinkIdCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        if (EmptyUtil.isNotEmpty(mCache)) {
            mCache.clear();
        }
    }

    /**
     * 存储trace id
     *
     * @param key     ：缓存key
     * @param traceId ：trace id
     */
    public void setTraceId(String key, String traceId) {
        if (mCache != null) {
            mCache.put(key, traceId);
        }
    }

    /**
     * 获取key对应的trace id
     *
     * @param key ：缓存key
     * @return 返回key对应的trace id
     */
    public String getTraceId(String key) {
        // Returns the empty string only when the map is null; a key that was never stored gives
        // null, as HashMap.get does.
        return mCache == null ? "" : mCache.get(key);
    }

}
