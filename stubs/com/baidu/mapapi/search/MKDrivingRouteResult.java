/* Stand-in for the Baidu map SDK search type of this name (not served by any registry): no search here gives one. */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
