/*
 * Maps EventTable objects to rows of EVENT_TABLE and back. Each column's ordinal in Properties is
 * its position: binding uses ordinal plus one, because SQLite parameters count from 1, and reading
 * adds the ordinal to the cursor offset. The _id key is AUTOINCREMENT, so a null id is left
 * unbound and SQLite assigns one, which updateKeyAfterInsert then writes back into the entity. All
 * other columns are nullable TEXT, and null fields stay unbound so they are stored as NULL.
 */
package com.dalverix.library.buriedpoint.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalverix.library.bigdata.buriedpoint.bean.table.EventTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVENT_TABLE" (entity EventTable), in the shape greenDAO 3 generates, written by
 * hand because the greenDAO Gradle plugin does not run in this build.
 */
public class EventTableDao extends AbstractDao<EventTable, Long> {

    public static final String TABLENAME = "EVENT_TABLE";

    /**
     * Properties of entity EventTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, flagged as primary key, with column name "_id"; the order of these properties
         * must match the column order in createTable and the offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property App_id = new Property(1, String.class, "app_id", false, "APP_ID");
        public final static Property App_version = new Property(2, String.class, "app_version", false, "APP_VERSION");
        public final static Property Unique_id = new Property(3, String.class, "unique_id", false, "UNIQUE_ID");
        public final static Property Event_type = new Property(4, String.class, "event_type", false, "EVENT_TYPE");
        public final static Property User_id = new Property(5, String.class, "user_id", false, "USER_ID");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
        public final static Property Attribute = new Property(7, String.class, "attribute", false, "ATTRIBUTE");
    }

    public EventTableDao(DaoConfig config) {
        super(config);
    }

    public EventTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"APP_ID\" TEXT," +
                "\"APP_VERSION\" TEXT," +
                "\"UNIQUE_ID\" TEXT," +
                "\"EVENT_TYPE\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"TOKEN\" TEXT," +
                "\"ATTRIBUTE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table succeeds; DaoMaster.DevOpenHelper passes
        // true when it drops tables on upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventTable entity) {
        // Statements are reused across entities, so old bindings are cleared first; without this,
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, i.e. NULL, so AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getApp_id());
        bindString(stmt, 3, entity.getApp_version());
        bindString(stmt, 4, entity.getUnique_id());
        bindString(stmt, 5, entity.getEvent_type());
        bindString(stmt, 6, entity.getUser_id());
        bindString(stmt, 7, entity.getToken());
        bindString(stmt, 8, entity.getAttribute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EventTable entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Same binding as the DatabaseStatement overload, in column order; the index is i + 2
        // because parameter 1 is the id, so values[0] (app_id) goes to parameter 2.
        String[] values = {entity.getApp_id(), entity.getApp_version(), entity.getUnique_id(),
                entity.getEvent_type(), entity.getUser_id(), entity.getToken(), entity.getAttribute()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice; offset lets the entity's columns
        // start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EventTable readEntity(Cursor cursor, int offset) {
        EventTable entity = new EventTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EventTable entity, int offset) {
        // Each column is read at offset + ordinal, and an SQL NULL becomes a Java null rather than
        // 0 or "".
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApp_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_version(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnique_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEvent_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttribute(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(EventTable entity, long rowId) {
        // Stores the SQLite row id as the key; for an INTEGER PRIMARY KEY column the row id equals
        // _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventTable entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EventTable entity) {
        // An entity without an id counts as not yet stored; greenDAO's save uses this to choose
        // between insert and update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update() write changed entities back by their key.
        return true;
    }
}
