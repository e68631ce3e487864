/*
 * Serializable record of fifteen string fields, each public and also reachable through a getter
 * and setter that store or return the value unchanged. Times and ids are kept as text with no
 * parsing or validation, so callers convert them themselves.
 */
package com.example.THJJWGH.xxsd.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field makes instances serialized before the change fail to deserialize.
 */
public class XXSD_XQ_Bean implements Serializable {

    /**
     * Fields are public, so code may assign them without the setters; because the accessors only
     * read and write these fields, both paths give the same result.
     */
    public String id;
    public String ntittle;
    public String createtime;
    public String iid;
    public String itittle;
    public String ptype;
    public String delflg;
    public String ncontent;
    public String btime;
    public String ptittle;
    public String showtime;
    public String etime;
    public String dname;
    public String aid;
    public String did;

    public String getNtittle() {
        return ntittle;
    }

    public void setNtittle(String ntittle) {
        this.ntittle = ntittle;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getItittle() {
        return itittle;
    }

    public void setItittle(String itittle) {
        this.itittle = itittle;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getDelflg() {
        return delflg;
    }

    public void setDelflg(String delflg) {
        this.delflg = delflg;
    }

    public String getNcontent() {
        return ncontent;
    }

    public void setNcontent(String ncontent) {
        this.ncontent = ncontent;
    }

    public String getBtime() {
        return btime;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    public String getPtittle() {
        return ptittle;
    }

    public void setPtittle(String ptittle) {
        this.ptittle = ptittle;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }


}
