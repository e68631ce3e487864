/*
 * Holds one post's detail reply as nested Serializable beans with getters and setters; body holds
 * the post entries, and each entry carries its replies in hflist.
 */
package com.example.THJJWGH.bbs.model;

import java.io.Serializable;
import java.util.List;

/**
 * The bbsxq reply {body:[{titleStr, contentStr, userName, timeStr, hflist:[replies]}]}, read with fastjson.
 */
public class BBSXQ_Bean implements Serializable {

    /**
     * A list in the reply, so even a single post arrives as one element; it stays null when the
     * key is absent.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Static, so a JSON reader can build it without an outer BBSXQ_Bean; its fields match the JSON
     * keys by name.
     */
    public static class BodyBean implements Serializable {
        private String titleStr;
        private String contentStr;
        private String userName;
        private String timeStr;
        /**
         * The replies that bbs_xqAdapter shows; null if the reply has no hflist.
         */
        private List<HflistBean> hflist;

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

        public List<HflistBean> getHflist() {
            return hflist;
        }

        public void setHflist(List<HflistBean> hflist) {
            this.hflist = hflist;
        }

        /**
         * One reply row; unlike the post entry, it carries an ID.
         */
        public static class HflistBean implements Serializable {
            /**
             * Handed to BBS_XQ.instance.DeleteQD when the user deletes this reply; it is
             * uppercase, so its accessors are getID and setID.
             */
            private String ID;
            private String contentStr;
            private String userName;
            private String timeStr;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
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
    }
}
