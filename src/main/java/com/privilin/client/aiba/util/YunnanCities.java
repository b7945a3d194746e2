/*
 * Maps the codes "508" to "527" onto twenty names, in insertion order, and keeps the given
 * CityRegistry in catalog. Names need not be unique: "509" and "512" carry the same name, so
 * finding a code by name can match two entries.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class YunnanCities extends LinkedHashMap<String, String>
{
	final CityRegistry catalog;

	YunnanCities(CityRegistry catalog)
	{
		super();
		this.catalog = catalog;
		put("508", "昆明");
		put("509", "大理");
		put("510", "保山");
		put("511", "楚雄");
		put("512", "大理");
		put("513", "东川");
		put("514", "个旧");
		put("515", "景洪");
		put("516", "开远");
		put("517", "临沧");
		put("518", "丽江");
		put("519", "六库");
		put("520", "潞西");
		put("521", "曲靖");
		put("522", "思茅");
		put("523", "文山");
		put("524", "西双版纳");
		put("525", "玉溪");
		put("526", "中甸");
		put("527", "昭通");
	}
}
