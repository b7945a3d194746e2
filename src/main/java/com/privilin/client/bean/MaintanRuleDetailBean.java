/*
 * Holds one maintenance rule for a vehicle model: an id, the model, an average fuel figure, three
 * threshold values kept as text, and one text value per maintenance item. Each item getter carries
 * a MyLable description that stays readable at runtime, so reflection can pair an item's value
 * with its label. The three getInt methods turn the text thresholds into ints and fall back to
 * fixed defaults when the text is missing, unparsable or zero.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class MaintanRuleDetailBean implements Serializable {
	private String id;
	private String model;
	private double fuelConsumptionAverage;
	/**
	 * These fields have package access, so other classes in this package can read or write them
	 * directly and skip the accessors.
	 */
	String firstM;
	String secondM;
	String intervale;
	String engineOil;
	String oilFilter;
	String airFilter;
	String fuelFilter;
	String sparkPlugs;
	String oilChannels;
	String coolantFluid;
	String transmissionFluid;
	String breakFluid;
	String breakFront;
	String breakRear;
	String belt;
	String powerSteering;
	String acSystem;

	private static final long serialVersionUID = 7223287650306124415L;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public double getFuelConsumptionAverage() {
		return fuelConsumptionAverage;
	}

	public void setFuelConsumptionAverage(double fuelConsumptionAverage) {
		this.fuelConsumptionAverage = fuelConsumptionAverage;
	}

	public String getFirstM() {
		return firstM;
	}

	public void setFirstM(String firstM) {
		this.firstM = firstM;
	}

	public String getSecondM() {
		return secondM;
	}

	public void setSecondM(String secondM) {
		this.secondM = secondM;
	}

	public String getIntervale() {
		return intervale;
	}

	public void setIntervale(String intervale) {
		this.intervale = intervale;
	}

	/**
	 * MyLable is kept at runtime and may only target methods, so the label sits on the getter and
	 * not the field. Only the fourteen item getters carry it; id, model, the fuel figure and the
	 * three thresholds are never labelled.
	 */
	@MyLable(description = "发动机油")
	public String getEngineOil() {
		return engineOil;
	}

	public void setEngineOil(String engineOil) {
		this.engineOil = engineOil;
	}

	@MyLable(description = "机油滤清器")
	public String getOilFilter() {
		return oilFilter;
	}

	public void setOilFilter(String oilFilter) {
		this.oilFilter = oilFilter;
	}

	@MyLable(description = "空气滤清器")
	public String getAirFilter() {
		return airFilter;
	}

	public void setAirFilter(String airFilter) {
		this.airFilter = airFilter;
	}

	@MyLable(description = "燃油滤清器")
	public String getFuelFilter() {
		return fuelFilter;
	}

	public void setFuelFilter(String fuelFilter) {
		this.fuelFilter = fuelFilter;
	}

	@MyLable(description = "火花塞")
	public String getSparkPlugs() {
		return sparkPlugs;
	}

	public void setSparkPlugs(String sparkPlugs) {
		this.sparkPlugs = sparkPlugs;
	}

	@MyLable(description = "油路")
	public String getOilChannels() {
		return oilChannels;
	}

	public void setOilChannels(String oilChannels) {
		this.oilChannels = oilChannels;
	}

	@MyLable(description = "冷却液")
	public String getCoolantFluid() {
		return coolantFluid;
	}

	public void setCoolantFluid(String coolantFluid) {
		this.coolantFluid = coolantFluid;
	}

	@MyLable(description = "变速箱油")
	public String getTransmissionFluid() {
		return transmissionFluid;
	}

	/**
	 * The getter here sits between the transmission fluid getter and setter. Class.getMethods
	 * returns methods in no guaranteed order, so code that lists labels by reflection cannot count
	 * on declaration order.
	 */
	@MyLable(description = "空调滤清器")
	public String getAcSystem() {
		return acSystem;
	}

	public void setAcSystem(String acSystem) {
		this.acSystem = acSystem;
	}

	public void setTransmissionFluid(String transmissionFluid) {
		this.transmissionFluid = transmissionFluid;
	}

	@MyLable(description = "制动液")
	public String getBreakFluid() {
		return breakFluid;
	}

	public void setBreakFluid(String breakFluid) {
		this.breakFluid = breakFluid;
	}

	@MyLable(description = "前制动器")
	public String getBreakFront() {
		return breakFront;
	}

	public void setBreakFront(String breakFront) {
		this.breakFront = breakFront;
	}

	@MyLable(description = "后制动器")
	public String getBreakRear() {
		return breakRear;
	}

	public void setBreakRear(String breakRear) {
		this.breakRear = breakRear;
	}

	@MyLable(description = "正时皮带")
	public String getBelt() {
		return belt;
	}

	public void setBelt(String belt) {
		this.belt = belt;
	}

	@MyLable(description = "转向阻力液")
	public String getPowerSteering() {
		return powerSteering;
	}

	public void setPowerSteering(String powerSteering) {
		this.powerSteering = powerSteering;
	}
	
	
	/**
	 * Parses intervale with Integer.parseInt. Null, blank, non-numeric or out-of-int-range text
	 * throws NumberFormatException, which is caught and printed, so the result is 3000. A parsed 0
	 * also gives 3000, and any other value, negative ones included, is returned as is: "5000"
	 * gives 5000, "0" gives 3000, "abc" gives 3000, "-1" gives -1.
	 */
	public int getIntIntervale(){
		int defaultInterevale =3000;
		try{
			int iInt = Integer.parseInt(getIntervale());
			defaultInterevale = (0 == iInt) ? defaultInterevale : iInt;
		}catch(Exception e){
			e.printStackTrace();
		}
		return defaultInterevale;
	}
	
	/**
	 * Uses the same parse-and-fallback rule on firstM, with a default of 3000.
	 */
	public int getIntFirstM(){
		int defaultInterevale =3000;
		try{
			int iInt = Integer.parseInt(getFirstM());
			defaultInterevale = (0 == iInt) ? defaultInterevale : iInt;
		}catch(Exception e){
			e.printStackTrace();
		}
		return defaultInterevale;
	}
	
	/**
	 * Uses the same rule on secondM, but the default is 5000: null, "" or "0" all give 5000.
	 */
	public int getIntSecond(){
		int defaultInterevale =5000;
		try{
			int iInt = Integer.parseInt(getSecondM());
			defaultInterevale = (0 == iInt) ? defaultInterevale : iInt;
		}catch(Exception e){
			e.printStackTrace();
		}
		return defaultInterevale;
	}
	
	
}
