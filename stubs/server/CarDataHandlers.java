/* Stand-in for the app's server: the older car data screens. Maintenance rules by car model from cardata.json. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class CarDataHandlers {

    static void register(StandInServer server) {
        try {
            server.data.putAll(JSON.parseObject(new String(Files.readAllBytes(Paths.get(StandInServer.DATA_FILE)
                    .resolveSibling("cardata.json")), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.legacy("IntGetMaintainRulesURL", call -> {
            JSONObject rule = call.server().data.getJSONObject("maintainRules").getJSONObject(call.param("model"));
            if (rule == null) throw new StandInServer.Refused(404, "无此车型的保养规则");
            return rule;
        });
    }
}
