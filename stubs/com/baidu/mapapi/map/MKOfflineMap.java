/*
 * Stand-in for the Baidu map SDK's offline map manager (not served by any registry). The cities are the stand-ins'
 * CityTable; with no map server, a download advances at a fixed rate and is only bookkept: the download states are
 * kept in this app's preferences on this machine.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.CityTable;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class MKOfflineMap {
    private static final int DOWNLOADING = 1;
    private static final int PAUSED = 3;
    private static final int FINISHED = 4;
    private static final int TYPE_DOWNLOAD_UPDATE = 0;
    private static final long TICK_MS = 500;
    private static final int BYTES_PER_TICK = 8 * 1024 * 1024;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TreeMap<Integer, MKOLUpdateElement> elements = new TreeMap<Integer, MKOLUpdateElement>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };
    private SharedPreferences prefs;
    private MKOfflineMapListener listener;

    /** Downloads cut off by the end of the last session come back paused. */
    public boolean init(MapController controller, MKOfflineMapListener listener) {
        this.listener = listener;
        prefs = controller.mapView.getContext().getSharedPreferences("baidu_offline_maps", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String[] state = String.valueOf(e.getValue()).split(",");
            MKOLUpdateElement element = newElement(Integer.parseInt(e.getKey()));
            element.status = Integer.parseInt(state[0]) == DOWNLOADING ? PAUSED : Integer.parseInt(state[0]);
            element.ratio = Integer.parseInt(state[1]);
            elements.put(element.cityID, element);
        }
        return true;
    }

    public ArrayList<MKOLSearchRecord> getHotCityList() {
        return records(CityTable.HOT, "");
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return records(CityTable.count(), "");
    }

    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        return records(CityTable.count(), name);
    }

    /** Copies of the cities started, or null when none is. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        if (elements.isEmpty()) {
            return null;
        }
        ArrayList<MKOLUpdateElement> all = new ArrayList<MKOLUpdateElement>();
        for (Integer id : elements.keySet()) {
            all.add(getUpdateInfo(id));
        }
        return all;
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        MKOLUpdateElement e = elements.get(cityId);
        if (e == null) {
            return null;
        }
        MKOLUpdateElement copy = newElement(cityId);
        copy.ratio = e.ratio;
        copy.status = e.status;
        // update always stays false here, as no newer map is ever found; the SDK sets it when a
        // newer map exists for the city.
        copy.update = e.update;
        return copy;
    }

    /** Starts or resumes a city; false for an unknown city or one downloading or finished. */
    public boolean start(int cityId) {
        if (cityId < 1 || cityId > CityTable.count()) {
            return false;
        }
        MKOLUpdateElement e = elements.get(cityId);
        if (e == null) {
            e = newElement(cityId);
            elements.put(cityId, e);
        } else if (e.status == DOWNLOADING || e.status == FINISHED) {
            return false;
        }
        e.status = DOWNLOADING;
        save(e);
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK_MS);
        return true;
    }

    public boolean pause(int cityId) {
        MKOLUpdateElement e = elements.get(cityId);
        if (e == null || e.status != DOWNLOADING) {
            return false;
        }
        e.status = PAUSED;
        save(e);
        return true;
    }

    public boolean remove(int cityId) {
        if (elements.remove(cityId) == null) {
            return false;
        }
        prefs.edit().remove(String.valueOf(cityId)).apply();
        return true;
    }

    public void destroy() {
        main.removeCallbacks(tick);
    }

    private void advance() {
        ArrayList<Integer> progressed = new ArrayList<Integer>();
        boolean more = false;
        for (MKOLUpdateElement e : elements.values()) {
            if (e.status == DOWNLOADING) {
                // Progress comes from the table size at a fixed rate, not from received data:
                // Beijing, 31,200 KiB, gains 100*8,388,608/31,948,800 = 26 percent a tick.
                long step = 100L * BYTES_PER_TICK / CityTable.size(e.cityID);
                e.ratio = (int) Math.min(100, e.ratio + Math.max(1, step));
                if (e.ratio == 100) {
                    e.status = FINISHED;
                }
                more |= e.status == DOWNLOADING;
                save(e);
                progressed.add(e.cityID);
            }
        }
        if (more) {
            main.postDelayed(tick, TICK_MS);
        }
        for (Integer id : progressed) {
            // Only progress events (type 0) are ever sent; the SDK also reports other types, such
            // as new offline packages and version updates.
            listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, id);
        }
    }

    private ArrayList<MKOLSearchRecord> records(int last, String name) {
        ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
        for (int id = 1; id <= last; id++) {
            if (CityTable.name(id).contains(name)) {
                MKOLSearchRecord r = new MKOLSearchRecord();
                r.cityID = id;
                r.cityName = CityTable.name(id);
                r.size = CityTable.size(id);
                list.add(r);
            }
        }
        return list;
    }

    private static MKOLUpdateElement newElement(int cityId) {
        MKOLUpdateElement e = new MKOLUpdateElement();
        e.cityID = cityId;
        e.cityName = CityTable.name(cityId);
        return e;
    }

    private void save(MKOLUpdateElement e) {
        prefs.edit().putString(String.valueOf(e.cityID), e.status + "," + e.ratio).apply();
    }
}
