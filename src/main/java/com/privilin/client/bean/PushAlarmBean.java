/*
 * Holds a pushed alarm as four strings, cmdsn, customerId, title and content, with plain
 * accessors. Being Serializable, an instance can travel whole in an Intent extra.
 */
package com.privilin.client.bean;

public class PushAlarmBean implements java.io.Serializable {
    private String cmdsn;
    /**
     * Kept as text; nothing here checks that it holds digits.
     */
    private String customerId;
    private String title;
    private String content;

    public String getCmdsn() {
        return cmdsn;
    }

    public void setCmdsn(String cmdsn) {
        this.cmdsn = cmdsn;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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
