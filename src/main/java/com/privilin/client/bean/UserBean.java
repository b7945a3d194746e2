/*
 * Holds one user's account and profile data, all strings except the int sex. Every instance field
 * has a setter, but getters exist only for userOrigin, opid, opname, customerId, email and tel.
 * The class is Serializable with a fixed serialVersionUID, so instances can be stored or passed
 * whole, for example inside a serialized UserInfo.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    /**
     * Fixed at 1; if it changes, data serialized under the old value fails to read back with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String userOrigin;
    private String dn;
    private String opid;
    private String opname;
    private String remark;
    private String loginName;
    private String userPassword;
    private String idcard;
    private String customerId;
    /**
     * status is text, not an enum, so any string is accepted.
     */
    private String status;
    private String customerName;
    private String order;
    private String numberplate;
    private String email;
    private String tel;
    /**
     * The one int field: it reads 0 until setSex runs, so 0 cannot be told apart from an unset
     * value.
     */
    private int sex;
    /**
     * licenseDate is a plain string; nothing here parses or checks it as a date.
     */
    private String licenseDate;
    private String driveType;
    private String signature;

    public String getUserOrigin() {
        return userOrigin;
    }

    public void setUserOrigin(String userOrigin) {
        this.userOrigin = userOrigin;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getOpname() {
        return opname;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setNumberplate(String numberplate) {
        this.numberplate = numberplate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
