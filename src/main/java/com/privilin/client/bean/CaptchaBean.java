/*
 * Pairs a long op_id with a captcha string; op_id reads 0 until it is set.
 */
package com.privilin.client.bean;

public class CaptchaBean {
    private long op_id;
    private String captcha;

    public long getOp_id() {
        return op_id;
    }

    public void setOp_id(long op_id) {
        this.op_id = op_id;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
