/*
 * Copies the bundled search_car.db asset into the app's databases folder, deletes that copy, and
 * checks whether a named table exists in ActiveAndroid's database. A fresh copy is made only after
 * deleteCopyDatabase, because copyDatabase returns early when the file already exists.
 */
package com.dorrorel.gcp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.activeandroid.ActiveAndroid;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBUtil {
	private static final String PACKAGE_NAME = "com.dorrorel.gcp";
	/**
	 * getDataDirectory() normally returns "/data", so this gives
	 * "/data/data/com.dorrorel.gcp/databases".
	 */
	private static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME + "/databases";
	private static final String DB_NAME = "search_car.db";
	public static final String DB_FILE = DB_PATH + "/" + DB_NAME;
	private static final String DB_FOLDERS = "/databases";
	private static final int BUFFER_SIZE = 400000;

	/**
	 * Streams the asset in chunks of up to BUFFER_SIZE bytes. Any IOException is printed and
	 * swallowed, so callers get no failure signal.
	 */
	public static void copyDatabase() {
		try {
			File file = new File(DB_FILE);
			if (file.exists()) {
				return;
			}
			InputStream myInput = MyApplication.getContext().getAssets().open(DB_NAME);
			FileOutputStream myOutput = new FileOutputStream(DB_FILE);

			// transferring bytes from inputfile to outputfile
			byte[] buffer = new byte[BUFFER_SIZE];
			int length;
			// read returns -1 at end of stream, which ends the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Closing the input and output file
			myOutput.close();
			myInput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteCopyDatabase() {
		Utils.deleteFile(DB_FILE);
	}

	/**
	 * Counts the sqlite_master rows of type table whose name matches, binding tableName as a query
	 * parameter rather than splicing it into the SQL.
	 */
	public static boolean isTableExist(String tableName) {
		boolean bexist = true;
		android.database.sqlite.SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = ActiveAndroid.getDatabase();
			String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
			String[] args = new String[] { tableName };
			if (!(db instanceof SQLiteDatabase))
				cursor = db.rawQuery(sql, args);
			else
				cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
			// A count of 0 gives false and any other count gives true. If the cursor has no row,
			// the initial true is returned.
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count == 0)
					bexist = false;
				else {
					bexist = true;
				}
			}
		} catch (Exception e) {
			// Any failure while querying reports the table as absent.
			bexist = false;
		} finally {
			if (cursor != null)
				cursor.close();
			// The database handle obtained above is ActiveAndroid's shared one, so it stays open.
		}
		return bexist;
	}

}
