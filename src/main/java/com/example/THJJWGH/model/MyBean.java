package com.example.THJJWGH.model;

import java.io.Serializable;

/**
 * The pictures a photo grid shows: local "file://" paths and server URLs, in grid order.
 */
public class MyBean implements Serializable {

    private String[] urls;

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }
}
