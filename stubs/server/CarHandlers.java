/* Stand-in for the app's server: the cars' settings and memberships, from cars.json beside the data file (the
 * insurance companies, the membership prices, each car's membership records by car_id, and an account with two
 * cars, added to the data's accounts). user/updateCar keeps a car's plate and insurance company. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class CarHandlers {
    static void register(StandInServer server) {
        JSONObject cars = cars(server.data);
        server.api("common/insuranceList", call -> cars.getJSONArray("insurances"));
        server.api("user/updateCar", call -> {
            JSONObject car = car(call);
            car.put("plate_no", call.param("plate_no"));
            car.put("insurance_id", call.param("insurance_id"));
            return "";
        });
        server.api("user/getVipInfo", call -> cars.getJSONObject("vip_price"));
        server.api("user/getCarVipInfo", call -> {
            JSONArray records = cars.getJSONObject("vip_records").getJSONArray(car(call).getString("car_id"));
            return records == null ? new JSONArray() : records;
        });
    }

    /** cars.json beside the data file, its accounts added to the data's (the server's, or the car centre's started on its own). */
    static JSONObject cars(JSONObject data) {
        JSONObject cars;
        try {
            cars = JSON.parseObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)
                    .resolveSibling("cars.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        data.getJSONArray("accounts").addAll(cars.getJSONArray("accounts"));
        return cars;
    }

    /** The signed-in account's car named by car_id. */
    static JSONObject car(StandInServer.Call call) {
        for (Object car : call.account().getJSONArray("cars"))
            if (((JSONObject) car).getString("car_id").equals(call.param("car_id"))) return (JSONObject) car;
        throw new StandInServer.Refused(3, "车辆不存在");
    }
}
