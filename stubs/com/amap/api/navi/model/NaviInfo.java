/* Stand-in for the AMap navigation SDK's NaviInfo (not served by any registry): the app only receives it. */
package com.amap.api.navi.model;

public class NaviInfo {
}
