/*
 * Stand-in for the AMap maps SDK's OfflineMapStatus: the failure states FragmentCityList tells apart. The stand-in's
 * OfflineMapManager fails no download, so it never reports one; the values only differ from its other states.
 */
package com.amap.api.maps.offlinemap;

public class OfflineMapStatus {
    public static final int ERROR = -1, EXCEPTION_NETWORK_LOADING = -2, EXCEPTION_AMAP = -3, EXCEPTION_SDCARD = -4;
}
