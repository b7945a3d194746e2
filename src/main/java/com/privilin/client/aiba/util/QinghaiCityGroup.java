/*
 * Maps Qinghai's nine city codes, 365 to 373, to names in the listed order, continuing from
 * Ningxia's 364.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class QinghaiCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    QinghaiCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("365", "西宁");
        this.put("366", "德令哈");
        this.put("367", "格尔木");
        this.put("368", "共和");
        this.put("369", "海东");
        this.put("370", "海晏");
        this.put("371", "玛沁");
        this.put("372", "同仁");
        this.put("373", "玉树");
    }
}
