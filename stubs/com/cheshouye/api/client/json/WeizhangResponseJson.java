/* Stand-in for the cheshouye violations client (not served by any registry): a query's answer (status 2001:
   violations listed, 2000: none, 5xxx: the query failed). */
package com.cheshouye.api.client.json;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WeizhangResponseJson {
    int status;
    int total_money, total_score;
    List<WeizhangResponseHistoryJson> historys = new ArrayList<>();

    public WeizhangResponseJson(int status) {
        this.status = status;
    }

    public WeizhangResponseJson(List<WeizhangResponseHistoryJson> violations) {
        status = 2001;
        historys = violations;
        for (WeizhangResponseHistoryJson violation : violations) {
            total_money += violation.getMoney();
            total_score += violation.getFen();
        }
    }

    public int getStatus() {
        return status;
    }

    public int getTotal_money() {
        return total_money;
    }

    public int getTotal_score() {
        return total_score;
    }

    public List<WeizhangResponseHistoryJson> getHistorys() {
        return historys;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
