/*
 * Data holder for a name, a number and a list of strings, set and read through plain accessors.
 */
package com.privilin.client.bean;

import java.util.ArrayList;

public class AlarmInfoBean {
    private String name;
    private int num;
    /**
     * Null until setArr runs; getArr hands back the stored list itself.
     */
    private ArrayList<String> arr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ArrayList<String> getArr() {
        return arr;
    }

    public void setArr(ArrayList<String> arr) {
        this.arr = arr;
    }
}
