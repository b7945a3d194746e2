/* Stand-in for the AMap maps SDK's AMapException (not served by any registry). */
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
