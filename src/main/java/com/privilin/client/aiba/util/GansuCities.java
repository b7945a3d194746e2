/*
 * Maps the codes "114" to "128" onto fifteen city names, in insertion order. Its codes follow on
 * from the Fujian map's "113". The given CityRegistry is kept in catalog.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class GansuCities extends LinkedHashMap<String, String>
{
	final CityRegistry catalog;

	GansuCities(CityRegistry catalog)
	{
		super();
		this.catalog = catalog;
		put("114", "兰州市");
		put("115", "白银市");
		put("116", "定西市");
		put("117", "敦煌市");
		put("118", "甘南市");
		put("119", "金昌市");
		put("120", "酒泉市");
		put("121", "临夏市");
		put("122", "平凉市");
		put("123", "天水市");
		put("124", "武都市");
		put("125", "武威市");
		put("126", "西峰市");
		put("127", "嘉峪关市");
		put("128", "张掖市");
	}
}
