/* Stand-in for the app's server: each customer's contacts backup (cardata.json's contactBackups, by customer id). The
 * app names no upload call, so the count is that of the contacts the backup holds. */
package server;

import com.alibaba.fastjson.JSONObject;

final class ContactHandlers {

    static void register(StandInServer server) {
        server.legacy("IntGetContactCountURL", call -> {
            call.accountBy("operator", "customerid", "customerId");
            JSONObject backup = call.server().data.getJSONObject("contactBackups").getJSONObject(call.param("customerId"));
            JSONObject count = new JSONObject().fluentPut("customerId", call.param("customerId")).fluentPut("totalCount", 0);
            if (backup == null) return count;
            return count.fluentPut("totalCount", backup.getJSONArray("contacts").size())
                    .fluentPut("lastStamp", backup.getString("lastStamp")).fluentPut("uploadVersion", backup.getString("uploadVersion"));
        });
    }
}
