/*
 * Builds the code-to-City table for the 35 province-level codes "0" to "34", and each City is
 * given its code, its name and a map of its own cities. The constructor does all the work. Each
 * put passes `this` to a group constructor while the registry is still being filled, so a group
 * built there can see only the entries put before it. The city codes inside the groups run on in
 * the same order as these keys: Guizhou "9" holds 169 to 178, and Hainan "10" starts at 179.
 */
package com.privilin.client.aiba.util;

import com.privilin.client.aiba.model.City;

import java.util.HashMap;

/**
 * This is a plain HashMap, so iterating it does not follow the order of the puts below, unlike
 * ProvinceNames, which is a LinkedHashMap.
 */
final class CityRegistry extends HashMap<String, City> {
    CityRegistry() {
        // Key "0" gets UnknownCityGroup, which puts nothing, so looking up its cities yields an
        // empty map.
        put("0", new City("0", "未填", new UnknownCityGroup(this)));
        put("1", new City("1", "北京市", new BeijingCityGroup(this)));
        put("2", new City("2", "上海市", new ShanghaiCities(this)));
        put("3", new City("3", "重庆市", new ChongqingCities(this)));
        put("4", new City("4", "安徽", new AnhuiCities(this)));
        put("5", new City("5", "福建", new FujianCities(this)));
        put("6", new City("6", "甘肃", new GansuCities(this)));
        put("7", new City("7", "广东", new GuangdongCityMap(this)));
        put("8", new City("8", "广西", new GuangxiCityMap(this)));
        put("9", new City("9", "贵州", new GuizhouCityGroup(this)));
        put("10", new City("10", "海南", new HainanCityGroup(this)));
        put("11", new City("11", "河北", new HebeiCityGroup(this)));
        put("12", new City("12", "黑龙江", new HeilongjiangCityGroup(this)));
        put("13", new City("13", "河南", new HenanCityGroup(this)));
        put("14", new City("14", "香港", new HongKongCityGroup(this)));
        put("15", new City("15", "湖北", new HubeiCityGroup(this)));
        put("16", new City("16", "湖南", new HunanCityGroup(this)));
        put("17", new City("17", "江苏", new JiangsuCityGroup(this)));
        put("18", new City("18", "江西", new JiangxiCityGroup(this)));
        put("19", new City("19", "吉林", new JilinCityGroup(this)));
        put("20", new City("20", "辽宁", new LiaoningCityGroup(this)));
        put("21", new City("21", "澳门", new MacauCityGroup(this)));
        put("22", new City("22", "内蒙古", new InnerMongoliaCityGroup(this)));
        put("23", new City("23", "宁夏", new NingxiaCityGroup(this)));
        put("24", new City("24", "青海", new QinghaiCityGroup(this)));
        put("25", new City("25", "山东", new ShandongCityMap(this)));
        put("26", new City("26", "山西", new ShanxiCityMap(this)));
        put("27", new City("27", "陕西", new ShaanxiCityMap(this)));
        put("28", new City("28", "四川", new SichuanCityMap(this)));
        put("29", new City("29", "台湾", new TaiwanCities(this)));
        put("30", new City("30", "天津市", new TianjinCities(this)));
        put("31", new City("31", "新疆", new XinjiangCities(this)));
        put("32", new City("32", "西藏", new TibetCities(this)));
        put("33", new City("33", "云南", new YunnanCities(this)));
        // Keys are strings, so a lookup with an Integer or a padded form such as "07" finds
        // nothing and get returns null.
        put("34", new City("34", "浙江", new ZhejiangCities(this)));
    }
}
