/*
 * Holds one appeal as plain string fields, each with a getter and setter. Being Serializable lets
 * a bean go into an Intent extra, as DHFListAdapter does under the key "DZGG".
 */
package com.example.THJJWGH.fwzx.model;

import java.io.Serializable;

/**
 * One appeal row of fwzxnstr / fwzxnstr2 / sqtslist ("body"), read with Gson.
 */
public class FWZX_Bean implements Serializable {

    private String id;
    private String title;
    private String enterprise;
    /**
     * The field name is spelled this way in every accessor. Gson maps fields by name, so renaming
     * it would stop it being filled from the reply key of that name.
     */
    private String subminttime;
    private String acname;
    /**
     * Kept as text. FWListViewAdapter treats null and "" alike as no rating yet.
     */
    private String score;
    private String ggldname;
    private String mybmscore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getSubminttime() {
        return subminttime;
    }

    public void setSubminttime(String subminttime) {
        this.subminttime = subminttime;
    }

    public String getAcname() {
        return acname;
    }

    public void setAcname(String acname) {
        this.acname = acname;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGgldname() {
        return ggldname;
    }

    public void setGgldname(String ggldname) {
        this.ggldname = ggldname;
    }

    public String getMybmscore() {
        return mybmscore;
    }

    public void setMybmscore(String mybmscore) {
        this.mybmscore = mybmscore;
    }
}
