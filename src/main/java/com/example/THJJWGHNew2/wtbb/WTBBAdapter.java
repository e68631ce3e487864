/*
 * Fills fwzx_item2 rows from a list of FWZX_Bean appeals for a ListView. getView reuses recycled
 * rows through a ListItemView holder kept in the view's tag, then sets the texts and shows or
 * hides the badge for the bean at that position. setmes swaps the backing list without refreshing.
 */
package com.example.THJJWGHNew2.wtbb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;

import java.util.List;

/**
 * Rows of WTBB_list (受理情况): an appeal's title, enterprise, submit time, category and service
 * specialist, with the badge for a score of "5".
 */
public class WTBBAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private List<FWZX_Bean> listItems;

    public WTBBAdapter(Context context, List<FWZX_Bean> listItems) {
        listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
    }

    public int getCount() {
        return listItems.size();
    }

    public Object getItem(int arg0) {
        return listItems.get(arg0);
    }

    /**
     * Uses the position as the id, so ids are not stable when the list changes.
     */
    public long getItemId(int arg0) {
        return arg0;
    }

    /** Only swaps the list; the caller calls notifyDataSetChanged. */
    public void setmes(List<FWZX_Bean> listItems) {
        this.listItems = listItems;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView;
        // A null convertView means a fresh row: inflate it once and cache its views in the tag;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            listItemView = new ListItemView();
            // Inflated without a parent, so layout parameters from the row's root are not applied.
            convertView = listContainer.inflate(R.layout.fwzx_item2, null);
            listItemView.t1 = (TextView) convertView.findViewById(R.id.t1);
            listItemView.t2 = (TextView) convertView.findViewById(R.id.t2);
            listItemView.t3 = (TextView) convertView.findViewById(R.id.t3);
            listItemView.t4 = (TextView) convertView.findViewById(R.id.t4);
            listItemView.textView = (TextView) convertView.findViewById(R.id.textView);
            listItemView.py = (ImageView) convertView.findViewById(R.id.PY);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        FWZX_Bean bean = listItems.get(position);
        listItemView.t1.setText(bean.getTitle());
        listItemView.t2.setText(bean.getEnterprise());
        listItemView.t3.setText("提交时间：" + bean.getSubminttime());
        listItemView.t4.setText("服务专员：" + bean.getGgldname());
        listItemView.textView.setText(bean.getAcname());
        // Compared as text, so only the exact string "5" shows the badge.
        if ("5".equals(bean.getScore())) {
            listItemView.py.setBackgroundResource(R.mipmap.dz);
            listItemView.py.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed because a recycled row may still show the badge from an earlier
            // bean.
            listItemView.py.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's views so getView skips findViewById on recycled rows.
     */
    public final class ListItemView {
        public TextView t1, t2, t3, t4, textView;
        ImageView py;
    }
}
