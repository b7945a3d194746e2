/*
 * Driver record: an int id, a name, and three strings for class and dates, each with a getter and
 * setter.
 */
package com.privilin.client.bean;

public class Driver {
    /**
     * Reads 0 until set.
     */
    private int driverId;
    private String driverName;
    private String drClass;
    /**
     * Dates stay raw strings; nothing here parses them or checks their range, so format checks
     * belong to callers.
     */
    private String drBdate;
    private String drEdate;

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDrClass() {
        return drClass;
    }

    public void setDrClass(String drClass) {
        this.drClass = drClass;
    }

    public String getDrBdate() {
        return drBdate;
    }

    public void setDrBdate(String drBdate) {
        this.drBdate = drBdate;
    }

    public String getDrEdate() {
        return drEdate;
    }

    public void setDrEdate(String drEdate) {
        this.drEdate = drEdate;
    }
}
