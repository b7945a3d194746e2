/*
 * Maps the single city code "0" to a name, for the registry's entry "1"; unlike the other shown
 * groups, its key is not part of the running city-code sequence.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class BeijingCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    BeijingCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("0", "北京市");
    }
}
