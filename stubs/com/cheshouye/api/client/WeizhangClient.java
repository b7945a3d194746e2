/* Stand-in for the cheshouye violations client (not served by any registry): provinces, cities, their input
   configs and each plate's violations come from weizhang.json beside this file. A plate not listed there has none
   (status 2000); an unknown city answers 5003 (data error). */
package com.cheshouye.api.client;

import com.cheshouye.api.client.json.CarInfo;
import com.cheshouye.api.client.json.CityInfoJson;
import com.cheshouye.api.client.json.InputConfigJson;
import com.cheshouye.api.client.json.ProvinceInfoJson;
import com.cheshouye.api.client.json.WeizhangResponseHistoryJson;
import com.cheshouye.api.client.json.WeizhangResponseJson;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class WeizhangClient {
    private static Data data;

    private static class Car {
        String chepai_no;
        List<WeizhangResponseHistoryJson> historys;
    }

    private static class Data {
        List<ProvinceInfoJson> provinces;
        List<Car> cars;
    }

    private WeizhangClient() {
    }

    /**
     * Loads weizhang.json once, on first use, and keeps it; the real client gets provinces and
     * violations from the cheshouye service over the network.
     */
    private static synchronized Data data() {
        if (data == null) {
            data = new Gson().fromJson(new InputStreamReader(WeizhangClient.class.getResourceAsStream("weizhang.json"),
                    StandardCharsets.UTF_8), Data.class);
        }
        return data;
    }

    public static List<ProvinceInfoJson> getAllProvince() {
        return data().provinces;
    }

    public static List<CityInfoJson> getCitys(int provinceId) {
        for (ProvinceInfoJson province : data().provinces) {
            if (province.getProvinceId() == provinceId) {
                return province.citys();
            }
        }
        return null;
    }

    private static CityInfoJson city(int cityId) {
        for (ProvinceInfoJson province : data().provinces) {
            for (CityInfoJson city : province.citys()) {
                if (city.getCity_id() == cityId) {
                    return city;
                }
            }
        }
        return null;
    }

    public static InputConfigJson getInputConfig(int cityId) {
        CityInfoJson city = city(cityId);
        return city == null ? null : city.inputConfig();
    }

    /**
     * Only the city and plate are matched; the frame and engine numbers set on the car are
     * ignored.
     */
    public static WeizhangResponseJson getWeizhang(CarInfo car) {
        if (city(car.getCity_id()) == null) {
            return new WeizhangResponseJson(5003);
        }
        for (Car known : data().cars) {
            if (known.chepai_no.equals(car.getChepai_no()) && !known.historys.isEmpty()) {
                return new WeizhangResponseJson(known.historys);
            }
        }
        return new WeizhangResponseJson(2000);
    }
}
