/*
 * Maps the same 35 codes, "0" to "34", as CityRegistry to short province names, with no city
 * groups attached. Because it is a LinkedHashMap, it iterates in the order put, starting with "0",
 * unlike the HashMap-based registry.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

final class ProvinceNames extends LinkedHashMap<String, String> {
    ProvinceNames() {
        this.put("0", "未填");
        this.put("1", "北京");
        this.put("2", "上海");
        this.put("3", "重庆");
        this.put("4", "安徽");
        this.put("5", "福建");
        this.put("6", "甘肃");
        this.put("7", "广东");
        this.put("8", "广西");
        this.put("9", "贵州");
        this.put("10", "海南");
        this.put("11", "河北");
        this.put("12", "黑龙江");
        this.put("13", "河南");
        this.put("14", "香港");
        this.put("15", "湖北");
        this.put("16", "湖南");
        this.put("17", "江苏");
        this.put("18", "江西");
        this.put("19", "吉林");
        this.put("20", "辽宁");
        this.put("21", "澳门");
        // Names here can differ from the registry's names for the same key, as for "22" and "1",
        // so the two maps should not be matched by name.
        this.put("22", "内蒙");
        this.put("23", "宁夏");
        this.put("24", "青海");
        this.put("25", "山东");
        this.put("26", "山西");
        this.put("27", "陕西");
        this.put("28", "四川");
        this.put("29", "台湾");
        this.put("30", "天津");
        this.put("31", "新疆");
        this.put("32", "西藏");
        this.put("33", "云南");
        this.put("34", "浙江");
    }
}
