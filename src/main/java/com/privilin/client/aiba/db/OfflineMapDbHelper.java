/*
 * Creates and versions the SQLite database behind the offline-map provider. It holds one table
 * whose table and column names are the public static strings the provider reads. On any version
 * increase, onUpgrade drops the table and recreates it, so stored rows are lost.
 */
package com.privilin.client.aiba.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OfflineMapDbHelper extends SQLiteOpenHelper
{
	private static String DATABASE_NAME = "db_name";
	/**
	 * Raising this number makes the framework call onUpgrade, which discards all rows.
	 */
	private final static int DATABASE_VERSION = 4;
	public static String TABLE_NAME = "tabel_map";
	public static String idColumn = "_id";
	public static String nameColumn = "_myname";
	public static String stateColumn = "_state";
	public static String typeColumn = "_type";
	public static String progressColumn = "_progress";
	
	public OfflineMapDbHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Every column but _id is NOT NULL, so inserts must supply name, state, type and progress.
		// AUTOINCREMENT creates the sqlite_sequence entry that the provider resets.
		String sql = "create table if not exists "+ TABLE_NAME +"("
				+ idColumn + " integer primary key autoincrement," 
				+ nameColumn + " text not null," 
				+ stateColumn + " int not null,"
				+ typeColumn + " int not null ,"
				+ progressColumn + " int not null)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		if(newVersion>oldVersion)
		{
			String sql = "drop table "+TABLE_NAME;
			db.execSQL(sql);
			onCreate(db);
		}
		
	}

}
