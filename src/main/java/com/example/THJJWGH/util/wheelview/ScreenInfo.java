package com.example.THJJWGH.util.wheelview;

import android.app.Activity;

/**
 * Size of the screen an activity is shown on.
 */
public class ScreenInfo {

    private final Activity activity;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
    }

    /** Height in pixels. */
    public int getHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
