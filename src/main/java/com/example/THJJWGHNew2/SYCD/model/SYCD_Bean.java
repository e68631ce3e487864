/*
 * Maps one element of the menu file to a list of entries with a name and an icon, all left null
 * when their keys are missing.
 */
package com.example.THJJWGHNew2.SYCD.model;

import java.io.Serializable;
import java.util.List;

/**
 * One element of the menu file [{subArray:[{name, icon}]}], read with fastjson.
 */
public class SYCD_Bean implements Serializable {

    /**
     * Stays null when the element has no "subArray" key, so callers check before iterating.
     */
    private List<SubArrayBean> subArray;

    public List<SubArrayBean> getSubArray() {
        return subArray;
    }

    public void setSubArray(List<SubArrayBean> subArray) {
        this.subArray = subArray;
    }

    /**
     * Static so the parser can create entries without an enclosing SYCD_Bean instance.
     */
    public static class SubArrayBean implements Serializable {
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
