/*
 * Maps Henan's nineteen city codes, 230 to 248, to names in the listed order.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class HenanCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    HenanCityGroup(CityRegistry registry) {
        this.registry = registry;
        // The first key follows directly after Heilongjiang's last key, 229, which keeps the
        // running sequence of city codes unbroken across the groups.
        this.put("230", "郑州市");
        this.put("231", "安阳市");
        this.put("232", "鹤壁市");
        this.put("233", "潢川市");
        this.put("234", "焦作市");
        this.put("235", "济源市");
        this.put("236", "开封市");
        this.put("237", "漯河市");
        this.put("238", "洛阳市");
        this.put("239", "南阳市");
        this.put("240", "平顶山市");
        this.put("241", "濮阳市");
        this.put("242", "三门峡市");
        this.put("243", "商丘市");
        this.put("244", "新乡市");
        this.put("245", "信阳市");
        this.put("246", "许昌市");
        this.put("247", "周口市");
        this.put("248", "驻马店市");
    }
}
