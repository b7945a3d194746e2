/*
 * Stand-in for the AMap search SDK's PoiSearch (not served by any registry). A keyword is looked up through
 * Places; a search by categories alone inside a bound gives one place of each category, spread within the bound
 * around its centre and named by the place Places finds there. Pages are cut from that list; the answer comes
 * on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = Places.text(keyword).trim();
            this.category = Places.text(category);
            this.city = Places.text(city);
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The place list is built here, on the calling thread, through the platform Geocoder, unlike
     * the SDK, which asks AMap's online POI service on a worker thread; only the reply goes to the
     * main thread.
     */
    public void searchPOIAsyn() {
        List<PoiItem> all = query.keyword.length() > 0 ? byKeyword() : byCategory();
        int from = Math.min(all.size(), query.pageNum * query.pageSize);
        final ArrayList<PoiItem> page = new ArrayList<PoiItem>(all.subList(from, Math.min(all.size(), from + query.pageSize)));
        final OnPoiSearchListener target = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(new PoiResult(query, page), 0);
                }
            }
        });
    }

    private List<PoiItem> byKeyword() {
        List<PoiItem> items = new ArrayList<PoiItem>();
        for (Address a : Places.named(context, query.city, query.keyword, Math.max(query.pageSize, 20))) {
            LatLonPoint p = new LatLonPoint(a.getLatitude(), a.getLongitude());
            if (bound == null || AMapUtils.calculateLineDistance(latLng(bound.center), latLng(p)) <= bound.radius) {
                String title = Places.text(a.getFeatureName());
                items.add(new PoiItem(title.length() > 0 ? title : query.keyword, Places.text(a.getAddressLine(0)), p,
                        Places.text(a.getLocality()), Places.text(a.getSubLocality())));
            }
        }
        return items;
    }

    /**
     * These places are made up, not found: category i of n sits (i+1)/(n+1) of the radius from the
     * centre at angle 2πi/n and is titled with its category string, so two categories in a 300 m
     * bound give points 100 m north and 200 m south.
     */
    private List<PoiItem> byCategory() {
        List<PoiItem> items = new ArrayList<PoiItem>();
        if (bound == null || query.category.length() == 0) {
            return items;
        }
        String[] categories = query.category.split("\\|");
        double lat = bound.center.getLatitude(), lng = bound.center.getLongitude();
        for (int i = 0; i < categories.length; i++) {
            double metres = bound.radius * (i + 1.0) / (categories.length + 1), angle = 2 * Math.PI * i / categories.length;
            LatLonPoint p = new LatLonPoint(lat + metres * Math.cos(angle) / 111320,
                    lng + metres * Math.sin(angle) / (111320 * Math.cos(Math.toRadians(lat))));
            Address place = Places.at(context, p.getLatitude(), p.getLongitude());
            items.add(new PoiItem(categories[i], Places.text(place.getAddressLine(0)), p,
                    Places.text(place.getLocality()), Places.text(place.getSubLocality())));
        }
        return items;
    }

    private static LatLng latLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
