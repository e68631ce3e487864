package com.example.THJJWGH.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.THJJWGH.R;

import java.util.List;

/**
 * A TabLayout whose tabs are built from a list of titles. Each tab's custom view holds its title
 * in the TextView R.id.tab_layout_text, which the listeners read.
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the tabs with one tab per title; the first one is selected. */
    public void setTitle(List<String> titles) {
        removeAllTabs();
        setTabMode(titles.size() > 4 ? MODE_SCROLLABLE : MODE_FIXED);
        for (String title : titles) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mytablayout_item, this, false);
            ((TextView) view.findViewById(R.id.tab_layout_text)).setText(title);
            addTab(newTab().setCustomView(view));
        }
    }
}
