/*
 * Shows a swipeable banner that can also turn its pages by itself. loadData turns each ImageInfo
 * into an ImageView through a callback, hands those views to a ViewPager and adds one dot view per
 * image to a row along the bottom. A page change recolours the dots through markDots. A single
 * Runnable advances the pager and reposts itself. postCycle is the only place that schedules it,
 * and it always cancels a pending run first, so setAutoCycle, loadData and reattaching never leave
 * two timers running.
 */
package com.example.THJJWGH.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.THJJWGH.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a row of images that the user swipes or that turns over by itself, with one dot per
 * image marking the current one.
 */
public class ImageCycleView extends FrameLayout {

    /** One banner image: image is what the LoadImageCallBack shows (a URL, a path or a resource id). */
    public static class ImageInfo {
        public Object image;
        public String text;
        public String value;

        public ImageInfo(Object image, String text, String value) {
            this.image = image;
            this.text = text;
            this.value = value;
        }
    }

    /** How the dots are drawn: COLOR paints them in the two colours given to setIndicationStyle. */
    public enum IndicationStyle {
        COLOR
    }

    public interface LoadImageCallBack {
        ImageView loadAndDisplay(ImageInfo imageInfo);
    }

    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo imageInfo);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * Page views in the order of infos; the adapter returns these same instances instead of
     * building new ones, so each page keeps the click listener set in loadData.
     */
    private final List<ImageView> views = new ArrayList<ImageView>();
    private List<ImageInfo> infos = new ArrayList<ImageInfo>();
    private OnPageClickListener pageClickListener;
    private boolean autoCycle;
    /**
     * Milliseconds between automatic turns; a new value applies from the next postCycle, since a
     * run already posted keeps its old delay.
     */
    private long cycleDelayed = 5000;
    private int unFocusColor, focusColor;
    private float dotScale = 1f;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                // Wraps from the last page to the first: with 3 images, page 2 goes to (2 + 1) % 3
                // = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
            }
            // Reposting from inside the run keeps the cycle going; postCycle stops it once
            // autoCycle is off or fewer than two views remain.
            postCycle();
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default dot colours from resources; setIndicationStyle may replace them.
        unFocusColor = ContextCompat.getColor(context, R.color.widgets_dot);
        focusColor = ContextCompat.getColor(context, R.color.widgets_dot_focus);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        // 6dp of padding around the dot row, e.g. 12px at density 2.
        int pad = dp(6);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Recolouring on selection makes the dots follow both swipes and automatic turns.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDots(position);
            }
        });
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        // Starts or stops the timer at once; with fewer than two images nothing is scheduled until
        // loadData adds more.
        postCycle();
    }

    public void setCycleDelayed(long cycleDelayed) {
        this.cycleDelayed = cycleDelayed;
    }

    /** Dot colours (0 keeps the default) and the dot size as a multiple of the default 8dp. */
    public void setIndicationStyle(IndicationStyle style, int unFocus, int focus, float scale) {
        if (unFocus != 0) {
            unFocusColor = unFocus;
        }
        if (focus != 0) {
            focusColor = focus;
        }
        // A zero or negative scale falls back to 1. The size only reaches dots created later in
        // loadData; the existing dots are recoloured here but keep their size.
        dotScale = scale > 0 ? scale : 1f;
        markDots(pager.getCurrentItem());
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    /** Shows the images, each made into a view by the callback. */
    public void loadData(List<ImageInfo> list, LoadImageCallBack callBack) {
        // Copies the list, so later changes to the caller's list do not reach the pages.
        infos = new ArrayList<ImageInfo>(list);
        views.clear();
        dots.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            final ImageInfo info = infos.get(i);
            // The callback must return an ImageView; the scale type set next overrides any the
            // callback chose.
            ImageView view = callBack.loadAndDisplay(info);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The listener field is read at click time, so one set after loadData still receives
            // clicks.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onClick(v, info);
                    }
                }
            });
            views.add(view);
            View dot = new View(getContext());
            // Dot diameter: at density 2 with scale 1.5, dp(8) = 16 and 16 × 1.5 = 24px.
            int size = Math.round(dp(8) * dotScale);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, params);
        }
        // Each load installs a new adapter, which replaces every page of the previous load.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so identity is enough
                // to match them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Marks the first dot for the freshly loaded pages, then restarts the timer for the new
        // page count.
        markDots(0);
        postCycle();
    }

    /** Shows the images at these URLs. */
    public void setImageUrl(ArrayList<String> urls) {
        List<ImageInfo> list = new ArrayList<ImageInfo>();
        for (String url : urls) {
            // The URL serves as both the image to load and the value passed to the click listener;
            // the text is empty.
            list.add(new ImageInfo(url, "", url));
        }
        loadData(list, new LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageInfo imageInfo) {
                ImageView view = new ImageView(getContext());
                Glide.with(getContext()).load(imageInfo.image.toString()).into(view);
                return view;
            }
        });
    }

    private void markDots(int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Builds a new oval for each dot; only the dot whose index equals current gets the
            // focus colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? focusColor : unFocusColor);
            dots.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private void postCycle() {
        removeCallbacks(cycle);
        if (autoCycle && views.size() > 1) {
            postDelayed(cycle, cycleDelayed);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the cycle when the view returns to a window.
        postCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending run so the pager is not turned while the view is off-screen.
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density, e.g. dp(8) at density 1.5 is 12.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
