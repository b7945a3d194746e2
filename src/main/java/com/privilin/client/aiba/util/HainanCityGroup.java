/*
 * Maps Hainan's 22 city codes, 179 to 200, to names; the LinkedHashMap keeps them in the order put
 * here, so iteration yields 179 first and 200 last.
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class HainanCityGroup extends LinkedHashMap<String, String> {
    /**
     * Points back to the registry whose constructor created this group while it was still filling
     * itself.
     */
    final CityRegistry registry;

    HainanCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("179", "海口市");
        this.put("180", "三亚市");
        this.put("181", "五指山市");
        this.put("182", "琼海市");
        this.put("183", "儋州市");
        this.put("184", "文昌市");
        this.put("185", "万宁市");
        this.put("186", "东方市");
        this.put("187", "定安市");
        this.put("188", "屯昌市");
        this.put("189", "澄迈市");
        this.put("190", "临高市");
        this.put("191", "万宁市");
        // Keys stay consecutive through the entries below, so the next group, Hebei, begins at
        // 201.
        this.put("192", "白沙黎族");
        this.put("193", "昌江黎族");
        this.put("194", "乐东黎族");
        this.put("195", "陵水黎族");
        this.put("196", "保亭黎族");
        this.put("197", "琼中黎族");
        this.put("198", "西沙群岛");
        this.put("199", "南沙群岛");
        this.put("200", "中沙群岛");
    }
}
