/*
 * Holds one reply to an appeal as four string fields with getter and setter pairs.
 * YB_SQHFAdapter_N reads acname, content and subminttime from it. Being Serializable lets a list
 * of these travel in a Bundle.
 */
package com.example.THJJWGH.fwzx.model;

import java.io.Serializable;

/**
 * One reply to an appeal, shown by YB_SQHFAdapter_N.
 */
public class FWZX_Subbody_Bean implements Serializable {

    private String id;
    private String content;
    private String subminttime;
    private String acname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
