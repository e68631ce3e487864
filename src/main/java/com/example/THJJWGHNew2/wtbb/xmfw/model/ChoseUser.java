/*
 * Holds five text fields of one user, each public and also reached through a plain getter and
 * setter, and null until set. Being Serializable lets an instance travel in an Intent extra.
 */
package com.example.THJJWGHNew2.wtbb.xmfw.model;

import java.io.Serializable;

/**
 * One person of GetUsersByWPID's "childlist", filled from org.json.
 */
public class ChoseUser implements Serializable {

    public String ID;
    public String username;
    public String truename;
    public String jp;
    public String qp;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public String getQp() {
        return qp;
    }

    public void setQp(String qp) {
        this.qp = qp;
    }
}
