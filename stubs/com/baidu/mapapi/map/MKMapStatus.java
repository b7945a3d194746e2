/* Stand-in for the Baidu map SDK's map status (not served by any registry): the app reads none of it. */
package com.baidu.mapapi.map;

public class MKMapStatus {
}
