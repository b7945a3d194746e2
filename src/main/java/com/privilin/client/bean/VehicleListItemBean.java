/*
 * Holds one entry of a vehicle list: vehicleId, callLetter and callLetterState, customerId,
 * plateNo, vin, barcode, brandName, seriesName, model, an int carType, and strings for oilVolume,
 * productCode, insurance_id, s_name, buy_date, vip_expiration_time, vip_day, vip_package and
 * equip. Every field has a plain getter and setter with no checks. Being Serializable with a fixed
 * serialVersionUID, an instance can be passed whole in an Intent extra or Bundle.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class VehicleListItemBean implements Serializable {
    /**
     * Fixed at 1; if it changes, instances serialized under the old value no longer read back and
     * throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String vehicleId;
    private String callLetter;
    /**
     * A string, not an enum, so any state text is accepted as is.
     */
    private String callLetterState;
    private String customerId;
    private String plateNo;
    private String vin;
    private String barcode;
    private String brandName;
    private String seriesName;
    private String model;
    /**
     * The only int field: it reads 0 until setCarType runs, so 0 also stands for a value never
     * set.
     */
    private int carType;
    /**
     * Kept as a String, so arithmetic needs parsing first, and an empty or non-numeric value makes
     * Double.parseDouble throw NumberFormatException.
     */
    private String oilVolume;
    private String productCode;
    /**
     * Underscore names are kept in the accessors too, as getInsurance_id and getS_name; renaming a
     * field alone leaves its accessors on the old name.
     */
    private String insurance_id;
    private String s_name;
    /**
     * buy_date and vip_expiration_time are text; nothing here parses or compares them as dates.
     */
    private String buy_date;
    private String vip_expiration_time;
    /**
     * vip_day is a String as well and is not checked to be numeric.
     */
    private String vip_day;
    private String vip_package;
    private String equip;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getCallLetter() {
        return callLetter;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public String getCallLetterState() {
        return callLetterState;
    }

    public void setCallLetterState(String callLetterState) {
        this.callLetterState = callLetterState;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getOilVolume() {
        return oilVolume;
    }

    public void setOilVolume(String oilVolume) {
        this.oilVolume = oilVolume;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getBuy_date() {
        return buy_date;
    }

    public void setBuy_date(String buy_date) {
        this.buy_date = buy_date;
    }

    public String getVip_expiration_time() {
        return vip_expiration_time;
    }

    public void setVip_expiration_time(String vip_expiration_time) {
        this.vip_expiration_time = vip_expiration_time;
    }

    public String getVip_day() {
        return vip_day;
    }

    public void setVip_day(String vip_day) {
        this.vip_day = vip_day;
    }

    public String getVip_package() {
        return vip_package;
    }

    public void setVip_package(String vip_package) {
        this.vip_package = vip_package;
    }

    public String getEquip() {
        return equip;
    }

    public void setEquip(String equip) {
        this.equip = equip;
    }
}
