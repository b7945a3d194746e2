/*
 * Orders CitySortList objects by their city key using a Chinese-locale Collator, so keys sort by
 * that locale's collation rules and not by char code.
 */
package com.privilin.client.aiba.util;

import com.privilin.client.aiba.model.CitySortList;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CitySortComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		CitySortList city0 = (CitySortList)arg0;
		CitySortList city1 = (CitySortList)arg1;
		return this.compareCityKeys(city0, city1);
	}

	public int compareCityKeys(CitySortList city0, CitySortList city1){
		Collator instance = Collator.getInstance(Locale.CHINESE);
		// Collapses the collator result to -1, 0 or 1.
		return instance.compare(city0.getCityKey(), city1.getCityKey())<0?-1:(instance.compare(city0.getCityKey(), city1.getCityKey())>0?1:0);
	}
}
