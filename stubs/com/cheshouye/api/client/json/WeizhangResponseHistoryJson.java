/* Stand-in for the cheshouye violations client (not served by any registry): one violation. */
package com.cheshouye.api.client.json;

public class WeizhangResponseHistoryJson {
    String occur_date, occur_area, info;
    int money, fen;

    public String getOccur_date() {
        return occur_date;
    }

    public String getOccur_area() {
        return occur_area;
    }

    public String getInfo() {
        return info;
    }

    public int getMoney() {
        return money;
    }

    public int getFen() {
        return fen;
    }
}
