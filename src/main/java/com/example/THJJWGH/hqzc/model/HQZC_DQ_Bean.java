/*
 * Holds one policy level as an id and a display name, both strings, with getter and setter pairs.
 * Gson fills the fields by these exact names, so the names must match the reply keys.
 */
package com.example.THJJWGH.hqzc.model;

import java.io.Serializable;

/**
 * Policy level row {lid, lname}, read with Gson.
 */
public class HQZC_DQ_Bean implements Serializable {

    private String lid;
    private String lname;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }
}
