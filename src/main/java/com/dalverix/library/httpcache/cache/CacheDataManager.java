package com.dalverix.library.httpcache.cache;

import com.blankj.utilcode.util.Utils;
import com.dalverix.library.httpcache.bean.HttpCacheBean;
import com.dalverix.library.httpcache.cache.interfaces.ICacheUser;
import com.dalverix.library.httpcache.db.HttpCacheDaoManager;

/**
 * The store of the offline cache: named contents (cached answers, the cache config) kept in the
 * http-cache database, each with the user it was saved for.
 */
public final class CacheDataManager {
    private static volatile CacheDataManager sInstance;
    private volatile ICacheUser mCacheUser;
    private volatile boolean mCreated;

    private CacheDataManager() {
    }

    public static CacheDataManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheDataManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheDataManager();
                }
            }
        }
        return sInstance;
    }

    private HttpCacheDaoManager dao() {
        if (!mCreated) {
            synchronized (this) {
                if (!mCreated) {
                    HttpCacheDaoManager.getInstance().create(Utils.getApp());
                    mCreated = true;
                }
            }
        }
        return HttpCacheDaoManager.getInstance();
    }

    /** Who the saved contents belong to (the signed-in user). */
    public void setCacheUser(ICacheUser cacheUser) {
        mCacheUser = cacheUser;
    }

    private String userId() {
        ICacheUser user = mCacheUser;
        String id = user == null ? null : user.getUserId();
        return id == null ? "" : id;
    }

    public boolean hasCacheFile(String key) {
        return key != null && dao().getBeanByKey(key) != null;
    }

    /** The saved content, or "" when there is none. */
    public String getCacheContent(String key) {
        HttpCacheBean bean = key == null ? null : dao().getBeanByKey(key);
        return bean == null || bean.getContent() == null ? "" : bean.getContent();
    }

    /** When the content was saved (ms), or 0. */
    public long getSaveTime(String key) {
        HttpCacheBean bean = key == null ? null : dao().getBeanByKey(key);
        return bean == null ? 0 : bean.getSaveTime();
    }

    public void saveOrUpdateFile(String key, String content) {
        if (key == null) {
            return;
        }
        dao().insertOrReplace(new HttpCacheBean(null, key, userId(), content, System.currentTimeMillis()));
    }

    public void remove(String key) {
        dao().deleteByKey(key);
    }

    /** Removes what was saved for one user. */
    public void removeByUser(String userId) {
        dao().deleteByUserId(userId);
    }

    /** Empties the cache (at sign-out and account switch). */
    public void removeAll() {
        dao().deleteTable();
    }
}
