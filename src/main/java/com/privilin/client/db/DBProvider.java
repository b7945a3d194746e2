/*
 * Exposes the blogs table of the shared driverbook database through a content provider. UriMatcher
 * maps the blogs path to code 2. insert, update and delete switch on that code and run the write
 * under a lock on the DriverBookDbHelper singleton; update and delete then notify observers of the
 * URI. query and getType return null.
 */
package com.privilin.client.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DBProvider extends ContentProvider {

	/**
	 * NO_MATCH is returned for any URI not registered below, and it skips every case in the
	 * switches.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private DriverBookDbHelper dbHelper = null;

	static {
		// Maps the path blogs under this authority to code 2.
		uriMatcher.addURI("com.privilin.app.provider", "blogs", 2);
	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		int i = 0;
		// An unmatched URI leaves i at 0 and sends no change notification.
		switch (uriMatcher.match(uri)) {
		case 1:
			i = deleteRows("news", where, selectionArgs);
			notifyUriChanged(uri);
			break;
		case 2:
			i = deleteRows("blogs", where, selectionArgs);
			notifyUriChanged(uri);
			break;
		}
		return i;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (uriMatcher.match(uri)) {
		case 2:
			// Unlike update and delete, this path sends no change notification.
			insertRow("blogs", null, values);
			break;
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		dbHelper = DriverBookDbHelper.getInstance(getContext());
		// getReadableDatabase opens or creates the driverbook file here, so for a new file
		// DriverBookDbHelper.onCreate builds the schema at provider startup.
		return dbHelper.getReadableDatabase() == null ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int i = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			i = updateRows("news", values, selection, selectionArgs);
			notifyUriChanged(uri);
			break;

		case 2:
			i = updateRows("blogs", values, selection, selectionArgs);
			notifyUriChanged(uri);
			break;

		}
		return i;
	}

	private int deleteRows(String table, String where, String[] w) {
		int i = 0;
		/**
		 * 此处使用getReadableDatabase来获取数据库对象
		 */
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			if (db != null && db.isOpen()) {
				// Any exception reaches the caller; a closed database returns 0 rows.
				i = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.delete((SQLiteDatabase)db, table, where, w) : db.delete(table, where, w);
			}
		}
		return i;
	}

	private int updateRows(String table, ContentValues values, String whereClause, String[] whereArg) {
		int i = 0;
		// Same lock and open check as deleteRows; returns the number of changed rows, or 0 when
		// the database is not open.
		synchronized (dbHelper) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			if (db != null && db.isOpen()) {
				i = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.update((SQLiteDatabase)db, table, values, whereClause, whereArg) : db.update(table, values, whereClause, whereArg);
			}
		}
		return i;
	}
	
	private long insertRow(String table, String nullColumnHack, ContentValues values) {
		long id = 0;
		synchronized (dbHelper) {
			// id stays 0 when the database is not open; SQLiteDatabase.insert gives -1 when the
			// insert fails.
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			if (db != null && db.isOpen()) {
				id = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.insert((SQLiteDatabase)db, table, nullColumnHack, values) : db.insert(table, nullColumnHack, values);
			}
		}
		return id;
	}

	private void notifyUriChanged(Uri uri) {
		// Tells observers registered on this URI through the ContentResolver that its data
		// changed.
		getContext().getContentResolver().notifyChange(uri, null);
	}

}
