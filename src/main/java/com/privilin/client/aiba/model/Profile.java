/*
 * Holds nine profile strings, each set through its own setter, which stores the argument unchanged
 * with no checks, so a field never set stays null. The class has no getters. Since each field is
 * sent under its own name, renaming a field or its setter changes the request parameter, not just
 * the code.
 */
package com.privilin.client.aiba.model;

/**
 * The profile fields SettingPersonActivity posts to user/updateProfile; ApiRequest sends each field
 * under its own name.
 */
public class Profile {
    private String urgent_person;
    private String urgent_phone;
    private String contact_phone;
    private String license_date;
    private String license_type;
    private String license_period;
    private String email;
    private String nick_name;
    private String head_uri;

    public void setUrgent_person(String urgent_person) {
        this.urgent_person = urgent_person;
    }

    public void setUrgent_phone(String urgent_phone) {
        this.urgent_phone = urgent_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public void setLicense_date(String license_date) {
        this.license_date = license_date;
    }

    public void setLicense_type(String license_type) {
        this.license_type = license_type;
    }

    public void setLicense_period(String license_period) {
        this.license_period = license_period;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setHead_uri(String head_uri) {
        this.head_uri = head_uri;
    }
}
