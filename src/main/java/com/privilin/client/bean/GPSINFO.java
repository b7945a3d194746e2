/*
 * Serializable report for one unit covering location, speed, heading, mileage, a comma-separated
 * state code list and engine and fuel readings. Beyond plain accessors, it converts the position
 * to Baidu coordinates and judges from the report time whether the unit is online. It also builds
 * display strings from the reference position, speed, getStateText and getGpsTime, and only the
 * SEG variant consults isRealOnline. toRealOneCarString delegates to toCheanRealOneCarString.
 */
package com.privilin.client.bean;

import cc.brarano.fault.StatusMessages;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.client.util.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class GPSINFO implements Serializable {
	private static final long serialVersionUID = -4078153014329239350L;
	long historyId;
	String unitNumber;
	int direction;
	String referencePosition;
	String gpsTime;
	double mileage;
	String vehicleState;
	double oilContent;
	String stamp;
	double speed;
	double lon;
	double lat;

	private double oilRemain;//剩余油量
	private double oilHour;//百公里耗时
	private double oilAve;//百公里油耗
	private int oilRevice;//故障指令
	private int engineSpeed;//发动机转速
	private double inletTemperature;//进气温度
	private double airDischarge;//排量
	private double waterTemperature;//水温
	
	
	public double getOilRemain() {
		return oilRemain;
	}

	public void setOilRemain(double oilRemain) {
		this.oilRemain = oilRemain;
	}

	public double getOilHour() {
		return oilHour;
	}

	public void setOilHour(double oilHour) {
		this.oilHour = oilHour;
	}

	public double getOilAve() {
		return oilAve;
	}

	public void setOilAve(double oilAve) {
		this.oilAve = oilAve;
	}

	public double getWaterTemperature() {
		return waterTemperature;
	}

	public void setWaterTemperature(double waterTemperature) {
		this.waterTemperature = waterTemperature;
	}

	public int getOilRevice() {
		return oilRevice;
	}

	public void setOilRevice(int oilRevice) {
		this.oilRevice = oilRevice;
	}

	public int getEngineSpeed() {
		return engineSpeed;
	}

	public void setEngineSpeed(int engineSpeed) {
		this.engineSpeed = engineSpeed;
	}

	public double getInletTemperature() {
		return inletTemperature;
	}

	public void setInletTemperature(double inletTemperature) {
		this.inletTemperature = inletTemperature;
	}

	public double getAirDischarge() {
		return airDischarge;
	}

	public void setAirDischarge(double airDischarge) {
		this.airDischarge = airDischarge;
	}

	public GeoPoint getBaiduGeoPoint() {
		GeoPoint p;
		try {
			// The double coordinates are cast to int before the point is built, which drops any
			// fractional part, and a conversion failure yields the fixed point (1, 1).
			GeoPoint p1 = new GeoPoint((int) lat, (int) lon);
			p = CoordinateConvert.fromWgs84ToBaidu(p1);
		} catch (Exception e) {
			p = new GeoPoint(1, 1);
		}
		return p;
	}

	
	public double getLon() {
		return lon;
	}

	public long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(long historyId) {
		this.historyId = historyId;
	}

	public double getOilContent() {
		return oilContent;
	}

	public void setOilContent(double oilContent) {
		this.oilContent = oilContent;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	public String getReferencePosition() {
		return referencePosition;
	}

	public void setReferencePosition(String referencePosition) {
		this.referencePosition = referencePosition;
	}

	public String getVehicleState() {
		return vehicleState;
	}

	public void setVehicleState(String vehicleState) {
		this.vehicleState = vehicleState;
	}

	public double getMileage() {
		return mileage;
	}

	public void setMileage(double mileage) {
		this.mileage = mileage;
	}
	

	

	/**
	 * Counts whole minutes between now and the parsed report time and reports online when the
	 * count is below 20. For example, a report 19 min 50 s old gives 19 and true, and one 25
	 * minutes old gives false. A future report time gives a negative count, which also returns
	 * true. Any exception while parsing or subtracting returns false.
	 */
	public boolean isRealOnline() {
		try {
			Date date = new Date();
			Date date2=null;
			date2 = AppUtils.parseDate(getGpsTime());
			long i = (date.getTime() - date2.getTime()) / (1000 * 60);
			if (i < 20) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	
	public String toRealOneCarString(){
		return toCheanRealOneCarString();
	}
	
	
	public String toSEGRealOneCarString()
	{
		StringBuilder sb =new StringBuilder();
		
		if(getReferencePosition()!=null)
		{
			sb.append(getReferencePosition());
		}
		sb.append(" 行驶速度"+getSpeed()+"KM/H");
		sb.append(" "+getStateText());
		if (isRealOnline()) {
			sb.append(" 实时监控模式:开");
		} else {
			sb.append(" 实时监控模式:关");
		}
		sb.append(" 报告时间:"+getGpsTime());
		// Concatenating a null state text or report time writes the word "null", and this replace
		// removes it, along with any "null" inside the other text.
		return sb.toString().toString().replace("null", "");
		
		
	}
	public String toCheanRealOneCarString() {
		StringBuilder sb =new StringBuilder();
		if(getReferencePosition()!=null)
		{
			sb.append(getReferencePosition());
		}
		sb.append("\n行驶速度"+getSpeed()+"公里/小时");
		
		// A null state text leaves this line holding only the newline once "null" is replaced.
		sb.append("\n"+getStateText());
		
		sb.append(" \n"+getGpsTime());
		return sb.toString().toString().replace("null", "");
	}
	
	
	
	public String getStateText(){
		StringBuilder sb =new StringBuilder();
		try{
			
			// A null vehicle state throws here and is caught below, which leaves the text empty so
			// the method returns null. Each token must parse as an integer, and a bad token stops
			// the loop, keeping the messages already appended without the closing period.
			String[] satestr=getVehicleState().split(",");
			if(satestr!=null&&satestr.length>0)
			{
				for(int i=0;i<satestr.length;i++)
				{
					sb.append(StatusMessages.getAlarmMessage(Integer
							.valueOf(satestr[i])));
					// Messages are joined with commas and the last one is followed by a period, so
					// state "3,7" gives message(3) + "," + message(7) + ".".
					if(i<satestr.length-1){
						sb.append(",");
					}else{
						sb.append(".");
					}
					
				}
			}
			
		}catch(Exception e){
		}
		// Text of two characters or fewer counts as no state and returns null.
		if(sb.toString().length()>2)
		{
			return sb.toString();
		}else{
		return null;
		}
	}
}
