/* Stand-in for the AMap search SDK's GeocodeSearch (not served by any registry): names to points through Places. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        // The lookup runs here, on the calling thread, and only the reply is posted, unlike the
        // SDK's Asyn call, which searches on a worker thread.
        for (Address a : Places.named(context, query.city, query.locationName, 10)) {
            found.add(new GeocodeAddress(Places.text(a.getAddressLine(0)), Places.text(a.getSubLocality()),
                    new LatLonPoint(a.getLatitude(), a.getLongitude())));
        }
        final OnGeocodeSearchListener target = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGeocodeSearched(new GeocodeResult(found), 0);
                }
            }
        });
    }
}
