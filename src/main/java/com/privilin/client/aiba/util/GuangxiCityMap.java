/*
 * Maps city IDs 156 to 168, held as strings, to Guangxi city names in insertion order. The
 * CityRegistry passed to the constructor is kept as owner.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

/**
 * 广西
 *
 */
class GuangxiCityMap extends LinkedHashMap<String, String> {

    final CityRegistry owner;

    GuangxiCityMap(CityRegistry registry) {
        owner = registry;
        put("156", "南宁市");
        put("157", "百色市");
        put("158", "北海市");
        put("159", "桂林市");
        put("160", "防城港市");
        put("161", "河池市");
        put("162", "贺州市");
        put("163", "柳州市");
        put("164", "来宾市");
        put("165", "钦州市");
        put("166", "梧州市");
        put("167", "贵港市");
        put("168", "玉林市");

    }

}
