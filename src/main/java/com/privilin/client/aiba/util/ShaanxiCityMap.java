/*
 * Fixed map of eleven numeric string codes, 407 to 417, to city names; LinkedHashMap keeps them in
 * insertion order.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class ShaanxiCityMap extends LinkedHashMap<String, String> {
    ShaanxiCityMap(CityRegistry cityRegistry) {
        put("407", "西安");
        put("408", "安康");
        put("409", "宝鸡");
        put("410", "汉中");
        put("411", "渭南");
        put("412", "商州");
        put("413", "绥德");
        put("414", "铜川");
        put("415", "咸阳");
        put("416", "延安");
        put("417", "榆林");
    }
}
