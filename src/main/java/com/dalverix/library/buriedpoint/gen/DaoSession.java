/*
 * Builds this session's EventTableDao from the master's shared config map. The config is cloned so
 * the session gets its own identity scope. The DAO is then registered so the session's generic
 * entity calls for EventTable reach it, and clear() empties that scope.
 */
package com.dalverix.library.buriedpoint.gen;

import com.dalverix.library.bigdata.buriedpoint.bean.table.EventTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the buried-point database (greenDAO 3 shape, written by hand).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventTableDaoConfig;

    private final EventTableDao eventTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's entity cache apart from other sessions made from the same
        // map; if EventTableDao was never registered in the map, get returns null and clone throws
        // a NullPointerException.
        eventTableDaoConfig = daoConfigMap.get(EventTableDao.class).clone();
        eventTableDaoConfig.initIdentityScope(type);

        eventTableDao = new EventTableDao(eventTableDaoConfig, this);

        // Maps the entity class to this DAO so AbstractDaoSession's generic insert, load and
        // delete helpers can find it.
        registerDao(EventTable.class, eventTableDao);
    }

    public void clear() {
        // Only this session's cached entities are dropped; rows in the database are untouched.
        eventTableDaoConfig.clearIdentityScope();
    }

    public EventTableDao getEventTableDao() {
        return eventTableDao;
    }
}
