/*
 * Maps Jiangxi's thirteen city codes, 309 to 321, to names in the listed order.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class JiangxiCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    JiangxiCityGroup(CityRegistry registry) {
        this.registry = registry;
        // This block follows Jiangsu's 308 and hands off to Jilin at 322.
        this.put("309", "南昌市");
        this.put("310", "抚州市");
        this.put("311", "赣州市");
        this.put("312", "吉安市");
        this.put("313", "景德镇");
        this.put("314", "井冈山市");
        this.put("315", "九江市");
        this.put("316", "庐山市");
        this.put("317", "萍乡市");
        this.put("318", "上饶市");
        this.put("319", "新余市");
        this.put("320", "宜春市");
        this.put("321", "鹰潭市");
    }
}
