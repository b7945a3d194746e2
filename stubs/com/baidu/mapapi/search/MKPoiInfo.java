/* Stand-in for the Baidu map SDK's place of a POI search (not served by any registry). */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public GeoPoint pt;
}
