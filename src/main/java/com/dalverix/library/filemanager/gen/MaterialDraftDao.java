/*
 * Maps MaterialDraft entities to MATERIAL_DRAFT rows for greenDAO, in the same way as the
 * file-table DAO. Properties gives the ordinals and column names, the bind methods write an entity
 * at index ordinal + 1, and readEntity reads the same order from a cursor offset. A row holds a
 * user id, the content text and a creation time. Only the creation time is required, so the id,
 * user id and content go through null checks on both write and read. After an insert, the new row
 * id is copied into the entity.
 */
package com.dalverix.library.filemanager.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalverix.library.filemanager.db.table.abm.MaterialDraft;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATERIAL_DRAFT" (entity MaterialDraft), in the shape greenDAO 3 generates, written by hand
 * because the greenDAO Gradle plugin does not run in this build.
 */
public class MaterialDraftDao extends AbstractDao<MaterialDraft, Long> {

    public static final String TABLENAME = "MATERIAL_DRAFT";

    /**
     * Properties of entity MaterialDraft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A boxed Long, so a draft can be stored without a user id; the column is declared without
         * NOT NULL to match.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
    }

    public MaterialDraftDao(DaoConfig config) {
        super(config);
    }

    public MaterialDraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from the key, CREATE_TIME is the only NOT NULL column, so every row needs a
        // creation time.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL_DRAFT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"USER_ID\" INTEGER," +
                "\"CONTENT\" TEXT," +
                "\"CREATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL_DRAFT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialDraft entity) {
        // Clears the previous entity's values so that any null field below is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null user id leaves index 2 unbound, which means NULL after the clear above.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getCreateTime());
    }

    /**
     * The raw SQLiteStatement twin of the overload above; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialDraft entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MaterialDraft readEntity(Cursor cursor, int offset) {
        MaterialDraft entity = new MaterialDraft();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaterialDraft entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // USER_ID is checked for NULL, unlike CREATE_TIME, so a row without a user id reads back
        // as null rather than 0.
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MaterialDraft entity, long rowId) {
        // Writing the id back makes hasKey return true and lets a later update address the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MaterialDraft entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MaterialDraft entity) {
        // Expects a non-null entity; getKey above accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
