/*
 * Gathers registration input: customerid, mobile, email and userPassword, each with a plain getter
 * and setter and no validation.
 */
package com.privilin.client.bean;

public class UserRegisterBean {
    /**
     * A boxed Long, so it is null rather than 0 until set, and unboxing getCustomerid() into a
     * long would then throw NullPointerException.
     */
    private Long customerid;
    private String mobile;
    private String email;
    private String userPassword;

    public Long getCustomerid() {
        return customerid;
    }

    public void setCustomerid(Long customerid) {
        this.customerid = customerid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
