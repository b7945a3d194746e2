/* Stand-in for the AMap navigation engine's TrafficFacilityInfo (not served by any registry): the app only receives it. */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
