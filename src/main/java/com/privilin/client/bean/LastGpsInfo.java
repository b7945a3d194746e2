/*
 * Pairs an int flag with a GPSINFO value, which read 0 and null until their setters run.
 */
package com.privilin.client.bean;

public class LastGpsInfo {
    private int flag;
    private GPSINFO data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setData(GPSINFO data) {
        this.data = data;
    }
}
