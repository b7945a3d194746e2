/* Stand-in for the app's server: the calls it answers, one line or a few each, from the data file and what the
 * app has sent. A later call is added here with server.legacy("resourceName", ...) or server.api("path", ...). */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.Random;
import java.util.UUID;

final class Handlers {
    private static final Random random = new Random();

    static void register(StandInServer server) {
        MainHandlers.register(server);
        CostHandlers.register(server);
        TradeHandlers.register(server);
        PeccancyHandlers.register(server);
        CarHandlers.register(server);
        OldMainHandlers.register(server);
        MapHandlers.register(server);
        NotifyHandlers.register(server);
        OldSignHandlers.register(server);
        ChartHandlers.register(server);
        // older API (R.string URLs, JSON bodies)
        server.legacy("fsLoginURL", call -> {
            JSONObject account = call.accountBy("operator", "loginname", "loginname");
            if (!account.getString("password").equals(call.param("userPassword"))) throw new StandInServer.Refused(1, "用户名或密码错误");
            JSONObject datas = new JSONObject();
            datas.put("operator", account.getJSONObject("operator"));
            datas.put("company", account.getJSONObject("company"));
            return datas;
        });
        server.legacy("IntGetVehicleListURL", call -> legacyCars(call.accountBy("operator", "customerid", "customerId")));
        server.legacy("ICECarlistURL", call -> legacyCars(call.accountBy("operator", "customerid", "customerId")));
        server.legacy("ICELastGpsURL", call -> lastFix(call.server(), call.param("unitNumber")));
        server.legacy("IntGetpwdmodifyURL", call -> {
            call.accountBy("operator", "opid", "opid").put("password", call.param("userPassword"));
            return "";
        });
        server.legacyWhole("fsAlarmQueryURL", call -> {
            // the car's alarms between startTime and endTime, by name, each with its stamps
            java.util.Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
            for (JSONObject account : call.server().accounts())
                for (Object car : account.getJSONArray("cars"))
                    if (((JSONObject) car).getString("car_id").equals(call.param("unitNumber")) && ((JSONObject) car).containsKey("alarms"))
                        for (Object item : ((JSONObject) car).getJSONArray("alarms")) {
                            JSONObject alarm = (JSONObject) item;
                            if (alarm.getString("stamp").compareTo(call.param("startTime")) < 0 || alarm.getString("stamp").compareTo(call.param("endTime")) >= 0) continue;
                            JSONObject group = groups.computeIfAbsent(alarm.getString("name"), name -> new JSONObject().fluentPut("name", name).fluentPut("arr", new JSONArray()));
                            group.getJSONArray("arr").add(new JSONObject().fluentPut("stamp", alarm.getString("stamp")));
                            group.put("num", group.getJSONArray("arr").size());
                        }
            return new JSONObject().fluentPut("flag", 0).fluentPut("total", groups.size()).fluentPut("data", new JSONArray(new java.util.ArrayList<Object>(groups.values())));
        });
        server.legacy("IntGetNotilistURL", call -> {
            // the customer's notifications (command results, alarms, news), newest first, a page at a time
            JSONArray all = call.accountBy("operator", "customerid", "customerId").getJSONArray("notifications");
            int page = call.params.getIntValue("pageNum"), size = call.params.getIntValue("numPerPage");
            JSONArray his = new JSONArray();
            if (all != null) for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) his.add(all.get(i));
            return new JSONObject().fluentPut("his", his).fluentPut("page", new JSONObject().fluentPut("pageNum", page)
                    .fluentPut("numPerPage", size).fluentPut("totalCount", all == null ? 0 : all.size()));
        });
        server.legacy("IntVersionCheckURL", call -> call.server().data.getJSONObject("release"));
        server.legacy("ICEIModifyPwdURL", call -> {
            JSONObject account = call.accountBy("operator", "customerid", "opid");
            if (!account.getString("password").equals(call.param("oldPassword"))) throw new StandInServer.Refused(1, "原密码错误");
            account.put("password", call.param("userPassword"));
            return "";
        });

        // newer API (paths under AppConfig.basicUrl, form fields)
        server.api("sms/sendLoginAuthCode", call -> {
            accountByPhone(call);
            String code = String.format("%06d", random.nextInt(1000000));
            call.server().smsCodes.put(call.param("phone"), code);
            // In this stub the login code only goes to the console as a line of text; a real
            // server's sms/sendLoginAuthCode would send it to the phone as a text message.
            System.out.println("SMS to " + call.param("phone") + ": 验证码 " + code);
            return "";
        });
        server.api("user/login", call -> {
            JSONObject account = accountByPhone(call);
            String code = call.param("code");
            boolean ok = code != null && !code.isEmpty()
                    ? code.equals(call.server().smsCodes.remove(call.param("phone")))
                    : StandInServer.hex("MD5", account.getString("password") + "mosaic").equals(call.param("password"));
            if (!ok) throw new StandInServer.Refused(1001, code != null && !code.isEmpty() ? "验证码错误" : "手机号或密码错误");
            String token = UUID.randomUUID().toString();
            call.server().tokens.put(token, account);
            return user(account, token);
        });
        server.api("user/profile", call -> user(call.account(), call.param("access_token")));
        server.api("user/updateProfile", call -> {
            JSONObject user = call.account().getJSONObject("user");
            for (String field : new String[]{"nick_name", "email", "urgent_person", "urgent_phone", "contact_phone", "license_date", "license_type", "license_period"})
                if (call.params.containsKey(field)) user.put(field, call.param(field));
            // a new avatar: the key of the picture the upload stand-in stored on this machine
            if (call.params.containsKey("head_uri") && !call.param("head_uri").isEmpty())
                user.getJSONObject("head_photo").put("original_url", new File(UploadManager.folder(), call.param("head_uri")).toURI().toString());
            return user(call.account(), call.param("access_token"));
        });
        server.api("app/config", call -> call.server().data.getJSONObject("config"));
        DealerHandlers.register(server);
        PayHandlers.register(server);
        BookingHandlers.register(server);
        LifeHandlers.register(server);
        AccountHandlers.register(server);
        CarDataHandlers.register(server);
        EnergyHandlers.register(server);
        ContactHandlers.register(server);
        server.api("sms/resetPassword", call -> {
            JSONObject account = accountByPhone(call);
            if (!call.param("code").equals(call.server().smsCodes.remove(call.param("phone")))) throw new StandInServer.Refused(1001, "验证码错误");
            account.put("password", String.format("%06d", random.nextInt(1000000)));
            // In this stub the new password only goes to the console; a real server would send it
            // to the phone by SMS.
            System.out.println("SMS to " + call.param("phone") + ": 新密码 " + account.getString("password"));
            return "";
        });
        server.api("user/setPassword", call -> {
            call.account().put("password", call.param("password"));
            call.account().getJSONObject("user").put("pwd_exist", "0");
            return "";
        });
    }

    static JSONObject accountByPhone(StandInServer.Call call) {
        for (JSONObject account : call.server().accounts())
            if (account.getJSONObject("user").getString("phone").equals(call.param("phone"))) return account;
        throw new StandInServer.Refused(1002, "该手机号未注册");
    }

    /** The newer API's user: the account's user with its token and cars (without their tracks). */
    static JSONObject user(JSONObject account, String token) {
        JSONObject user = (JSONObject) account.getJSONObject("user").clone();
        user.put("access_token", token);
        JSONArray cars = new JSONArray();
        for (Object car : account.getJSONArray("cars")) {
            JSONObject view = (JSONObject) ((JSONObject) car).clone();
            view.remove("track");
            view.remove("legacy");
            view.put("uid", user.getString("uid"));
            // the car centre's sign-in (WebSokectService.sendLogin) with the account's operator login
            view.put("username", account.getJSONObject("operator").getString("loginname"));
            view.put("password", account.getString("password"));
            cars.add(view);
        }
        user.put("cars", cars);
        return user;
    }

    /** The older API's vehicle list: each car under the older names, with its legacy-only fields. */
    static JSONArray legacyCars(JSONObject account) {
        JSONArray vehicles = new JSONArray();
        for (Object item : account.getJSONArray("cars")) {
            JSONObject car = (JSONObject) item;
            JSONObject vehicle = new JSONObject();
            vehicle.putAll(car.getJSONObject("legacy"));
            vehicle.put("vehicleId", car.getString("car_id"));
            vehicle.put("callLetter", car.getString("sn"));
            vehicle.put("callLetterState", car.getString("callLetterState"));
            vehicle.put("customerId", account.getJSONObject("operator").getString("customerid"));
            vehicle.put("plateNo", car.getString("plate_no"));
            vehicle.put("vin", car.getString("vin"));
            vehicle.put("barcode", car.getString("bar_code"));
            vehicle.put("seriesName", car.getString("abbr_name"));
            vehicles.add(vehicle);
        }
        return vehicles;
    }

    /** The last fix of the car whose call letter is given, from its track. */
    static JSONObject lastFix(StandInServer server, String callLetter) {
        for (JSONObject account : server.accounts())
            for (Object item : account.getJSONArray("cars")) {
                JSONObject car = (JSONObject) item;
                if (car.getString("sn").equals(callLetter)) {
                    JSONArray track = car.getJSONArray("track");
                    JSONObject fix = (JSONObject) track.getJSONObject(track.size() - 1).clone();
                    fix.put("unitNumber", callLetter);
                    return fix;
                }
            }
        throw new StandInServer.Refused(3, "车辆不存在");
    }
}
