/* Stand-in for the app's server: the older cost book. Each account's "fees" in the data file (a feeType code, the
 * fee, its stamp); fsFeeQueryURL sums a month's or year's fees by type, fsFeeDetailURL lists one type's. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CostHandlers {
    /** Fee type codes and the summary's fields, as ResponseParser.parseCarFee reads them. */
    static final String[][] TYPES = {{"001", "oilFee"}, {"002", "washFee"}, {"003", "parkFee"}, {"004", "maintainFee"},
            {"005", "illegalFee"}, {"006", "repairFee"}, {"007", "insuranceFee"}, {"008", "decorateFee"},
            {"009", "crossFee"}, {"010", "loanFee"}, {"011", "applianceFee"}, {"000", "otherFee"}};

    static void register(StandInServer server) {
        server.legacy("fsFeeQueryURL", call -> {
            JSONObject sums = new JSONObject();
            double total = 0;
            for (String[] type : TYPES) sums.put(type[1], 0d);
            for (JSONObject fee : fees(call))
                for (String[] type : TYPES)
                    if (type[0].equals(fee.getString("feeType"))) {
                        sums.put(type[1], sums.getDoubleValue(type[1]) + fee.getDoubleValue("fee"));
                        total += fee.getDoubleValue("fee");
                    }
            sums.put("totalFee", total);
            return sums;
        });
        server.legacy("fsFeeDetailURL", call -> {
            JSONArray rows = new JSONArray();
            for (JSONObject fee : fees(call))
                if (fee.getString("feeType").equals(call.param("feeType"))) {
                    JSONObject row = new JSONObject();
                    row.put("fee", fee.getString("fee"));
                    row.put("stamp", fee.getString("stamp"));
                    rows.add(row);
                }
            return rows;
        });
    }

    /** The customer's fees in the month or year asked for (all of them when neither is given). */
    static List<JSONObject> fees(StandInServer.Call call) {
        JSONObject account = call.accountBy("operator", "customerid", "customerId");
        String period = call.param("month") != null ? call.param("month") : call.param("year") != null ? call.param("year") : "";
        List<JSONObject> found = new ArrayList<>();
        if (account.containsKey("fees")) for (Object fee : account.getJSONArray("fees"))
            if (((JSONObject) fee).getString("stamp").startsWith(period)) found.add((JSONObject) fee);
        return found;
    }
}
