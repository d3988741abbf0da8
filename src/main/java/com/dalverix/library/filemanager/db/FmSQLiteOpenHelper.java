/*
 * Opens the file-manager database and, when the stored schema version is older, migrates the file,
 * material draft and anniversary draft tables through MigrationHelper. The listener hands table
 * dropping and recreation back to DaoMaster, so the rebuilt tables follow the generated schema.
 */
package com.dalverix.library.filemanager.db;

import android.content.Context;

import com.dalverix.library.filemanager.gen.AnniversaryDraftDao;
import com.dalverix.library.filemanager.gen.DaoMaster;
import com.dalverix.library.filemanager.gen.FileTableDao;
import com.dalverix.library.filemanager.gen.MaterialDraftDao;
import com.dalverix.library.filemanager.utils.FileManagerLogger;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级表结构更新工具类
 */
public class FmSQLiteOpenHelper extends DaoMaster.OpenHelper {

    private static final String TAG = FmSQLiteOpenHelper.class.getSimpleName();

    public FmSQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        FileManagerLogger.e(TAG, "oldVersion = " + oldVersion + "->newVersion = " + newVersion);
        //迁移数据库
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean isExists) {
                // isExists is passed through unchanged to DaoMaster's create and drop calls.
                DaoMaster.createAllTables(db, isExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean isExists) {
                DaoMaster.dropAllTables(db, isExists);
            }
        }, FileTableDao.class, MaterialDraftDao.class, AnniversaryDraftDao.class);
    }
}
