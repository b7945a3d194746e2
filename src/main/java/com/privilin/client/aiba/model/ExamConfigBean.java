/*
 * Serializable bean holding an int switch, a string and a list of integer codes behind plain
 * getters and setters.
 */
package com.privilin.client.aiba.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamConfigBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private int is_on;
    private String call_letter;

    /**
     * Null until setCodes runs; getCodes returns the stored list, not a copy.
     */
    private ArrayList<Integer> codes;

    public int getIs_on() {
        return is_on;
    }

    public void setIs_on(int is_on) {
        this.is_on = is_on;
    }

    public String getCall_letter() {
        return call_letter;
    }

    public void setCall_letter(String call_letter) {
        this.call_letter = call_letter;
    }

    public ArrayList<Integer> getCodes() {
        return codes;
    }

    public void setCodes(ArrayList<Integer> codes) {
        this.codes = codes;
    }

    /**
     * Quotes call_letter and prints codes through the list's toString, e.g.
     * ExamConfigBean{is_on=1, call_letter='x', codes=[3, 5]}.
     */
    @Override
    public String toString() {
        return "ExamConfigBean{" +
                "is_on=" + is_on +
                ", call_letter='" + call_letter + '\'' +
                ", codes=" + codes +
                '}';
    }
}
