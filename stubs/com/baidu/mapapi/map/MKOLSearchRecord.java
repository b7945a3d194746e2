/* Stand-in for the Baidu map SDK's offline map city record (not served by any registry). */
package com.baidu.mapapi.map;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** Bytes. */
    public int size;
}
