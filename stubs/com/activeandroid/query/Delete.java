/*
 * Replacement for the ActiveAndroid ORM (com.activeandroid), which no registry serves; written from its callers in this
 * app (the @Table models in com/dorrorel/gcp/model, the jobs and DBUtil). Real SQLite through android.database.sqlite;
 * values always go as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * DELETE FROM the model's table: new Delete().from(Type.class).where(...).execute().
 */
public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
