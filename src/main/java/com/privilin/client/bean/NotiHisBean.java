/*
 * Holds one notification history entry: title, content and stamp strings, a boxed res and an int
 * nType.
 */
package com.privilin.client.bean;

public class NotiHisBean {
    private String title;
    private String content;
    private String stamp;
    /**
     * A boxed Integer, so unlike nType it is null until set, and unboxing a null getRes() into an
     * int throws NullPointerException.
     */
    private Integer res;
    private int nType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public Integer getRes() {
        return res;
    }

    public void setRes(Integer res) {
        this.res = res;
    }

    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }
}
