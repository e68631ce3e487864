/*
 * A ViewFlipper that scrolls vertically through pages of up to three title/value rows, flipping
 * every 3000 ms with the roll and roll_up animations. setViews turns a data list into pages of
 * three, wires each row to report its absolute list index to the OnItemClickListener, and then
 * starts flipping. The listener is read only at click time, so it can be set before or after
 * setViews.
 */
package com.example.THJJWGHNew.autoverticalviewproject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.THJJWGH.R;

import java.util.List;

public class AutoVerticalViewView extends ViewFlipper {

    /**
     * Never set to true in this class, so init keeps the durations defined in the animation
     * resources and does not apply animDuration.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 3000;
    //动画时长
    private int animDuration = 500;

    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public AutoVerticalViewView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoVerticalViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    /**
     * Called from both constructors; attrs and defStyleAttr are not read.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;

        //设置循环时间
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(
                mContext,
                R.anim.roll
        );
        if (isSetAnimDuration) {
            animIn.setDuration(animDuration);
        }
        //进入动画
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(
                mContext,
                R.anim.roll_up
        );
        if (isSetAnimDuration) {
            animOut.setDuration(animDuration);
        }
        //退场动画
        setOutAnimation(animOut);
    }

    public void setViews(List<AutoVerticalViewDataData> views_datas) {

        // Null or empty input returns before removeAllViews, so the existing pages stay as they
        // were.
        if (views_datas == null || views_datas.size() == 0) {
            return;
        }
        // Clears earlier pages, so repeated calls replace the content rather than append to it.
        this.removeAllViews();

        int size = views_datas.size();
        // Steps by three, one page per step. For 7 items, i is 0, 3 and 6, and the last page holds
        // only item 6.
        for (int i = 0; i < size; i = i + 3) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(com.example.THJJWGH.R.layout.item_view, null);
            // Copied into a local that the click listeners capture; row n of the page (counting
            // from 0) reports position + n.
            int position = i;
            view.findViewById(com.example.THJJWGH.R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            ((TextView) view.findViewById(com.example.THJJWGH.R.id.tv1)).setText(views_datas.get(i).getValue());
            ((TextView) view.findViewById(com.example.THJJWGH.R.id.title_tv1)).setText(views_datas.get(i).getTitle());


            // Rows 2 and 3 are filled only when their item exists and are hidden otherwise, so a
            // short last page shows fewer rows.
            if (i + 1 < size) {
                view.findViewById(com.example.THJJWGH.R.id.rl2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position + 1);
                        }
                    }
                });
                ((TextView) view.findViewById(com.example.THJJWGH.R.id.tv2)).setText(views_datas.get(i + 1).getValue());
                ((TextView) view.findViewById(com.example.THJJWGH.R.id.title_tv2)).setText(views_datas.get(i + 1).getTitle());
            } else {
                view.findViewById(com.example.THJJWGH.R.id.rl2).setVisibility(GONE);
            }


            if (i + 2 < size) {
                // Holds the same value as position; row 3 reports index + 2.
                int index = i;
                view.findViewById(com.example.THJJWGH.R.id.rl3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(index + 2);
                        }
                    }
                });
                ((TextView) view.findViewById(com.example.THJJWGH.R.id.tv3)).setText(views_datas.get(i + 2).getValue());
                ((TextView) view.findViewById(com.example.THJJWGH.R.id.title_tv3)).setText(views_datas.get(i + 2).getTitle());
            } else {
                view.findViewById(com.example.THJJWGH.R.id.rl3).setVisibility(GONE);
            }
            addView(view);

        }
        // Automatic cycling starts only after all pages have been added.
        this.startFlipping();

    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives an index into the list most recently passed to setViews.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
