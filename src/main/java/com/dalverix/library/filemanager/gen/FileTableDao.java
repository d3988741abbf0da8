/*
 * Maps FileTable entities to FILE_TABLE rows and back for greenDAO. Properties fixes each field's
 * ordinal and column name, and createTable and dropTable issue the DDL. The two bindValues
 * overloads write an entity into a prepared statement in that column order, and readKey and
 * readEntity read a cursor row starting at a given offset. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity, which is how hasKey later tells stored entities from new
 * ones. The Properties order, the CREATE column order, the bind indexes and the cursor offsets
 * must all stay in step.
 */
package com.dalverix.library.filemanager.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalverix.library.filemanager.db.table.FileTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_TABLE" (entity FileTable), in the shape greenDAO 3 generates, written by hand
 * because the greenDAO Gradle plugin does not run in this build.
 */
public class FileTableDao extends AbstractDao<FileTable, Long> {

    public static final String TABLENAME = "FILE_TABLE";

    /**
     * Properties of entity FileTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key "_id", and its boxed Long lets a new entity carry no id
         * until it is inserted. A property with ordinal n is bound at statement index n + 1 and
         * read at cursor offset + n; for example, FileName (3) is bound at 4 and read at offset +
         * 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, long.class, "fileId", false, "FILE_ID");
        public final static Property FolderId = new Property(2, long.class, "folderId", false, "FOLDER_ID");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownStatus = new Property(5, int.class, "downStatus", false, "DOWN_STATUS");
        public final static Property DownType = new Property(6, int.class, "downType", false, "DOWN_TYPE");
        public final static Property DownTime = new Property(7, long.class, "downTime", false, "DOWN_TIME");
    }

    public FileTableDao(DaoConfig config) {
        super(config);
    }

    public FileTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        // DaoMaster's OpenHelper passes false when it creates a fresh database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every primitive field gets a NOT NULL column, while the id and the two strings may be
        // NULL, matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"FILE_ID\" INTEGER NOT NULL," +
                "\"FOLDER_ID\" INTEGER NOT NULL," +
                "\"FILE_NAME\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"DOWN_STATUS\" INTEGER NOT NULL," +
                "\"DOWN_TYPE\" INTEGER NOT NULL," +
                "\"DOWN_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileTable entity) {
        // The statement may be reused, so clearing comes first. Otherwise an index skipped below
        // for a null value would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();

        // A null id leaves index 1 as NULL, so SQLite assigns the next AUTOINCREMENT id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileId());
        stmt.bindLong(3, entity.getFolderId());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        stmt.bindLong(6, entity.getDownStatus());
        stmt.bindLong(7, entity.getDownType());
        stmt.bindLong(8, entity.getDownTime());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but onto a raw Android
     * SQLiteStatement; a change to one overload must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileId());
        stmt.bindLong(3, entity.getFolderId());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        stmt.bindLong(6, entity.getDownStatus());
        stmt.bindLong(7, entity.getDownType());
        stmt.bindLong(8, entity.getDownTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, for example 0 for a plain
        // select on this table, and the key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FileTable readEntity(Cursor cursor, int offset) {
        FileTable entity = new FileTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileTable entity, int offset) {
        // The primitive columns are read without null checks because the table declares them NOT
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.getLong(offset + 1));
        entity.setFolderId(cursor.getLong(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownStatus(cursor.getInt(offset + 5));
        entity.setDownType(cursor.getInt(offset + 6));
        entity.setDownTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileTable entity, long rowId) {
        // rowId is the SQLite row id of the inserted row, and it equals "_id" because that column
        // is INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileTable entity) {
        // Accepts a null entity and returns null for it, unlike hasKey, which expects a non-null
        // entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FileTable entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO write keys back into FileTable objects after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
