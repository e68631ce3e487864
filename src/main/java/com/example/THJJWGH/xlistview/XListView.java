/*
 * Adds a pull-down header and a clickable footer to a ListView. Finger drags change the header's
 * height, and releasing past a fixed threshold becomes a refresh request. The refreshing and
 * loading flags block repeat requests until the owner calls stopRefresh or stopLoadMore, which
 * reset the header and the footer. The header's height lives only in its layout params, which
 * onTouchEvent both reads and writes.
 */
package com.example.THJJWGH.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.R;

/**
 * A ListView that refreshes when pulled down from the top and loads the next page when its
 * footer is clicked. The pull header is the list's first row, so adapter item i is at position
 * i + 1.
 */
public class XListView extends ListView {

    /** Told when the user asks for a refresh or for more rows. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final View headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final XListViewFooter footer;
    /**
     * 60dp in pixels (180 at density 3). It is the pull distance that arms a refresh and the
     * height the header keeps while refreshing.
     */
    private final int headerHeight;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no drag is being tracked, so the next event supplies the starting y.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        // Passed as not selectable and with no data, so the header row takes no item clicks.
        addHeaderView(header, null, false);
        footer = new XListViewFooter(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Clicks reach the footer's inner content through XListViewFooter's own listener, not
        // through the list's item clicks.
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) {
            // Collapses a header that is already pulled open.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.show(enable);
    }

    /** Text under the pull hint, e.g. when the list was last refreshed. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText(R.string.xlistview_header_hint_normal);
        // Collapses the header at once, with no animation.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setLoading(false);
    }

    private void startLoadMore() {
        // Ignores clicks while a page is loading or loading is disabled, so onLoadMore runs once
        // between stopLoadMore calls.
        if (loadEnable && !loading) {
            loading = true;
            footer.setLoading(true);
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights from upward drags become 0.
        headerContent.getLayoutParams().height = Math.max(height, 0);
        headerContent.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sets a start point for a drag whose ACTION_DOWN never reached this method.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            int visible = headerContent.getLayoutParams().height;
            // Grows the header only when the list is at its top and the header is already open or
            // the finger moves down. Halving dy makes the header follow at half the finger's
            // speed: a 100-pixel drag adds 50.
            if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
                setHeaderHeight(visible + (int) (dy / 2));
                // Compares the height from before this move, so the hint changes one event after
                // the threshold is crossed.
                headerHint.setText(visible > headerHeight
                        ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                // Consumes the move so the list does not scroll while the header is being pulled.
                return true;
            }
            break;
        default:
            // UP, CANCEL and any other action end the drag.
            lastY = -1;
            if (!refreshing && headerContent.getLayoutParams().height > 0) {
                // Releasing past headerHeight starts one refresh and holds the header at that
                // height until stopRefresh; a shorter pull snaps shut.
                if (refreshEnable && headerContent.getLayoutParams().height > headerHeight) {
                    refreshing = true;
                    headerHint.setText(R.string.xlistview_header_hint_loading);
                    setHeaderHeight(headerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
            }
            break;
        }
        // Every event reaches ListView except the moves consumed above.
        return super.onTouchEvent(ev);
    }
}
