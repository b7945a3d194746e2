/*
 * Stand-in for the AMap maps SDK's OfflineMapManager (not served by any registry). Its provinces and cities are
 * CityCatalog's; each city's state and progress are kept in offlinemap.properties under MapsInitializer.sdcardDir
 * (or the app's files). No map data is fetched: a download, one at a time in the order asked, moves its progress
 * by 10 every 100 ms to completion, reported on the main thread. No newer data is ever found by an update check.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class OfflineMapManager {
    public interface OfflineMapDownloadListener {
        void onDownload(int state, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    /** States of a city's map. */
    static final int LOADING = 0, PAUSE = 3, SUCCESS = 4, NONE = 6;
    private static final long STEP_MS = 100;
    private final OfflineMapDownloadListener listener;
    private final File file;
    private final Map<String, List<String>> provinces = new LinkedHashMap<String, List<String>>();
    /** City name to {state, completeCode}; absent means not downloaded. */
    private final Map<String, int[]> status = new LinkedHashMap<String, int[]>();
    private final List<String> queue = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (queue.isEmpty()) {
                return;
            }
            String name = queue.get(0);
            List<String> cities = cities(name);
            for (String city : cities) {
                int[] s = status(city);
                if (s[0] != SUCCESS) {
                    status.put(city, new int[]{LOADING, Math.min(100, s[1] + 10)});
                }
            }
            int code = completeCode(cities);
            if (code < 100) {
                listener.onDownload(LOADING, code, name);
                handler.postDelayed(this, STEP_MS);
                return;
            }
            for (String city : cities) {
                status.put(city, new int[]{SUCCESS, 100});
            }
            queue.remove(0);
            save();
            listener.onDownload(SUCCESS, 100, name);
            if (!queue.isEmpty()) {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
        String dir = MapsInitializer.sdcardDir;
        file = new File(dir == null || dir.length() == 0 ? new File(context.getFilesDir(), "offlinemap") : new File(dir),
                "offlinemap.properties");
        for (String line : CityCatalog.PROVINCES) {
            String[] parts = line.split(":");
            provinces.put(parts[0], Arrays.asList(parts[1].split(",")));
        }
        Properties saved = new Properties();
        if (file.exists()) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                saved.load(in);
            } catch (IOException e) {
                saved.clear();
            }
        }
        for (String city : saved.stringPropertyNames()) {
            String[] v = saved.getProperty(city).split(",");
            status.put(city, new int[]{Integer.parseInt(v[0]), Integer.parseInt(v[1])});
        }
    }

    private void save() {
        Properties saved = new Properties();
        for (Map.Entry<String, int[]> e : status.entrySet()) {
            saved.setProperty(e.getKey(), e.getValue()[0] + "," + e.getValue()[1]);
        }
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            saved.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int[] status(String city) {
        int[] s = status.get(city);
        return s != null ? s : new int[]{NONE, 0};
    }

    private boolean isCity(String name) {
        for (List<String> cities : provinces.values()) {
            if (cities.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /** The cities a province or city name covers, or null for an unknown name. */
    private List<String> cities(String name) {
        return provinces.containsKey(name) ? provinces.get(name) : isCity(name) ? Collections.singletonList(name) : null;
    }

    private int completeCode(List<String> cities) {
        int sum = 0;
        for (String city : cities) {
            sum += status(city)[1];
        }
        return sum / cities.size();
    }

    private OfflineMapCity city(String name) {
        OfflineMapCity city = new OfflineMapCity();
        city.setCity(name);
        // The size is made up from the name's hash, 5 to 64 MiB since the remainder's absolute
        // value runs 0 to 59, rather than reported by AMap's servers.
        city.setSize((5 + Math.abs(name.hashCode() % 60)) * 1024L * 1024L);
        city.setState(status(name)[0]);
        city.setCompleteCode(status(name)[1]);
        // The URL is a path beside the saved state file that nothing here writes, unlike AMap,
        // where it is the address the data is fetched from.
        city.setUrl(new File(file.getParentFile(), name + ".dat").getPath());
        return city;
    }

    private OfflineMapProvince province(String name) {
        OfflineMapProvince province = new OfflineMapProvince();
        province.setProvinceName(name);
        long size = 0;
        int state = SUCCESS;
        for (String cityName : provinces.get(name)) {
            OfflineMapCity city = city(cityName);
            province.getCityList().add(city);
            size += city.getSize();
            if (state == SUCCESS) {
                state = city.getState();
            }
        }
        province.setSize(size);
        province.setState(state);
        province.setCompleteCode(completeCode(provinces.get(name)));
        province.setUrl(new File(file.getParentFile(), name + ".dat").getPath());
        return province;
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        ArrayList<OfflineMapProvince> list = new ArrayList<OfflineMapProvince>();
        for (String name : provinces.keySet()) {
            list.add(province(name));
        }
        return list;
    }

    public OfflineMapProvince getItemByProvinceName(String name) {
        return provinces.containsKey(name) ? province(name) : null;
    }

    public OfflineMapCity getItemByCityName(String name) {
        return isCity(name) ? city(name) : null;
    }

    public ArrayList<OfflineMapProvince> getDownloadOfflineMapProvinceList() {
        ArrayList<OfflineMapProvince> list = new ArrayList<OfflineMapProvince>();
        for (String name : provinces.keySet()) {
            OfflineMapProvince province = province(name);
            if (province.getState() == SUCCESS) {
                list.add(province);
            }
        }
        return list;
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<OfflineMapCity>();
        for (List<String> cities : provinces.values()) {
            for (String city : cities) {
                if (status(city)[0] == SUCCESS) {
                    list.add(city(city));
                }
            }
        }
        return list;
    }

    public void downloadByCityName(String name) throws AMapException {
        enqueue(name);
    }

    public void downloadByProvinceName(String name) throws AMapException {
        enqueue(name);
    }

    private void enqueue(String name) throws AMapException {
        if (cities(name) == null) {
            throw new AMapException("无效的参数 " + name);
        }
        if (!queue.contains(name)) {
            queue.add(name);
            if (queue.size() == 1) {
                handler.postDelayed(step, STEP_MS);
            }
        }
    }

    /** Pauses the download under way and drops the ones waiting. */
    public void stop() {
        handler.removeCallbacks(step);
        for (String name : queue) {
            for (String city : cities(name)) {
                if (status(city)[0] == LOADING) {
                    status.put(city, new int[]{PAUSE, status(city)[1]});
                }
            }
        }
        queue.clear();
        save();
    }

    public void remove(final String name) {
        List<String> cities = cities(name);
        final boolean known = cities != null;
        if (known) {
            if (!queue.isEmpty() && queue.get(0).equals(name)) {
                handler.removeCallbacks(step);
                queue.remove(0);
                if (!queue.isEmpty()) {
                    handler.postDelayed(step, STEP_MS);
                }
            }
            queue.remove(name);
            for (String city : cities) {
                status.remove(city);
            }
            save();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRemove(known, name, known ? "" : "没有该城市");
            }
        });
    }

    public void updateOfflineCityByName(String name) throws AMapException {
        checkUpdate(name);
    }

    public void updateOfflineMapProvinceByName(String name) throws AMapException {
        checkUpdate(name);
    }

    private void checkUpdate(final String name) throws AMapException {
        if (cities(name) == null) {
            throw new AMapException("无效的参数 " + name);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCheckUpdate(false, name);
            }
        });
    }
}
