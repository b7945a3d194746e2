/*
 * Base for the table definitions used by DriverBookDbHelper. Each subclass supplies a table name
 * and a column-to-type map, and getCreateSql turns them into a CREATE TABLE statement. The
 * subclasses are found by loading the names in tableClassNames through reflection.
 */
package com.privilin.client.db;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Map;

/** 数据库表结构的基类
 * 如果在数据库中创建新表, 需要创建一个类来继承TableSchema,
 * 并在该类的内部创建列名. 新创建的类需要覆盖getTableName()方法
 */

public abstract class TableSchema implements BaseColumns{
	
	// 需要创建的各个表对应的类名
	public static final String tableClassNames[] = {
		"com.privilin.client.db.BlogColumn",
		"com.privilin.client.db.NewsColumn",
		"com.privilin.client.db.DetailColumn",
		"com.privilin.client.db.ImageCacheColumn",
		"com.privilin.client.db.RequestCacheColumn"
	};
	
	public abstract String getTableName();
	protected abstract Map<String, String> getColumns();
	public String getCreateSql(){
		return buildCreateTable(getTableName(), getColumns());
	}
	
	@SuppressWarnings("unchecked")
	public static final Class<TableSchema>[] getTableClasses(){
		// Names that fail to load are skipped after their stack trace is printed, so the array may
		// hold fewer classes than names, kept in list order.
		ArrayList tcls = new ArrayList();
		Class cls;
		for (int i = 0; i < tableClassNames.length; i++) {
			try {
				cls = Class.forName(tableClassNames[i]);
				tcls.add(cls);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return (Class<TableSchema>[]) tcls.toArray(new Class[0]);
	}
	
	private static final String buildCreateTable(String tableName, Map<String, String> columnsAndType){
		// Column order follows the map's iteration order, which depends on the map type the
		// subclass returns.
		String[] columns = columnsAndType.keySet().toArray(new String[0]);
		
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(tableName).append("( ");
		// For example, name t and map {_id=INTEGER, url=TEXT} give "CREATE TABLE t( _id
		// INTEGER,url TEXT)"; there is no IF NOT EXISTS, so the statement fails when the table
		// already exists.
		for (int i = 0, len = columns.length; i < len; i++) {
			String type = columnsAndType.get(columns[i]);
			sql.append(columns[i]).append(" ");
			sql.append(type);
			if(i < len-1){
				sql.append(",");
			}
		}
		sql.append(")");
		return sql.toString();
	}
	
}
