package com.example.THJJWGH.fwzx.model;

import java.io.Serializable;

/**
 * A reply whose "body" is one value, read with Gson.
 */
public class Messg_Bean implements Serializable {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
