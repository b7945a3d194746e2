/* Stand-in for the AMap navigation SDK's AMapNaviLocation (not served by any registry): the app only receives it. */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
