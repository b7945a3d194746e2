/*
 * Serializable record of one department or company. It holds two ids, the company name and
 * hierarchy values, address, time, full names, type, coordinates and three phone numbers. Every
 * field is a string with no format checks, and each one stays null until its setter runs.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class DepartmentBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized copies readable across builds while the fields
     * stay compatible. Change it only when older serialized data should be rejected.
     */
    private static final long serialVersionUID = 1L;
    private String dnId;
    private String departId;
    private String companyname;
    private String parentcompanyno;
    /**
     * Order and companylevel are strings, so sorting by them compares text rather than numbers.
     */
    private String order;
    private String companylevel;
    private String opid;
    private String address;
    private String time;
    private String cnfullname;
    private String enfullname;
    private String companytype;
    /**
     * Coordinates are kept as one string, so any split into parts is left to the reader.
     */
    private String coordinates;
    private String phone;
    /**
     * Two contact numbers besides phone, each with its own getter and setter.
     */
    private String maintainTel;
    private String obdTel;

    public void setDnId(String dnId) {
        this.dnId = dnId;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setParentcompanyno(String parentcompanyno) {
        this.parentcompanyno = parentcompanyno;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setCompanylevel(String companylevel) {
        this.companylevel = companylevel;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCnfullname(String cnfullname) {
        this.cnfullname = cnfullname;
    }

    public void setEnfullname(String enfullname) {
        this.enfullname = enfullname;
    }

    public void setCompanytype(String companytype) {
        this.companytype = companytype;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMaintainTel() {
        return maintainTel;
    }

    public void setMaintainTel(String maintainTel) {
        this.maintainTel = maintainTel;
    }

    public String getObdTel() {
        return obdTel;
    }

    public void setObdTel(String obdTel) {
        this.obdTel = obdTel;
    }
}
