/*
 * Maps YaoHaoInDb objects to the six-column YAO_HAO_IN_DB table for greenDAO's base class. The
 * base class uses the bind methods to write rows and the read methods to build or refresh objects.
 * Properties ordinals, CREATE TABLE columns, bind slots and cursor offsets share one order, so
 * ordinal n binds at slot n+1 and is read from offset+n. The nullable index in "_id" is the key;
 * number, cityCode and name are nullable text, while time and result are NOT NULL numbers.
 */
package com.dorrorel.data.local.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrorel.gcp.data.local.push.YaoHaoInDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAO_HAO_IN_DB".
 */
public class YaoHaoInDbDao extends AbstractDao<YaoHaoInDb, Long> {

    public static final String TABLENAME = "YAO_HAO_IN_DB";

    /**
     * Properties of entity YaoHaoInDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        /**
         * Number is held in a TEXT column, so SQL comparisons on it compare strings, not numbers.
         */
        public final static Property Number = new Property(1, String.class, "number", false, "NUMBER");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property CityCode = new Property(3, String.class, "cityCode", false, "CITY_CODE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * Result is an int in a NOT NULL INTEGER column, read back with getInt.
         */
        public final static Property Result = new Property(5, int.class, "result", false, "RESULT");
    }

    public YaoHaoInDbDao(DaoConfig config) {
        super(config);
    }

    public YaoHaoInDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Properties ordinals and the slots used in bindValues;
        // "_id" INTEGER PRIMARY KEY gets a rowid from SQLite when NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"YAO_HAO_IN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: index
                "\"NUMBER\" TEXT ," + // 1: number
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"CITY_CODE\" TEXT ," + // 3: cityCode
                "\"NAME\" TEXT ," + // 4: name
                "\"RESULT\" INTEGER NOT NULL);"); // 5: result
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAO_HAO_IN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YaoHaoInDb entity) {
        // Clearing first makes each null text field skipped below land as NULL instead of a value
        // left from the statement's previous use.
        stmt.clearBindings();

        Long index = entity.getIndex();
        // A null index leaves slot 1 unbound, so SQLite assigns the key that updateKeyAfterInsert
        // copies back.
        if (index != null) {
            stmt.bindLong(1, index);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }

        // time is a primitive, so it is always bound; slot 3 is ordinal 2.
        stmt.bindLong(3, entity.getTime());

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(4, cityCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        // The int result widens to long for binding.
        stmt.bindLong(6, entity.getResult());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YaoHaoInDb entity) {
        // Same bindings for a raw Android SQLiteStatement; keep both overloads identical.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }

        stmt.bindLong(3, entity.getTime());

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(4, cityCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        stmt.bindLong(6, entity.getResult());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; a NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public YaoHaoInDb readEntity(Cursor cursor, int offset) {
        // Arguments follow the YaoHaoInDb constructor order; the nullable text columns map NULL to
        // null.
        YaoHaoInDb entity = new YaoHaoInDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
                cursor.getLong(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cityCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.getInt(offset + 5) // result
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, YaoHaoInDb entity, int offset) {
        // Refresh path: overwrites all six fields of an existing object in place.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setCityCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResult(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(YaoHaoInDb entity, long rowId) {
        // Example: inserting with index null gives rowId 5; index becomes 5, so hasKey is true and
        // a later update writes to row 5.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public Long getKey(YaoHaoInDb entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getIndex();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YaoHaoInDb entity) {
        return entity.getIndex() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
