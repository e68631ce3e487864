/*
 * Serializable holder of one attachment's id, display name and address. XXSD_FJdapter shows fname
 * and opens furl.
 */
package com.example.THJJWGH.xxsd.model;

import java.io.Serializable;

/**
 * One attachment of xxsdxq's "subbody", read with fastjson and listed by XXSD_FJdapter.
 */
public class XXSD_XQ_Subbody_Bean implements Serializable {

    private String id;
    private String fname;
    /**
     * Passed straight to Uri.parse when the row is tapped; nothing here checks it.
     */
    private String furl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }
}
