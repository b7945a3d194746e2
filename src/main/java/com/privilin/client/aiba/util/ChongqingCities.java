/*
 * Single-entry map from code "0" to one city name. The Shanghai and Tianjin maps reuse "0", so
 * codes are unique only within one map.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class ChongqingCities extends LinkedHashMap<String, String>
{
	final CityRegistry catalog;

	ChongqingCities(CityRegistry catalog)
	{
		super();
		this.catalog = catalog;
		put("0", "重庆市");
	}
}
