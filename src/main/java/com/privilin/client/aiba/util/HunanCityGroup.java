/*
 * Maps Hunan's fourteen city codes, 269 to 282, to names in the listed order.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class HunanCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    HunanCityGroup(CityRegistry registry) {
        this.registry = registry;
        // The block continues from Hubei's 268 and is followed by Jiangsu at 283.
        this.put("269", "长沙市");
        this.put("270", "常德市");
        this.put("271", "郴州市");
        this.put("272", "衡阳市");
        this.put("273", "怀化市");
        this.put("274", "吉首市");
        this.put("275", "娄底市");
        this.put("276", "邵阳市");
        this.put("277", "湘潭市");
        this.put("278", "益阳市");
        this.put("279", "岳阳市");
        this.put("280", "永州市");
        this.put("281", "张家界");
        this.put("282", "株洲市");
    }
}
