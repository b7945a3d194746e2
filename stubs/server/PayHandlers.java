/* Stand-in for the app's server: an order's life (order/*) and its payment (pay/*). Orders are the user's in the
 * server's data under "orders" (see MainHandlers); each change is kept on the order and told in its status_detail.
 * No payment service is asked: a payment order only records the channel and the price the app asked for. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

final class PayHandlers {
    static void register(StandInServer server) {
        server.api("order/getOrderDetail", PayHandlers::order);
        server.api("order/cancelOrder", call -> {
            JSONObject order = order(call);
            if (!Arrays.asList("1", "3", "14", "15").contains(order.getString("order_status")))
                throw new StandInServer.Refused(3002, "订单当前状态不能取消");
            return status(order, "13", "已取消", "用户取消了订单");
        });
        server.api("order/changeOrder", call -> {
            JSONObject order = order(call);
            if (!call.param("order_time").isEmpty()) {
                if (BookingHandlers.free(call.server(), order.getString("dealer_id"), call.param("order_time")) <= 0)
                    throw new StandInServer.Refused(3004, "该时段已约满");
                order.put("order_time", call.param("order_time"));
            } else {
                if (!order.containsKey("getcar_info")) order.put("getcar_info", new JSONObject());
                order.getJSONObject("getcar_info").put("start_time", call.param("start_time"));
                order.getJSONObject("getcar_info").put("end_time", call.param("end_time"));
            }
            return status(order, "14", "变更中", "用户修改了预约时间，等待4S店确认");
        });
        server.api("order/pushVisitServiceSend", call -> {
            JSONObject order = order(call);
            order.put("back_type", call.param("back_type"));
            if ("2".equals(call.param("back_type"))) {
                JSONObject send = new JSONObject();
                for (String[] field : new String[][]{{"address", "c_address"}, {"contact_name", "c_name"}, {"contact_phone", "c_phone"},
                        {"cost", "c_price"}, {"distance", "c_mileage"}, {"remark", "remark"}, {"start_time", "start_time"}, {"end_time", "end_time"}})
                    send.put(field[0], call.param(field[1]));
                order.put("sendcar_info", send);
            }
            return status(order, "10", "待付款", "2".equals(call.param("back_type")) ? "付款后4S店送车上门" : "付款后到店取车");
        });
        server.api("order/pushEvaluate", call -> {
            JSONObject order = order(call);
            if (!"4".equals(order.getString("order_status"))) throw new StandInServer.Refused(3003, "订单当前状态不能评价");
            JSONObject review = new JSONObject();
            for (String field : new String[]{"comment", "photo_uris", "timeliness", "attitude", "quality", "entire"})
                review.put(field, call.param(field));
            order.put("evaluate", review);
            JSONObject dealer = dealer(call.server(), order.getString("dealer_id"));
            if (dealer != null) {
                JSONObject user = call.account().getJSONObject("user");
                review.put("review_id", order.getString("order_id"));
                review.put("uid", user.getString("uid"));
                review.put("nick_name", user.getString("nick_name"));
                review.put("rating", Double.parseDouble(call.param("entire")));
                review.put("review_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                dealer.getJSONArray("reviews").add(0, review);
            }
            return status(order, "5", "已评价", "感谢您的评价");
        });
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

    /** The dealer of the id in dealers.json, or null (an order may name one that is not listed). */
    private static JSONObject dealer(StandInServer server, String id) {
        for (JSONObject dealer : DealerHandlers.dealers(server))
            if (dealer.getString("dealer_id").equals(id)) return dealer;
        return null;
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
        // The order string carries no partner and no sign, unlike one made for Alipay, which must
        // be signed before the Alipay SDK accepts it.
        if ("alipay".equals(call.param("source")))
            info.put("order_string", "out_trade_no=\"" + number + "\"&subject=\"服务支付\"&total_fee=\"" + price + "\"");
        // These fields have the shape of a WeChat SDK pay request, but some values differ from a
        // real one. The appid and partnerid are fixed values. The sign is an MD5 of only the
        // number and price, whereas WeChat Pay signs the sorted request fields with the merchant
        // key.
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
