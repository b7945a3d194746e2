/* Stand-in for the Baidu map SDK's offline map download state of a city (not served by any registry). */
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    /** Percent downloaded. */
    public int ratio;
    /** 1 downloading, 3 paused, 4 finished. */
    public int status;
    /** A newer map than the one downloaded exists. */
    public boolean update;
}
