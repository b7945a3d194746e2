/*
 * Looks up place names in a read-only city table that ships as a raw resource. On first use the
 * resource is copied byte for byte into the app cache directory and opened as an SQLite file.
 * Later uses open that file directly, and the handle stays cached in a field until closeDatabase.
 * findCityName matches a name fragment. resolveCityName then follows each row's belong code upward
 * through the same table until it reaches a row whose belong code is 0, and returns that row's
 * name.
 */
package com.privilin.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privilin.moofun.R;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDatabase {
	/**
	 * Chunk size in bytes used when copying the raw resource into the database file.
	 */
	private final int bufferSize = 400000;
	private Context context;
	private SQLiteDatabase database;
	/**
	 * Static, so each new instance overwrites it with the path built from its own context's cache
	 * directory.
	 */
	public static String dbPath;
	
	/*
	 * tCity表格
	 * 定义表格中的各个列名
	 */
	private final String tableName = "tCity"; //表名字
	private final String cityIdColumn = "iCityId";
	private final String codeColumn = "sCode";
	private final String nameColumn = "sName";
	private final String belongCodeColumn = "sBelongCode";
	
	public CityDatabase(Context context) {
		this.context = context;
		dbPath = context.getCacheDir().getAbsolutePath() + File.separator + "city_names"; //数据库文件路径
	}
	
	
	/*
	 * 获取数据库句柄
	 */
	public SQLiteDatabase getDatabase() {
		// Opens lazily on the first call and returns the same handle afterwards, even after
		// closeDatabase has closed it, because the field is never cleared.
		if(database == null) {
			database = openOrCreateDatabase(dbPath);
		}
		return database;
	}
	
	
	/**
	 * 只在第一时间复制原始的数据到应用程序data文件夹下，之后
	 * 直接使用, 应用程序退出的时候记得关闭数据库
	 */
	private SQLiteDatabase openOrCreateDatabase(String dbPath) {	
		File dbFile = new File(dbPath);
		
		// The copy happens only when the file is missing; an existing file is opened as it is,
		// whatever its contents.
		if(!dbFile.exists()) { //如果数据文件不存在
			//创建文件
			try {
				dbFile.getParentFile();
				dbFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			//复制数据
			InputStream inputStream = context.getResources().openRawResource(R.raw.city);
		
			/*
			 * 把原始数据从raw 文件夹复制到数据库文件
			 */
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(dbPath);
				byte [] buffer = new byte[bufferSize];
				int cnt = 0;
				// read returns -1 at end of stream, which ends the loop; each chunk is written
				// with its real length cnt, not the full buffer size.
				while ( (cnt = inputStream.read(buffer)) > 0) {
					fos.write(buffer, 0 , cnt);
				}
				fos.close();
				inputStream.close();
				
				// If copying throws, the partial file is removed below so it is copied again
				// next time.
				return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) fos.close();
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reached only after a FileNotFoundException or IOException was caught;
			// SQLiteDatabase.create(null) gives an empty in-memory database that lasts for this
			// run only.
			dbFile.delete();
			return SQLiteDatabase.create(null);
		
		}
		
		return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
	}
	
	/*
	 * 程序退出的时候记得调用該方法
	 */
	public void closeDatabase() {
		// Closes the cached handle but leaves the field set.
		if(database != null) {
			if(database.isOpen()) {
				database.close();
			}
		}
	}
	
	/*
	 * 按城市名称查询所在省份或者城市
	 */
	public String findCityName(String code) {
		SQLiteDatabase db = getDatabase();
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("SELECT * FROM ");
		sqlBuilder.append(tableName);
		sqlBuilder.append(" WHERE ");
		sqlBuilder.append(nameColumn);
		sqlBuilder.append(" LIKE ?");
		sqlBuilder.append(" ORDER BY ");
		sqlBuilder.append(nameColumn);
		
		String sql = sqlBuilder.toString();
		// The fragment is bound as a parameter and wrapped in %, so it matches anywhere in sName;
		// for example "ab" becomes "%ab%", and only the first row by name order is used.
		String[] args = new String[]{"%" + code + "%"};
		Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args)
				: NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
		return resolveCityName(cursor);
	}
	
	/**
	 * Holds one row of tCity while its parent row is looked up.
	 */
	private class CityRecord {
		@SuppressWarnings("unused")
		int cityId;
		int code, belongCode;
		String name;
	}
	
	private String resolveCityName(Cursor cursor) {
		
		String name = null;
		// An empty cursor yields null; the cursor is closed on both branches before returning or
		// recursing.
		if(0 < cursor.getCount()) {
			cursor.moveToPosition(0);
			CityRecord cityRecord = new CityRecord();
			cityRecord.cityId = cursor.getInt(cursor.getColumnIndex(cityIdColumn));
			cityRecord.code = cursor.getInt(cursor.getColumnIndex(codeColumn));
			cityRecord.name = cursor.getString(cursor.getColumnIndex(nameColumn));
			cityRecord.belongCode = cursor.getInt(cursor.getColumnIndex(belongCodeColumn));
			cursor.close();
			
			// Belong code 0 marks a top-level row and ends the walk; for example a row with
			// belongCode 12 leads to a query on sCode LIKE "12", and if that row has belongCode 0,
			// its name is the result.
			if(cityRecord.belongCode == 0) {
				name = cityRecord.name;
			} else {
				// Uses the field directly; it is already set because findCityName went through
				// getDatabase.
				SQLiteDatabase db = database;
				StringBuilder sqlBuilder = new StringBuilder();
				sqlBuilder.append("SELECT * FROM ");
				sqlBuilder.append(tableName);
				sqlBuilder.append(" WHERE ");
				sqlBuilder.append(codeColumn);
				sqlBuilder.append(" LIKE \"");
				sqlBuilder.append(cityRecord.belongCode);
				sqlBuilder.append("\"");
				sqlBuilder.append(" ORDER BY ");
				sqlBuilder.append(nameColumn);
				
				String sql = sqlBuilder.toString();
				Cursor tCursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, null)
						: NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, null);
				name = resolveCityName(tCursor);
			}
		} else {
			cursor.close();
		}
		return name;
	}
}
