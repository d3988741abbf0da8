/*
 * Holds one process-wide greenDAO session for the http-cache.db database and wraps insert, lookup
 * and delete of HttpCacheBean rows. create must be called with a non-null Context first. Until
 * then the DAO is null, so every write silently does nothing and getBeanByKey returns null. Every
 * operation catches and prints its exceptions instead of throwing, so callers cannot tell a
 * failure from a miss.
 */
package com.dalverix.library.httpcache.db;

import android.content.Context;

import com.dalverix.library.httpcache.bean.HttpCacheBean;
import com.dalverix.library.weex.httpcache.DaoMaster;
import com.dalverix.library.weex.httpcache.DaoSession;
import com.dalverix.library.weex.httpcache.HttpCacheBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.DeleteQuery;

public class HttpCacheDaoManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HttpCacheDaoManager httpCacheDaoManager;
    private DaoSession mDaoSession;
    private AbstractDao<HttpCacheBean, ?> mHttpCacheDao;
    private DaoMaster mDaoMaster;

    private HttpCacheDaoManager(){

    }

    public static HttpCacheDaoManager getInstance(){
        if(httpCacheDaoManager == null){
            synchronized (HttpCacheDaoManager.class){
                if(httpCacheDaoManager == null){
                    httpCacheDaoManager = new HttpCacheDaoManager();
                }
            }
        }
        return httpCacheDaoManager;
    }

    /**
     * Only the first call with a non-null context opens the database; later calls keep the
     * existing session even if given another context.
     */
    public void create(Context context){
        if(mDaoMaster == null && context != null){
            HttpCacheDBHelper mHelper = new HttpCacheDBHelper(context, "http-cache.db");
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
            mHttpCacheDao = mDaoSession.getHttpCacheBeanDao();
        }
    }

    /**
     * A row with the same primary key is overwritten rather than duplicated.
     */
    public void insertOrReplace(HttpCacheBean httpCacheBean){
        try {
            if(mHttpCacheDao != null) {
                mHttpCacheDao.insertOrReplace(httpCacheBean);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public HttpCacheBean getBeanByKey(String key){
        HttpCacheBean httpCacheBean = null;
        try {
            if(mHttpCacheDao != null){
                // unique() throws when more than one row has the key; that exception is caught
                // here, so duplicates read as null.
                httpCacheBean = mHttpCacheDao.queryBuilder().where(HttpCacheBeanDao.Properties.Key.eq(key)).unique();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return httpCacheBean;
    }

    /**
     * 根据key  删除数据表信息
     */
    public void deleteByKey(String key){

        try {
            if(mHttpCacheDao != null && key != null){
                DeleteQuery<HttpCacheBean> deleteQuery = mHttpCacheDao.queryBuilder()
                        .where(HttpCacheBeanDao.Properties.Key.eq(key)).buildDelete();
                // Deletes in SQL only; entities already loaded stay in the session's identity
                // scope.
                deleteQuery.executeDeleteWithoutDetachingEntities();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteByUserId(String userId){

        try {
            if(mHttpCacheDao != null){
                DeleteQuery<HttpCacheBean> deleteQuery = mHttpCacheDao.queryBuilder()
                        .where(HttpCacheBeanDao.Properties.UserId.eq(userId)).buildDelete();
                deleteQuery.executeDeleteWithoutDetachingEntities();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 删除表中所有数据
     */
    public void deleteTable(){
        try {
            if(mHttpCacheDao != null){
                // Clears every row but keeps the table.
                mHttpCacheDao.deleteAll();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
