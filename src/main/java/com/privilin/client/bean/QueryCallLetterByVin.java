/*
 * Carries the values of a request keyed by vin: apiVersion, deviceType, opId and origin as ints,
 * then appVersion and imei strings. It matches QueryCallLetterByQRCode field for field except that
 * vin takes the place of barcode.
 */
package com.privilin.client.bean;

public class QueryCallLetterByVin {
    private int apiVersion;
    private int deviceType;
    private int opId;
    private int origin;
    /**
     * Stored as given; nothing here checks its length or characters.
     */
    private String vin;

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getOpId() {
        return opId;
    }

    public void setOpId(int opId) {
        this.opId = opId;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Declared after the methods; Java gives these fields null regardless of where they sit in the
     * class.
     */
    private String appVersion;
    private String imei;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
