/*
 * Feeds a ListView with appeal rows from a list of FWZX_Bean. getView inflates fwzx_item only when
 * no view is passed for reuse, keeps its four TextViews in a ListItemView tag, and refills them
 * from the bean at that position. The list is held by reference, so getCount and getView read
 * whatever list the constructor or setmes last stored.
 */
package com.example.THJJWGH.fwzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;

import java.util.List;

/**
 * 诉求列表适配器: one appeal a row (title, enterprise, submit time, category, and the rating once given).
 */
public class FWListViewAdapter extends BaseAdapter {
    private LayoutInflater listContainer;// 视图容器
    private List<FWZX_Bean> listItems;// 条目集合

    public FWListViewAdapter(Context context, List<FWZX_Bean> data) {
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
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return arg0;
    }

    /**
     * Only swaps the list; the caller then calls notifyDataSetChanged.
     */
    public void setmes(List<FWZX_Bean> data) {
        this.listItems = data;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView;
        // A null convertView means there is no recycled row. The holder tag saves four
        // findViewById lookups on every later reuse of the view.
        if (convertView == null) {
            listItemView = new ListItemView();
            // Inflated with a null parent, so the layout parameters on the XML root are not
            // applied.
            convertView = listContainer.inflate(R.layout.fwzx_item, null);
            listItemView.t1 = (TextView) convertView.findViewById(R.id.t1);
            listItemView.t2 = (TextView) convertView.findViewById(R.id.t2);
            listItemView.t3 = (TextView) convertView.findViewById(R.id.t3);
            listItemView.t4 = (TextView) convertView.findViewById(R.id.t4);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        FWZX_Bean bean = listItems.get(position);
        listItemView.t1.setText(bean.getTitle());
        listItemView.t2.setText(bean.getEnterprise());
        listItemView.t3.setText("提交时间：" + bean.getSubminttime());
        // A null or empty score leaves only the category name. A score of "4" appends "  评价：4分" to
        // the category.
        String score = bean.getScore() == null || bean.getScore().equals("") ? "" : "  评价：" + bean.getScore() + "分";
        listItemView.t4.setText(bean.getAcname() + score);
        return convertView;
    }

    public final class ListItemView { // 自定义控件集合
        public TextView t1, t2, t3, t4;
    }
}
