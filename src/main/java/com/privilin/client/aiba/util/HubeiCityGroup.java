/*
 * Maps Hubei's seventeen city codes, 252 to 268, to names, iterated in the order put.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class HubeiCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    HubeiCityGroup(CityRegistry registry) {
        this.registry = registry;
        // The block starts just after Hong Kong's last code, 251, matching registry key "15"
        // following "14".
        this.put("252", "武汉市");
        this.put("253", "恩施市");
        this.put("254", "鄂州市");
        this.put("255", "黄冈市");
        this.put("256", "黄石市");
        this.put("257", "荆门市");
        this.put("258", "荆州市");
        this.put("259", "潜江市");
        this.put("260", "十堰市");
        this.put("261", "随州市");
        this.put("262", "武穴市");
        this.put("263", "仙桃市");
        this.put("264", "咸宁市");
        this.put("265", "襄阳市");
        this.put("266", "襄樊市");
        this.put("267", "孝感市");
        this.put("268", "宜昌市");
    }
}
