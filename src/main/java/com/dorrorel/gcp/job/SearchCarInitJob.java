/*
 * Rebuilds the car_search table from a database file that DBUtil copies to DBUtil.DB_FILE. onRun
 * deletes every existing row and saves each row of the copy's car_search table as a
 * SearchCarSeriesDbModel, all within one ActiveAndroid transaction. Only after the loop completes
 * does it mark success, record fixed init values in SearchCarPreferences and delete the copy. The
 * finally block closes the cursor and the copied database and ends the transaction, so a failure
 * rolls back the delete and leaves the preferences unchanged. Exceptions are not caught here and
 * propagate to the caller.
 */
package com.dorrorel.gcp.job;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.db.DBUtil;
import com.dorrorel.gcp.model.SearchCarSeriesDbModel;
import com.dorrorel.gcp.utils.preferences.SearchCarPreferences;

public class SearchCarInitJob extends BaseJob {

    public static final String TAG = SearchCarInitJob.class.getSimpleName();

    @Override
    public void onRun() throws Throwable {
        // Removes a copy left over from an earlier run, so the rows read below come from the copy
        // made on this run.
        DBUtil.deleteCopyDatabase();
        DBUtil.copyDatabase();
        SQLiteDatabase mDataBase = null;
        Cursor cursor = null;
        try {
            // Opened as a separate SQLiteDatabase; the rows are written to ActiveAndroid's own
            // database, not to this one.
            mDataBase = SQLiteDatabase.openOrCreateDatabase(DBUtil.DB_FILE, null);
            cursor = NBSSQLiteInstrumentation.query(mDataBase, "car_search", null, null, null, null, null, null);
            // The delete and all saves share this transaction, so the table is either fully
            // replaced or left as it was.
            ActiveAndroid.beginTransaction();
            SQLiteDatabase activeAndroidDatabase = ActiveAndroid.getDatabase();
            // Empties the target table first, so it ends up holding only the copied rows.
            NBSSQLiteInstrumentation.execSQL(activeAndroidDatabase, "delete from car_search");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SearchCarSeriesDbModel carSeriesDbModel = new SearchCarSeriesDbModel();
                    // Columns are looked up by name, so the copied table needs every one of them.
                    // Each new model has no id, so save inserts a fresh row.
                    carSeriesDbModel.setBrandId(cursor.getInt(cursor.getColumnIndex("brand_id")));
                    carSeriesDbModel.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
                    carSeriesDbModel.setBrandAlias(cursor.getString(cursor.getColumnIndex("brand_alias")));
                    carSeriesDbModel.setBrandNameAll(cursor.getString(cursor.getColumnIndex("brand_name_all")));
                    carSeriesDbModel.setBrandNameBreviary(cursor.getString(cursor.getColumnIndex("brand_name_breviary")));
                    carSeriesDbModel.setSubBrandId(cursor.getInt(cursor.getColumnIndex("sub_brand_id")));
                    carSeriesDbModel.setSubBrandName(cursor.getString(cursor.getColumnIndex("sub_brand_name")));
                    carSeriesDbModel.setSubBrandNameAll(cursor.getString(cursor.getColumnIndex("sub_brand_name_all")));
                    carSeriesDbModel.setSubBrandNameBreviary(cursor.getString(cursor.getColumnIndex("sub_brand_name_breviary")));
                    carSeriesDbModel.setSeriesId(cursor.getInt(cursor.getColumnIndex("series_id")));
                    carSeriesDbModel.setSeriesName(cursor.getString(cursor.getColumnIndex("series_name")));
                    carSeriesDbModel.setSeriesAlias(cursor.getString(cursor.getColumnIndex("series_alias")));
                    carSeriesDbModel.setSeriesNameAll(cursor.getString(cursor.getColumnIndex("series_name_all")));
                    carSeriesDbModel.setSeriesNameBreviary(cursor.getString(cursor.getColumnIndex("series_name_breviary")));
                    carSeriesDbModel.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
            SearchCarPreferences searchCarPreferences = SearchCarPreferences.getInstance(MyApplication.getContext());
            searchCarPreferences.setAlreadyInit(true);
            // Fixed values stored alongside the seed data; SearchCarChangeJob later overwrites the
            // timestamp and unsold count when it applies an update.
            searchCarPreferences.setVersion(4);
            searchCarPreferences.setTimeStamp("1456743020");
            searchCarPreferences.setUnSaleCount(553);
            // The copy is deleted only on success; after a failure it stays until the next run
            // deletes it at the start.
            DBUtil.deleteCopyDatabase();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (mDataBase != null) {
                mDataBase.close();
            }
            ActiveAndroid.endTransaction();
        }
    }
}
