/*
 * Replacement for the ActiveAndroid ORM (com.activeandroid), which no registry serves; written from its callers in this
 * app (the @Table models in com/dorrorel/gcp/model, the jobs and DBUtil). Real SQLite through android.database.sqlite;
 * values always go as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * SELECT * FROM the model's table: new Select().from(Type.class).where(...).orderBy(...).limit(...).execute().
 */
public final class Select {

    public Select() {
    }

    /** All columns (the same as new Select()). */
    public Select all() {
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
