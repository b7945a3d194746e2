/* Stand-in for the AMap search SDK's DriveRouteResult (not served by any registry): the paths of a drive, parcelable. */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult implements Parcelable {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<DrivePath> paths;

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<DrivePath> paths) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the start, the target, each path's step count, then each step's point count and its
     * points, and CREATOR reads them back in that same order; only a step's polyline is kept,
     * unlike the SDK, whose steps also carry instructions, roads and distances.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(out, startPos);
        write(out, targetPos);
        out.writeInt(paths.size());
        for (DrivePath path : paths) {
            out.writeInt(path.getSteps().size());
            for (DriveStep step : path.getSteps()) {
                out.writeInt(step.getPolyline().size());
                for (LatLonPoint p : step.getPolyline()) {
                    write(out, p);
                }
            }
        }
    }

    private static void write(Parcel out, LatLonPoint p) {
        out.writeDouble(p.getLatitude());
        out.writeDouble(p.getLongitude());
    }

    private static LatLonPoint read(Parcel in) {
        return new LatLonPoint(in.readDouble(), in.readDouble());
    }

    public static final Creator<DriveRouteResult> CREATOR = new Creator<DriveRouteResult>() {
        @Override
        public DriveRouteResult createFromParcel(Parcel in) {
            LatLonPoint start = read(in), target = read(in);
            List<DrivePath> paths = new ArrayList<DrivePath>();
            for (int i = in.readInt(); i > 0; i--) {
                List<DriveStep> steps = new ArrayList<DriveStep>();
                for (int j = in.readInt(); j > 0; j--) {
                    List<LatLonPoint> points = new ArrayList<LatLonPoint>();
                    for (int k = in.readInt(); k > 0; k--) {
                        points.add(read(in));
                    }
                    steps.add(new DriveStep(points));
                }
                paths.add(new DrivePath(steps));
            }
            return new DriveRouteResult(start, target, paths);
        }

        @Override
        public DriveRouteResult[] newArray(int size) {
            return new DriveRouteResult[size];
        }
    };
}
