/* Stand-in for the app's server: the older map and trip screens' calls. */
package server;

import cc.brarano.gboss.comcenter.buff.GBossDataBuff;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MapHandlers {
    static void register(StandInServer server) {
        server.legacy("vehicleGetMileageDetaillURL", call -> {
            // The car (by car_id): its top speed over its whole track, and averages over its trips (km/h, litres per 100 km).
            for (JSONObject account : call.server().accounts())
                for (Object o : account.getJSONArray("cars")) {
                    JSONObject car = (JSONObject) o;
                    if (!car.getString("car_id").equals(call.param("id"))) continue;
                    JSONArray track = car.getJSONArray("track");
                    double maxSpeed = 0;
                    for (int i = 0; i < track.size(); i++) maxSpeed = Math.max(maxSpeed, track.getJSONObject(i).getDoubleValue("speed"));
                    double hours = 0, km = 0, litres = 0;
                    for (GBossDataBuff.TravelInfo trip : CarCentre.trips("", track)) {
                        hours += (trip.getEndTime() - trip.getStartTime()) / 3600000.0;
                        km += trip.getDistance() / 1000.0;
                        litres += trip.getTotalOil() / 100.0;
                    }
                    JSONObject detail = new JSONObject();
                    detail.put("maxSpeed", maxSpeed);
                    detail.put("averageSpeed", hours > 0 ? Math.round(km / hours * 10) / 10.0 : 0);
                    detail.put("oilAverage", km > 0 ? Math.round(litres * 100 / km * 10) / 10.0 : 0);
                    return detail;
                }
            throw new StandInServer.Refused(3, "车辆不存在");
        });
    }
}
