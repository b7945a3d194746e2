/*
 * One feedback exchange: the content, the response and a stamp, all strings. Each stays null until
 * set, so a null response can also mean it was never filled in.
 */
package com.privilin.client.bean;

public class FeedBackBean {
    private String content;
    private String response;
    private String stamp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
