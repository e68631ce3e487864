/*
 * Holds one iid and tittle pair; Gson fills both by field name, so each must match its JSON key
 * exactly and is null when that key is missing.
 */
package com.example.THJJWGH.ld.qycx.model;

import java.io.Serializable;

/**
 * Category row {iid, tittle}, read with Gson.
 */
public class QYXX_KJ_Bean implements Serializable {

    private String iid;
    private String tittle;

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }
}
