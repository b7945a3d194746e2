/* Stand-in for the cheshouye violations client (not served by any registry): a city and the car numbers it needs
   (classno / engineno: -1 the whole number, 0 none, n the last n characters). */
package com.cheshouye.api.client.json;

public class CityInfoJson {
    int city_id;
    String city_name;
    int classno, engineno;

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public InputConfigJson inputConfig() {
        return new InputConfigJson(classno, engineno);
    }
}
