/* Stand-in for the app's server: booking a service. order/pushOrder adds the order to the user's orders in the
 * server's data under "orders" (see MainHandlers), waiting for the dealer (status 1) (a drive-in slot takes one of the
 * dealer's bays that PayHandlers counts). */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class BookingHandlers {
    static void register(StandInServer server) {
        server.api("order/pushOrder", call -> {
            JSONObject dealer = DealerHandlers.dealer(call);
            JSONObject order = new JSONObject();
            for (String field : new String[]{"uid", "car_id", "dealer_id", "order_type", "pick_type", "phone", "content",
                    "photo_uris", "audio_uri", "upkeep_type", "mileage", "order_time"})
                order.put(field, call.params.getOrDefault(field, ""));
            if ("2".equals(call.param("pick_type"))) {
                if (dealer.getIntValue("support_pick") != 1) throw new StandInServer.Refused(3001, "该4S店不支持上门取车");
                JSONObject pick = new JSONObject();
                for (String[] field : new String[][]{{"address", "c_address"}, {"contact_name", "c_name"}, {"contact_phone", "c_phone"},
                        {"cost", "c_price"}, {"distance", "c_mileage"}, {"remark", "remark"}, {"start_time", "start_time"}, {"end_time", "end_time"}})
                    pick.put(field[0], call.param(field[1]));
                order.put("getcar_info", pick);
            } else if (PayHandlers.booked(call.server(), dealer.getString("dealer_id"), call.param("order_time")) >= PayHandlers.STATIONS) {
                throw new StandInServer.Refused(3004, "该时段已约满");
            }
            int next = 70001;
            for (Object orders : call.server().data.getJSONObject("orders").values())
                for (Object other : (JSONArray) orders) next = Math.max(next, ((JSONObject) other).getIntValue("order_id") + 1);
            order.put("order_id", String.valueOf(next));
            order.put("uid", call.account().getJSONObject("user").getString("uid"));
            order.put("order_status", "1");
            order.put("back_type", "1");
            order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            order.put("dealer_info", DealerHandlers.view(dealer));
            MainHandlers.ofUser(call, "orders").add(order);
            return order;
        });
    }
}
