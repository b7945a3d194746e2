/* Stand-in for the Baidu map SDK's map status listener (not served by any registry): MapView reports each move and zoom. */
package com.baidu.mapapi.map;

public interface MKMapStatusChangeListener {
    void onMapStatusChange(MKMapStatus status);
}
