/*
 * Aggregates one vehicle snapshot: an int flag, drive, GPS and maintenance objects, and an OBD
 * count. The fields are package-private, so code in this package can reach them directly as well
 * as through the accessors. Serializing an instance needs the three held objects to be
 * serializable or null.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class VehicleInfo implements Serializable{
	private static final long serialVersionUID = 4485277496145347257L;
	int flag;
	DriveInfo driveInfo;
	GpsInfoMain gpsInfo;
	MaintenanceInfo maintenanceInfo;
	int obdCount;
	public int getFlag() {
		return flag;
	}
	public DriveInfo getDriveInfo() {
		return driveInfo;
	}
	public void setDriveInfo(DriveInfo driveInfo) {
		this.driveInfo = driveInfo;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public GpsInfoMain getGpsInfo() {
		return gpsInfo;
	}
	public void setGpsInfo(GpsInfoMain gpsInfo) {
		this.gpsInfo = gpsInfo;
	}
	public MaintenanceInfo getMaintenanceInfo() {
		return maintenanceInfo;
	}
	public void setMaintenanceInfo(MaintenanceInfo maintenanceInfo) {
		this.maintenanceInfo = maintenanceInfo;
	}
	public int getObdCount() {
		return obdCount;
	}
	public void setObdCount(int obdCount) {
		this.obdCount = obdCount;
	}
	
}
