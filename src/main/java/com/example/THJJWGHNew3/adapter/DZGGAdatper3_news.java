/*
 * Backs the news list with a list of DZGG rows, each showing the title and the creation date.
 * Tapping a row opens a dialog with the title and the content. The list is replaced by reference
 * through setmes.
 */
package com.example.THJJWGHNew3.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.model.DZGG;

import java.util.List;

//要闻发布
public class DZGGAdatper3_news extends BaseAdapter {
    private LayoutInflater listContainer;
    private Context context;
    private List<DZGG> listItems;

    public DZGGAdatper3_news(Context context, List<DZGG> listItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        // The list is stored by reference, so rows appended to it elsewhere appear once
        // notifyDataSetChanged is called.
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the list reference, so the caller must then call notifyDataSetChanged, as News
     * does.
     */
    public void setmes(List<DZGG> listItems) {
        this.listItems = listItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. A recycled view is reused
        // and rebound below.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.bbs_item, null);
        }
        final DZGG item = listItems.get(position);
        ((TextView) convertView.findViewById(R.id.t1)).setText(item.getDZGG_BT());
        ((TextView) convertView.findViewById(R.id.t2)).setText("发布日期：" + item.getDZGG_CreateTime());
        // The listener is set again on every bind, so a recycled row opens the dialog for the item
        // now at its position, not the one it showed first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle(item.getDZGG_BT()).setMessage(item.getDZGG_NR())
                        .setPositiveButton("确定", null).show();
            }
        });
        return convertView;
    }
}
