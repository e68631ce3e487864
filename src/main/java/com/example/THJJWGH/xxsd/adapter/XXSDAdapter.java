/*
 * Feeds a list of XXSD_Bean items into rows inflated from xxsd_item. Each row's TextViews are
 * cached in a ListItemView kept in the view tag, so recycled rows skip findViewById. A row shows
 * the title, the day count in red followed by 天 (or 已截止 when the day is "0"), the publish date and
 * the read count. Clicking a row starts XXSD_XQ2_new with that row's bean. The list is read
 * directly at bind time, so setmes changes what later binds show.
 */
package com.example.THJJWGH.xxsd.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.xxsd.XXSD_XQ2_new;
import com.example.THJJWGH.xxsd.model.XXSD_Bean;

import java.util.List;

public class XXSDAdapter extends BaseAdapter {
    private LayoutInflater listContainer; // 视图容器
    private List<XXSD_Bean> listItems;
    private Context context;

    public XXSDAdapter(Context context, List<XXSD_Bean> listItems) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context); // 创建视图容器
        this.listItems = listItems;
        Log.d("XXSDAdapter", "listItems:" + listItems);
    }


    @Override
    public int getCount() {
        // The row count comes straight from listItems, so the list must be non-null before the
        // list view asks for it.
        return listItems.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Only swaps the reference; nothing here calls notifyDataSetChanged, so the caller must do
     * that for the list to redraw.
     */
    public void setmes(List<XXSD_Bean> listItems) {
        this.listItems = listItems;
    }

    public final class ListItemView { // 自定义控件集合
        public TextView textView;
        public TextView t1;
        public TextView t2;
        public TextView t4;
        public TextView time;
        public TextView sb2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 自定义视图
        final ListItemView listItemView;

        if (convertView == null) {
            listItemView = new ListItemView();
            // 获取xxsd_item布局文件的视图
            convertView = listContainer.inflate(R.layout.xxsd_item, null);
            listItemView.t1 = (TextView) convertView.findViewById(R.id.t1);
            listItemView.t2 = (TextView) convertView.findViewById(R.id.t2);
            listItemView.time = (TextView) convertView.findViewById(R.id.time);
            listItemView.sb2 = (TextView) convertView.findViewById(R.id.sb2);
            // Storing the holder in the tag is what lets the else branch recover it when
            // convertView comes back recycled.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        // 设置文字
        listItemView.t1.setText(listItems.get(position).getTittle());

        listItemView.t2.setText(Html.fromHtml("<font color='#FF0000'>" + listItems.get(position).getDay() + "</font>" + " 天"));
        // Exact string match: only "0" replaces the red count with 已截止, paints the whole text red
        // and blanks sb2; a value like "00" still shows as a count.
        if (listItems.get(position).getDay().equals("0")) {
            listItemView.t2.setText("已截止");
            listItemView.t2.setTextColor(Color.rgb(255, 0, 0));
            listItemView.sb2.setText("");
        }
        // The read count shown here is the bean's delflg value.
        listItemView.time.setText("发布日期：" + listItems.get(position).getShowtime() + "\n" + "阅读数：" + listItems.get(position).getDelflg());
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                XXSD_Bean bean = new XXSD_Bean();
                bean = listItems.get(position);

                Intent intent = new Intent();
                intent.setClass(context, XXSD_XQ2_new.class);
                Bundle bundle = new Bundle();
                // The whole clicked bean travels as a Serializable extra under the key "DZGG".
                bundle.putSerializable("DZGG", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

}
