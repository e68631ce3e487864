/*
 * Shows the replies to an appeal. getView inflates yb_sqhf_item when no recycled view is given and
 * writes acname, content and subminttime into t1, t2 and t3. There is no setter, so the list
 * passed to the constructor is the one shown. Later changes to that list appear after
 * notifyDataSetChanged.
 */
package com.example.THJJWGH.ld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Subbody_Bean;

import java.util.List;

/**
 * 诉求回复适配器: one handling entry of an appeal (department, content, time).
 */
public class YB_SQHFAdapter_N extends BaseAdapter {
    private LayoutInflater listContainer;
    private List<FWZX_Subbody_Bean> listItems;

    public YB_SQHFAdapter_N(Context context, List<FWZX_Subbody_Bean> data) {
        listContainer = LayoutInflater.from(context);
        this.listItems = data;
    }

    public int getCount() {
        return listItems.size();
    }

    public Object getItem(int arg0) {
        return listItems.get(arg0);
    }

    public long getItemId(int arg0) {
        // Uses the position as the id, so ids shift if entries are inserted or removed.
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.yb_sqhf_item, null);
        }
        // No view holder is kept, so each bind looks up the three TextViews again.
        FWZX_Subbody_Bean bean = listItems.get(position);
        ((TextView) convertView.findViewById(R.id.t1)).setText(bean.getAcname());
        ((TextView) convertView.findViewById(R.id.t2)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.t3)).setText(bean.getSubminttime());
        return convertView;
    }
}
