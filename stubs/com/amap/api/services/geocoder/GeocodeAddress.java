/* Stand-in for the AMap search SDK's GeocodeAddress (not served by any registry): where a name lies. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String formatAddress;
    private final String district;
    private final LatLonPoint point;

    GeocodeAddress(String formatAddress, String district, LatLonPoint point) {
        this.formatAddress = formatAddress;
        this.district = district;
        this.point = point;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
