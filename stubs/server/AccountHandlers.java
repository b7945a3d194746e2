/* Stand-in for the app's server: the account settings' calls. Notices (user/noticeList, user/deleteNotice) page the
 * user's notices of one type, newest first, before notice_time (epoch seconds; "0" from the newest); account.json
 * beside the data file adds notices and holds each user's surveys (user/getSurveyList), each with its questions, served
 * as a form at its answer_url that keeps the answers posted. Passwords: the login password
 * (user/changePassword), the SMS code check (sms/checkAuthCode) that lets one service password change
 * (user/changeServicePassword) through for that phone; notice options (user/noticeOption, user/changeNotice). */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class AccountHandlers {
    static final int NOTICE_PAGE = 3;
    static final String[] NOTICE_OPTIONS = {"offline", "light", "door", "lock"};

    static void register(StandInServer server) {
        JSONObject account;
        try {
            account = JSON.parseObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)
                    .resolveSibling("account.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.data.put("surveys", account.getJSONObject("surveys"));
        for (Object surveys : account.getJSONObject("surveys").values())
            for (Object survey : (JSONArray) surveys) surveyPage(server, (JSONObject) survey);
        for (Map.Entry<String, Object> byUser : account.getJSONObject("notices").entrySet()) {
            JSONObject notices = server.data.getJSONObject("notices");
            if (!notices.containsKey(byUser.getKey())) notices.put(byUser.getKey(), new JSONArray());
            notices.getJSONArray(byUser.getKey()).addAll((JSONArray) byUser.getValue());
        }
        Set<String> verifiedPhones = ConcurrentHashMap.newKeySet();

        server.api("user/noticeList", call -> {
            long before = Long.parseLong(call.param("notice_time"));
            List<JSONObject> found = new ArrayList<>();
            for (Object notice : MainHandlers.ofUser(call, "notices"))
                if (((JSONObject) notice).getString("notice_type").equals(call.param("notice_type"))
                        && (before == 0 || seconds(((JSONObject) notice).getString("push_time")) < before)) found.add((JSONObject) notice);
            found.sort(Comparator.comparing((JSONObject notice) -> notice.getString("push_time")).reversed());
            return new JSONArray(new ArrayList<Object>(found.subList(0, Math.min(found.size(), NOTICE_PAGE))));
        });
        server.api("user/deleteNotice", call -> {
            if (!MainHandlers.ofUser(call, "notices").removeIf(notice -> ((JSONObject) notice).getString("notice_id").equals(call.param("notice_id"))))
                throw new StandInServer.Refused(3, "消息不存在");
            return "";
        });
        server.api("user/getSurveyList", call -> MainHandlers.ofUser(call, "surveys"));
        server.api("user/changePassword", call -> {
            if (!call.account().getString("password").equals(call.param("oldpassword"))) throw new StandInServer.Refused(1003, "原密码错误");
            call.account().put("password", call.param("newpassword"));
            return "";
        });
        server.api("sms/checkAuthCode", call -> {
            if (!call.param("code").equals(call.server().smsCodes.get(call.param("phone")))) throw new StandInServer.Refused(1001, "验证码错误");
            call.server().smsCodes.remove(call.param("phone"));
            verifiedPhones.add(call.param("phone"));
            return "";
        });
        server.api("user/changeServicePassword", call -> {
            if (!verifiedPhones.remove(call.param("phone"))) throw new StandInServer.Refused(1001, "请先验证手机号");
            for (Object car : call.account().getJSONArray("cars"))
                if (((JSONObject) car).getString("vin").equals(call.param("vin"))) {
                    ((JSONObject) car).put("service_password", call.param("newpassword"));
                    return "";
                }
            throw new StandInServer.Refused(3, "车辆不存在");
        });
        server.api("user/noticeOption", call -> noticeOption(call.account()));
        server.api("user/changeNotice", call -> {
            for (String option : NOTICE_OPTIONS)
                if (call.params.containsKey(option)) noticeOption(call.account()).put(option, call.param(option));
            return "";
        });
    }

    /** The survey's page (its answer_url): a form of its questions; the answers posted go to the survey's answers. */
    static void surveyPage(StandInServer server, JSONObject survey) {
        server.text(URI.create(survey.getString("answer_url")).getPath(), form -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + survey.getString("title")
                    + "</title></head><body><h1>" + survey.getString("title") + "</h1>");
            if (!form.isEmpty()) {
                if (!survey.containsKey("answers")) survey.put("answers", new JSONArray());
                survey.getJSONArray("answers").add(form);
                survey.put("respondent_count", String.valueOf(survey.getIntValue("respondent_count") + 1));
                return html + "<p>提交成功，感谢您的参与！</p></body></html>";
            }
            html.append("<form method=\"post\">");
            JSONArray questions = survey.getJSONArray("questions");
            for (int i = 0; i < questions.size(); i++)
                html.append("<p>").append(i + 1).append(". ").append(questions.getString(i)).append("<br><input name=\"q").append(i + 1).append("\"></p>");
            return html + "<button type=\"submit\">提交</button></form></body></html>";
        });
    }

    /** The account's notice options, all on ("1") until changed. */
    static JSONObject noticeOption(JSONObject account) {
        if (!account.containsKey("notice_option")) {
            JSONObject option = new JSONObject();
            for (String name : NOTICE_OPTIONS) option.put(name, "1");
            account.put("notice_option", option);
        }
        return account.getJSONObject("notice_option");
    }

    static long seconds(String pushTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pushTime).getTime() / 1000;
        } catch (ParseException e) {
            throw new StandInServer.Refused(2, "时间格式错误");
        }
    }
}
