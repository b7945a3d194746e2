/*
 * Maps Guizhou's ten city codes, 169 to 178, to names in the listed order.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class GuizhouCityGroup extends LinkedHashMap<String, String> {
    /**
     * Set from the registry's constructor before that registry has all its entries.
     */
    final CityRegistry registry;

    GuizhouCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("169", "贵阳市");
        this.put("170", "安顺市");
        this.put("171", "毕节市");
        this.put("172", "都匀市");
        this.put("173", "凯里市");
        this.put("174", "六盘水市");
        this.put("175", "铜仁市");
        this.put("176", "兴义市");
        this.put("177", "玉屏市");
        this.put("178", "遵义市");
    }
}
