/* Stand-in for the app's server: the energy screen's fuel prices. A province's prices (by its bare name) and each car's
 * own prices and grade (by vehicleId) come from cardata.json; oil_user_upload_url keeps the prices sent for the car. */
package server;

import com.alibaba.fastjson.JSONObject;

final class EnergyHandlers {
    private static final String[] GRADES = { "price90", "price93", "price97", "price0" };

    static void register(StandInServer server) {
        server.legacy("IntGetFuelProvincePriceURL", call -> {
            JSONObject prices = call.server().data.getJSONObject("provincePrices").getJSONObject(call.param("province"));
            if (prices == null) throw new StandInServer.Refused(404, "无此省份的油价");
            return prices;
        });
        server.legacy("IntGetFuelCustomePriceURL", EnergyHandlers::carPrices);
        server.legacy("oil_user_upload_url", call -> {
            JSONObject prices = carPrices(call);
            for (String grade : GRADES) if (call.params.containsKey(grade)) prices.put(grade, call.param(grade));
            return "";
        });
    }

    private static JSONObject carPrices(StandInServer.Call call) {
        return (JSONObject) call.server().data.getJSONObject("carPrices").computeIfAbsent(call.param("vehicleId"), id -> new JSONObject());
    }
}
