/*
 * Holds one menu cell as an icon name and a label, both fixed through the constructor and
 * changeable through setters.
 */
package com.example.THJJWGHNew2.SYCD.model;

import java.io.Serializable;

/**
 * One menu cell: icon name and label.
 */
public class MyClass implements Serializable {

    private String img;
    private String content;

    /**
     * The only constructor takes both values, so there is no no-argument form.
     */
    public MyClass(String img, String content) {
        this.img = img;
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
