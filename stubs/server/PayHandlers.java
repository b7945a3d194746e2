/* Stand-in for the app's server: an order's life (order/*) and its payment (pay/*). Orders are the user's in the
 * server's data under "orders" (see MainHandlers); each change is kept on the order and told in its status_detail.
 * No payment service is asked: a payment order only records the channel and the price the app asked for. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class PayHandlers {
    static void register(StandInServer server) {
        server.api("order/getOrderDetail", PayHandlers::order);
        server.api("pay/generateOrder", call -> {
            JSONObject order = order(call);
            order.put("pay_source", call.param("source"));
            order.put("pay_price", call.param("price"));
            return payInfo(call, "O" + order.getString("order_id"), call.param("price"));
        });
        server.api("pay/generateVipOrder", call -> {
            call.account().put("vip_order", call.params.clone());
            return payInfo(call, "V" + call.param("car_id") + "-" + call.param("vip_package"), call.param("price"));
        });
        server.api("order/waitPayConfirm", call -> {
            JSONObject order = order(call);
            if (call.param("source") != null) order.put("pay_source", call.param("source"));
            return status(order, "16", "付款中", "cashpay".equals(order.getString("pay_source")) ? "等待4S店确认收款" : "等待支付结果确认");
        });
    }

    /** The signed-in user's order named by the call's order_id. */
    static JSONObject order(StandInServer.Call call) {
        for (Object order : MainHandlers.ofUser(call, "orders"))
            if (((JSONObject) order).getString("order_id").equals(call.param("order_id"))) return (JSONObject) order;
        throw new StandInServer.Refused(3001, "订单不存在");
    }

    /** Sets the order's status and adds it to the order's status_detail. */
    static JSONObject status(JSONObject order, String status, String head, String msg) {
        order.put("order_status", status);
        JSONObject detail = new JSONObject();
        detail.put("status", status);
        detail.put("head", head);
        detail.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        detail.put("msg", msg);
        if (!order.containsKey("status_detail")) order.put("status_detail", new JSONArray());
        order.getJSONArray("status_detail").add(detail);
        return order;
    }

    /** What the app hands to the payment SDKs: the Alipay order string, or the WeChat request's fields. */
    private static JSONObject payInfo(StandInServer.Call call, String number, String price) {
        JSONObject info = new JSONObject();
        info.put("order_number", number);
        if ("alipay".equals(call.param("source")))
            info.put("order_string", "out_trade_no=\"" + number + "\"&subject=\"服务支付\"&total_fee=\"" + price + "\"");
        if ("wxpay".equals(call.param("source"))) {
            info.put("appid", "appid");
            info.put("partnerid", "local");
            info.put("prepayid", number);
            info.put("noncestr", Long.toHexString(System.nanoTime()));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("package", "Sign=WXPay");
            info.put("sign", StandInServer.hex("MD5", number + price));
        }
        return info;
    }
}
