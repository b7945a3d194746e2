/* Stand-in for the app's server: the calls of the main screen's tabs. The user's orders (user/orderList) and
 * notices (user/hotNotices) come from main.json beside the data file, put in the server's data under "orders"
 * and "notices", each keyed by uid (a booking adds its order there); the oil rank (IntGetSummaryStaticURL)
 * compares the cars' consumption over their tracks; user/checkServicePassword checks a car's service password. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MainHandlers {
    static final int ORDER_PAGE = 10;

    static void register(StandInServer server) {
        try {
            server.data.putAll(JSON.parseObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)
                    .resolveSibling("main.json")), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.api("user/orderList", call -> {
            List<JSONObject> found = new ArrayList<>();
            for (Object order : ofUser(call, "orders"))
                if (matches((JSONObject) order, "order_status", call.param("order_status"))
                        && matches((JSONObject) order, "order_type", call.param("order_type"))
                        && createdWithin((JSONObject) order, call.param("start_time"), call.param("end_time"))) found.add((JSONObject) order);
            found.sort(Comparator.comparing((JSONObject order) -> order.getString("create_time")).reversed());
            int page = Integer.parseInt(call.param("page"));
            return new JSONArray(new ArrayList<Object>(found.subList(Math.min(found.size(), (page - 1) * ORDER_PAGE),
                    Math.min(found.size(), page * ORDER_PAGE))));
        });
        server.api("user/hotNotices", call -> {
            JSONObject hot = new JSONObject();
            JSONObject last = null;
            for (Object notice : ofUser(call, "notices"))
                if (last == null || ((JSONObject) notice).getString("push_time").compareTo(last.getString("push_time")) > 0) last = (JSONObject) notice;
            hot.put("total", ofUser(call, "notices").size());
            hot.put("notice", last == null ? new JSONObject() : last);
            hot.put("default_notice", "");
            return hot;
        });
        server.api("user/getEcuConfig", call -> ecuConfig(call.param("call_letter")));
        server.api("user/checkServicePassword", call -> {
            for (Object car : call.account().getJSONArray("cars"))
                if (((JSONObject) car).getString("car_id").equals(call.param("car_id"))) {
                    String hashed = StandInServer.hex("SHA-1", ((JSONObject) car).getString("service_password")).toLowerCase(Locale.ENGLISH);
                    if (!hashed.equals(call.param("hashed_password"))) throw new StandInServer.Refused(2001, "服务密码错误");
                    return "";
                }
            throw new StandInServer.Refused(3, "车辆不存在");
        });
        server.legacy("IntGetSummaryStaticURL", call -> {
            if ("2".equals(call.param("tag"))) return ChartHandlers.month(call);
            // The rank of the car among all cars by litres per 100 km over their tracks, lowest first.
            List<JSONObject> cars = new ArrayList<>();
            JSONObject mine = null;
            for (JSONObject account : call.server().accounts())
                for (Object car : account.getJSONArray("cars")) {
                    if (oilPer100Km((JSONObject) car) < 0) continue;
                    cars.add((JSONObject) car);
                    if (((JSONObject) car).getString("sn").equals(call.param("callLetter"))) mine = (JSONObject) car;
                }
            if (mine == null) throw new StandInServer.Refused(3, "暂无油耗数据");
            cars.sort(Comparator.comparingDouble(MainHandlers::oilPer100Km));
            JSONObject score = new JSONObject();
            score.put("totalCount", cars.size());
            score.put("rank", cars.indexOf(mine) + 1);
            score.put("oilcast", Math.round(oilPer100Km(mine) * 10) / 10.0);
            JSONObject datas = new JSONObject();
            datas.put("score", score);
            datas.put("summary", ChartHandlers.week(call));
            return datas;
        });
    }

    /** A car's ECU config (user/getEcuConfig, and the car centre's answer to 180): check-ups are on for every car; codes are the systems the car's ECU reports. */
    static JSONObject ecuConfig(String callLetter) {
        JSONObject config = new JSONObject();
        config.put("is_on", 1);
        config.put("call_letter", callLetter);
        config.put("codes", Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8));
        return config;
    }

    /** The user's entries under the data's key (orders or notices), kept (and created) in the data. */
    static JSONArray ofUser(StandInServer.Call call, String key) {
        JSONObject byUser = call.server().data.getJSONObject(key);
        String uid = call.account().getJSONObject("user").getString("uid");
        if (!byUser.containsKey(uid)) byUser.put(uid, new JSONArray());
        return byUser.getJSONArray(uid);
    }

    /** Whether the order was created between the two times (seconds; none given: any time). */
    private static boolean createdWithin(JSONObject order, String start, String end) {
        if (start == null || end == null) return true;
        long created = order.getDate("create_time").getTime() / 1000;
        return created >= Long.parseLong(start) && created <= Long.parseLong(end);
    }

    private static boolean matches(JSONObject item, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(item.getString(key));
    }

    /** Litres per 100 km between the track's first and last fixes; -1 when the car has not moved. */
    static double oilPer100Km(JSONObject car) {
        JSONArray track = car.getJSONArray("track");
        JSONObject first = track.getJSONObject(0), last = track.getJSONObject(track.size() - 1);
        double km = last.getDoubleValue("mileage") - first.getDoubleValue("mileage");
        return km <= 0 ? -1 : (first.getDoubleValue("nOil") - last.getDoubleValue("nOil")) * 100 / km;
    }
}
