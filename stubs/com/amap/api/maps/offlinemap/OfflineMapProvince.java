/* Stand-in for the AMap maps SDK's OfflineMapProvince (not served by any registry): a province and its cities. */
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince extends OfflineItem {
    private String provinceName;
    private final ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public ArrayList<OfflineMapCity> getCityList() {
        return cityList;
    }
}
