/*
 * Serializable record of one command sent to a vehicle: plate, call letter, send time, serial
 * number, command code, parameters, state, return code and message, and resend bookkeeping. The
 * state constants name the outcomes that commandState is compared against. The return code starts
 * at RECT_CODE_DEFAULT, so a value other than -1000 shows that a code has been set. The plate
 * getter replaces a missing plate with a fixed label.
 */
package com.privilin.client.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CommandItemBean implements Serializable {
    /**
     * 操作成功
     */
    public static final int STATE_SUCCESS = 0;
    /**
     * 操作失败
     */
    public static final int STATE_FAIL = -2;
    /**
     * 操作已经发送
     */
    public static final int STATE_SENDED = -4;

    /**
     * The fourth state value; the four constants are all distinct (0, -2, -4, -1).
     */
    public static final int STATE_EMPTY = -1;
    /**
     * Fixed so that serialized items stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private int itemId;

    private String carLisence;

    private String sendTime;

    private String commandSN;

    private int command;

    private String callLetter;
    /**
     * 默认初始化指令代码
     */
    public static final int RECT_CODE_DEFAULT = -1000;
    /**
     * 返回代码，初始为RECT_CODE_DEFAULT
     */
    private int retcode = RECT_CODE_DEFAULT;

    private String retmsg;

    private boolean isCommandUseless;

    private int reSendid;

    private String commandParams;

    /**
     * Returns -1000 (RECT_CODE_DEFAULT) until setRetcode is called.
     */
    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    /**
     * For null or empty it stores the label 未知车牌 ("unknown plate") in the field and returns it, so
     * the placeholder persists until set again.
     */
    public String getCarLisence() {
        if (TextUtils.isEmpty(carLisence)) {
            carLisence = "未知车牌";
        }
        return carLisence;
    }

    public void setCarLisence(String carLisence) {
        this.carLisence = carLisence;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * Defaults to 0, the same value as STATE_SUCCESS, so a new item reports that state until
     * setCommandState is called.
     */
    private int commandState;

    public int getCommandState() {
        return commandState;
    }

    public void setCommandState(int commandState) {
        this.commandState = commandState;
    }

    public String getCommandSN() {
        return commandSN;
    }

    public void setCommandSN(String commandSN) {
        this.commandSN = commandSN;
    }

    public void getCommandName() {
    }

    public String getCallLetter() {
        return callLetter;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public boolean isCommandUseless() {
        return isCommandUseless;
    }

    public void setCommandUseless(boolean isCommandUseless) {
        this.isCommandUseless = isCommandUseless;
    }

    public int getReSendid() {
        return reSendid;
    }

    public void setReSendid(int reSendid) {
        this.reSendid = reSendid;
    }

    public String getCommandParams() {
        return commandParams;
    }

    public void setCommandParams(String commandParams) {
        this.commandParams = commandParams;
    }

}
