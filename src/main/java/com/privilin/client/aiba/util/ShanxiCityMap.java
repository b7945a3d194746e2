/*
 * Fixed map of thirteen numeric string codes, 394 to 406, to city names, continuing directly after
 * the Shandong range; LinkedHashMap keeps insertion order.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class ShanxiCityMap extends LinkedHashMap<String, String> {
    ShanxiCityMap(CityRegistry cityRegistry) {
        put("394", "太原");
        put("395", "长治");
        put("396", "大同");
        put("397", "候马");
        put("398", "晋城");
        put("399", "离石");
        put("400", "临汾");
        put("401", "宁武");
        put("402", "朔州");
        put("403", "忻州");
        put("404", "阳泉");
        put("405", "榆次");
        put("406", "运城");
    }
}
