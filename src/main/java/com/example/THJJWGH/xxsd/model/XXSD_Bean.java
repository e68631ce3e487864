/*
 * Serializable holder for one news row, filled by a JSON mapper and read through getters. Every
 * field is a String, so numbers and flags arrive as text. No method checks or converts a value.
 */
package com.example.THJJWGH.xxsd.model;

import java.io.Serializable;

/**
 * One policy news row of xxsdlist ("body"), read with Gson; pid and pscid come with favourites.
 */
public class XXSD_Bean implements Serializable {

    private String id;
    /**
     * With no name annotation, Gson fills a field only when its name matches the JSON key, so
     * renaming tittle breaks the mapping.
     */
    private String tittle;
    private String showtime;
    private String delflg;
    private String day;
    /**
     * pid and pscid stay null for rows that arrive without them.
     */
    private String pid;
    private String pscid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getDelflg() {
        return delflg;
    }

    public void setDelflg(String delflg) {
        this.delflg = delflg;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPscid() {
        return pscid;
    }

    public void setPscid(String pscid) {
        this.pscid = pscid;
    }
}
