/*
 * Part of the AMap search stand-ins (no SDK class): where places come from. The platform's Geocoder answers (its
 * WGS-84 points converted to GCJ-02); a name that reads "latitude,longitude" is that point, and a point the
 * Geocoder can't name is named by its coordinates. Replies go to the main thread, as the SDK's callbacks do.
 */
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Places {
    private Places() {
    }

    public static void post(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }

    /** The place at a point: the Geocoder's address, or one that names the coordinates. */
    public static Address at(Context context, double latitude, double longitude) {
        List<Address> found = Collections.emptyList();
        try {
            if (Geocoder.isPresent()) {
                found = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            }
        } catch (IOException | IllegalArgumentException e) {
            found = Collections.emptyList();
        }
        if (found != null && !found.isEmpty()) {
            return found.get(0);
        }
        return address(new LatLonPoint(latitude, longitude));
    }

    /** Places a name in a city (may be empty) gives, at most max, with GCJ-02 coordinates. */
    public static List<Address> named(Context context, String city, String name, int max) {
        List<Address> places = new ArrayList<Address>();
        String[] parts = name.trim().split("\\s*,\\s*");
        if (parts.length == 2) {
            try {
                places.add(address(new LatLonPoint(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]))));
                return places;
            } catch (NumberFormatException e) {
                // not coordinates: ask the Geocoder
            }
        }
        try {
            if (name.trim().length() > 0 && Geocoder.isPresent()) {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocationName(text(city) + name, max);
                if (found != null) {
                    CoordinateConverter converter = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS);
                    for (Address a : found) {
                        if (a.hasLatitude() && a.hasLongitude()) {
                            DPoint p = converter.coord(new DPoint(a.getLatitude(), a.getLongitude())).convert();
                            a.setLatitude(p.getLatitude());
                            a.setLongitude(p.getLongitude());
                            places.add(a);
                        }
                    }
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            places.clear();
        }
        return places;
    }

    private static Address address(LatLonPoint point) {
        Address a = new Address(Locale.CHINA);
        a.setLatitude(point.getLatitude());
        a.setLongitude(point.getLongitude());
        a.setAddressLine(0, point.toString());
        a.setFeatureName(point.toString());
        return a;
    }

    public static String text(String value) {
        return value == null ? "" : value;
    }
}
