/*
 * Maps Jiangsu's 26 city codes, 283 to 308, to names, iterated in the order put.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class JiangsuCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    JiangsuCityGroup(CityRegistry registry) {
        this.registry = registry;
        // The block starts right after Hunan's 282, in step with registry key "17" following "16".
        this.put("283", "南京市");
        this.put("284", "常熟市");
        this.put("285", "常州市");
        this.put("286", "海门市");
        this.put("287", "淮安市");
        this.put("288", "江都市");
        this.put("289", "江阴市");
        this.put("290", "昆山市");
        this.put("291", "连云港");
        this.put("292", "南通市");
        this.put("293", "启东市");
        this.put("294", "沭阳市");
        this.put("295", "宿迁市");
        this.put("296", "苏州市");
        this.put("297", "太仓市");
        this.put("298", "泰州市");
        this.put("299", "同里市");
        this.put("300", "无锡市");
        this.put("301", "徐州市");
        this.put("302", "盐城市");
        this.put("303", "扬州市");
        this.put("304", "宜兴市");
        this.put("305", "仪征市");
        this.put("306", "张家港市");
        this.put("307", "镇江市");
        // This is the last key, 308, and Jiangxi continues at 309.
        this.put("308", "周庄市");
    }
}
