package com.example.THJJWGH.hqzc.model;

import java.io.Serializable;

/**
 * One policy row of hqzcstr (body/subbodyFive/subbodySix "rows"), read with Gson.
 * count holds the list total the screens copy from the reply's "count".
 */
public class HQZC_Bean implements Serializable {

    private String id;
    private String tittle;
    private String showtime;
    private String delflg;
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getShowtime() {
        return showtime;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public String getDelflg() {
        return delflg;
    }

    public void setDelflg(String delflg) {
        this.delflg = delflg;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
