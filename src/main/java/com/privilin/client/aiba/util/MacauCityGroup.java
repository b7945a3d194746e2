/*
 * Maps Macau's single city code, 347, to a name.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class MacauCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    MacauCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("347", "澳门");
    }
}
