/*
 * Draws one AMap marker for each dealer in the host activity's dealers list. When a marker is
 * tapped, its dealer goes back to the host's showNaviChoice. markers links each marker to its
 * dealer and is emptied and refilled on every refreshMarkers, so markers from an earlier fill are
 * removed. onCreateView queues message 0 to FoursMapHandler, and onDestroyView removes that
 * message if it is still queued.
 */
package com.privilin.client.aiba.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.privilin.client.aiba.activity.AiBaFourSMapActivity;
import com.privilin.client.aiba.model.FourS;
import com.privilin.moofun.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's dealers as markers; a tap on one asks the host how to navigate there. The host must
 * be an AiBaFourSMapActivity.
 */
public class AiBaFoursMapFragment extends AiBaBaseFragment implements AMap.OnMarkerClickListener {
    private AiBaFourSMapActivity host;
    private MapView mapView;
    private AMap aMap;
    final Map<Marker, FourS> markers = new LinkedHashMap<>();
    private final FoursMapHandler handler = new FoursMapHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        host = (AiBaFourSMapActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aiba_fours_map_fragment, container, false);
        mapView = (MapView) rootView.findViewById(R.id.fours_map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        // The message is queued here, not handled within this call.
        handler.sendEmptyMessage(0);
        return rootView;
    }

    /** Puts one marker on each dealer and centres the map on the first. */
    void refreshMarkers() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        for (FourS dealer : host.dealers) {
            // Coordinates arrive as strings, and Double.parseDouble throws on one that is not a
            // number.
            LatLng position = new LatLng(Double.parseDouble(dealer.latitude), Double.parseDouble(dealer.longitude));
            markers.put(aMap.addMarker(new MarkerOptions().position(position).title(dealer.name).snippet(dealer.address)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.aiba_fours_marker))), dealer);
            // The size is 1 right after the first put, so only the first dealer moves the camera,
            // at zoom 12; an empty list leaves the camera where it was.
            if (markers.size() == 1) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12));
            }
        }
    }

    /** Returns false so the marker's info window shows as well. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // markers.get returns null for a marker that is not in the map.
        host.showNaviChoice(markers.get(marker));
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        handler.removeMessages(0);
    }
}
