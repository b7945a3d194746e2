/* Stand-in for the outside violation service that the older violation screen posts to (a setting,
 * peccancy_query_url, points it here): the form names the plate (carnumber); the answer is XML with the car's
 * "violations" from the data file, or an error for a plate no account has. */
package server;

import com.alibaba.fastjson.JSONObject;

final class PeccancyHandlers {
    static void register(StandInServer server) {
        server.text("/peccancy/queryindex.aspx", form -> {
            for (JSONObject account : server.accounts())
                for (Object car : account.getJSONArray("cars"))
                    if (((JSONObject) car).getString("plate_no").equals(form.getString("carnumber"))) {
                        StringBuilder xml = new StringBuilder("<Result><ErrorCode>0</ErrorCode><ErrMessage>查询成功</ErrMessage>");
                        if (((JSONObject) car).containsKey("violations"))
                            for (Object violation : ((JSONObject) car).getJSONArray("violations")) {
                                xml.append("<ViolationRecord>");
                                for (String field : ((JSONObject) violation).keySet())
                                    xml.append('<').append(field).append('>').append(((JSONObject) violation).getString(field)).append("</").append(field).append('>');
                                xml.append("</ViolationRecord>");
                            }
                        return xml.append("</Result>").toString();
                    }
            return "<Result><ErrorCode>1</ErrorCode><ErrMessage>未查询到该车辆</ErrMessage></Result>";
        });
    }
}
