/* Stand-in for the AMap maps SDK's MapsInitializer (not served by any registry): where offline map data is kept. */
package com.amap.api.maps;

public final class MapsInitializer {
    public static String sdcardDir = "";

    private MapsInitializer() {
    }
}
