/* Stand-in for the app's server: the older coupon shop and its trade records. fsCouponNewQueryURL lists the data
 * file's "coupons", fsCouponDetailURL names the last paid one, fsUploadOrderURL makes an order waiting for payment,
 * fsAlipayResult tells whether it is paid (the payment stand-in never pays). The trade records: Each account's "trades" in the data file (orders of
 * coupon packages: orderId, orderContent, state 0 waiting for payment / 1 paid / 2 expired, time, fee, and the
 * detail: payType, deelId, deelTime, commoiditys); fsTradeRecordURL groups them by month, newest first,
 * fsTradeDetailURL gives one, fsTradeCancelURL removes one that is not paid. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
        server.legacyWhole("fsCouponNewQueryURL", call -> {
            JSONObject reply = new JSONObject();
            reply.put("flag", 0);
            // by name: the app's image loader fetches no address that names 127.0.0.1
            reply.put("imgPath", "http://localhost:" + StandInServer.PORT + "/files/");
            reply.put("data", call.server().data.getJSONArray("coupons"));
            return reply;
        });
        server.legacy("fsCouponDetailURL", call -> {
            JSONObject last = null;
            for (Object trade : trades(call.accountBy("operator", "customerid", "customerId")))
                if ("1".equals(((JSONObject) trade).getString("state"))) last = (JSONObject) trade;
            if (last == null) throw new StandInServer.Refused(1, "暂无已购服务");
            JSONObject service = new JSONObject();
            service.put("serviceName", last.getJSONArray("commoiditys").getJSONObject(0).getString("serviceName"));
            service.put("serviceActiveTime", last.getString("deelTime"));
            service.put("serviceContent", last.getString("orderContent"));
            return service;
        });
        server.legacy("fsUploadOrderURL", call -> {
            JSONObject trade = new JSONObject();
            JSONArray items = new JSONArray();
            double fee = 0;
            StringBuilder content = new StringBuilder();
            for (Object info : call.params.getJSONArray("orderInfos"))
                for (Object coupon : call.server().data.getJSONArray("coupons"))
                    if (((JSONObject) coupon).getString("serviceId").equals(((JSONObject) info).getString("serviceId"))) {
                        JSONObject item = new JSONObject();
                        item.put("serviceImg", ((JSONObject) coupon).getString("serviceImg"));
                        item.put("serviceName", ((JSONObject) coupon).getString("serviceName"));
                        item.put("serviceNum", 1);
                        items.add(item);
                        fee += ((JSONObject) coupon).getDoubleValue("servicePrice");
                        content.append(item.getString("serviceName")).append(',');
                    }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            trade.put("orderId", "T" + System.currentTimeMillis());
            trade.put("orderContent", content.toString());
            trade.put("state", "0");
            trade.put("time", now);
            trade.put("fee", fee);
            trade.put("payType", 0);
            trade.put("deelId", "");
            trade.put("deelTime", "");
            trade.put("commoiditys", items);
            trades(call.accountBy("operator", "customerid", "customerId")).add(trade);
            JSONObject answer = new JSONObject();
            answer.put("orderId", trade.getString("orderId"));
            return answer;
        });
        server.legacyWhole("fsAlipayResult", call -> {
            JSONObject reply = new JSONObject();
            reply.put("success", "1".equals(trade(call).getString("state")));
            return reply;
        });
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
