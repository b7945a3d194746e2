/*
 * Holds a name, number and context text; the two-argument constructor leaves context null, and the
 * no-argument one leaves all three null.
 */
package com.privilin.client.aiba.model;

public class TelePhoneBean {
    public TelePhoneBean() {

    }
    public TelePhoneBean(String name,String num,String context){
        this.name =name;
        this.num = num;
        this.context = context;
    }
    public TelePhoneBean(String name,String num){
        this.name =name;
        this.num = num;
    }
    public String name;
    public String num;
    public String context;
}
