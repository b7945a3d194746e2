/*
 * Maps Jilin's eleven city codes, 322 to 332, to names in the listed order.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class JilinCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    JilinCityGroup(CityRegistry registry) {
        this.registry = registry;
        // The block continues from Jiangxi's 321, and Liaoning picks up at 333.
        this.put("322", "长春");
        this.put("323", "白城");
        this.put("324", "白山");
        this.put("325", "珲春");
        this.put("326", "辽源");
        this.put("327", "梅河");
        this.put("328", "吉林");
        this.put("329", "四平");
        this.put("330", "松原");
        this.put("331", "通化");
        this.put("332", "延吉");
    }
}
