/*
 * Generic server reply: a success flag, an error message and a payload typed as Object.
 */
package com.privilin.client.bean;

public class BaseResponse {
    /**
     * False until set, so a reply that was never filled in reads as unsuccessful.
     */
    private boolean success;
    private String errorMsg;
    /**
     * Callers must cast or convert datas to the type their request expects.
     */
    private Object datas;

    public boolean getSuccess() {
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

    public Object getDatas() {
        return datas;
    }

    public void setDatas(Object datas) {
        this.datas = datas;
    }
}
