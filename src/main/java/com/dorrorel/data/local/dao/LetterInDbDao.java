/*
 * Maps LetterInDb objects to the two-column LETTER_IN_DB table: a nullable Long key stored in
 * "_id" and a nullable LETTER text. greenDAO's base class drives the methods. The bind methods
 * fill insert and update statements, the read methods rebuild objects from cursors, and
 * updateKeyAfterInsert stores the new row id. It also keeps its DaoSession and hands it to each
 * entity it attaches.
 */
package com.dorrorel.data.local.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorrorel.gcp.data.local.geography.LetterInDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LETTER_IN_DB".
 */
public class LetterInDbDao extends AbstractDao<LetterInDb, Long> {

    public static final String TABLENAME = "LETTER_IN_DB";

    /**
     * Properties of entity LetterInDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Letter = new Property(1, String.class, "letter", false, "LETTER");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes null to entities.
     */
    private DaoSession daoSession;

    public LetterInDbDao(DaoConfig config) {
        super(config);
    }

    public LetterInDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LETTER_IN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LETTER\" TEXT);"); // 1: letter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETTER_IN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LetterInDb entity) {
        // Clearing first means a null id or letter goes in as NULL instead of a value left bound
        // from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns "_id", which updateKeyAfterInsert
        // writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(2, letter);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LetterInDb entity) {
        // Same bindings for a raw Android SQLiteStatement; both overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(2, letter);
        }
    }

    @Override
    protected final void attachEntity(LetterInDb entity) {
        // Runs the base hook, then gives the entity this DAO's session, so each object attached
        // through this DAO holds a reference to the session it came from.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LetterInDb readEntity(Cursor cursor, int offset) {
        // Both columns are nullable, so a NULL in either becomes a null field.
        LetterInDb entity = new LetterInDb( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // letter
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LetterInDb entity, int offset) {
        // Refreshes an existing instance in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLetter(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(LetterInDb entity, long rowId) {
        // Example: inserting a letter with id null yields rowId 3; the entity's id becomes 3, and
        // hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LetterInDb entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LetterInDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
