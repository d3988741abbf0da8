/*
 * Holds the single greenDAO DaoMaster and DaoSession for the library and hands out the table DAOs
 * from that session. createDB must run before any getter, because the getters read the session,
 * which stays null until then.
 */
package com.dalverix.library.filemanager.db;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.filemanager.gen.AnniversaryDraftDao;
import com.dalverix.library.filemanager.gen.DaoMaster;
import com.dalverix.library.filemanager.gen.DaoSession;
import com.dalverix.library.filemanager.gen.FileTableDao;
import com.dalverix.library.filemanager.gen.MaterialDraftDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * greenDao数据库管理类
 */
public final class GreenDaoManager {

    private static volatile GreenDaoManager sInstance;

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
     * 创建数据库
     *
     * @param context 应用的上下文
     */
    public void createDB(Context context, String dbName, boolean debug) {
        if (context == null || TextUtils.isEmpty(dbName)) {
            throw new IllegalArgumentException("创建数据库参数传递有误...");
        }
        // The database opens only once. Later calls keep the first connection and ignore their
        // dbName, changing only the debug flags.
        if (mDaoMaster == null) {
            FmSQLiteOpenHelper helper = new FmSQLiteOpenHelper(context, dbName);
            Database db = helper.getWritableDb();
            mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
        }
        this.mIsDebug = debug;
        // These are static QueryBuilder switches, so SQL and value logging is turned on or off for
        // every query in the process, not just this database.
        QueryBuilder.LOG_SQL = mIsDebug;
        QueryBuilder.LOG_VALUES = mIsDebug;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public FileTableDao getFileBeanDao() {
        // Throws NullPointerException if createDB has not run.
        return mDaoSession.getFileTableDao();
    }

    public MaterialDraftDao getMaterialDraftDao() {
        return mDaoSession.getMaterialDraftDao();
    }

    public AnniversaryDraftDao getAnniversaryDraftDao() {
        return mDaoSession.getAnniversaryDraftDao();
    }
}
