/*
 * Holds one vehicle's details: brand, type and series ids and names, engineNo, modelImage,
 * plateNumber, unitNumber, vin, oilType, registerTime and unitType as strings, and oilPrice and
 * displacement as floats. Each field has a setter and none a getter in this class, so it offers no
 * way here to read values back.
 */
package com.privilin.client.bean;

public class VehicleBean {
    private String vehicleId;
    private String carBrandId;
    private String carBrandName;
    private String carTypeId;
    private String carTypeName;
    private String series;
    private String seriesName;
    private String engineNo;
    private String modelImage;
    private String plateNumber;
    private String unitNumber;
    private String vin;
    /**
     * A float carries about seven significant digits, so a price such as 0.1 is held as
     * 0.100000001490116; compare prices with a tolerance rather than ==.
     */
    private float oilPrice;
    private String oilType;
    /**
     * registerTime is kept as text; nothing here parses it.
     */
    private String registerTime;
    /**
     * Reads 0.0 until setDisplacement runs, the same value an explicit zero would store.
     */
    private float displacement;
    private String unitType;

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setModelImage(String modelImage) {
        this.modelImage = modelImage;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setOilPrice(float oilPrice) {
        this.oilPrice = oilPrice;
    }

    public void setOilType(String oilType) {
        this.oilType = oilType;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setDisplacement(float displacement) {
        this.displacement = displacement;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }
}
