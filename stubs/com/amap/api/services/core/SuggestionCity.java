/* Stand-in for the AMap search SDK's SuggestionCity (not served by any registry): a city that holds a keyword. */
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;

    public SuggestionCity(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
