/*
 * One greenDAO session over the HTTP cache database, holding a single HttpCacheBeanDao. The
 * constructor copies the DaoConfig that DaoMaster registered, so each session gets its own
 * identity scope of the given type. It then builds the DAO and registers it for HttpCacheBean.
 */
package com.dalverix.library.weex.httpcache;

import com.dalverix.library.httpcache.bean.HttpCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the HTTP offline cache database (greenDAO 3 shape, written by hand).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig httpCacheBeanDaoConfig;

    private final HttpCacheBeanDao httpCacheBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session; if the map has no entry for
        // HttpCacheBeanDao, get gives null and clone throws.
        httpCacheBeanDaoConfig = daoConfigMap.get(HttpCacheBeanDao.class).clone();
        httpCacheBeanDaoConfig.initIdentityScope(type);

        httpCacheBeanDao = new HttpCacheBeanDao(httpCacheBeanDaoConfig, this);

        registerDao(HttpCacheBean.class, httpCacheBeanDao);
    }

    public void clear() {
        // Empties the identity scope only; rows in the database stay.
        httpCacheBeanDaoConfig.clearIdentityScope();
    }

    public HttpCacheBeanDao getHttpCacheBeanDao() {
        return httpCacheBeanDao;
    }
}
