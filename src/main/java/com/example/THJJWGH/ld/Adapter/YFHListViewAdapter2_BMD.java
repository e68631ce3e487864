/*
 * Renders FWZX_Bean records as fwzx_item2 rows for a list, caching each inflated row's child views
 * in a ListItemView tag so recycled rows skip the lookups. On every bind it reads the user name
 * from "sdlxLogin" preferences, fills the row texts, and shows the dz badge only for a non-null
 * getMybmscore with getScore "5". It hides the t4 service line when getGgldname equals that user
 * name. A tap opens YB_SQHF_XQ4_new_BMD with the tapped bean under "DZGG".
 */
package com.example.THJJWGH.ld.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.ld.slqk.YB_SQHF_XQ4_new_BMD;

import java.util.List;

/**
 * 自定义适配器
 */

public class YFHListViewAdapter2_BMD extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;// 视图容器
    private List<FWZX_Bean> listItems;// 条目集合
    /**
     * Current user's name, reloaded from preferences on each getView, so it always reflects the
     * latest stored login.
     */
    private String name;

    public YFHListViewAdapter2_BMD(Context context, List<FWZX_Bean> data) {
        this.context = context;
        listContainer = LayoutInflater.from(context);// 创建视图容器并设置上下文
        this.listItems = data;
        Log.d("yin", "listItems:" + listItems);
    }

    public int getCount() {
        // Counts the list last passed in through the constructor or setmes; a null list there
        // would fail here.
        return listItems.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Replaces only the reference; the owner still has to call notifyDataSetChanged for the
     * ListView to redraw.
     */
    public void setmes(List<FWZX_Bean> data) {
        this.listItems = data;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ListItemView listItemView = null;

        // Inflation and the six findViewById calls happen only for new rows; a recycled
        // convertView already carries its holder in the tag.
        if (convertView == null) {
            listItemView = new ListItemView();
            // 获取布局文件的视图
            convertView = listContainer.inflate(R.layout.fwzx_item2, null);

            // 获取控件对象
            listItemView.t1 = (TextView) convertView.findViewById(R.id.t1);
            listItemView.t2 = (TextView) convertView.findViewById(R.id.t2);
            listItemView.t3 = (TextView) convertView.findViewById(R.id.t3);
            listItemView.t4 = (TextView) convertView.findViewById(R.id.t4);
            listItemView.textView = (TextView) convertView.findViewById(R.id.textView);
            listItemView.py = (ImageView) convertView.findViewById(R.id.PY);
            convertView.setTag(listItemView);// 设置控件集到convertView
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        SharedPreferences sharedPreHelper = context.getSharedPreferences("sdlxLogin",
                context.MODE_PRIVATE);
        // The empty default never equals a non-empty getGgldname, so with no stored name the t4
        // line is shown on those rows.
        name = sharedPreHelper.getString("name", "");
        // 设置文字和图片
        listItemView.t1.setText(listItems.get(position).getTitle());
        listItemView.t2.setText(listItems.get(position).getEnterprise());
        listItemView.t3.setText("提交时间：" + listItems.get(position).getSubminttime());
        listItemView.textView.setText(listItems.get(position).getAcname());
        // When getMybmscore is null, py is hidden so a reused row does not keep its last
        // visibility.
        if (listItems.get(position).getMybmscore()!=null){
            // Example: getMybmscore non-null and getScore "5" shows the dz badge; any other score,
            // such as "3", hides it.
            if (listItems.get(position).getScore().equals("5")){
                listItemView.py.setBackgroundResource(R.mipmap.dz);
                listItemView.py.setVisibility(View.VISIBLE);
            }else {
                listItemView.py.setVisibility(View.GONE);
            }
        } else {
            listItemView.py.setVisibility(View.GONE);
        }
        // Both branches set t4's visibility explicitly so that a recycled row does not keep the
        // state left by the previous record.
        if (name.equals(listItems.get(position).getGgldname())){
            listItemView.t4.setVisibility(View.GONE);
        }else {
            listItemView.t4.setVisibility(View.VISIBLE);
            listItemView.t4.setText("服务专员：" + listItems.get(position).getGgldname());
        }
        final View finalConvertView = convertView;
        // A new listener is set on every bind to capture this position; the bean is read from
        // listItems only at tap time, so it follows any list swapped in by setmes.
        finalConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FWZX_Bean c = new FWZX_Bean();
                c = listItems.get(position);
                Intent intent = new Intent();
                intent.setClass(context, YB_SQHF_XQ4_new_BMD.class);
                Bundle bundle = new Bundle();
                // The bean travels as a Serializable extra under "DZGG", which is the key the
                // detail screen receives it under.
                bundle.putSerializable("DZGG", c);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return finalConvertView;
    }

    public final class ListItemView { // 自定义控件集合
        public TextView t1, t2, t3, t4, textView;
        ImageView py;
    }
}
