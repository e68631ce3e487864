// Stand-in for Android-ViewBadger's BadgeView, not served by Maven Central.
// A TextView drawn as a small coloured badge (e.g. a count) over a corner of a target view:
// the target is wrapped in a FrameLayout in its parent and the badge laid over it. Hidden until toggled.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    /** Positions are layout gravities inside the target's frame. */
    public static final int POSITION_TOP_RIGHT = Gravity.TOP | Gravity.RIGHT;

    private int position = POSITION_TOP_RIGHT;
    private int marginH;
    private int marginV;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context) {
        this(context, null);
    }

    /** A badge over target, which must already sit in a parent ViewGroup (or be null). */
    public BadgeView(Context context, View target) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (5 * density);
        setPadding(pad, 0, pad, 0);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        background.setCornerRadius(8 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setVisibility(View.GONE);
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            parent.addView(frame, index, params);
            frame.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            applyLayout();
        }
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyLayout();
    }

    /** Offsets in pixels from the corner the badge sits in. */
    public void setBadgeMargin(int horizontal, int vertical) {
        marginH = horizontal;
        marginV = vertical;
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    /** Shows the badge (running in, if given) when hidden, hides it (running out) when shown. */
    public void toggle(Animation in, Animation out) {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            if (out != null) {
                startAnimation(out);
            }
        } else {
            setVisibility(View.VISIBLE);
            if (in != null) {
                startAnimation(in);
            }
        }
    }

    private void applyLayout() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = position;
        lp.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(lp);
    }
}
