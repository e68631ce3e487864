/*
 * Holds nine string fields behind getters and setters, each null until set. The class is
 * Serializable, so a filled instance can travel in an Intent or Bundle.
 */
package com.example.THJJWGHNew3.NEW.model;

import java.io.Serializable;

public class WGXX_Bean implements Serializable {
    /**
     * Unlike in MYRW_Bean, the fields are private, so the accessors are the only way to read or
     * change them.
     */
    private String zhen;
    private String cun;
    private String wgxx;
    private String Department_BZ;
    private String wgy1;
    private String wgydh1;
    private String scqy;
    private String ybqy;
    private String gtqy;

    public String getZhen() {
        return zhen;
    }

    public void setZhen(String zhen) {
        this.zhen = zhen;
    }

    public String getCun() {
        return cun;
    }

    public void setCun(String cun) {
        this.cun = cun;
    }

    public String getWgxx() {
        return wgxx;
    }

    public void setWgxx(String wgxx) {
        this.wgxx = wgxx;
    }

    public String getDepartment_BZ() {
        return Department_BZ;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * needs no this prefix. Renaming either one to match the other would make the line assign the
     * parameter to itself.
     */
    public void setDepartment_BZ(String department_BZ) {
        Department_BZ = department_BZ;
    }

    public String getWgy1() {
        return wgy1;
    }

    public void setWgy1(String wgy1) {
        this.wgy1 = wgy1;
    }

    public String getWgydh1() {
        return wgydh1;
    }

    public void setWgydh1(String wgydh1) {
        this.wgydh1 = wgydh1;
    }

    public String getScqy() {
        return scqy;
    }

    public void setScqy(String scqy) {
        this.scqy = scqy;
    }

    public String getYbqy() {
        return ybqy;
    }

    public void setYbqy(String ybqy) {
        this.ybqy = ybqy;
    }

    public String getGtqy() {
        return gtqy;
    }

    public void setGtqy(String gtqy) {
        this.gtqy = gtqy;
    }


}
