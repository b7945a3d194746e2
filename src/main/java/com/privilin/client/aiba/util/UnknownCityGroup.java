/*
 * An empty city map for registry key "0"; it holds only the registry reference.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class UnknownCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    UnknownCityGroup(CityRegistry registry) {
        this.registry = registry;
    }

}
