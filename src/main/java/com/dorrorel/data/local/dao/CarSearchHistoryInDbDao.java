/*
 * Stores and loads CarSearchHistoryInDb objects in a seven-column SQLite table through greenDAO's
 * AbstractDao. The key is the nullable index field in _id; seriesId and time are NOT NULL longs,
 * and the four String fields are nullable text. bindValues fills parameters 1 to 7, and readEntity
 * reads columns offset+0 to offset+6, both in the order set by createTable and Properties.
 * updateKeyAfterInsert writes the assigned row id back into the entity after an insert.
 */
package com.dorrorel.data.local.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrorel.gcp.data.local.car.CarSearchHistoryInDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAR_SEARCH_HISTORY_IN_DB".
 */
public class CarSearchHistoryInDbDao extends AbstractDao<CarSearchHistoryInDb, Long> {

    /**
     * The same name appears as literals in createTable and dropTable, which must be kept in step
     * with this constant.
     */
    public static final String TABLENAME = "CAR_SEARCH_HISTORY_IN_DB";

    /**
     * Properties of entity CarSearchHistoryInDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key lives in _id as a nullable Long; null marks an entity that has not been
         * inserted.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        /**
         * seriesId is a plain NOT NULL column, not the key, so the same series can appear in many
         * rows.
         */
        public final static Property SeriesId = new Property(1, long.class, "seriesId", false, "SERIES_ID");
        public final static Property SeriesName = new Property(2, String.class, "seriesName", false, "SERIES_NAME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * time is the last column, a NOT NULL long at ordinal 6.
         */
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
    }

    public CarSearchHistoryInDbDao(DaoConfig config) {
        super(config);
    }

    public CarSearchHistoryInDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between a plain CREATE TABLE and one that tolerates an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column declarations run in ordinal order 0 to 6, the same order that bindValues and
        // readEntity rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_SEARCH_HISTORY_IN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: index
                "\"SERIES_ID\" INTEGER NOT NULL ," + // 1: seriesId
                "\"SERIES_NAME\" TEXT ," + // 2: seriesName
                "\"TYPE\" TEXT ," + // 3: type
                "\"PRICE\" TEXT ," + // 4: price
                "\"IMAGE_URL\" TEXT ," + // 5: imageUrl
                "\"TIME\" INTEGER NOT NULL);"); // 6: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // A missing table is an error unless ifExists adds IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_SEARCH_HISTORY_IN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarSearchHistoryInDb entity) {
        // Resets all parameters to NULL so that null fields skipped below cannot inherit values
        // from a previously bound entity.
        stmt.clearBindings();

        // An unsaved entity has a null index; leaving parameter 1 NULL lets SQLite generate the
        // rowid.
        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }

        stmt.bindLong(2, entity.getSeriesId());

        // Each nullable string is bound only when present, and its parameter position is its
        // ordinal plus one (seriesName at ordinal 2 goes to parameter 3).
        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(3, seriesName);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }

        // time is bound last at parameter 7; it is primitive, so it is never NULL.
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarSearchHistoryInDb entity) {
        // A duplicate of the DatabaseStatement overload for the Android statement type; the
        // parameter positions in the two must agree.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }

        stmt.bindLong(2, entity.getSeriesId());

        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(3, seriesName);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }

        stmt.bindLong(7, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at offset, and maps SQL NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarSearchHistoryInDb readEntity(Cursor cursor, int offset) {
        // Reads each field from column offset plus its ordinal. If the row starts at offset 0,
        // price is column 4; at offset 2 it is column 6. The long fields skip the isNull test
        // because their columns are NOT NULL.
        CarSearchHistoryInDb entity = new CarSearchHistoryInDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // seriesId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seriesName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // price
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageUrl
                cursor.getLong(offset + 6) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarSearchHistoryInDb entity, int offset) {
        // Refreshes an existing object from the cursor with the same offsets as the constructor
        // form.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeriesId(cursor.getLong(offset + 1));
        entity.setSeriesName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(CarSearchHistoryInDb entity, long rowId) {
        // Copies the rowid that SQLite generated into index so that the entity now counts as
        // having a key.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarSearchHistoryInDb entity) {
        // Null-tolerant: returns null when entity itself is null.
        if (entity != null) {
            return entity.getIndex();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarSearchHistoryInDb entity) {
        // Calls getIndex on entity directly, so a null entity is not accepted here.
        return entity.getIndex() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO to refresh existing entities in place.
        return true;
    }
}
