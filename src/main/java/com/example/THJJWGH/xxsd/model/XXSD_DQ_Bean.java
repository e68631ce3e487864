package com.example.THJJWGH.xxsd.model;

import java.io.Serializable;

/**
 * Policy level row of xxsddq2 {lid, lname}, read with Gson.
 */
public class XXSD_DQ_Bean implements Serializable {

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
