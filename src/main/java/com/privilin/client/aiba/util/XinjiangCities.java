/*
 * Maps the codes "483" to "500" onto eighteen names, in insertion order, and keeps the given
 * CityRegistry in catalog. Its codes run straight into the Tibet map's "501".
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class XinjiangCities extends LinkedHashMap<String, String>
{
	final CityRegistry catalog;

	XinjiangCities(CityRegistry catalog)
	{
		super();
		this.catalog = catalog;
		put("483", "乌鲁木齐");
		put("484", "阿克苏");
		put("485", "阿勒泰");
		put("486", "阿图什");
		put("487", "博乐");
		put("488", "昌吉");
		put("489", "东山");
		put("490", "哈密");
		put("491", "和田");
		put("492", "喀什");
		put("493", "克拉玛依");
		put("494", "库车");
		put("495", "库尔勒");
		put("496", "奎屯");
		put("497", "石河子");
		put("498", "塔城");
		put("499", "吐鲁番");
		put("500", "伊宁");
	}
}
