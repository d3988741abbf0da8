/*
 * Opens the greenDAO database for the http cache and handles its schema upgrades.
 */
package com.dalverix.library.httpcache.db;

import android.content.Context;

import com.dalverix.library.weex.httpcache.DaoMaster;
import com.dalverix.library.weex.httpcache.HttpCacheBeanDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class HttpCacheDBHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "HttpCacheDBHelper";

    public HttpCacheDBHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // On any version change the upgrade is handed to MigrationHelper for the HttpCacheBeanDao
        // table, with these callbacks dropping and recreating all DaoMaster tables; the old and
        // new version numbers are not inspected here.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, HttpCacheBeanDao.class);
    }
}
