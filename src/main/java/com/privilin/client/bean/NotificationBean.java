/*
 * Holds a notification's sn, title and content strings; as a Serializable, an instance can be put
 * whole into an Intent extra or Bundle.
 */
package com.privilin.client.bean;

public class NotificationBean implements java.io.Serializable {
    private String sn;
    private String title;
    private String content;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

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
}
