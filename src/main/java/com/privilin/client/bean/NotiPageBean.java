/*
 * Describes paging for a list: pageNum, numPerPage and totalCount, all ints that start at 0.
 */
package com.privilin.client.bean;

public class NotiPageBean {
    /**
     * Nothing here checks the three against each other, for example that pageNum stays within
     * totalCount / numPerPage.
     */
    private int pageNum;
    private int numPerPage;
    private int totalCount;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
