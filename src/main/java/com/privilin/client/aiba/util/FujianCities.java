/*
 * Maps the codes "99" to "113" onto fifteen city names, in insertion order. Its codes pick up
 * right after the Anhui map's "98". The given CityRegistry is kept in catalog.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class FujianCities extends LinkedHashMap<String, String>
{
	final CityRegistry catalog;

	FujianCities(CityRegistry catalog)
	{
		super();
		this.catalog = catalog;
		put("99", "福州市");
		put("100", "福安市");
		put("101", "龙岩市");
		put("102", "南平市");
		put("103", "宁德市");
		put("104", "莆田市");
		put("105", "泉州市");
		put("106", "三明市");
		put("107", "邵武市");
		put("108", "石狮市");
		put("109", "晋江市");
		put("110", "永安市");
		put("111", "武夷山市");
		put("112", "厦门市");
		put("113", "漳州市");
	}
}
