/*
 * Bundles a login outcome: int flag, success and errorMsg, the DepartmentBean and UserBean, and
 * loginName and pwd. It is Serializable with a fixed id; serializing it also writes the nested
 * user and depart objects, so when they are non-null both types must be Serializable for that to
 * succeed.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int flag;
    /**
     * False by default, so an instance whose setSuccess never ran reads as a failure.
     */
    private boolean success;
    private String errorMsg;
    private DepartmentBean depart;
    private UserBean user;
    private String loginName;
    private String pwd;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public DepartmentBean getDepart() {
        return depart;
    }

    public void setDepart(DepartmentBean depart) {
        this.depart = depart;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
