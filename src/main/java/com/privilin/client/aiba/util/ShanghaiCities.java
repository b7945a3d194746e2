/*
 * Single-entry map from code "0" to one city name. The Chongqing and Tianjin maps reuse "0", so
 * codes are unique only within one map.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class ShanghaiCities extends LinkedHashMap<String, String>
{
	final CityRegistry catalog;

	ShanghaiCities(CityRegistry catalog)
	{
		super();
		this.catalog = catalog;
		put("0", "上海市");
	}
}
