/*
 * Maps the string codes "79" to "98" onto twenty city names. As a LinkedHashMap, it iterates in
 * the order of the put calls. The constructor fills the map and keeps the given CityRegistry in
 * catalog.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class AnhuiCities extends LinkedHashMap<String, String>
{
	final CityRegistry catalog;

	AnhuiCities(CityRegistry catalog)
	{
		super();
		this.catalog = catalog;
		put("79", "合肥市");
		put("80", "安庆市");
		put("81", "蚌埠市");
		put("82", "亳州市");
		put("83", "巢湖市");
		put("84", "滁州市");
		put("85", "阜阳市");
		put("86", "贵池市");
		put("87", "淮北市");
		put("88", "淮化市");
		put("89", "淮南市");
		put("90", "黄山市");
		put("91", "九华山市");
		put("92", "六安市");
		put("93", "马鞍山市");
		put("94", "宿州市");
		put("95", "铜陵市");
		put("96", "屯溪市");
		put("97", "芜湖市");
		put("98", "宣城市");
	}
}
