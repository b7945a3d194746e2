/*
 * Wraps one NewDetailBean beside an int flag; getData returns null and getFlag 0 until their
 * setters run.
 */
package com.privilin.client.bean;

public class NewsDetailResponse {
    private int flag;
    private NewDetailBean data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public NewDetailBean getData() {
        return data;
    }

    public void setData(NewDetailBean data) {
        this.data = data;
    }
}
