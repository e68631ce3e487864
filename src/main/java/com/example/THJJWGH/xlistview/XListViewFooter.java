package com.example.THJJWGH.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;

/**
 * The "load more" row at the end of an XListView; clicking its content loads the next page.
 */
public class XListViewFooter extends LinearLayout {

    private final View content;
    private final TextView hint;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
        content = findViewById(R.id.xlistview_footer_content);
        hint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    /** Shows "loading" while a page is being fetched, else the "more" prompt. */
    public void setLoading(boolean loading) {
        hint.setText(loading ? R.string.xlistview_footer_hint_loading : R.string.xlistview_footer_hint_normal);
    }

    public void show(boolean show) {
        content.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        content.setOnClickListener(listener);
    }
}
