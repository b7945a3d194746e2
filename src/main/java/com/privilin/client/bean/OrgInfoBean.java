/*
 * Exposes two phone strings read-only; with no setters here, they are null unless filled by
 * deserialization or reflection.
 */
package com.privilin.client.bean;

import java.io.Serializable;

public class OrgInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String phone;
    private String phone2;

    public String getPhone() {
        return phone;
    }

    public String getPhone2() {
        return phone2;
    }
}
