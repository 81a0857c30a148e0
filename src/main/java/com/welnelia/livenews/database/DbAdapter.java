/*
 * Keeps cached weather JSON, keyed by request URL, and a list of saved cities in a local SQLite
 * database with two tables. One shared instance from getInstance owns a helper that creates both
 * tables on first open, and drops and recreates them when the version rises. Each data method
 * opens the writable database into the shared db field, does its work and closes it in a finally
 * block, so no connection stays open between calls. Most failures are caught and returned as a 0
 * id, a false result, a null model or an empty list instead of being thrown.
 */
package com.welnelia.livenews.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welnelia.livenews.Global;
import com.welnelia.livenews.models.Data;
import com.welnelia.livenews.models.Model_City;
import com.welnelia.livenews.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class DbAdapter {

	/**
	 * Raising this number makes the helper's onUpgrade drop both tables and rebuild them empty, so
	 * cached weather and saved cities are lost.
	 */
	private final int DB_VERSION = 1;
	private final String DATABASE_NAME = "Weather.db";
	public static final String KEY_ID = "_id";
	public static final String KEY_URL = "URL";
	public static final String KEY_JSON = "JSON";
	public static final String KEY_TIME = "TIME";

	// CITY
	public static final String KEY_CITY = "CITY_NAME";
	public static final String KEY_PLACE_ID = "PLACE_ID";
	public static final String KEY_COUNTRY = "COUNTRY";
	public static final String KEY_LATLONG = "LATLONG";

	private final String WEATHER_TABLE = "Weather_Table";
	private final String CITY_TABLE = "CITY_Table";
	/**
	 * KEY_TIME is NOT NULL, so writing a row with a null time fails. KEY_URL has no unique
	 * constraint, so several rows may share one URL, which is why getDataByUrl returns a list.
	 */
	private final String WEATHER_TABLE_CREATE = "create table if not exists "
			+ WEATHER_TABLE + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_URL + " TEXT,"
			+ KEY_JSON + " TEXT, " + KEY_TIME + " TEXT NOT NULL)";

	/**
	 * City rows have no unique key besides _id, so the same place can be stored more than once.
	 */
	private final String CITY_TABLE_CREATE = "create table if not exists "
			+ CITY_TABLE + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_CITY + " TEXT,"
			+ KEY_LATLONG + " TEXT, " + KEY_PLACE_ID + " TEXT, " + KEY_COUNTRY
			+ " TEXT )";

	private Context context;
	private MyCreateOpenHelper createOpenHelper;
	/**
	 * Set again by each open and released by close; every method works through this one field.
	 */
	private SQLiteDatabase db;
	private static DbAdapter instance;

	/**
	 * Builds only the helper; the database file is not touched until open is called.
	 */
	private DbAdapter(Context context) {
		this.context = context;
		createOpenHelper = new MyCreateOpenHelper(context, DATABASE_NAME,
				null, DB_VERSION);
	}

	/**
	 * Synchronized so two threads cannot each build an instance; the context from the first call
	 * is kept and later contexts are ignored.
	 */
	public synchronized static DbAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new DbAdapter(context);
		}

		return instance;
	}

	/**
	 * getWritableDatabase runs onCreate or onUpgrade when the file is new or its version changed;
	 * returns this so calls can be chained.
	 */
	public DbAdapter open() throws SQLException {
		db = createOpenHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Exceptions raised while closing are ignored.
	 */
	public void close() {
		try {
			db.close();
		} catch (Exception e) {
		}
	}

	private class MyCreateOpenHelper extends SQLiteOpenHelper {

		public MyCreateOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);

		}

		/**
		 * The "if not exists" in both statements makes a repeat run leave existing tables
		 * untouched.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d("WEATHER", "table creating");
			db.execSQL(WEATHER_TABLE_CREATE);
			db.execSQL(CITY_TABLE_CREATE);
			Global.showToastOpt("table created");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Called while the helper is opening, so the tables are dropped through the helper's own
			// db parameter, not the field db.
			dropEntryTable(db);
			onCreate(db);
			Global.showToastOpt("db upgraded");
		}

	}

	/**
	 * Uses plain "drop table", so both tables must exist; onCreate makes them.
	 */
	protected void dropEntryTable(SQLiteDatabase db) {
		db.execSQL("drop table " + WEATHER_TABLE);
		db.execSQL("drop table " + CITY_TABLE);
	}

	/**
	 * Returns the new row id for an unseen URL, the number of rows changed when Utils.checkTime
	 * reports the stored row's time, and 0 otherwise or on any exception.
	 */
	public Long insertWeatherJson(String url, String json, String time) {

		long _id = 0;
		// first check if this data is already inserted
		Data model = isUrlExist(url);
		// if not exist then insert, if outdated then update
		ContentValues cv = new ContentValues();
		cv.put(KEY_URL, url);
		cv.put(KEY_JSON, json);
		cv.put(KEY_TIME, time);

		// The lookup above runs before this open because isUrlExist opens and closes the database
		// itself; its close would otherwise shut the connection used below.
		try {
			open();

			// When a row exists, Utils.checkTime on its stored time decides whether to overwrite;
			// the update hits every row with this URL.
			if (model == null) {
				_id = db.insert(WEATHER_TABLE, null, cv);
			} else if (model != null && Utils.checkTime(model.getTime())) {
				_id = db.update(WEATHER_TABLE, cv, KEY_URL + "=?",
						new String[] { url });
			}

		} catch (Exception e) {
		} finally {
			close();
		}
		return _id;

	}

	/**
	 * Removes every cached row with this URL.
	 */
	public boolean deleteEntryByUrl(String url) {
		final String SELECTION = KEY_URL + "=?";
		return deleteEntry(SELECTION, new String[] { url });
	}

	/**
	 * Returns true unless an SQLiteException is thrown, even when no row matched; other exceptions
	 * still pass out after the finally close.
	 */
	private boolean deleteEntry(String SELECTION, String[] arg) {
		try {
			open();
			db.delete(WEATHER_TABLE, SELECTION, arg);
		} catch (SQLiteException e) {
			e.printStackTrace();
			close();
			return false;
		} finally {
			close();
		}
		return true;

	}

	/**
	 * Clears only the weather table; saved cities remain.
	 */
	public boolean deleteAllEntry() {
		try {
			open();
			db.delete(WEATHER_TABLE, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			close();
			return false;
		} finally {
			close();
		}
		return true;

	}

	/**
	 * Overwrites the JSON and time of all rows with this URL without checking their age; no row is
	 * added when none match.
	 */
	public boolean editEntryByUrl(String url, String json, String time) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_URL, url);
		cv.put(KEY_JSON, json);
		cv.put(KEY_TIME, time);

		final String SELECTION = KEY_URL + "=?";
		return editEntry(cv, SELECTION, new String[] { url });
	}

	/**
	 * Zero matched rows still counts as success; only an SQLiteException gives false.
	 */
	private boolean editEntry(ContentValues contentValues, String SELECTION,
			String[] arg) {
		try {
			open();
			db.update(WEATHER_TABLE, contentValues, SELECTION, arg);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return false;
		} finally {
			close();
		}
		return true;
	}

	// check if url exist
	public Data isUrlExist(String url) {
		// Returns only the first matching row as a Data, or null when none matches or the query
		// throws.
		Data model = null;
		try {
			open();
			Cursor c = db.query(WEATHER_TABLE, null, KEY_URL + "=?",
					new String[] { url }, null, null, null);
			if (c.moveToFirst()) {
				model = new Data();
				String url1 = c.getString(c.getColumnIndex(KEY_URL));
				String json = c.getString(c.getColumnIndex(KEY_JSON));
				String time = c.getString(c.getColumnIndex(KEY_TIME));

				model.setJson(json);
				model.setUrl(url1);
				model.setTime(time);
			}
			c.close();
		} catch (Exception e) {

		} finally {
			close();
		}
		return model;
	}

	// get all entries stored for url
	public ArrayList<Data> getDataByUrl(String url) {
		// Collects every row for the URL in cursor order; an empty list means no match or a caught
		// failure.
		ArrayList<Data> lst = new ArrayList<Data>();
		try {
			open();
			Cursor c = db.query(WEATHER_TABLE, null, KEY_URL + "=?",
					new String[] { url }, null, null, null);
			if (c.moveToFirst()) {
				do {
					Data model = new Data();
					String url1 = c.getString(c.getColumnIndex(KEY_URL));
					String json = c.getString(c.getColumnIndex(KEY_JSON));
					String time = c.getString(c.getColumnIndex(KEY_TIME));

					model.setJson(json);
					model.setUrl(url1);
					model.setTime(time);
					lst.add(model);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {

		} finally {
			close();
		}
		return lst;
	}

	/**
	 * Inserts a new row with no duplicate check, so a place added twice gives two rows, both
	 * removed later by deleteCityByPlaceId.
	 */
	public void addCity(String cityName, String latlong, String place_id,
			String country) {
		try {
			open();
			ContentValues cv = new ContentValues();
			cv.put(KEY_CITY, cityName);
			cv.put(KEY_LATLONG, latlong);
			cv.put(KEY_COUNTRY, country);
			cv.put(KEY_PLACE_ID, place_id);
			db.insert(CITY_TABLE, null, cv);
		} catch (Exception e) {
		} finally {
			close();
		}

	}

	/**
	 * Skips rows whose city name is null or empty, then reverses the list, so rows read as A, B, C
	 * come back as C, B, A.
	 */
	public ArrayList<Model_City> getAllCity() {

		ArrayList<Model_City> lst = new ArrayList<Model_City>();
		try {
			open();
			Cursor c = db.query(CITY_TABLE, null, null, null, null, null, null);
			if (c.moveToFirst()) {
				do {
					String city = c.getString(c.getColumnIndex(KEY_CITY));
					String latlong = c
							.getString(c.getColumnIndex(KEY_LATLONG));
					String country = c
							.getString(c.getColumnIndex(KEY_COUNTRY));
					String place_id = c.getString(c
							.getColumnIndex(KEY_PLACE_ID));

					if (city != null && city.length() > 0)
						lst.add(new Model_City(city, latlong, place_id, country));
				} while (c.moveToNext());
				Collections.reverse(lst);
			}
			c.close();
		} catch (Exception e) {
		} finally {
			close();
		}

		return lst;
	}

	/**
	 * Deletes every city row with this place id; returns true even if none matched.
	 */
	public boolean deleteCityByPlaceId(String place_id) {
		final String SELECTION = KEY_PLACE_ID + "=?";
		return deleteCity(SELECTION, new String[] { place_id });
	}

	private boolean deleteCity(String SELECTION, String[] arg) {
		try {
			open();
			db.delete(CITY_TABLE, SELECTION, arg);
		} catch (SQLiteException e) {
			e.printStackTrace();
			close();
			return false;
		} finally {
			close();
		}
		return true;

	}

}
