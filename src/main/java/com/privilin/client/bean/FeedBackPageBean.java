/*
 * Paging info holding only a total count, which is 0 until setTotalCount runs.
 */
package com.privilin.client.bean;

public class FeedBackPageBean {
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
