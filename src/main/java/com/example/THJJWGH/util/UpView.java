/*
 * A ViewFlipper that flips by itself every 3000 ms once attached. The old child slides up out of
 * view while the next rises from below, each over 500 ms.
 */
package com.example.THJJWGH.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Headlines shown one at a time; every few seconds the next one slides up into place.
 */
public class UpView extends ViewFlipper {

    public UpView(Context context) {
        this(context, null);
    }

    public UpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
        setFlipInterval(3000);
        setAutoStart(true);
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: 1 is one height below, -1 one height
        // above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
