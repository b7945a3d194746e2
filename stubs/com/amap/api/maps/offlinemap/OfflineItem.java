/* Part of the AMap offline map stand-ins (no SDK class): what a city and a province both carry. */
package com.amap.api.maps.offlinemap;

abstract class OfflineItem {
    private long size;
    private int state;
    private int completeCode;
    private String url;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getcompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
