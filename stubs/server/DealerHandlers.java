/* Stand-in for the app's server: its dealers (dealer/*) and their reviews (order/getEvaluateList), from
 * dealers.json beside the data file; it puts them in the server's data under "cities" and "dealers". */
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
import java.util.Comparator;
import java.util.List;

final class DealerHandlers {
    static final int DEALER_PAGE = 10;
    static final int REVIEW_PAGE = 20;

    static void register(StandInServer server) {
        try {
            server.data.putAll(JSON.parseObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)
                    .resolveSibling("dealers.json")), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.api("dealer/getctiylist", call -> call.server().data.getJSONArray("cities"));
        server.api("dealer/list", call -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject dealer : dealers(call.server()))
                if (matches(dealer, "province", call.param("province")) && matches(dealer, "city", call.param("city")))
                    found.add(dealer);
            found.sort(order(call));
            int page = Integer.parseInt(call.param("page"));
            JSONArray list = new JSONArray();
            for (JSONObject dealer : found.subList(Math.min(found.size(), (page - 1) * DEALER_PAGE), Math.min(found.size(), page * DEALER_PAGE)))
                list.add(view(dealer));
            return list;
        });
        server.api("dealer/detail", call -> view(dealer(call)));
        server.api("order/getEvaluateList", call -> {
            JSONArray reviews = dealer(call).getJSONArray("reviews");
            int page = Integer.parseInt(call.param("page"));
            return new JSONArray(reviews.subList(Math.min(reviews.size(), (page - 1) * REVIEW_PAGE), Math.min(reviews.size(), page * REVIEW_PAGE)));
        });
    }

    static List<JSONObject> dealers(StandInServer server) {
        List<JSONObject> dealers = new ArrayList<>();
        for (Object dealer : server.data.getJSONArray("dealers")) dealers.add((JSONObject) dealer);
        return dealers;
    }

    static JSONObject dealer(StandInServer.Call call) {
        for (JSONObject dealer : dealers(call.server()))
            if (dealer.getString("dealer_id").equals(call.param("dealer_id"))) return dealer;
        throw new StandInServer.Refused(1, "经销商不存在");
    }

    private static boolean matches(JSONObject dealer, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(dealer.getString(key));
    }

    /** order 1 and 4: nearest to the caller first; 2: best rated; 3: most orders; else by id. */
    private static Comparator<JSONObject> order(StandInServer.Call call) {
        switch (String.valueOf(call.param("order"))) {
            case "1":
            case "4":
                double lat = Double.parseDouble(call.params.getOrDefault("latitude", "0").toString());
                double lng = Double.parseDouble(call.params.getOrDefault("longitude", "0").toString());
                return Comparator.comparingDouble(d -> Math.hypot(d.getDoubleValue("latitude") - lat,
                        (d.getDoubleValue("longitude") - lng) * Math.cos(Math.toRadians(lat))));
            case "2":
                return Comparator.comparingDouble((JSONObject d) -> d.getDoubleValue("avg")).reversed();
            case "3":
                return Comparator.comparingInt((JSONObject d) -> d.getIntValue("order_num")).reversed();
            default:
                return Comparator.comparing(d -> d.getString("dealer_id"));
        }
    }

    /** A dealer as the app reads it: without its reviews, with their count. */
    static JSONObject view(JSONObject dealer) {
        JSONObject view = (JSONObject) dealer.clone();
        view.remove("reviews");
        view.put("review_count", dealer.getJSONArray("reviews").size());
        return view;
    }
}
