/*
 * Carries one record as strings: its title, creator, times, category and content text, plus page
 * counters and a list of YylistItem entries. Fields are public and are also exposed through
 * getters and setters, which read and write the same state. The whole object is Serializable so it
 * can be placed in a Bundle. MyrwAdapter reads its title, creator name, create time and modify
 * time for each row and then passes the bean on that way.
 */
package com.example.THJJWGHNew3.NEW.model;

import java.io.Serializable;
import java.util.List;

public class MYRW_Bean implements Serializable {

    /**
     * Paging values are kept as text exactly as received. Callers that need numbers must parse
     * them and handle null, since nothing here sets a default.
     */
    public String pageCount;
    public String pageIndex;
    public String pageSize;
    public String totalCount;
    public String DZGG_BT;
    public String DZGG_CreaterName;
    public String DZGG_CreateTime;
    public String DZGG_ModifyTime;
    public String DZGG_CreaterID;
    public String DZGG_ID;
    public String DZGG_JSRMC;
    public String DZGGLB_MC;
    public String DZGG_NR;
    public String DZGG_YYRMC;
    /**
     * This is null until set. It is serialized with the bean, so the list implementation stored
     * here must itself be serializable, as ArrayList is.
     */
    public List<YylistItem> yylist;

    public String getDZGG_ModifyTime() {
        return DZGG_ModifyTime;
    }

    public void setDZGG_ModifyTime(String DZGG_ModifyTime) {
        this.DZGG_ModifyTime = DZGG_ModifyTime;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getDZGG_CreateTime() {
        return DZGG_CreateTime;
    }

    public void setDZGG_CreateTime(String DZGG_CreateTime) {
        this.DZGG_CreateTime = DZGG_CreateTime;
    }

    public String getDZGG_CreaterName() {
        return DZGG_CreaterName;
    }

    public void setDZGG_CreaterName(String DZGG_CreaterName) {
        this.DZGG_CreaterName = DZGG_CreaterName;
    }

    public String getDZGG_CreaterID() {
        return DZGG_CreaterID;
    }

    public void setDZGG_CreaterID(String DZGG_CreaterID) {
        this.DZGG_CreaterID = DZGG_CreaterID;
    }

    public String getDZGG_BT() {
        return DZGG_BT;
    }

    public void setDZGG_BT(String DZGG_BT) {
        this.DZGG_BT = DZGG_BT;
    }

    public String getDZGG_ID() {
        return DZGG_ID;
    }

    public void setDZGG_ID(String DZGG_ID) {
        this.DZGG_ID = DZGG_ID;
    }

    public String getDZGG_JSRMC() {
        return DZGG_JSRMC;
    }

    public void setDZGG_JSRMC(String DZGG_JSRMC) {
        this.DZGG_JSRMC = DZGG_JSRMC;
    }

    public String getDZGGLB_MC() {
        return DZGGLB_MC;
    }

    public void setDZGGLB_MC(String DZGGLB_MC) {
        this.DZGGLB_MC = DZGGLB_MC;
    }

    public String getDZGG_NR() {
        return DZGG_NR;
    }

    public void setDZGG_NR(String DZGG_NR) {
        this.DZGG_NR = DZGG_NR;
    }

    public String getDZGG_YYRMC() {
        return DZGG_YYRMC;
    }

    public void setDZGG_YYRMC(String DZGG_YYRMC) {
        this.DZGG_YYRMC = DZGG_YYRMC;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<YylistItem> getYylist() {
        return yylist;
    }

    public void setYylist(List<YylistItem> yylist) {
        this.yylist = yylist;
    }

    /**
     * The class is static, so an item holds no hidden reference to an outer MYRW_Bean and can be
     * serialized on its own.
     */
    public static class YylistItem implements Serializable {
        /**
         * These are the same six fields as QS_Bean2, but the two types are unrelated, so values
         * must be copied field by field to go from one to the other.
         */
        public String DZGGYYR_ID;
        public String DZGGYYR_GGID;
        public String DZGGYYR_YYRID;
        public String DZGGYYR_YYRMC;
        public String DZGGYYR_SJ;
        public String DZGGYYR_IP;

        public String getDZGGYYR_ID() {
            return DZGGYYR_ID;
        }

        public void setDZGGYYR_ID(String DZGGYYR_ID) {
            this.DZGGYYR_ID = DZGGYYR_ID;
        }

        public String getDZGGYYR_GGID() {
            return DZGGYYR_GGID;
        }

        public void setDZGGYYR_GGID(String DZGGYYR_GGID) {
            this.DZGGYYR_GGID = DZGGYYR_GGID;
        }

        public String getDZGGYYR_YYRID() {
            return DZGGYYR_YYRID;
        }

        public void setDZGGYYR_YYRID(String DZGGYYR_YYRID) {
            this.DZGGYYR_YYRID = DZGGYYR_YYRID;
        }

        public String getDZGGYYR_YYRMC() {
            return DZGGYYR_YYRMC;
        }

        public void setDZGGYYR_YYRMC(String DZGGYYR_YYRMC) {
            this.DZGGYYR_YYRMC = DZGGYYR_YYRMC;
        }

        public String getDZGGYYR_SJ() {
            return DZGGYYR_SJ;
        }

        public void setDZGGYYR_SJ(String DZGGYYR_SJ) {
            this.DZGGYYR_SJ = DZGGYYR_SJ;
        }

        public String getDZGGYYR_IP() {
            return DZGGYYR_IP;
        }

        public void setDZGGYYR_IP(String DZGGYYR_IP) {
            this.DZGGYYR_IP = DZGGYYR_IP;
        }
    }
}
