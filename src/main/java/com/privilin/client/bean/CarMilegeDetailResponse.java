/*
 * Reply wrapper of an int flag and a single CarMilegeDetailBean payload, which stays null until
 * setData runs.
 */
package com.privilin.client.bean;

public class CarMilegeDetailResponse {
    private int flag;
    private CarMilegeDetailBean data;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public CarMilegeDetailBean getData() {
        return data;
    }

    public void setData(CarMilegeDetailBean data) {
        this.data = data;
    }
}
