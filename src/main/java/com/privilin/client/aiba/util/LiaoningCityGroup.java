/*
 * Maps Liaoning's fourteen city codes, 333 to 346, to names, iterated in the order put.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class LiaoningCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    LiaoningCityGroup(CityRegistry registry) {
        this.registry = registry;
        // The block follows Jilin's 332, and the next code, 347, belongs to Macau, matching
        // registry key "21" after "20".
        this.put("333", "沈阳市");
        this.put("334", "鞍山市");
        this.put("335", "本溪市");
        this.put("336", "朝阳市");
        this.put("337", "大连市");
        this.put("338", "丹东市");
        this.put("339", "抚顺市");
        this.put("340", "阜新市");
        this.put("341", "葫芦岛");
        this.put("342", "锦州市");
        this.put("343", "辽阳市");
        this.put("344", "盘锦市");
        this.put("345", "铁岭市");
        this.put("346", "营口市");
    }
}
