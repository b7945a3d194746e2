/*
 * Holds one contact as an int linkmanId with linkman and phone strings, each read and written
 * through plain accessors that do no checks.
 */
package com.privilin.client.bean;

public class Linkman {
    /**
     * Reads 0 until setLinkmanId runs.
     */
    private int linkmanId;
    private String linkman;
    private String phone;

    public int getLinkmanId() {
        return linkmanId;
    }

    public void setLinkmanId(int linkmanId) {
        this.linkmanId = linkmanId;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
