/*
 * Maps CarBrowseHistoryInDb objects to an eight-column SQLite table through greenDAO's
 * AbstractDao, keyed by the entity's nullable index stored in _id. bindValues writes statement
 * parameters 1 to 8, and readEntity reads cursor columns offset+0 to offset+7. Both follow the
 * column order in createTable and the ordinals in Properties, so these three places must change
 * together. An inserted entity gets its SQLite row id back through updateKeyAfterInsert. priceType
 * is the only int field and is stored in an INTEGER column.
 */
package com.dorrorel.data.local.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrorel.gcp.data.local.car.CarBrowseHistoryInDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAR_BROWSE_HISTORY_IN_DB".
 */
public class CarBrowseHistoryInDbDao extends AbstractDao<CarBrowseHistoryInDb, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so a rename has to be made in all
     * three places.
     */
    public static final String TABLENAME = "CAR_BROWSE_HISTORY_IN_DB";

    /**
     * Properties of entity CarBrowseHistoryInDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property mapped to _id; it is a Long so that null can mean the entity has not been
         * saved yet.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        /**
         * An ordinary NOT NULL column, separate from the key; nothing in the schema stops
         * duplicate values.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property SeriesId = new Property(3, long.class, "seriesId", false, "SERIES_ID");
        public final static Property GuidePrice = new Property(4, String.class, "guidePrice", false, "GUIDE_PRICE");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * An int field stored in an INTEGER NOT NULL column; it is written with bindLong and read
         * back with getInt.
         */
        public final static Property PriceType = new Property(6, int.class, "priceType", false, "PRICE_TYPE");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
    }

    public CarBrowseHistoryInDbDao(DaoConfig config) {
        super(config);
    }

    public CarBrowseHistoryInDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation on an existing database a no-op instead of an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order 0 to 7 here must match the Properties ordinals. Columns that hold
        // primitives are NOT NULL, and text columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_BROWSE_HISTORY_IN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: index
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT ," + // 2: name
                "\"SERIES_ID\" INTEGER NOT NULL ," + // 3: seriesId
                "\"GUIDE_PRICE\" TEXT ," + // 4: guidePrice
                "\"IMAGE_URL\" TEXT ," + // 5: imageUrl
                "\"PRICE_TYPE\" INTEGER NOT NULL ," + // 6: priceType
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 7: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_BROWSE_HISTORY_IN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarBrowseHistoryInDb entity) {
        // Clearing the bindings matters because a skipped null field would otherwise keep a value
        // left on a reused statement by an earlier entity.
        stmt.clearBindings();

        // A null index leaves _id NULL, so SQLite picks a fresh rowid on insert.
        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }

        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        stmt.bindLong(4, entity.getSeriesId());

        String guidePrice = entity.getGuidePrice();
        if (guidePrice != null) {
            stmt.bindString(5, guidePrice);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }

        // The int priceType widens to long for bindLong, so any int value is stored unchanged.
        stmt.bindLong(7, entity.getPriceType());

        // The last parameter, 8, is ordinal 7 plus one, following the 1-based binding rule.
        stmt.bindLong(8, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarBrowseHistoryInDb entity) {
        // Mirrors the DatabaseStatement overload above for the plain Android statement, so any
        // edit to one must be repeated in the other.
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

        stmt.bindLong(4, entity.getSeriesId());

        String guidePrice = entity.getGuidePrice();
        if (guidePrice != null) {
            stmt.bindString(5, guidePrice);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }

        stmt.bindLong(7, entity.getPriceType());

        stmt.bindLong(8, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key from column offset+0, or null when that column is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarBrowseHistoryInDb readEntity(Cursor cursor, int offset) {
        // Reads column offset plus ordinal for each field. With offset 0, seriesId comes from
        // column 3; with offset 4 it comes from column 7. Only the key and the String columns are
        // tested with isNull, because the remaining columns are NOT NULL.
        CarBrowseHistoryInDb entity = new CarBrowseHistoryInDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getLong(offset + 3), // seriesId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // guidePrice
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageUrl
                cursor.getInt(offset + 6), // priceType
                cursor.getLong(offset + 7) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarBrowseHistoryInDb entity, int offset) {
        // Same mapping as the constructor-based readEntity, applied to an existing object.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeriesId(cursor.getLong(offset + 3));
        entity.setGuidePrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // priceType is read back with getInt to match its int field.
        entity.setPriceType(cursor.getInt(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(CarBrowseHistoryInDb entity, long rowId) {
        // Writes the row id assigned on insert into index and returns it as the key.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarBrowseHistoryInDb entity) {
        // Yields null for a null entity as well as for one without an index.
        if (entity != null) {
            return entity.getIndex();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarBrowseHistoryInDb entity) {
        // Expects a non-null entity, since getIndex is called on it directly.
        return entity.getIndex() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing entity objects in place through the readEntity overload
        // that takes an entity.
        return true;
    }
}
