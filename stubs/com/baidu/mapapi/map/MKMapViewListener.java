/* Stand-in for the Baidu map SDK's map view listener (not served by any registry): MapView reports finished moves. */
package com.baidu.mapapi.map;

public interface MKMapViewListener {
    /** After every change of the centre. */
    void onMapMoveFinish();

    /** After MapController.animateTo. */
    void onMapAnimationFinish();
}
