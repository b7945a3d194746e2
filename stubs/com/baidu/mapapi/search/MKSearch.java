/*
 * Stand-in for the Baidu map SDK's search service (not served by any registry). With no map server, it answers
 * from its input and the stand-ins' city table (CityTable), on the main thread as the SDK does.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.CityTable;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Locale;

public class MKSearch {
    /** Error code of a search that found nothing. */
    private static final int NOT_FOUND = 100;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    /** Names the point by its nearest known city and its coordinates. */
    public int reverseGeocode(GeoPoint pt) {
        final MKAddrInfo info = new MKAddrInfo();
        info.geoPt = pt;
        info.addressComponents.city = CityTable.name(CityTable.nearest(pt));
        info.strAddr = String.format(Locale.CHINA, "%s 北纬%.5f 东经%.5f", info.addressComponents.city,
                pt.getLatitudeE6() / 1e6, pt.getLongitudeE6() / 1e6);
        answerAddr(info, 0);
        return 0;
    }

    /** Places the address at the centre of the city it names, or else of the given city. */
    public int geocode(String address, String city) {
        int id = CityTable.find(address);
        if (id == 0) {
            id = CityTable.find(city);
        }
        if (id == 0) {
            answerAddr(null, NOT_FOUND);
            return 0;
        }
        MKAddrInfo info = new MKAddrInfo();
        info.strAddr = address;
        info.geoPt = CityTable.centre(id);
        info.addressComponents.city = CityTable.name(id);
        answerAddr(info, 0);
        return 0;
    }

    /** Suggests the key itself in the given city, then the known cities whose names hold the key. */
    public int suggestionSearch(String key, String city) {
        final MKSuggestionResult result = new MKSuggestionResult();
        result.suggestions.add(suggestion(key, city));
        for (int id = 1; id <= CityTable.count(); id++) {
            String name = CityTable.name(id);
            if (name.contains(key) && !name.equals(key)) {
                result.suggestions.add(suggestion(name, name));
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetSuggestionResult(result, 0);
            }
        });
        return 0;
    }

    /** Known places matching the key within the radius (metres); matches farther away are listed as cities. */
    public int poiSearchNearBy(String key, GeoPoint pt, int radius) {
        final MKPoiResult result = new MKPoiResult();
        for (int id = 1; id <= CityTable.count(); id++) {
            String name = CityTable.name(id);
            if (!name.contains(key) && !key.contains(name)) {
                continue;
            }
            if (CityTable.distance(pt, CityTable.centre(id)) <= radius) {
                MKPoiInfo poi = new MKPoiInfo();
                poi.name = name;
                poi.pt = CityTable.centre(id);
                result.pois.add(poi);
            } else {
                MKCityListInfo info = new MKCityListInfo();
                info.city = name;
                result.cities.add(info);
            }
        }
        final boolean found = result.getCurrentNumPois() + result.getCityListNum() > 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(found ? result : null, 0, found ? 0 : NOT_FOUND);
            }
        });
        return 0;
    }

    private static MKSuggestionInfo suggestion(String key, String city) {
        MKSuggestionInfo info = new MKSuggestionInfo();
        info.key = key;
        info.city = city;
        info.district = "";
        return info;
    }

    private void answerAddr(final MKAddrInfo info, final int error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetAddrResult(info, error);
            }
        });
    }
}
