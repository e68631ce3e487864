/*
 * Serializable holder for a single pscid string with a plain getter and setter.
 */
package com.example.THJJWGH.xxsd.model;

import java.io.Serializable;

public class SC_Bean implements Serializable {
    private String pscid;

    public String getPscid() {
        return pscid;
    }

    public void setPscid(String pscid) {
        this.pscid = pscid;
    }


}
