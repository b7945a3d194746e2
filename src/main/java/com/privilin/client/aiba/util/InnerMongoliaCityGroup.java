/*
 * Maps Inner Mongolia's twelve city codes, 348 to 359, to names; the block comes after Macau's
 * 347, just as its registry key "22" follows Macau's "21".
 */
package com.privilin.client.aiba.util;

import java.util.LinkedHashMap;

class InnerMongoliaCityGroup extends LinkedHashMap<String, String> {
    final CityRegistry registry;

    InnerMongoliaCityGroup(CityRegistry registry) {
        this.registry = registry;
        this.put("348", "呼和浩特市");
        this.put("349", "阿拉善盟市");
        this.put("350", "包头市");
        this.put("351", "赤峰市");
        this.put("352", "东胜市");
        this.put("353", "海拉尔市");
        this.put("354", "集宁市");
        this.put("355", "临河市");
        this.put("356", "通辽市");
        this.put("357", "乌海市");
        this.put("358", "乌兰浩特");
        this.put("359", "锡林浩特");
    }
}
