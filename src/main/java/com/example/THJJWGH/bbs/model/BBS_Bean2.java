package com.example.THJJWGH.bbs.model;

import java.io.Serializable;

/**
 * The post a BBS_XQ screen opens; ID is sent as tzid.
 */
public class BBS_Bean2 implements Serializable {

    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
