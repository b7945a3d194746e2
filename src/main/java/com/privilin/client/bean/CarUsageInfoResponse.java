/*
 * Paged reply of usage details: an int flag and an int type, the paging values as strings, and a
 * list of CarUsageInfoDetail entries.
 */
package com.privilin.client.bean;

import java.util.List;

public class CarUsageInfoResponse {
    private int flag;
    private int type;
    private String begin;
    /**
     * The paging numbers are held as strings, so any arithmetic on them needs parsing first.
     */
    private String curPageNo;
    private String pageCount;
    private String pageSize;
    private String rowsCount;
    /**
     * Null until setData runs; the list passed in is stored as given.
     */
    private List<CarUsageInfoDetail> data;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setCurPageNo(String curPageNo) {
        this.curPageNo = curPageNo;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRowsCount(String rowsCount) {
        this.rowsCount = rowsCount;
    }

    public void setData(List<CarUsageInfoDetail> data) {
        this.data = data;
    }
}
