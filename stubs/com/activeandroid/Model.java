/*
 * Replacement for the ActiveAndroid ORM (com.activeandroid), which no registry serves; written from its callers in this
 * app (the @Table models in com/dorrorel/gcp/model, the jobs and DBUtil). Real SQLite through android.database.sqlite;
 * values always go as parameters.
 */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the table named by the subclass's {@link com.activeandroid.annotation.Table}; its annotated fields are
 * the columns. The row id (column "Id") is null until the model is saved. The id is transient, so that Gson and
 * serialization of the subclasses leave it alone.
 */
public abstract class Model {

    /** The row id; subclasses read and restore it (e.g. from a Parcel). */
    protected transient Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /**
     * Forgets the row id, so that the next save() inserts a new row.
     */
    public final void clearId() {
        mId = null;
    }

    /**
     * Inserts the row (first save) or updates it; returns the row id.
     */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.ensureTable(info);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        android.content.ContentValues values = info.toContentValues(this);
        if (mId != null) {
            ActiveAndroid.log("UPDATE " + info.getTableName() + " " + values + " WHERE Id=" + mId);
            int updated = db.update(info.getTableName(), values, TableInfo.ID_NAME + "=?",
                    new String[]{String.valueOf(mId)});
            // When no row has this id, an insert follows; the library's save() inserts only for a
            // null id.
            if (updated > 0) {
                return mId;
            }
        }
        ActiveAndroid.log("INSERT INTO " + info.getTableName() + " " + values);
        // insertOrThrow throws on a failed insert; the library's save() uses insert, which gives
        // an id of -1 instead.
        long id = db.insertOrThrow(info.getTableName(), null, values);
        mId = id;
        ActiveAndroid.cacheEntity(info, this);
        return mId;
    }

    /**
     * Deletes the row of this model.
     */
    public final void delete() {
        // An unsaved model is a no-op here; the library's delete() would throw on the null id.
        if (mId == null) {
            return;
        }
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.ensureTable(info);
        ActiveAndroid.log("DELETE FROM " + info.getTableName() + " WHERE Id=" + mId);
        ActiveAndroid.getDatabase().delete(info.getTableName(), TableInfo.ID_NAME + "=?",
                new String[]{String.valueOf(mId)});
        ActiveAndroid.uncacheEntity(info, mId);
        mId = null;
    }

    /** The model of the row with the given id, or null. */
    static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = TableInfo.of(type);
        T cached = ActiveAndroid.cachedEntity(info, id);
        if (cached != null) {
            return cached;
        }
        ActiveAndroid.ensureTable(info);
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT * FROM " + info.getTableName()
                + " WHERE " + TableInfo.ID_NAME + "=?", new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? fromCursor(type, cursor) : null;
        }
    }

    /**
     * The model of the cursor's current row: the cached one for the same row (updated from the cursor), else a new
     * one.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        TableInfo info = TableInfo.of(type);
        int idIndex = cursor.getColumnIndex(TableInfo.ID_NAME);
        Long id = idIndex < 0 || cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
        T model = id == null ? null : (T) ActiveAndroid.cachedEntity(info, id);
        if (model == null) {
            try {
                model = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            ((Model) model).mId = id;
            if (id != null) {
                ActiveAndroid.cacheEntity(info, model);
            }
        }
        info.loadFromCursor(model, cursor);
        return model;
    }
}
