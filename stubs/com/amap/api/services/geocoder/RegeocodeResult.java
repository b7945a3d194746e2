/* Stand-in for the AMap search SDK's RegeocodeResult (not served by any registry): no caller asks for one. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
