/* Stand-in for the Baidu map SDK's offline map listener (not served by any registry). */
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {
    /** type 0: download progress of the city whose id is state. */
    void onGetOfflineMapState(int type, int state);
}
