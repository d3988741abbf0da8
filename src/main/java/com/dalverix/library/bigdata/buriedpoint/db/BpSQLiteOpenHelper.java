/*
 * Opens the buried-point greenDAO database under a given name and handles schema version changes.
 * On upgrade it logs the old and new versions, then lets MigrationHelper migrate the EventTableDao
 * table. MigrationHelper drives table recreation through the listener, which forwards to the
 * generated DaoMaster drop and create methods.
 */
package com.dalverix.library.bigdata.buriedpoint.db;

import android.content.Context;

import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.buriedpoint.gen.DaoMaster;
import com.dalverix.library.buriedpoint.gen.EventTableDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class BpSQLiteOpenHelper extends DaoMaster.OpenHelper {


    public BpSQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * 升级时使用MigrationHelper迁移表
     *
     * @param database
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        BuriedPointLogger.e("oldVersion = " + oldVersion + "->newVersion = " + newVersion);

        // 迁移删除已经存在的表 一般在创建表的时候不可以是非空，需要先创建默认值
        MigrationHelper.migrate(database, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // Creation goes through DaoMaster so the recreated tables match the generated
                // entity schema; the ifNotExists flag is passed through as MigrationHelper
                // supplies it.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // Dropping uses the same generated DaoMaster so every table it defines is removed
                // before recreation.
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, EventTableDao.class);


    }
}
