/*
 * Maps each car-age label from "1 年" to "8 年" to its zero-based position, the same order
 * CarAgeOptionList uses.
 */
package com.privilin.client.aiba.util;

import java.util.HashMap;

/**
 * 车龄选项到索引的映射
 *
 */
final class CarAgeIndexMap extends HashMap<String, Integer> {

    CarAgeIndexMap() {
        put("1 年", 0);
        put("2 年", 1);
        put("3 年", 2);
        put("4 年", 3);
        put("5 年", 4);
        put("6 年", 5);
        put("7 年", 6);
        put("8 年", 7);
    }

}
