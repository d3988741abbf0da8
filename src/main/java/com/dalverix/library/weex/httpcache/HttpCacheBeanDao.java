/*
 * Maps HttpCacheBean objects to rows of HTTP_CACHE_BEAN for greenDAO. The Property ordinals fix
 * the column order, bindValues writes an entity into statement slots 1 to 5 in that order, and
 * readEntity reads cursor columns offset+0 to offset+4 back. The Long _id column is the greenDAO
 * key, and after an insert the new row id is written into the entity. Several rows may still share
 * a null KEY, as SQLite treats nulls as distinct under UNIQUE.
 */
package com.dalverix.library.weex.httpcache;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalverix.library.httpcache.bean.HttpCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HTTP_CACHE_BEAN" (entity HttpCacheBean), in the shape greenDAO 3 generates, written
 * by hand because the greenDAO Gradle plugin does not run in this build. KEY is unique.
 */
public class HttpCacheBeanDao extends AbstractDao<HttpCacheBean, Long> {

    public static final String TABLENAME = "HTTP_CACHE_BEAN";

    /**
     * Properties of entity HttpCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0 to 4) must match the CREATE TABLE column order and the offsets in
         * readEntity and bindValues; Id is the primary key column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * A primitive long, never null, which fits the NOT NULL column and the unconditional
         * bindLong.
         */
        public final static Property SaveTime = new Property(4, long.class, "saveTime", false, "SAVE_TIME");
    }

    public HttpCacheBeanDao(DaoConfig config) {
        super(config);
    }

    public HttpCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets creation run on a database that already has the table without an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_CACHE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"KEY\" TEXT UNIQUE ," +
                "\"USER_ID\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"SAVE_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HttpCacheBean entity) {
        // The statement is reused and null fields are skipped rather than bound, so without
        // clearing, a value left from the previous entity would be written into that slot; cleared
        // slots bind as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, and SQLite then assigns the next row id.
            stmt.bindLong(1, id);
        }
        if (entity.getKey() != null) {
            stmt.bindString(2, entity.getKey());
        }
        if (entity.getUserId() != null) {
            stmt.bindString(3, entity.getUserId());
        }
        if (entity.getContent() != null) {
            stmt.bindString(4, entity.getContent());
        }
        // Bound every time; a saveTime of 0 is stored as 0.
        stmt.bindLong(5, entity.getSaveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HttpCacheBean entity) {
        // Same binding as the DatabaseStatement version above, for the platform SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getKey() != null) {
            stmt.bindString(2, entity.getKey());
        }
        if (entity.getUserId() != null) {
            stmt.bindString(3, entity.getUserId());
        }
        if (entity.getContent() != null) {
            stmt.bindString(4, entity.getContent());
        }
        stmt.bindLong(5, entity.getSaveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HttpCacheBean readEntity(Cursor cursor, int offset) {
        HttpCacheBean entity = new HttpCacheBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HttpCacheBean entity, int offset) {
        // Each nullable column goes through isNull so a NULL becomes a Java null rather than a
        // number; SAVE_TIME is NOT NULL and is read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaveTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(HttpCacheBean entity, long rowId) {
        // Writing the generated id back makes hasKey true afterwards, so later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HttpCacheBean entity) {
        // A null entity gives a null key instead of throwing; hasKey expects a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HttpCacheBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO to run update on these entities.
        return true;
    }
}
