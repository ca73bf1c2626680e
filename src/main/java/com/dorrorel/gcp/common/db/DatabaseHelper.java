/*
 * Keeps a local SQLite table, car_gcp, of car series rows and answers lookups on it. insert adds
 * rows one at a time, storing two spellings of the series name computed through SpellUtils, and
 * clearData or a version upgrade drops and rebuilds the whole table. Queries return distinct rows
 * ordered by _id, which follows insertion order. The name-list queries turn a comma-separated,
 * optionally single-quoted list into bound arguments with splitNameList and placeholders. Each
 * returned Cursor belongs to the caller.
 */
package com.dorrorel.gcp.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.CarSeries;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Shared instance handed out by getInstance.
	 */
	private static DatabaseHelper databaseHelper = null;

	/**
	 * The first call builds the helper at schema version 2; later calls return that same helper
	 * and ignore their arguments, including a different database name.
	 */
	public static DatabaseHelper getInstance(Context context, String name,
			SQLiteDatabase.CursorFactory factory) {
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context, name, factory, 2);
		}

		return databaseHelper;
	}

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is an integer primary key, so SQLite assigns it when insert leaves it out, which
		// gives rows their insertion order.
		String CREATE_TABLE = "create table car_gcp(_id integer primary key,"
				+ "name_all text, " + "name_breviary text, " + "name text, "
				+ "series_id text, " + "pname text, " + "bname text" + ")";
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.d("DatabaseHelper", "onUpgrade---");
		// Upgrading discards all rows rather than migrating them; the table is refilled by a later
		// import.
		db.execSQL("DROP TABLE IF EXISTS " + "car_gcp");
		onCreate(db);
	}

	public Cursor findAll(String name) {
		Cursor cursor = null;
		// Null or empty input returns null instead of a cursor. A blank string such as " " passes
		// this check and trims to "", so the pattern "%%" matches every row that has a non-null
		// value in any searched column.
		if (name != null && !name.equalsIgnoreCase("")) {
			SQLiteDatabase db = this.getWritableDatabase();
			// For "ab" the pattern is "%ab%", matched as a substring in each of the four columns.
			String pattern = "%" + name.trim() + "%";
			cursor = db
					.rawQuery(
							"select distinct name_all,name_breviary,name,series_id,pname  from car_gcp"
									+ " where name like ?"
									+ " or name_all like ?"
									+ " or name_breviary like ?"
									+ " or pname like ?"
									+ " order by _id",
							new String[] { pattern, pattern, pattern, pattern });
		}
		return cursor;
	}

	public Cursor getDataBySeriesName(String names) {
		Cursor cursor = null;
		if (names != null && !names.equalsIgnoreCase("")) {
			SQLiteDatabase db = this.getWritableDatabase();
			// The logged text shows the raw list, while the query binds each name as a separate
			// argument.
			Logger.d("搜索：",
					"SQL:select distinct name_all,name_breviary,name,series_id,pname  from car_gcp"
							+ " where name in (" + names + ")order by _id");
			// For "'A','B''s', C" the arguments are A, B's and C, and placeholders(3) then yields
			// "?,?,?".
			String[] args = splitNameList(names);
			cursor = db
					.rawQuery(
							"select distinct name_all,name_breviary,name,series_id,pname  from car_gcp"
									+ " where name in (" + placeholders(args.length) + ")order by _id",
							args);

		}
		return cursor;
	}

	public Cursor getDataByBrandName(String names) {
		Cursor cursor = null;
		if (names != null && !names.equalsIgnoreCase("")) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Same as the series lookup, but matched against bname.
			Logger.d("搜索：",
					"SQL:select distinct name_all,name_breviary,name,series_id,pname  from car_gcp"
							+ " where bname in (" + names + ")order by _id");
			String[] args = splitNameList(names);
			cursor = db
					.rawQuery(
							"select distinct name_all,name_breviary,name,series_id,pname  from car_gcp"
									+ " where bname in (" + placeholders(args.length) + ")order by _id",
							args);

		}
		return cursor;
	}

	/**
	 * Splits on commas outside single quotes. A doubled quote inside quotes becomes one quote, and
	 * whitespace outside quotes is dropped, so "a b" gives "ab". The result always has at least
	 * one entry: "" gives one empty string, and "a,,b" gives a, "" and b.
	 */
	private static String[] splitNameList(String names) {
		List<String> values = new ArrayList<String>();
		StringBuilder value = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < names.length(); i++) {
			char c = names.charAt(i);
			if (c == '\'') {
				if (quoted && i + 1 < names.length()
						&& names.charAt(i + 1) == '\'') {
					value.append(c);
					i++;
				} else {
					quoted = !quoted;
				}
			} else if (c == ',' && !quoted) {
				values.add(value.toString());
				value.setLength(0);
			} else if (quoted || !Character.isWhitespace(c)) {
				value.append(c);
			}
		}
		values.add(value.toString());
		return values.toArray(new String[values.size()]);
	}

	/**
	 * Builds count comma-separated '?' markers. Zero gives "", but the callers never pass zero
	 * because splitNameList returns at least one value.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}

	public Cursor getBrandNameData() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"select distinct bname from car_gcp" + " order by _id", null);
		return cursor;
	}

	public Cursor getSeriesNameData() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"select distinct name from car_gcp" + " order by _id", null);
		return cursor;
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any downgrade fails instead of dropping data.
		throw new SQLiteException("Can't downgrade database from version "
				+ oldVersion + " to " + newVersion);
	}

	public void insert(CarSeries carSeriesMode) {

		SQLiteDatabase db = this.getWritableDatabase();
		// If the UTF-8 re-decoding throws, both spellings stay empty and the row is still
		// inserted.
		String fullSpell = "";
		String firstSpell = "";
		try {
			fullSpell = SpellUtils.getFullSpell(new String(
					carSeriesMode.sName.getBytes(), "utf-8"));
			firstSpell = SpellUtils.getFirstSpell(new String(
					carSeriesMode.sName.getBytes(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A name containing this marker gets a fixed pname instead of the sub-brand name.
		if (carSeriesMode.sName.contains("阿尔法")) {
			db.execSQL("insert into car_gcp(name_all, name_breviary, name, pname,"
					+ "series_id, bname) values(?,?,?,?,?,?)",
					new Object[] { fullSpell, firstSpell, carSeriesMode.sName,
							"阿尔法·罗密欧", carSeriesMode.iId,
							carSeriesMode.bName });

		} else if (carSeriesMode.sName.contains("白马王子")) {
			// For names containing the second marker, name_breviary is stored empty, so findAll
			// cannot match them by the short spelling.
			db.execSQL("insert into car_gcp(name_all, name_breviary, name, pname,"
					+ "series_id, bname) values(?,?,?,?,?,?)",
					new Object[] { fullSpell, "", carSeriesMode.sName,
							carSeriesMode.pName, carSeriesMode.iId,
							carSeriesMode.bName });

		} else {
			db.execSQL("insert into car_gcp(name_all, name_breviary, name, pname,"
					+ "series_id, bname) values(?,?,?,?,?,?)",
					new Object[] { fullSpell, firstSpell, carSeriesMode.sName,
							carSeriesMode.pName, carSeriesMode.iId,
							carSeriesMode.bName });
		}
	}

	public void clearData() {
		// Same drop-and-recreate as onUpgrade, leaving an empty table.
		String clear_data = "DROP TABLE IF EXISTS " + "car_gcp";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(clear_data);
		onCreate(db);
	}
}
