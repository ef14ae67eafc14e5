/*
 * A plain mutable holder with no checks. AccountPopupWindow rows show its name, and the login
 * screen copies its name and password into its input fields.
 */
package com.common.lib.entity;

/**
 * A saved account of this device: name, password and user id.
 */
public class AileenSelectPhone {
    private String name;
    private String password;
    private String userid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
