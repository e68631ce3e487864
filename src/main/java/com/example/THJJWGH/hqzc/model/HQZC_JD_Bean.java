/*
 * Holds one area as an id (xid) and a display name (areaname), both strings. Gson fills the fields
 * by these exact names.
 */
package com.example.THJJWGH.hqzc.model;

import java.io.Serializable;

/**
 * Area row of hqzcjd {xid, areaname}, read with Gson.
 */
public class HQZC_JD_Bean implements Serializable {

    private String xid;
    private String areaname;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
