package com.example.THJJWGH.ld.qd;

import java.io.Serializable;

/**
 * The check-in list reply's total, read with Gson from its "count".
 */
public class B implements Serializable {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
