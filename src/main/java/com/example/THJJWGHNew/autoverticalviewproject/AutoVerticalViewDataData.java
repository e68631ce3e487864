package com.example.THJJWGHNew.autoverticalviewproject;

import java.io.Serializable;

/**
 * One line of AutoVerticalViewView: a tag (title), the text shown (value) and what a tap opens (url).
 */
public class AutoVerticalViewDataData implements Serializable {

    private String title;
    private String value;
    private String url;

    public AutoVerticalViewDataData(String title, String value, String url) {
        this.title = title;
        this.value = value;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
