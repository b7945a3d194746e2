/*
 * Maps Hong Kong's three codes, 249 to 251, to names in the listed order.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class HongKongCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    HongKongCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("249", "香港");
        this.put("250", "九龙");
        this.put("251", "新界");
    }
}
