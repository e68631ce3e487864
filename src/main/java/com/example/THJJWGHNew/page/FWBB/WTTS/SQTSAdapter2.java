/*
 * Binds a list of FWZX_Bean rows to the fwzx_item2 row layout. Each row shows title, enterprise,
 * submission time and acname. A badge appears when the score is "5", and the service-officer line
 * is hidden when that officer is the logged-in user. Views are cached in a ListItemView held as
 * the row's tag, and a tap opens YB_SQHF_XQ4_new with the row's bean under "DZGG".
 */
package com.example.THJJWGHNew.page.FWBB.WTTS;

import android.content.Context;
import android.content.Intent;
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
import com.example.THJJWGH.ld.slqk.YB_SQHF_XQ4_new;

import java.util.List;

public class SQTSAdapter2 extends BaseAdapter {
    private LayoutInflater listContainer; // 视图容器
    private Context context;// 运行上下文
    private List<FWZX_Bean> listItems; // 数据集合
    private String name;

    public SQTSAdapter2(Context context, List<FWZX_Bean> listItems){
        this.context = context;
        listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
        this.listItems = listItems;
        Log.d("yin", "listItems:"+listItems);
    }

    public int getCount() {
        return listItems.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setmes(List<FWZX_Bean> listItems){
        this.listItems = listItems;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ListItemView listItemView = null;
        // A fresh row is inflated and its child views are looked up once. A recycled row gets them
        // back from its tag.
        if (convertView == null) {
            listItemView = new ListItemView();
            // 获取条目布局文件的视图
            convertView = listContainer.inflate(R.layout.fwzx_item2, null);
            // 获取控件对象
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
        // Read again from "sdlxLogin" for every row bound. It is an empty string when no name is
        // stored.
        name = context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
        listItemView.t1.setText(listItems.get(position).getTitle());
        listItemView.t2.setText(listItems.get(position).getEnterprise());
        listItemView.t3.setText("提交时间：" + listItems.get(position).getSubminttime());
        listItemView.textView.setText(listItems.get(position).getAcname());
        // Comparing against the literal keeps a null score safe; such a row simply hides the
        // badge.
        if ("5".equals(listItems.get(position).getScore())) {
            listItemView.py.setBackgroundResource(R.mipmap.dz);
            listItemView.py.setVisibility(View.VISIBLE);
        } else {
            listItemView.py.setVisibility(View.GONE);
        }
        if (name.equals(listItems.get(position).getGgldname())) {
            listItemView.t4.setVisibility(View.GONE);
        } else{
            listItemView.t4.setVisibility(View.VISIBLE);
            listItemView.t4.setText("服务专员：" + listItems.get(position).getGgldname());
        }
        // A new listener is set on every bind, capturing the current position, so a recycled view
        // opens the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FWZX_Bean data = new FWZX_Bean();
                data = listItems.get(position);
                Intent intent = new Intent();
                intent.setClass(context, YB_SQHF_XQ4_new.class);
                Bundle bundle = new Bundle();
                // putSerializable requires FWZX_Bean to be Serializable. The receiving screen
                // reads the row back under the key "DZGG".
                bundle.putSerializable("DZGG", data);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public final class ListItemView { // 自定义控件集合
        public TextView t1, t2, t3, t4, textView;
        ImageView py;
    }
}
