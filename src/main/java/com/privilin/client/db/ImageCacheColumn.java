/*
 * Defines the imageCache table for TableSchema: its name and four columns in a fixed order.
 */
package com.privilin.client.db;

import java.util.LinkedHashMap;
import java.util.Map;

/** 图片缓存表：图片地址、缓存时间和有效期（ImageCache 读写） */
public class ImageCacheColumn extends TableSchema {

	@Override
	public String getTableName() {
		return "imageCache";
	}

	@Override
	protected Map<String, String> getColumns() {
		// A LinkedHashMap iterates in insertion order: _ID, url, timestamp, past_time.
		Map<String, String> columns = new LinkedHashMap<String, String>();
		columns.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
		columns.put("url", "TEXT");
		columns.put("timestamp", "INTEGER");
		columns.put("past_time", "INTEGER");
		return columns;
	}
}
