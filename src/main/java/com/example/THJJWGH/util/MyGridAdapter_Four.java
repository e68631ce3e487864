package com.example.THJJWGH.util;

import android.content.Context;

/**
 * Photo grid of its own caller's pictures; cells as in MyGridAdapter.
 */
public class MyGridAdapter_Four extends MyGridAdapter {

    public MyGridAdapter_Four(String[] files, Context context) {
        super(files, context);
    }
}
