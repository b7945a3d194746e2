/*
 * News item: an int id, a title, a summary and two image strings, one little and one large.
 */
package com.privilin.client.bean;

public class FsNews {
    private int id;
    private String title;
    private String summary;
    /**
     * Both image values are plain strings stored as given. Nothing here checks that either is set,
     * so readers must handle null.
     */
    private String imgLittle;
    private String imgLarge;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgLittle() {
        return imgLittle;
    }

    public void setImgLittle(String imgLittle) {
        this.imgLittle = imgLittle;
    }

    public String getImgLarge() {
        return imgLarge;
    }

    public void setImgLarge(String imgLarge) {
        this.imgLarge = imgLarge;
    }
}
