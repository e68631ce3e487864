/*
 * Shows a list of business-information periods for one individual business, one row per entry.
 * Each row shows "<sz1> 年 <sz2> 季度" and a reported or not-reported status taken from field sz10.
 * Tapping a row opens GTGS_JYXX_SB with that row's bean as the "DZGG" extra. setmes swaps in a new
 * list, but the rows are redrawn only after notifyDataSetChanged is called.
 */
package com.example.THJJWGHNew.page.XXCJ.GTGS.Adapter;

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
import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_JYXX_SB;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;

import java.util.List;

public class GTGS_JYXX_NDAdapter extends BaseAdapter {
    private LayoutInflater listContainer;// 视图容器
    private List<JYXX_NDBean.BodyBean.JYXXBean> listItems;// 存放数据
    private Context context;



    /**
     * The list is stored by reference, not copied, so later changes to it by the caller show up
     * here.
     */
    public GTGS_JYXX_NDAdapter(Context context, List<JYXX_NDBean.BodyBean.JYXXBean> detail) {
        super();
        this.context = context;
        this.listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文
        this.listItems = detail;
        Log.d("yin","listItems:"+listItems);
    }

    @Override
    public int getCount() {
        // listItems must not be null, otherwise the list view's first call here throws a
        // NullPointerException.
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


    public void setmes(List<JYXX_NDBean.BodyBean.JYXXBean> detail){
        listItems=detail;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListItemView listItemView;
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder kept
        // in the view's tag.
        if (convertView == null) {
            listItemView = new ListItemView();
            // 获取list_item布局文件的视图
            convertView = listContainer.inflate(R.layout.xxcq_jyxx_nd, null);

            // 获取控件对象
            listItemView.t1 = (TextView)convertView.findViewById(R.id.t1) ;
            listItemView.t2 = (TextView)convertView.findViewById(R.id.t2) ;

            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }



        // 设置文字
        listItemView.t1.setText(listItems.get(position).getUnitJY_sz1()+" 年 "+listItems.get(position).getUnitJY_sz2()+" 季度 ");
        // A null sz10, an empty one or the literal text "null" all count as not reported and show
        // 未上报 in grey (132,132,132); any other value shows 已上报 in red.
        if(listItems.get(position).getUnitJY_sz10()==null||listItems.get(position).getUnitJY_sz10().length()==0||listItems.get(position).getUnitJY_sz10().equals("null")){
            listItemView.t2.setText("未上报");
            listItemView.t2.setTextColor(Color.rgb(132,132,132));
        }else{
            listItemView.t2.setText("已上报");
            listItemView.t2.setTextColor(Color.rgb(255,0,0));
        }

        // The listener is set again on every call, so a recycled row opens the entry for its
        // current position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JYXX_NDBean.BodyBean.JYXXBean item_tb= new JYXX_NDBean.BodyBean.JYXXBean();
                item_tb = listItems.get(position);

                Intent intent = new Intent();
                intent.setClass(context, GTGS_JYXX_SB.class);
                Bundle bundle = new Bundle();
                // putSerializable only accepts a Serializable value, so the bean class must stay
                // Serializable for this to compile.
                bundle.putSerializable("DZGG", item_tb);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holder that is cached in each row view's tag; image is never assigned here.
     */
    public final class ListItemView {     //自定义控件集合
        public ImageView image;
        public TextView t1;
        public TextView t2;
    }

}
