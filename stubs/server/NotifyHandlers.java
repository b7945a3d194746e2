/* Stand-in for the app's server: pushed alerts' calls (older API). InGetNotibindURL keeps the push ids a customer's
 * phone bound under (the account's "pushBindings"); fsFenceURL sets or (isoff 1) clears the car's "fence";
 * fsMaintanceOrderURL and fsOBDOrderURL add a maintenance or repair booking to the car's "bookings". */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class NotifyHandlers {

    static void register(StandInServer server) {
        server.legacy("InGetNotibindURL", call -> {
            JSONObject account = call.accountBy("operator", "customerid", "customerId");
            if (!account.containsKey("pushBindings")) account.put("pushBindings", new JSONArray());
            account.getJSONArray("pushBindings").add(call.params);
            return "";
        });
        server.legacy("fsFenceURL", call -> {
            JSONObject car = car(call);
            if (call.params.getIntValue("isoff") == 0) car.put("fence", new JSONObject().fluentPut("lon", call.param("lon"))
                    .fluentPut("lat", call.param("lat")).fluentPut("radius", call.param("radius")));
            else car.remove("fence");
            return "";
        });
        server.legacy("fsMaintanceOrderURL", call -> book(call, "保养"));
        server.legacy("fsOBDOrderURL", call -> book(call, "维修"));
    }

    private static Object book(StandInServer.Call call, String type) {
        JSONObject car = car(call);
        if (!car.containsKey("bookings")) car.put("bookings", new JSONArray());
        car.getJSONArray("bookings").add(new JSONObject().fluentPut("type", type).fluentPut("orderTime", call.param("orderTime"))
                .fluentPut("orderContent", call.param("orderContent")));
        return "";
    }

    /** The car whose car_id is the call's unitNumber. */
    private static JSONObject car(StandInServer.Call call) {
        for (JSONObject account : call.server().accounts())
            for (Object car : account.getJSONArray("cars"))
                if (((JSONObject) car).getString("car_id").equals(call.param("unitNumber"))) return (JSONObject) car;
        throw new StandInServer.Refused(3, "车辆不存在");
    }
}
