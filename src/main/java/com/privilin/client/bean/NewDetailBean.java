/*
 * Holds a news item's title, content, newTime and three image strings, plus an int isTop. Getters
 * cover the first five strings; imgLittle and isTop have setters only.
 */
package com.privilin.client.bean;

public class NewDetailBean {
    private String title;
    private String content;
    /**
     * A plain string; nothing here parses it or checks its format.
     */
    private String newTime;
    private String imgContent;
    private String imgLarge;
    private String imgLittle;
    /**
     * Being an int, it reads 0 until setIsTop stores another value.
     */
    private int isTop;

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

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public String getImgContent() {
        return imgContent;
    }

    public void setImgContent(String imgContent) {
        this.imgContent = imgContent;
    }

    public String getImgLarge() {
        return imgLarge;
    }

    public void setImgLarge(String imgLarge) {
        this.imgLarge = imgLarge;
    }

    public void setImgLittle(String imgLittle) {
        this.imgLittle = imgLittle;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}
