/* Stand-in for the app's server: booking a service. order/pushOrder adds the order to the user's orders in the
 * server's data under "orders" (see MainHandlers), waiting for the dealer (status 1); order/getDealerStation gives
 * a dealer's free service bays by hour. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class BookingHandlers {
    /** Service bays of a dealer: how many drive-in orders one hour's slot takes. */
    static final int STATIONS = 3;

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
            } else if (free(call.server(), dealer.getString("dealer_id"), call.param("order_time")) <= 0) {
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
        server.api("order/getDealerStation", call -> {
            // "yyyy-MM-dd HH:mm|free bays" for each hour the dealer works, tomorrow and the two days after
            JSONObject dealer = DealerHandlers.dealer(call);
            int up = Integer.parseInt(dealer.getString("up_time").substring(0, 2)), down = Integer.parseInt(dealer.getString("down_time").substring(0, 2));
            JSONArray slots = new JSONArray();
            Calendar day = Calendar.getInstance();
            for (int i = 0; i < 3; i++) {
                day.add(Calendar.DATE, 1);
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
                for (int hour = up; hour < down; hour++) {
                    String slot = String.format(Locale.CHINA, "%s %02d:00", date, hour);
                    slots.add(slot + "|" + free(call.server(), dealer.getString("dealer_id"), slot));
                }
            }
            return slots;
        });
    }

    /** Bays left at a dealer in the hour starting at slot ("yyyy-MM-dd HH:mm"), over every user's drive-in orders that are not cancelled. */
    static int free(StandInServer server, String dealerId, String slot) {
        int free = STATIONS;
        for (Object orders : server.data.getJSONObject("orders").values())
            for (Object order : (JSONArray) orders)
                if (dealerId.equals(((JSONObject) order).getString("dealer_id")) && !"2".equals(((JSONObject) order).getString("pick_type"))
                        && String.valueOf(slot).equals(((JSONObject) order).getString("order_time"))
                        && !"13".equals(((JSONObject) order).getString("order_status"))) free--;
        return free;
    }
}
