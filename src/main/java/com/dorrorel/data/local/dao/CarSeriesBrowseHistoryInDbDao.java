/*
 * Persists CarSeriesBrowseHistoryInDb objects in a six-column SQLite table through greenDAO's
 * AbstractDao, keyed by the nullable index field in _id. In this table the text column iconUrl
 * sits at ordinal 1, ahead of seriesId. bindValues writes parameters 1 to 6 and readEntity reads
 * columns offset+0 to offset+5, both following the order in createTable and Properties. After an
 * insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package com.dorrorel.data.local.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrorel.gcp.data.local.car.CarSeriesBrowseHistoryInDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAR_SERIES_BROWSE_HISTORY_IN_DB".
 */
public class CarSeriesBrowseHistoryInDbDao extends AbstractDao<CarSeriesBrowseHistoryInDb, Long> {

    /**
     * createTable and dropTable repeat this name literally, so all three must agree.
     */
    public static final String TABLENAME = "CAR_SERIES_BROWSE_HISTORY_IN_DB";

    /**
     * Properties of entity CarSeriesBrowseHistoryInDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property, stored in _id; a null value means the entity has no row yet.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        /**
         * Unlike the other history tables, a text column comes right after the key here, so every
         * position after it shifts by one compared with them.
         */
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property SeriesId = new Property(2, long.class, "seriesId", false, "SERIES_ID");
        public final static Property SeriesName = new Property(3, String.class, "seriesName", false, "SERIES_NAME");
        public final static Property SeriesPrice = new Property(4, String.class, "seriesPrice", false, "SERIES_PRICE");
        public final static Property Timestamp = new Property(5, long.class, "timestamp", false, "TIMESTAMP");
    }

    public CarSeriesBrowseHistoryInDbDao(DaoConfig config) {
        super(config);
    }

    public CarSeriesBrowseHistoryInDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, which makes the call safe to repeat on a database that
        // already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declared in ordinal order 0 to 5: text columns are nullable, and seriesId and timestamp
        // are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_SERIES_BROWSE_HISTORY_IN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: index
                "\"ICON_URL\" TEXT ," + // 1: iconUrl
                "\"SERIES_ID\" INTEGER NOT NULL ," + // 2: seriesId
                "\"SERIES_NAME\" TEXT ," + // 3: seriesName
                "\"SERIES_PRICE\" TEXT ," + // 4: seriesPrice
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 5: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_SERIES_BROWSE_HISTORY_IN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarSeriesBrowseHistoryInDb entity) {
        // Resets parameters to NULL so that fields skipped because they are null do not keep
        // values from a prior bind on a reused statement.
        stmt.clearBindings();

        // A null index leaves parameter 1 NULL, and SQLite then assigns the rowid.
        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }

        // iconUrl goes to parameter 2, its ordinal 1 plus one, and only when it is non-null.
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        // seriesId is primitive and always bound, which satisfies its NOT NULL column.
        stmt.bindLong(3, entity.getSeriesId());

        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(4, seriesName);
        }

        String seriesPrice = entity.getSeriesPrice();
        if (seriesPrice != null) {
            stmt.bindString(5, seriesPrice);
        }

        // timestamp at ordinal 5 is bound at parameter 6, the last position.
        stmt.bindLong(6, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarSeriesBrowseHistoryInDb entity) {
        // Same bindings as the DatabaseStatement overload, written for the Android statement type,
        // so keep both in step.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        stmt.bindLong(3, entity.getSeriesId());

        String seriesName = entity.getSeriesName();
        if (seriesName != null) {
            stmt.bindString(4, seriesName);
        }

        String seriesPrice = entity.getSeriesPrice();
        if (seriesPrice != null) {
            stmt.bindString(5, seriesPrice);
        }

        stmt.bindLong(6, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset+0, and null when that column is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarSeriesBrowseHistoryInDb readEntity(Cursor cursor, int offset) {
        // Column offset plus ordinal gives each field. With offset 0, seriesName is column 3; with
        // offset 2 it is column 5. Nullable columns are tested with isNull so that SQL NULL stays
        // null.
        CarSeriesBrowseHistoryInDb entity = new CarSeriesBrowseHistoryInDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
                cursor.getLong(offset + 2), // seriesId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seriesName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seriesPrice
                cursor.getLong(offset + 5) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarSeriesBrowseHistoryInDb entity, int offset) {
        // Applies the constructor's column mapping to an existing instance instead of a new one.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeriesId(cursor.getLong(offset + 2));
        entity.setSeriesName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeriesPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CarSeriesBrowseHistoryInDb entity, long rowId) {
        // Sets the inserted row's id as index, so hasKey returns true from then on.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarSeriesBrowseHistoryInDb entity) {
        // null is returned for a null entity and for an entity without an index.
        if (entity != null) {
            return entity.getIndex();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarSeriesBrowseHistoryInDb entity) {
        // No null check on entity, so callers must supply one.
        return entity.getIndex() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables in-place refresh of entities through the readEntity overload that takes an
        // entity.
        return true;
    }
}
