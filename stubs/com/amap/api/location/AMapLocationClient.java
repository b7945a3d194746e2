/*
 * Stand-in for the AMap location SDK's AMapLocationClient (not served by any registry): reports, at the option's
 * interval, the device's last known fix from the platform's LocationManager, converted to GCJ-02 and named by the
 * search stand-ins' Places. Without a fix it reports error code 4, without location permission 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, option.interval);
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Unlike the SDK, which runs its own positioning, this stub only reads the platform's last
     * known fixes and keeps the newest of the GPS, network and passive providers by time, so
     * nothing new is located.
     */
    private AMapLocation locate() {
        AMapLocation result = new AMapLocation("lbs");
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            result.errorCode = 12;
            return result;
        }
        if (last == null) {
            result.errorCode = 4;
            return result;
        }
        DPoint p = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new DPoint(last.getLatitude(), last.getLongitude())).convert();
        result.setLatitude(p.getLatitude());
        result.setLongitude(p.getLongitude());
        result.setTime(last.getTime());
        result.setAccuracy(last.getAccuracy());
        Address place = Places.at(context, p.getLatitude(), p.getLongitude());
        result.city = Places.text(place.getLocality());
        result.district = Places.text(place.getSubLocality());
        result.address = Places.text(place.getAddressLine(0));
        return result;
    }
}
