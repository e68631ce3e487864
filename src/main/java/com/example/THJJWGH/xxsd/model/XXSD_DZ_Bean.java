/*
 * Serializable two-string holder. Its field names, did and dname, must equal the JSON keys, since
 * Gson fills fields by name.
 */
package com.example.THJJWGH.xxsd.model;

import java.io.Serializable;

/**
 * Department row of xxsdq1 {did, dname}, read with Gson.
 */
public class XXSD_DZ_Bean implements Serializable {

    private String did;
    private String dname;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }
}
