/*
 * Three string fields with plain getters and setters; each stays null until its setter runs, and
 * no value is checked here.
 */
package com.privilin.client.bean;

public class BdPushUserBean {
    private String appiid;
    private String channelid;
    private String userid;

    public String getAppiid() {
        return appiid;
    }

    public void setAppiid(String appiid) {
        this.appiid = appiid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
