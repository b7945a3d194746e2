/*
 * Appends rows to the command log table defined by CommandLogDbHelper. The constructor opens a
 * writable database at once and keeps it; once closeDatabase has run, this object cannot insert
 * again.
 */
package com.privilin.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.privilin.client.bean.CommandItemBean;

public class CommandLogDao {
	private Context context;
	private SQLiteDatabase database;
	private CommandLogDbHelper helper;
	
	public CommandLogDao(Context context) {
		this.context = context;
		helper  = new CommandLogDbHelper(context);
		database = helper.getWritableDatabase();
	}
	
	public void insertCommand(CommandItemBean bean) {
		// The eight values follow the table's column order, and the leading null lets
		// AUTOINCREMENT assign _id.
		database.execSQL("INSERT INTO "+ helper.tableName + " VALUES (?,?,?,?,?,?,?,?)",
				new Object[]{
						null, bean.getCarLisence(), bean.getSendTime(), 
						bean.getCommand(), bean.getCommandState(),
						bean.getCommandSN(),bean.getRetmsg(),bean.getRetcode()
					});
	}
	
	public void closeDatabase() {
		if(database != null) {
			if(database.isOpen()) {
				database.close();
			}
		}
	}
	
}
