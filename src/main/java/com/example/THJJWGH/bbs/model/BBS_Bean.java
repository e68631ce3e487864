/*
 * Holds one forum post for BBSAdapter, which shows titleStr, userName and timeStr.
 */
package com.example.THJJWGH.bbs.model;

import java.io.Serializable;

/**
 * One forum post row of bbslist ("body"), read with Gson.
 */
public class BBS_Bean implements Serializable {

    /**
     * Sent as tzid when the post is deleted, and copied into a BBS_Bean2 to open the post's detail
     * screen.
     */
    private String ID;
    private String titleStr;
    private String contentStr;
    /**
     * Compared with the saved login name to decide whether the delete label shows.
     */
    private String userName;
    private String timeStr;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
