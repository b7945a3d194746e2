/*
 * Defines the command log database: a single table of sent commands with car licence, send time,
 * command, state, serial number, and return message and code. SQLiteOpenHelper calls onCreate when
 * the file is new and onUpgrade when the stored version is below 2. Both reach createTable, so the
 * table is always built from the same column list.
 */
package com.privilin.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class CommandLogDbHelper extends SQLiteOpenHelper {
	/**
	 * Public so callers such as CommandLogDao can build SQL against the same names.
	 */
	public final String tableName = "commandLog";
	public final String idColumn = "_id";
	public final String carLicenceColumn = "carlisence";
	public final String sendTimeColumn = "sendtime";
	public final String commandColumn = "command";
	public final String commandStateColumn = "commandState";
	public final String commandSnColumn = "commandSN";
	public final String retMsgColumn = "retmsg";
	public final String retCodeColumn = "retcode";

	public CommandLogDbHelper(Context context) {
		super(context, "commmand_log.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	private void createTable(SQLiteDatabase db) {
		// For any non-null db this test is false, so the NBSSQLiteInstrumentation branch runs;
		// both branches hold the same statement.
		if(!(db instanceof SQLiteDatabase)) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName 
					+ "(" 
					+ idColumn 		 	  +" INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ carLicenceColumn    +" VARCHAR(30),"    //车牌号，如辽B12345
					+ sendTimeColumn      +" VARCHAR(30),"
					+ commandColumn 	  +" INTEGER,"
					+ commandStateColumn  +" INTEGER,"
					+ commandSnColumn	  +" VARCHAR(50),"		//指令流水号
					+ retMsgColumn		  +" VARCHAR(60),"
					+ retCodeColumn		  +" VARCHAR(60)"		
					+ ")");
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, "CREATE TABLE IF NOT EXISTS " + tableName 
					+ "(" 
					+ idColumn 		 	  +" INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ carLicenceColumn    +" VARCHAR(30),"    //车牌号，如辽B12345
					+ sendTimeColumn      +" VARCHAR(30),"
					+ commandColumn 	  +" INTEGER,"
					+ commandStateColumn  +" INTEGER,"
					+ commandSnColumn	  +" VARCHAR(50),"		//指令流水号
					+ retMsgColumn		  +" VARCHAR(60),"
					+ retCodeColumn		  +" VARCHAR(60)"		
					+ ")");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table, losing every logged command, then recreates it empty; no row is carried
		// over.
		if(!(db instanceof SQLiteDatabase)) {
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db, "DROP TABLE IF EXISTS " + tableName);
		}
		createTable(db);
	}
}
