/*
 * Holds the eight car-age labels "1 年" to "8 年" in order; CarAgeIndexMap gives each label's index
 * here.
 */
package com.privilin.client.aiba.util;

import java.util.ArrayList;

/**
 * 车龄选项
 *
 */
final class CarAgeOptionList
        extends ArrayList<String> {

    CarAgeOptionList() {
        add("1 年");
        add("2 年");
        add("3 年");
        add("4 年");
        add("5 年");
        add("6 年");
        add("7 年");
        add("8 年");
    }

}
