/*
 * Keeps Weex module configs in one SQLite table keyed by module id, behind a process-wide
 * singleton. create must run first with a non-null Context. Until then, insert, query and delAll
 * do nothing, and query returns null. insert replaces any row with the same module id, query reads
 * one row back by id, and delAll empties the table. Every method is synchronized on the singleton,
 * so calls from different threads run one at a time.
 */
package com.dalverix.library.weex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalverix.library.weex.entity.WXConfigEntity;

/**
 * The Weex configs whose bundles are in the local cache: one row per module id with its md5 and
 * addresses, so a cached bundle is used only while its md5 is still the one configured.
 */
public class WXDBManager {
    private static final String DB_NAME = "weex_config.db";
    private static final String TABLE = "weex_config";
    private static final WXDBManager INSTANCE = new WXDBManager();

    /**
     * Set once by create and never cleared; null means the database is not opened yet, which every
     * other method checks first.
     */
    private SQLiteOpenHelper mHelper;

    public static WXDBManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call with a non-null context builds the helper, so a later Context is
     * ignored. The application context is kept so no Activity is held. The file and table are made
     * on the first getWritableDatabase or getReadableDatabase call.
     */
    public synchronized void create(Context context) {
        if (mHelper != null || context == null) {
            return;
        }
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // module_id as primary key is what lets CONFLICT_REPLACE in insert overwrite the
                // older row of a module.
                db.execSQL("CREATE TABLE " + TABLE + " (module_id TEXT PRIMARY KEY, md5 TEXT, source_url TEXT, new_source_url TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void insert(WXConfigEntity config) {
        if (mHelper == null || config == null || config.getModule_id() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("module_id", config.getModule_id());
        values.put("md5", config.getMd5());
        values.put("source_url", config.getSource_url());
        values.put("new_source_url", config.getNew_source_url());
        // With CONFLICT_REPLACE, inserting module A with md5 x and then with md5 y leaves a single
        // row for A holding y.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized WXConfigEntity query(String moduleId) {
        if (mHelper == null || moduleId == null) {
            return null;
        }
        // Only three columns are selected, so the returned entity has no new_source_url.
        // try-with-resources closes the cursor on every return.
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{"module_id", "md5", "source_url"},
                "module_id = ?", new String[]{moduleId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            WXConfigEntity entity = new WXConfigEntity();
            entity.setModule_id(cursor.getString(0));
            entity.setMd5(cursor.getString(1));
            entity.setSource_url(cursor.getString(2));
            return entity;
        }
    }

    public synchronized void delAll() {
        if (mHelper != null) {
            // A null where-clause deletes every row; the table itself stays.
            mHelper.getWritableDatabase().delete(TABLE, null, null);
        }
    }
}
