/*
 * Single-entry map from code "0" to one city name. The Chongqing and Shanghai maps reuse "0", so
 * codes are unique only within one map.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class TianjinCities extends LinkedHashMap<String, String>
{
	final CityRegistry catalog;

	TianjinCities(CityRegistry catalog)
	{
		super();
		this.catalog = catalog;
		put("0", "天津市");
	}
}
