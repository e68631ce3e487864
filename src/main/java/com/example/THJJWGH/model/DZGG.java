/*
 * Holds one news item as six String fields, each named exactly like its JSON key. Without
 * annotations, Gson fills each field from the key of the same name, so renaming a field breaks the
 * mapping and a missing key leaves the field null. Being Serializable, it can travel as an Intent
 * extra.
 */
package com.example.THJJWGH.model;

import java.io.Serializable;

/**
 * One news item of the YWGL reply ("body" rows), read with Gson; keys as MYRW_Bean's DZGG_* keys.
 */
public class DZGG implements Serializable {

    private String DZGG_ID;
    private String DZGG_BT;
    private String DZGG_NR;
    private String DZGGLB_MC;
    private String DZGG_CreaterName;
    private String DZGG_CreateTime;

    public String getDZGG_ID() {
        return DZGG_ID;
    }

    public void setDZGG_ID(String DZGG_ID) {
        this.DZGG_ID = DZGG_ID;
    }

    public String getDZGG_BT() {
        return DZGG_BT;
    }

    public void setDZGG_BT(String DZGG_BT) {
        this.DZGG_BT = DZGG_BT;
    }

    public String getDZGG_NR() {
        return DZGG_NR;
    }

    public void setDZGG_NR(String DZGG_NR) {
        this.DZGG_NR = DZGG_NR;
    }

    public String getDZGGLB_MC() {
        return DZGGLB_MC;
    }

    public void setDZGGLB_MC(String DZGGLB_MC) {
        this.DZGGLB_MC = DZGGLB_MC;
    }

    public String getDZGG_CreaterName() {
        return DZGG_CreaterName;
    }

    public void setDZGG_CreaterName(String DZGG_CreaterName) {
        this.DZGG_CreaterName = DZGG_CreaterName;
    }

    public String getDZGG_CreateTime() {
        return DZGG_CreateTime;
    }

    public void setDZGG_CreateTime(String DZGG_CreateTime) {
        this.DZGG_CreateTime = DZGG_CreateTime;
    }
}
