/* Stand-in for the Baidu map SDK's geocoding result (not served by any registry). */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
    public String strAddr;
    public GeoPoint geoPt;
    public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
}
