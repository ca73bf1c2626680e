/*
 * Maps ComparisionInDb objects to rows of the COMPARISION_IN_DB table for greenDAO's AbstractDao,
 * which calls these methods while inserting, loading and refreshing entities. The five Properties,
 * the CREATE TABLE column list, the bind slots and the cursor offsets all follow one order. The
 * property with ordinal n binds at slot n+1 and is read from cursor column offset+n. The key is
 * the nullable index field stored in "_id"; the id field is an ordinary NOT NULL column.
 */
package com.dorrorel.data.local.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrorel.gcp.data.local.car.ComparisionInDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMPARISION_IN_DB".
 */
public class ComparisionInDbDao extends AbstractDao<ComparisionInDb, Long> {

    public static final String TABLENAME = "COMPARISION_IN_DB";

    /**
     * Properties of entity ComparisionInDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        /**
         * Id is a plain long in column "ID" with no UNIQUE constraint, so the schema allows the
         * same id value in several rows; row identity lives in Index.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        /**
         * Kept as INTEGER 0/1 because SQLite has no boolean column type; bindValues and readEntity
         * do the conversion.
         */
        public final static Property Checked = new Property(4, boolean.class, "checked", false, "CHECKED");
    }

    public ComparisionInDbDao(DaoConfig config) {
        super(config);
    }

    public ComparisionInDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals and the bind slots below, or
        // fields land in the wrong columns; "_id" INTEGER PRIMARY KEY lets SQLite pick a rowid
        // when NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPARISION_IN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: index
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT ," + // 2: name
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"CHECKED\" INTEGER NOT NULL);"); // 4: checked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPARISION_IN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComparisionInDb entity) {
        // A reused statement keeps its bindings, so clearing first makes every slot skipped below
        // for a null field go in as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        Long index = entity.getIndex();
        // A null index leaves slot 1 unbound (NULL), letting SQLite assign the key, which
        // updateKeyAfterInsert then copies back.
        if (index != null) {
            stmt.bindLong(1, index);
        }

        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        stmt.bindLong(4, entity.getTime());

        // Slot 5 is ordinal 4 (Checked): true binds 1 and false binds 0.
        stmt.bindLong(5, entity.getChecked() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComparisionInDb entity) {
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }

        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        stmt.bindLong(4, entity.getTime());

        stmt.bindLong(5, entity.getChecked() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so its first column is
        // the key; a NULL "_id" yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ComparisionInDb readEntity(Cursor cursor, int offset) {
        // Builds a new entity in constructor argument order; any nonzero CHECKED value reads as
        // true.
        ComparisionInDb entity = new ComparisionInDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getLong(offset + 3), // time
                cursor.getShort(offset + 4) != 0 // checked
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ComparisionInDb entity, int offset) {
        // Overwrites every field of an existing instance in place, as on a refresh, instead of
        // allocating a new one.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setChecked(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ComparisionInDb entity, long rowId) {
        // rowId is the row id SQLite used; writing it into index makes hasKey true so later
        // updates and deletes find the row. Example: inserting with index null yields rowId 12,
        // after which getIndex returns 12.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ComparisionInDb entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getIndex();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComparisionInDb entity) {
        return entity.getIndex() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
