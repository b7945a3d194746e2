/*
 * Maps Hebei's fifteen city codes, 201 to 215, to names in the listed order, and keeps the
 * creating registry alongside them.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class HebeiCityGroup extends LinkedHashMap<String, String> {
    /**
     * This constructor stores the registry but does not read from it.
     */
    final CityRegistry registry;

    HebeiCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("201", "石家庄市");
        this.put("202", "保定市");
        this.put("203", "北戴河");
        this.put("204", "沧州市");
        this.put("205", "承德市");
        this.put("206", "丰润市");
        this.put("207", "邯郸市");
        this.put("208", "衡水市");
        this.put("209", "廊坊市");
        this.put("210", "南戴河");
        this.put("211", "秦皇岛市");
        this.put("212", "唐山市");
        this.put("213", "新城市");
        this.put("214", "邢台市");
        this.put("215", "张家口");
    }
}
