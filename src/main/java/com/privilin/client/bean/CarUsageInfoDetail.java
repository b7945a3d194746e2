/*
 * Serializable record of one trip: distance, time, fuel, start and stop times and addresses, and
 * selection and display flags. The distance and fuel getters clamp negative values to 0, and the
 * address getters return the text 无数据 ("no data") in place of missing values. getCKOilCast derives
 * fuel per 100 units of distance from the raw fields.
 */
package com.privilin.client.bean;

import com.privilin.client.util.AppUtils;

import java.io.Serializable;

public class CarUsageInfoDetail implements Serializable{

    /**
     * Fixed so that stored serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1490258607396892026L;
    /**
     * 里程
     */
    double mile ;
    /**
     * 时间
     */
    int time ;
    /**
     * 耗油量
     */
    double oil ;

    /**
     * 索引
     */
    int index ;
    
    // 起火时间
    String fireTime;
    
    // 起火地址
    String fireAddress;
    
    // 熄火时间
    String flameOutTime;
    
    //熄火地址
    String flameOutAddress;
    
    String brakeTime;
    
    long id;
    
    boolean ischecked;
    
    /**
     * Public and not serialized separately from the rest; it is set directly by callers instead of
     * through an accessor.
     */
    public boolean ifShowDetail = false;
    
   
    public String getBrakeTime() {
		return brakeTime;
	}
	public void setBrakeTime(String brakeTime) {
		this.brakeTime = brakeTime;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public boolean isIschecked() {
		return ischecked;
	}
	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
	/**
	 * The setter stores the raw value, but reading clamps it: a stored -3.2 returns 0, and 12.5
	 * returns 12.5.
	 */
	public double getMile() {
        return mile<0?0:mile;
    }
    public void setMile(double mile) {
        this.mile = mile;
    }
    public int getTime() {
        return time;
    }
    public void setTime(int time) {
        this.time = time;
    }
    public double getOil() {
        return oil<0?0:oil;
    }
    public void setOil(double oil) {
        this.oil = oil;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    
    
    
    public String getFireTime() {
		return fireTime;
	}
	public void setFireTime(String fireTime) {
		this.fireTime = fireTime;
	}
	/**
	 * Treats both null and the literal text "null" as missing, returning 无数据 ("no data") in place
	 * of either.
	 */
	public String getFireAddress() {
	    
	    if (fireAddress!=null && !fireAddress.equals("null")) {
	        return fireAddress;
        }else{
            return "无数据";
        }
	}
	public void setFireAddress(String fireAddress) {
		this.fireAddress = fireAddress;
	}
	public String getFlameOutTime() {
		return flameOutTime;
	}
	public void setFlameOutTime(String flameOutTime) {
		this.flameOutTime = flameOutTime;
	}
	public String getFlameOutAddress() {
	    if (flameOutAddress!=null && !flameOutAddress.equals("null")) {
            return flameOutAddress;
        }else{
            return "无数据";
        }
	}
	public void setFlameOutAddress(String flameOutAddress) {
		this.flameOutAddress = flameOutAddress;
	}
	/**
	 * Uses the raw fields, not the clamped getters, and rounds with AppUtils.round2: oil 6 and
	 * mile 80 give 6 * 100 / 80 = 7.5, and mile 0 gives 0.
	 */
	public double getCKOilCast() {
	    return AppUtils.round2(mile!=0 && mile!=Double.NaN ? ((oil*100))/mile : 0);
	}
}
