/*
 * Prebuilt package-private map of six fixed CitySortList entries keyed 0 to 5. As a LinkedHashMap,
 * it iterates keys and values in that insertion order.
 */
package com.privilin.client.aiba.util;

import com.privilin.client.aiba.model.CitySortList;

import java.util.LinkedHashMap;

final class CityTable extends LinkedHashMap<Integer, CitySortList>{

	CityTable(){
		this.put(0, new CitySortList("", "BJ", "1", "北京","101010100"));
        this.put(1, new CitySortList("", "SH", "2", "上海","101020100"));
        this.put(2, new CitySortList("528", "HZ", "34", "杭州","101210101"));
        this.put(3, new CitySortList("", "TJ", "30", "天津","101030100"));
        this.put(4, new CitySortList("", "CQ", "3", "重庆","101040100"));
        this.put(5, new CitySortList("418", "CD", "28", "成都","101270101"));
	}
}
