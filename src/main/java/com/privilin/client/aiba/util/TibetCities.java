/*
 * Maps the codes "501" to "507" onto seven names, in insertion order, and keeps the given
 * CityRegistry in catalog.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class TibetCities extends LinkedHashMap<String, String>
{
	final CityRegistry catalog;

	TibetCities(CityRegistry catalog)
	{
		super();
		this.catalog = catalog;
		put("501", "拉萨");
		put("502", "阿里");
		put("503", "昌都");
		put("504", "林芝");
		put("505", "那曲");
		put("506", "日喀则");
		put("507", "山南");
	}
}
