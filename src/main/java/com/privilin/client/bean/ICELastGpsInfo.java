/*
 * Last reported GPS state of one vehicle, keyed by its callLetter. It holds a lat/lon position as
 * doubles, direction and speed as ints, and mileage and nOil as doubles. Identifiers, times and
 * state descriptors are kept as strings. Values are stored exactly as the setters receive them,
 * with no conversion or checks.
 */
package com.privilin.client.bean;

public class ICELastGpsInfo {
    private String callLetter;
    private String unitNumber;
    private String head;
    private String historyId;
    /**
     * gpsTime and stamp are both strings kept as given; nothing here parses or compares them.
     */
    private String gpsTime;
    private String stamp;
    private String state;
    private String vehicleState;
    private String referencePosition;
    /**
     * Lat and lon default to 0.0 until set, so an unfilled record reads as a real point at 0,0
     * rather than as missing.
     */
    private double lat;
    private double lon;
    /**
     * No range check: any int the setter gets, negative or past a full turn, is kept.
     */
    private int direction;
    private int speed;
    private double mileage;
    private double nOil;

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVehicleState() {
        return vehicleState;
    }

    public void setVehicleState(String vehicleState) {
        this.vehicleState = vehicleState;
    }

    public String getReferencePosition() {
        return referencePosition;
    }

    public void setReferencePosition(String referencePosition) {
        this.referencePosition = referencePosition;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public void setnOil(double nOil) {
        this.nOil = nOil;
    }
}
