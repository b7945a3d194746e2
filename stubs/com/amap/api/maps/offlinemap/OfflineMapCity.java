/* Stand-in for the AMap maps SDK's OfflineMapCity (not served by any registry): a city's offline map. */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity extends OfflineItem {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
