/* Stand-in for the app's server: the older main screen's calls. News (IntVehicleNewsURL, pages of numPerPage) and
 * each city code's weather (/weather/<code>.html, answered as {"weatherinfo": ...}) come from oldmain.json beside
 * the data file; check-up scores (IntExamUploadURL) are kept per call letter and listed newest first
 * (IntExamDownloadURL). */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class OldMainHandlers {

    static void register(StandInServer server) {
        try {
            server.data.putAll(JSON.parseObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)
                    .resolveSibling("oldmain.json")), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.data.put("examScores", new JSONObject());
        server.legacy("IntVehicleNewsURL", call -> {
            JSONObject datas = new JSONObject();
            datas.put("news", page(call.server().data.getJSONArray("news"), call));
            datas.put("page", new JSONObject());
            return datas;
        });
        server.legacyWhole("weather", call -> {
            JSONObject info = call.server().data.getJSONObject("weather").getJSONObject(call.param("code"));
            if (info == null) throw new StandInServer.Refused(404, "无此城市");
            JSONObject reply = new JSONObject();
            reply.put("weatherinfo", info);
            return reply;
        });
        server.legacy("IntExamUploadURL", call -> {
            JSONObject score = new JSONObject();
            score.put("callLetter", call.param("callLetter"));
            score.put("score", call.params.getIntValue("score"));
            score.put("stamp", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            scores(call).add(0, score);
            return "";
        });
        server.legacy("IntExamDownloadURL", call -> {
            JSONObject datas = new JSONObject();
            datas.put("health", page(scores(call), call));
            datas.put("page", new JSONObject());
            return datas;
        });
    }

    /** The car's check-up scores, newest first, kept (and created) in the data. */
    private static JSONArray scores(StandInServer.Call call) {
        JSONObject byCar = call.server().data.getJSONObject("examScores");
        if (!byCar.containsKey(call.param("callLetter"))) byCar.put(call.param("callLetter"), new JSONArray());
        return byCar.getJSONArray(call.param("callLetter"));
    }

    /** Page pageNum (from 1) of numPerPage items. */
    private static List<Object> page(JSONArray items, StandInServer.Call call) {
        int size = call.params.getIntValue("numPerPage"), from = (call.params.getIntValue("pageNum") - 1) * size;
        return new ArrayList<>(items.subList(Math.min(items.size(), from), Math.min(items.size(), from + size)));
    }
}
