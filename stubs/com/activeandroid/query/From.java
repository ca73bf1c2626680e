/*
 * Replacement for the ActiveAndroid ORM (com.activeandroid), which no registry serves; written from its callers in this
 * app (the @Table models in com/dorrorel/gcp/model, the jobs and DBUtil). Real SQLite through android.database.sqlite;
 * values always go as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rest of a Select or Delete: where clauses (ANDed, with their "?" arguments bound as parameters), order, limit,
 * then execute.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final List<String> mWhere = new ArrayList<>();
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /**
     * Adds a condition; each "?" in it takes the next argument (a model goes as its id, a boolean as 1 or 0).
     */
    public From where(String clause, Object... args) {
        mWhere.add(clause);
        if (args != null) {
            for (Object arg : args) {
                mArguments.add(toSqlArgument(arg));
            }
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    /**
     * Select: the matching rows as models. Delete: deletes the matching rows and gives them back.
     */
    public <T extends Model> List<T> execute() {
        TableInfo info = TableInfo.of(mType);
        ActiveAndroid.ensureTable(info);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (!mDelete) {
            return query(db, info, mLimit);
        }
        db.beginTransaction();
        try {
            List<T> rows = query(db, info, null);
            String sql = "DELETE FROM " + info.getTableName() + where();
            logSql(sql);
            db.execSQL(sql, mArguments.toArray());
            db.setTransactionSuccessful();
            ActiveAndroid.clearCache();
            // This gives back the deleted rows; the library's execute() returns null for a Delete.
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Select: the first matching row, or null.
     */
    public <T extends Model> T executeSingle() {
        TableInfo info = TableInfo.of(mType);
        ActiveAndroid.ensureTable(info);
        List<T> rows = query(ActiveAndroid.getDatabase(), info, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(SQLiteDatabase db, TableInfo info, String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(info.getTableName()).append(where());
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        logSql(sql.toString());
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql.toString(), mArguments.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                rows.add((T) Model.fromCursor(info.getType(), cursor));
            }
        }
        return rows;
    }

    private String where() {
        if (mWhere.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" WHERE ");
        for (int i = 0; i < mWhere.size(); i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append('(').append(mWhere.get(i)).append(')');
        }
        return sb.toString();
    }

    private void logSql(String sql) {
        ActiveAndroid.log(sql + (mArguments.isEmpty() ? "" : " " + mArguments));
    }

    private static String toSqlArgument(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof Model) {
            Long id = ((Model) arg).getId();
            return id == null ? null : String.valueOf(id);
        }
        if (arg instanceof Boolean) {
            return (Boolean) arg ? "1" : "0";
        }
        if (arg instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) arg).getTime());
        }
        return String.valueOf(arg);
    }
}
