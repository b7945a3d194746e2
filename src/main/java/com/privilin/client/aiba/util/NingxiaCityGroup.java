package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

/**
 * Maps Ningxia's five city codes, 360 to 364, to names, following Inner Mongolia's 359.
 */
class NingxiaCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    NingxiaCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("360", "银川市");
        this.put("361", "固原市");
        this.put("362", "中卫市");
        this.put("363", "石嘴山市");
        this.put("364", "吴忠市");
    }
}
