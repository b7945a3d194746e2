/*
 * Defines the request_cache table for TableSchema: its name and five columns in a fixed order.
 */
package com.privilin.client.db;

import java.util.LinkedHashMap;
import java.util.Map;

/** 请求缓存表：请求地址、来源方法、内容类型和缓存时间（RequestCache 读写） */
public class RequestCacheColumn extends TableSchema {

	@Override
	public String getTableName() {
		return "request_cache";
	}

	@Override
	protected Map<String, String> getColumns() {
		// A LinkedHashMap iterates in insertion order, so _ID comes first and timestamp last.
		Map<String, String> columns = new LinkedHashMap<String, String>();
		columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
		columns.put("url", "TEXT");
		columns.put("source_type", "TEXT");
		columns.put("content_type", "TEXT");
		columns.put("timestamp", "INTEGER");
		return columns;
	}
}
