/*
 * Holds six string fields that the constructor fills all at once; they can be read or replaced
 * afterward through the public fields or the accessors. The class is Serializable, so instances
 * can be passed whole between components.
 */
package com.example.THJJWGHNew3.NEW.model;

import java.io.Serializable;

public class QS_Bean2 implements Serializable {
    /**
     * Every field is public, so the setters below are not the only way these values change.
     */
    public String DZGGYYR_ID;
    public String DZGGYYR_GGID;
    public String DZGGYYR_YYRID;
    public String DZGGYYR_YYRMC;
    public String DZGGYYR_SJ;
    public String DZGGYYR_IP;

    public String getDZGGYYR_ID() {
        return DZGGYYR_ID;
    }

    public void setDZGGYYR_ID(String DZGGYYR_ID) {
        this.DZGGYYR_ID = DZGGYYR_ID;
    }

    public String getDZGGYYR_GGID() {
        return DZGGYYR_GGID;
    }

    public void setDZGGYYR_GGID(String DZGGYYR_GGID) {
        this.DZGGYYR_GGID = DZGGYYR_GGID;
    }

    public String getDZGGYYR_YYRID() {
        return DZGGYYR_YYRID;
    }

    public void setDZGGYYR_YYRID(String DZGGYYR_YYRID) {
        this.DZGGYYR_YYRID = DZGGYYR_YYRID;
    }

    public String getDZGGYYR_YYRMC() {
        return DZGGYYR_YYRMC;
    }

    public void setDZGGYYR_YYRMC(String DZGGYYR_YYRMC) {
        this.DZGGYYR_YYRMC = DZGGYYR_YYRMC;
    }

    public String getDZGGYYR_SJ() {
        return DZGGYYR_SJ;
    }

    public void setDZGGYYR_SJ(String DZGGYYR_SJ) {
        this.DZGGYYR_SJ = DZGGYYR_SJ;
    }

    public String getDZGGYYR_IP() {
        return DZGGYYR_IP;
    }

    public void setDZGGYYR_IP(String DZGGYYR_IP) {
        this.DZGGYYR_IP = DZGGYYR_IP;
    }


    /**
     * Arguments are assigned in declared order and all are strings, so swapping two at a call site
     * compiles without warning. Declaring this constructor also means the class has no no-argument
     * constructor.
     */
    public QS_Bean2(String DZGGYYR_ID, String DZGGYYR_GGID, String DZGGYYR_YYRID, String DZGGYYR_YYRMC, String DZGGYYR_SJ, String DZGGYYR_IP) {
        this.DZGGYYR_ID = DZGGYYR_ID;
        this.DZGGYYR_GGID = DZGGYYR_GGID;
        this.DZGGYYR_YYRID = DZGGYYR_YYRID;
        this.DZGGYYR_YYRMC = DZGGYYR_YYRMC;
        this.DZGGYYR_SJ = DZGGYYR_SJ;
        this.DZGGYYR_IP = DZGGYYR_IP;
    }
}
