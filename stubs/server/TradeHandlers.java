/* Stand-in for the app's server: the older trade records. Each account's "trades" in the data file (orders of
 * coupon packages: orderId, orderContent, state 0 waiting for payment / 1 paid / 2 expired, time, fee, and the
 * detail: payType, deelId, deelTime, commoiditys); fsTradeRecordURL groups them by month, newest first,
 * fsTradeDetailURL gives one, fsTradeCancelURL removes one that is not paid. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TradeHandlers {
    static void register(StandInServer server) {
        server.legacy("fsTradeRecordURL", call -> {
            List<JSONObject> trades = new ArrayList<>();
            for (Object trade : trades(call.accountBy("operator", "customerid", "customerId"))) trades.add((JSONObject) trade);
            trades.sort(Comparator.comparing((JSONObject trade) -> trade.getString("time")).reversed());
            Map<String, JSONArray> months = new LinkedHashMap<>();
            for (JSONObject trade : trades)
                months.computeIfAbsent(trade.getString("time").substring(0, 7), month -> new JSONArray()).add(trade);
            JSONArray answer = new JSONArray();
            for (Map.Entry<String, JSONArray> month : months.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("month", month.getKey());
                item.put("orders", month.getValue());
                answer.add(item);
            }
            return answer;
        });
        server.legacy("fsTradeDetailURL", call -> trade(call));
        server.legacy("fsTradeCancelURL", call -> {
            JSONObject trade = trade(call);
            if ("1".equals(trade.getString("state"))) throw new StandInServer.Refused(1, "已支付的订单不能取消");
            for (JSONObject account : call.server().accounts()) trades(account).remove(trade);
            return "";
        });
    }

    static JSONArray trades(JSONObject account) {
        if (!account.containsKey("trades")) account.put("trades", new JSONArray());
        return account.getJSONArray("trades");
    }

    static JSONObject trade(StandInServer.Call call) {
        for (JSONObject account : call.server().accounts())
            for (Object trade : trades(account))
                if (((JSONObject) trade).getString("orderId").equals(call.param("orderId"))) return (JSONObject) trade;
        throw new StandInServer.Refused(1, "订单不存在");
    }
}
