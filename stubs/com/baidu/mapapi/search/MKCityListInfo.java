/* Stand-in for the Baidu map SDK's city of a POI search found elsewhere (not served by any registry). */
package com.baidu.mapapi.search;

public class MKCityListInfo {
    public String city;
}
