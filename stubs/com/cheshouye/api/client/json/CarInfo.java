/* Stand-in for the cheshouye violations client (not served by any registry): the car a query asks about. */
package com.cheshouye.api.client.json;

public class CarInfo {
    int city_id;
    String chepai_no, chejia_no, engine_no;

    public void setCity_id(int cityId) {
        city_id = cityId;
    }

    public void setChepai_no(String plate) {
        chepai_no = plate;
    }

    public void setChejia_no(String frame) {
        chejia_no = frame;
    }

    public void setEngine_no(String engine) {
        engine_no = engine;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getChepai_no() {
        return chepai_no;
    }
}
