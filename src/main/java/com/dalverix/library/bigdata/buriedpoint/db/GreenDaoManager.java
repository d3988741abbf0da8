/*
 * Keeps the single greenDAO DaoMaster and DaoSession for the buried-point database, plus a debug
 * flag. createDB must be called before getDaoSession or getEventBeanDao return anything usable.
 */
package com.dalverix.library.bigdata.buriedpoint.db;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.buriedpoint.gen.DaoMaster;
import com.dalverix.library.buriedpoint.gen.DaoSession;
import com.dalverix.library.buriedpoint.gen.EventTableDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public final class GreenDaoManager {

    private static volatile GreenDaoManager sInstance;

    // GreenDao 数据库框架相关
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private boolean mIsDebug;

    public static GreenDaoManager getInstance() {
        if (sInstance == null) {
            synchronized (GreenDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new GreenDaoManager();
                }
            }
        }
        return sInstance;
    }




    /**
     * 初始化pxsLog日志数据库
     *
     * @param context 上下文
     * @param dbName  数据库名称
     * @param isDebug 是否开启debug
     */
    public void createDB(Context context, String dbName, boolean isDebug) {
        if (context == null || TextUtils.isEmpty(dbName)) {
            throw new IllegalArgumentException("创建数据库参数传递有误...");
        }
        // The database is opened only once: a later call with another name keeps the first
        // database and only updates the debug flags.
        if (mDaoMaster == null) {
            /**
             * 此方法创建的是可读写的数据库，而 getReadableDatabase() 方法则先调用了getWritableDatabase()
             * 如果创建失败，再以只读的方式创建数据库。
             */
            BpSQLiteOpenHelper helper = new BpSQLiteOpenHelper(context, dbName);
            Database db = helper.getWritableDb();
            mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
        }
        mIsDebug = isDebug;
        // These QueryBuilder flags are static, so SQL and value logging changes for every greenDAO
        // query in the process, not just this database.
        QueryBuilder.LOG_SQL = isDebug;
        QueryBuilder.LOG_VALUES = isDebug;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 获取数据库连接操作类
     *
     * @return EventTableDao
     */
    public EventTableDao getEventBeanDao() {
        // Throws if createDB has not run yet, because mDaoSession is still null.
        return mDaoSession.getEventTableDao();
    }
}
