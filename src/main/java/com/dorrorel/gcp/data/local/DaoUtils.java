/*
 * Hands out one greenDAO session for the whole process, built lazily over a writable
 * AppSQLiteOpenHelper database. The cached session can be cleared or discarded.
 */
package com.dorrorel.gcp.data.local;

import android.content.Context;

import com.dorrorel.data.local.dao.DaoMaster;
import com.dorrorel.data.local.dao.DaoSession;

public class DaoUtils {
    /**
     * volatile is what makes the double-checked locking below publish a fully built session to
     * other threads.
     */
    private static volatile DaoSession mDaoSession;

    public static DaoSession getDaoSession(Context context) {
        // A null context throws even when a session already exists.
        if (context == null) {
            throw new NullPointerException("Context不能为空");
        }
        if (mDaoSession == null) {
            synchronized (DaoUtils.class) {
                if (mDaoSession == null) {
                    // Using the application context keeps the session from holding a reference to
                    // a shorter-lived context.
                    mDaoSession = new DaoMaster(new AppSQLiteOpenHelper(
                            context.getApplicationContext()).getWritableDatabase())
                            .newSession();
                }
            }
        }
        return mDaoSession;
    }

    public static void clear() {
        if (mDaoSession != null) {
            mDaoSession.clear();
        }
    }

    public static void dispose() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            // Dropping the reference makes the next getDaoSession build a fresh session.
            mDaoSession = null;
        }
    }
}
