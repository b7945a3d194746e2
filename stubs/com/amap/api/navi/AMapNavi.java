/*
 * Stand-in for the AMap navigation SDK's AMapNavi (not served by any registry): one shared instance; a drive route
 * from given start and end points is accepted and reported as calculated to the listeners on the main thread.
 */
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int DrivingFastestTime = 4;
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;
    private static AMapNavi instance;
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    public boolean startNavi(final int mode) {
        Places.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onStartNavi(mode);
                }
            }
        });
        return true;
    }

    /** The stand-in runs no guidance after onStartNavi, so there is nothing to stop. */
    public void stopNavi() {
    }
}
