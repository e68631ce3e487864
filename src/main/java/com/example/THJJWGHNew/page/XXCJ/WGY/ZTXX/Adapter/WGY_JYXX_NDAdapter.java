/*
 * Lists one row per business-information record, showing the record's year and month and whether
 * it has been reported, and opens the reporting screen WGY_JYXX_SB for the tapped record. getView
 * reuses row views through a ListItemView holder kept in the view's tag. The click handler passes
 * the whole record as a serializable extra under the key "DZGG".
 */
package com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;
import com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX.WGY_JYXX_SB;

import java.util.List;

//经营信息
public class WGY_JYXX_NDAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private Context context;
    private List<JYXX_NDBean.BodyBean.JYXXBean> listItems;
    /**
     * The list is stored as given and read directly by getCount and getView, so it must not be
     * null.
     */
    public WGY_JYXX_NDAdapter(Context context, List<JYXX_NDBean.BodyBean.JYXXBean> listItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
        Log.d("yin","listItems:"+listItems);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Replaces the list reference; later getCount and getView calls read the new list.
     */
    public void setmes(List<JYXX_NDBean.BodyBean.JYXXBean> listItems) {
        this.listItems=listItems;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        // A row is inflated and its two text views looked up only once; the holder then travels
        // with the view as its tag, so recycled rows skip findViewById.
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.xxcq_jyxx_nd, null);
            listItemView.t1=(TextView)convertView.findViewById(R.id.t1);
            listItemView.t2=(TextView)convertView.findViewById(R.id.t2);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        listItemView.t1.setText(listItems.get(position).getUnitJY_sz1()+" 年 "+listItems.get(position).getUnitJY_sz2()+" 月 ");
        // A record counts as reported only when sz10 holds real text. Null, an empty string and
        // the literal text "null" all show 未上报 in grey; any other value shows 已上报 in red.
        if(listItems.get(position).getUnitJY_sz10()==null||
                listItems.get(position).getUnitJY_sz10().length()==0||listItems.get(position).getUnitJY_sz10().equals("null")){
            listItemView.t2.setText("未上报");
            listItemView.t2.setTextColor(Color.rgb(132,132,132));
        }
       else {
            listItemView.t2.setText("已上报");
            listItemView.t2.setTextColor(Color.rgb(255,0,0));
        }
        // The listener is set again on every bind, so a recycled row opens the record at its
        // current position and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JYXX_NDBean.BodyBean.JYXXBean di = new JYXX_NDBean.BodyBean.JYXXBean();
                di=listItems.get(position);
                Intent addintent = new Intent();
                addintent.setClass(context, WGY_JYXX_SB.class);
                Bundle bundlebase = new Bundle();
                bundlebase.putSerializable("DZGG", di);
                addintent.putExtras(bundlebase);
                context.startActivity(addintent);
            }
        });
        return convertView;
    }

    public final class ListItemView {  //自定义控件集合
        public TextView t1;
        public TextView t2;
        public ImageView image;

    }
}
