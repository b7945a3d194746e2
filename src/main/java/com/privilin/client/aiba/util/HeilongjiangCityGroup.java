/*
 * Maps Heilongjiang's fourteen city codes, 216 to 229, to names, kept in the order listed.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class HeilongjiangCityGroup extends LinkedHashMap<String, String> {
    /**
     * Holds the registry that passed itself in; later registry entries, such as key "13", are not
     * yet present when this constructor runs.
     */
    final CityRegistry registry;

    HeilongjiangCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("216", "哈尔滨");
        this.put("217", "北安市");
        this.put("218", "大庆市");
        this.put("219", "大兴安岭");
        this.put("220", "鹤岗市");
        this.put("221", "黑河市");
        this.put("222", "佳木斯市");
        this.put("223", "鸡西市");
        this.put("224", "牡丹江市");
        this.put("225", "齐齐哈尔市");
        this.put("226", "七台河市");
        this.put("227", "双鸭山市");
        this.put("228", "绥化市");
        this.put("229", "伊春市");
    }
}
