/* Stand-in for the AMap search SDK's WalkRouteResult (not served by any registry): no caller asks for one. */
package com.amap.api.services.route;

public class WalkRouteResult {
}
