/* Stand-in for the app's server: the older registration and password reset (phone + VIN, SMS codes) feedback, the
 * profile (emergency contact, driving licence), and a car looked up by bar code or VIN. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import java.util.Random;

final class OldSignHandlers {
    private static final Random random = new Random();

    static void register(StandInServer server) {
        server.legacy("verifyphoneandvin", call -> {
            JSONObject account = byPhoneOrMail(call, call.param("phone"));
            boolean vin = account.getJSONArray("cars").stream().anyMatch(car -> ((JSONObject) car).getString("vin").equalsIgnoreCase(call.param("vin")));
            if (!vin) throw new StandInServer.Refused(3, "手机号与车辆识别码不匹配");
            if (account.getString("password") != null && !account.getString("password").isEmpty()) throw new StandInServer.Refused(4, "该手机号已注册");
            return account.getJSONObject("operator").getLong("customerid");
        });
        server.legacy("query_confirm_code", call -> {
            String to = call.params.containsKey("email") ? call.param("email") : call.param("mobile");
            JSONObject account = byPhoneOrMail(call, to);
            String code = String.format("%06d", random.nextInt(1000000));
            call.server().smsCodes.put(to, code);
            // No text message goes out here: the code is only printed to the console and kept in
            // smsCodes under the phone or e-mail it was asked for, where a test can read it.
            System.out.println("SMS to " + to + ": 验证码 " + code);
            JSONObject captcha = new JSONObject();
            captcha.put("op_id", account.getJSONObject("operator").getLong("opid"));
            return captcha;
        });
        server.legacy("query_verify_confirm_code", call -> {
            String to = call.params.containsKey("email") ? call.param("email") : call.param("mobile");
            if (!call.param("captcha").equals(call.server().smsCodes.get(to))) throw new StandInServer.Refused(5, "验证码错误");
            return "";
        });
        server.legacy("submit_user_register", call -> {
            JSONObject account = call.accountBy("operator", "customerid", "customerid");
            if (!call.server().smsCodes.containsKey(account.getJSONObject("user").getString("phone"))) throw new StandInServer.Refused(5, "请先获取验证码");
            call.server().smsCodes.remove(account.getJSONObject("user").getString("phone"));
            account.put("password", call.param("userPassword"));
            return "";
        });
        server.legacy("reset_pwd", call -> {
            JSONObject account = call.accountBy("operator", "opid", "opid");
            if (call.server().smsCodes.remove(account.getJSONObject("user").getString("phone")) == null) throw new StandInServer.Refused(5, "请先获取验证码");
            account.put("password", call.param("userPassword"));
            return "";
        });
        // feedback: kept per account, listed newest first in pages of numPerPage
        server.legacy("IntFeedBackURL", call -> {
            JSONObject item = new JSONObject();
            item.put("content", call.param("content"));
            item.put("response", "");
            item.put("stamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JSONObject account = call.accountBy("operator", "customerid", "customerId");
            if (!account.containsKey("feedback")) account.put("feedback", new JSONArray());
            account.getJSONArray("feedback").add(0, item);
            return "";
        });
        server.legacy("IntFeedBackQueryURL", call -> {
            JSONArray all = call.accountBy("operator", "customerid", "customerId").getJSONArray("feedback");
            if (all == null) all = new JSONArray();
            int size = call.params.getIntValue("numPerPage"), from = (call.params.getIntValue("pageNum") - 1) * size;
            JSONObject datas = new JSONObject();
            datas.put("feedback", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
            datas.put("page", new JSONObject(java.util.Collections.singletonMap("totalCount", all.size())));
            return datas;
        });
        server.page("/pages/findpwd", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>找回密码</title></head><body><h3>找回密码</h3>"
                + "<p>请在登录页点击“忘记密码”，用手机验证码重置密码。</p></body></html>");
        // the older profile: the account's emergency contact and driving licence, read as one whole reply and updated
        server.legacyWhole("IntGetCustmerInfo", call -> {
            JSONObject account = call.accountBy("operator", "customerid", "customerId");
            JSONObject customer = account.containsKey("customer") ? account.getJSONObject("customer") : new JSONObject();
            JSONObject reply = new JSONObject();
            reply.putAll(customer);
            reply.put("customerId", call.param("customerId"));
            reply.put("success", true);
            reply.put("flag", 0);
            reply.put("datas", customer);
            return reply;
        });
        server.legacy("IntGet_user_porfile_update_url", call -> {
            JSONObject account = call.accountBy("operator", "customerid", "customerId");
            if (!account.containsKey("customer")) account.put("customer", new JSONObject());
            JSONObject linkman = part(account.getJSONObject("customer"), "linkman", "linkmanId", call.param("linkmanId"));
            JSONObject driver = part(account.getJSONObject("customer"), "driver", "driverId", call.param("driverId"));
            for (String key : new String[] {"linkman", "phone"}) if (call.params.containsKey(key)) linkman.put(key, call.param(key));
            for (String key : new String[] {"driverName", "drClass", "drBdate"}) if (call.params.containsKey(key)) driver.put(key, call.param(key));
            if (call.params.containsKey("period")) driver.put("drEdate", call.param("period"));
            if (call.params.containsKey("customerName")) account.getJSONObject("operator").put("opname", call.param("customerName"));
            return "";
        });
        // adding a car by its T-BOX bar code or its VIN: the car in the older API's view
        server.legacy("barcode", call -> carBy(call, "bar_code", call.param("barcode")));
        server.legacy("vin", call -> carBy(call, "vin", call.param("vin")));
    }

    static JSONObject carBy(StandInServer.Call call, String key, String value) {
        for (JSONObject account : call.server().accounts())
            for (Object vehicle : Handlers.legacyCars(account))
                if (value.equalsIgnoreCase(((JSONObject) vehicle).getString(key.equals("bar_code") ? "barcode" : key))) return (JSONObject) vehicle;
        throw new StandInServer.Refused(3, "车辆不存在");
    }

    /** The customer's linkman or driver part, made (with a new id) when it has none. */
    static JSONObject part(JSONObject customer, String name, String idKey, String id) {
        if (!customer.containsKey(name)) customer.put(name, new JSONObject().fluentPut(idKey, id == null ? 1 + random.nextInt(100000) : Integer.parseInt(id)));
        return customer.getJSONObject(name);
    }

    /** The account whose phone (or operator's e-mail) is given. */
    static JSONObject byPhoneOrMail(StandInServer.Call call, String to) {
        for (JSONObject account : call.server().accounts())
            if (to.equals(account.getJSONObject("user").getString("phone")) || to.equals(account.getJSONObject("operator").getString("mail"))) return account;
        throw new StandInServer.Refused(2, "该手机号未注册");
    }
}
