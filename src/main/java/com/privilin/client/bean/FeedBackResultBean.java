/*
 * Typed server reply with the same success flag and error message as BaseResponse. Its datas is a
 * FeedBackDataBean, so readers need no cast.
 */
package com.privilin.client.bean;

public class FeedBackResultBean {
    /**
     * False until set, so a reply that was never filled in reads as failed.
     */
    private boolean success;
    private String errorMsg;
    private FeedBackDataBean datas;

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

    public FeedBackDataBean getDatas() {
        return datas;
    }

    public void setDatas(FeedBackDataBean datas) {
        this.datas = datas;
    }
}
