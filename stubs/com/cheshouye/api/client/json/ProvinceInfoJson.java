/* Stand-in for the cheshouye violations client (not served by any registry): a province and its cities. */
package com.cheshouye.api.client.json;

import java.util.List;

public class ProvinceInfoJson {
    int province_id;
    String province_name;
    List<CityInfoJson> citys;

    public int getProvinceId() {
        return province_id;
    }

    public String getProvinceName() {
        return province_name;
    }

    public List<CityInfoJson> citys() {
        return citys;
    }
}
