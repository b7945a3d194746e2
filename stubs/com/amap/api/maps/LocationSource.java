/* Stand-in for the AMap maps SDK's LocationSource (not served by any registry): who feeds the map's location layer. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
