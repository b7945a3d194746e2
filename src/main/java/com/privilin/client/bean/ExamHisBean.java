/*
 * History entry tying a callLetter to an int score and a stamp string. The score reads 0 until
 * set, which can't be told apart from a real zero.
 */
package com.privilin.client.bean;

public class ExamHisBean {
    private String callLetter;
    private int score;
    private String stamp;

    public String getCallLetter() {
        return callLetter;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
