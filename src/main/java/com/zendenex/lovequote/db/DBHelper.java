/*
 * Keeps favourite quotes as rows of a one-column SQLite table keyed by quote id. Each static
 * helper opens its own DBHelper, runs one query, insert or delete, and closes it again, so callers
 * pass only a Context and never hold a database.
 */
package com.zendenex.lovequote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The favourite quotes, kept as a table of quote ids. */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "lovequotes.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_FAV = "favourites";
	private static final String KEY_QUOTE_ID = "quote_id";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The primary key lets each quote id appear at most once.
		db.execSQL("CREATE TABLE " + TABLE_FAV + " (" + KEY_QUOTE_ID + " INTEGER PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static boolean isFav(Context context, int quoteId) {
		DBHelper helper = new DBHelper(context);
		Cursor cursor = helper.getReadableDatabase().query(TABLE_FAV, null, KEY_QUOTE_ID + " = ?",
				new String[] { Integer.toString(quoteId) }, null, null, null);
		// moveToFirst is true only when some row matched, so an id counts as a favourite exactly
		// when its row exists.
		boolean fav = cursor.moveToFirst();
		cursor.close();
		helper.close();
		return fav;
	}

	public static void setFav(Context context, int quoteId) {
		DBHelper helper = new DBHelper(context);
		ContentValues values = new ContentValues();
		values.put(KEY_QUOTE_ID, quoteId);
		// CONFLICT_IGNORE makes marking an id that is already a favourite a no-op instead of a
		// primary-key error.
		helper.getWritableDatabase().insertWithOnConflict(TABLE_FAV, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		helper.close();
	}

	public static void deleteFav(Context context, int quoteId) {
		DBHelper helper = new DBHelper(context);
		// Deleting an id that is not stored removes nothing and does not fail.
		helper.getWritableDatabase().delete(TABLE_FAV, KEY_QUOTE_ID + " = ?", new String[] { Integer.toString(quoteId) });
		helper.close();
	}
}
