/* Stand-in for the AMap search SDK's DrivePath (not served by any registry): a drive whose length is its steps' points'. */
package com.amap.api.services.route;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    /** Metres along the points of all steps. */
    public float getDistance() {
        float metres = 0;
        LatLonPoint last = null;
        for (DriveStep step : steps) {
            for (LatLonPoint p : step.getPolyline()) {
                if (last != null) {
                    metres += AMapUtils.calculateLineDistance(new LatLng(last.getLatitude(), last.getLongitude()),
                            new LatLng(p.getLatitude(), p.getLongitude()));
                }
                last = p;
            }
        }
        return metres;
    }
}
