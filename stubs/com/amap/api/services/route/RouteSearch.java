/*
 * Stand-in for the AMap search SDK's RouteSearch (not served by any registry): a drive goes straight from the
 * start through the passed points to the end, one step per leg, answered on the main thread; a query without
 * both ends fails with code 1.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        /**
         * mode, avoidPolygons and avoidRoad are dropped, unlike the SDK, which plans its route by
         * them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        DriveRouteResult result = null;
        if (from != null && to != null) {
            List<LatLonPoint> stops = new ArrayList<LatLonPoint>();
            stops.add(from);
            if (query.passedBy != null) {
                stops.addAll(query.passedBy);
            }
            stops.add(to);
            List<DriveStep> steps = new ArrayList<DriveStep>();
            for (int i = 1; i < stops.size(); i++) {
                steps.add(new DriveStep(Arrays.asList(stops.get(i - 1), stops.get(i))));
            }
            // Steps hold only their two end points, while the SDK's steps also give road, distance
            // and instruction.
            result = new DriveRouteResult(from, to, new ArrayList<DrivePath>(Arrays.asList(new DrivePath(steps))));
        }
        final DriveRouteResult answer = result;
        final OnRouteSearchListener target = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onDriveRouteSearched(answer, answer == null ? 1 : 0);
                }
            }
        });
    }
}
