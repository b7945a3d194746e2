/* Stand-in for the app's server: the older map and trip screens' calls. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MapHandlers {
    static void register(StandInServer server) {
        server.legacy("vehicleGetMileageDetaillURL", call -> {
            // The car (by car_id) over its whole track: speeds in km/h, litres per 100 km.
            for (JSONObject account : call.server().accounts())
                for (Object o : account.getJSONArray("cars")) {
                    JSONObject car = (JSONObject) o;
                    if (!car.getString("car_id").equals(call.param("id"))) continue;
                    JSONArray track = car.getJSONArray("track");
                    double maxSpeed = 0;
                    for (int i = 0; i < track.size(); i++) maxSpeed = Math.max(maxSpeed, track.getJSONObject(i).getDoubleValue("speed"));
                    JSONObject first = track.getJSONObject(0), last = track.getJSONObject(track.size() - 1);
                    double hours = (CarCentre.gps("", last).getBaseInfo().getGpsTime() - CarCentre.gps("", first).getBaseInfo().getGpsTime()) / 3600000.0;
                    double km = last.getDoubleValue("mileage") - first.getDoubleValue("mileage");
                    JSONObject detail = new JSONObject();
                    detail.put("maxSpeed", maxSpeed);
                    detail.put("averageSpeed", hours > 0 ? Math.round(km / hours * 10) / 10.0 : 0);
                    detail.put("oilAverage", Math.max(0, Math.round(MainHandlers.oilPer100Km(car) * 10) / 10.0));
                    return detail;
                }
            throw new StandInServer.Refused(3, "车辆不存在");
        });
    }
}
