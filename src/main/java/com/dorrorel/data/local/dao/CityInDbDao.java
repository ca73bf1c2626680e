/*
 * Maps CityInDb objects to a nine-column SQLite table through greenDAO's AbstractDao; here the
 * nullable key is the id field in _id. Eight columns are nullable text, and area is a NOT NULL
 * long. bindValues writes parameters 1 to 9 and readEntity reads columns offset+0 to offset+8,
 * both in the order given by createTable and Properties. Besides the usual conversions,
 * _queryLetterInDb_Cities lists the cities whose area equals a given value. It builds a
 * parameterised query once, caches it in a field, and binds the area on each call.
 */
package com.dorrorel.data.local.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrorel.gcp.data.local.geography.CityInDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "CITY_IN_DB".
 */
public class CityInDbDao extends AbstractDao<CityInDb, Long> {

    /**
     * createTable and dropTable spell this name out again, so all three must stay the same.
     */
    public static final String TABLENAME = "CITY_IN_DB";

    /**
     * Properties of entity CityInDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key here is the id field, not an index field; it is stored in _id and is null before
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * cityId is free text with no constraint, separate from the numeric key in _id.
         */
        public final static Property CityId = new Property(1, String.class, "cityId", false, "CITY_ID");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public final static Property ProvinceId = new Property(3, String.class, "provinceId", false, "PROVINCE_ID");
        public final static Property ProvinceName = new Property(4, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property CityNameFull = new Property(5, String.class, "cityNameFull", false, "CITY_NAME_FULL");
        public final static Property CityNameSimplified = new Property(6, String.class, "cityNameSimplified", false, "CITY_NAME_SIMPLIFIED");
        public final static Property Letter = new Property(7, String.class, "letter", false, "LETTER");
        /**
         * The only primitive field and the only NOT NULL column; _queryLetterInDb_Cities filters
         * on it.
         */
        public final static Property Area = new Property(8, long.class, "area", false, "AREA");
    }

    /**
     * Built lazily on first use and reused afterwards; it is guarded by synchronizing on this DAO.
     */
    private Query<CityInDb> letterInDb_CitiesQuery;

    public CityInDbDao(DaoConfig config) {
        super(config);
    }

    public CityInDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists switches to CREATE TABLE IF NOT EXISTS, so the call does not fail when the
        // table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order 0 to 8 must line up with the Properties ordinals, the bind positions and
        // the cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_IN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY_ID\" TEXT ," + // 1: cityId
                "\"CITY_NAME\" TEXT ," + // 2: cityName
                "\"PROVINCE_ID\" TEXT ," + // 3: provinceId
                "\"PROVINCE_NAME\" TEXT ," + // 4: provinceName
                "\"CITY_NAME_FULL\" TEXT ," + // 5: cityNameFull
                "\"CITY_NAME_SIMPLIFIED\" TEXT ," + // 6: cityNameSimplified
                "\"LETTER\" TEXT ," + // 7: letter
                "\"AREA\" INTEGER NOT NULL);"); // 8: area
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is missing, SQLite raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_IN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityInDb entity) {
        // Clearing resets every parameter to NULL, so any string field skipped below is stored as
        // NULL rather than as a value from an earlier entity.
        stmt.clearBindings();

        // A null id leaves _id NULL, which makes SQLite choose the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each text field is bound at its ordinal plus one, and only when non-null; cityId at
        // ordinal 1 goes to parameter 2.
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(2, cityId);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(4, provinceId);
        }

        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(5, provinceName);
        }

        String cityNameFull = entity.getCityNameFull();
        if (cityNameFull != null) {
            stmt.bindString(6, cityNameFull);
        }

        String cityNameSimplified = entity.getCityNameSimplified();
        if (cityNameSimplified != null) {
            stmt.bindString(7, cityNameSimplified);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(8, letter);
        }

        // area is always bound at parameter 9 because its column is NOT NULL.
        stmt.bindLong(9, entity.getArea());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityInDb entity) {
        // Repeats the DatabaseStatement binding for the Android statement type, so both overloads
        // must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(2, cityId);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(4, provinceId);
        }

        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(5, provinceName);
        }

        String cityNameFull = entity.getCityNameFull();
        if (cityNameFull != null) {
            stmt.bindString(6, cityNameFull);
        }

        String cityNameSimplified = entity.getCityNameSimplified();
        if (cityNameSimplified != null) {
            stmt.bindString(7, cityNameSimplified);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(8, letter);
        }

        stmt.bindLong(9, entity.getArea());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id at column offset, or null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityInDb readEntity(Cursor cursor, int offset) {
        // Reads each field from column offset plus its ordinal. At offset 0, letter is column 7;
        // at offset 5 it is column 12. Every column except area is tested with isNull.
        CityInDb entity = new CityInDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // provinceId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // provinceName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cityNameFull
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cityNameSimplified
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // letter
                cursor.getLong(offset + 8) // area
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityInDb entity, int offset) {
        // Overwrites an existing object's fields using the same column offsets as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvinceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvinceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityNameFull(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityNameSimplified(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLetter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setArea(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(CityInDb entity, long rowId) {
        // Stores the rowid that SQLite assigned in id, so the entity now has a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityInDb entity) {
        // Returns null for a null entity or for one with no id.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityInDb entity) {
        // Calls getId on entity directly, so a null entity is not allowed.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows existing entities to be refreshed in place.
        return true;
    }

    /** Internal query to resolve the "cities" to-many relationship of LetterInDb. */
    public List<CityInDb> _queryLetterInDb_Cities(long area) {
        // The lock ensures that concurrent first calls build the cached query only once.
        synchronized (this) {
            // The query is created on the first call and reused by every later one.
            if (letterInDb_CitiesQuery == null) {
                QueryBuilder<CityInDb> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot for the AREA comparison; the real value
                // is set per call below.
                queryBuilder.where(Properties.Area.eq(null));
                letterInDb_CitiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance tied to the calling thread, so setting its
        // parameter does not interfere with other threads that use the cached query.
        Query<CityInDb> query = letterInDb_CitiesQuery.forCurrentThread();
        // Binds area to parameter 0; for area 7, the query selects rows where AREA = 7.
        query.setParameter(0, area);
        // Runs the query and returns every matching row as a list, which is empty when no city has
        // that area.
        return query.list();
    }
}
