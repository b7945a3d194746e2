/*
 * Manages the notification database, a single table holding title, content, serial number and
 * time. SQLiteOpenHelper calls onCreate for a new file. onUpgrade runs once the version passed to
 * super rises above the stored one; it drops the table and rebuilds it empty through the same
 * createTable.
 */
package com.privilin.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class NotificationDbHelper extends SQLiteOpenHelper {
	public final String tableName = "notification";
	public final String idColumn = "_id";
	public final String titleColumn = "_title";
	public final String contentColumn = "_content";
	public final String snColumn = "_sn";
	public final String timeColumn = "_time";
	
	private static NotificationDbHelper instance = null;
	
	/**
	 * Built lazily with the first context passed in; the public constructor also lets callers
	 * create instances outside this cached one.
	 */
	public static NotificationDbHelper getInstance(Context context) {
		if(instance == null){
			instance = new NotificationDbHelper(context);
		}
		return instance;
	}
	
	public NotificationDbHelper(Context context) {
		super(context, "notification.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// For a non-null db this test is false, so the NBSSQLiteInstrumentation branch runs; both
		// branches hold the same statement.
		if(!(db instanceof SQLiteDatabase)) {			
			db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName 
					+ "(" 
					+ idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ titleColumn + " VARCHAR(30),"
					+ contentColumn + " VARCHAR(50),"
					+ snColumn + " VARCHAR(50),"
					+ timeColumn + " INTEGER"
					+ ")");
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, "CREATE TABLE IF NOT EXISTS " + tableName 
					+ "(" 
					+ idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ titleColumn + " VARCHAR(30),"
					+ contentColumn + " VARCHAR(50),"
					+ snColumn + " VARCHAR(50),"
					+ timeColumn + " INTEGER"
					+ ")");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping discards every stored notification before createTable rebuilds the table.
		if(!(db instanceof SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, "DROP TABLE IF EXISTS " + tableName);
		}
		createTable(db);
	}
}
