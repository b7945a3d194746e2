/*
 * Owns the driverbook database, whose tables come from the TableSchema subclasses listed in
 * TableSchema. A single process-wide instance is created on the first getInstance call. Its
 * synchronized query, execute and closeDatabase methods share a cached handle that is reopened on
 * demand after a close. Moving to version 3 drops every listed table and creates them again, so
 * stored rows are lost.
 */
package com.privilin.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class DriverBookDbHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database;
	private static DriverBookDbHelper instance;
	
	public static DriverBookDbHelper getInstance(Context context){
		if (instance == null) {
			// Double-checked so only the first caller builds the instance; the context passed by
			// later callers is ignored.
			synchronized (SQLiteOpenHelper.class) {
				if (instance == null) {
					instance = new DriverBookDbHelper(context);
				}
			}
		}
		return instance;
	}
	
	private DriverBookDbHelper(Context context) {
		super(context, "driverbook", null, 3);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Caches the handle SQLiteOpenHelper passed in, so query and execute can use it without
		// reopening.
		database = db;
		createTables(db, "");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// When the versions differ, createTables first runs with a DROP prefix, then onCreate runs
		// it again with an empty prefix.
		if(oldVersion != newVersion){
			createTables(db, "DROP TABLE IF EXISTS ");
			onCreate(db);
		}
	}
	
	/**
	 * 创建表；prefix不为空时，对每个表执行 prefix + 表名
	 */
	public void createTables(SQLiteDatabase db, String prefix) {
		Class<TableSchema>[] tableClasses = TableSchema.getTableClasses();
		// Each table has its own try, so one class that fails to instantiate, or whose SQL fails,
		// does not stop the rest.
		for (int i = 0; i < tableClasses.length; i++) {
			try {
				TableSchema table = tableClasses[i].newInstance();
				String sql;
				if (prefix == null || prefix.equals("")) {
					sql = table.getCreateSql();
					if (!(db instanceof SQLiteDatabase)) {
						db.execSQL(sql);
					} else {
						NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, sql);
					}
				} else {
					// For example the prefix "DROP TABLE IF EXISTS " and a table named t give
					// "DROP TABLE IF EXISTS t".
					sql = prefix + table.getTableName();
					if (!(db instanceof SQLiteDatabase)) {
						db.execSQL(sql);
					} else {
						NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, sql);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public synchronized Cursor query(String sql, String[] selectionArgs){
		// Returns null if the database cannot be opened; errors raised by the query itself reach
		// the caller.
		if (database == null || !database.isOpen()) {
			try{
				database = getReadableDatabase();
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return !(database instanceof SQLiteDatabase) ? database.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)database, sql, selectionArgs);
	}
	
	/**
	 * Every failure, including bad SQL, is printed and swallowed, so callers cannot tell whether
	 * the statement ran.
	 */
	public synchronized void execute(String sql){
		try {
			if (database == null || !database.isOpen()) {
				database = getWritableDatabase();
			}
			if (!(database instanceof SQLiteDatabase)) {
				database.execSQL(sql);
			} else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public synchronized void closeDatabase(){
		if(database != null){
			// Clearing the field makes the next query or execute open a fresh handle.
			database.close();
			database = null;
		}
	}
	
	public synchronized boolean isDatabaseOpen(){
		if(database == null || !database.isOpen()){
			return false;
		}
		return true;
	}
}
