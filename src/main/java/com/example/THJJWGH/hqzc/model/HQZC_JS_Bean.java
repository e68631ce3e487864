package com.example.THJJWGH.hqzc.model;

import java.io.Serializable;

/**
 * Policy type row of hqzcjs {flxzid, flxz}, read with Gson.
 */
public class HQZC_JS_Bean implements Serializable {

    private String flxzid;
    private String flxz;

    public String getFlxzid() {
        return flxzid;
    }

    public void setFlxzid(String flxzid) {
        this.flxzid = flxzid;
    }

    public String getFlxz() {
        return flxz;
    }

    public void setFlxz(String flxz) {
        this.flxz = flxz;
    }
}
