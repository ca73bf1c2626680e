/*
 * greenDAO open helper for the database file gcp.db. Table creation is left to the parent's
 * onCreate. onUpgrade is overridden to do nothing, so a schema version change leaves the existing
 * tables untouched.
 */
package com.dorrorel.gcp.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorrorel.data.local.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class AppSQLiteOpenHelper extends DaoMaster.DevOpenHelper {

    private static final String NAME = "gcp.db";

    public AppSQLiteOpenHelper(Context context) {
        super(context, NAME);
    }

    public AppSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database database) {
        super.onCreate(database);
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
    }
}
