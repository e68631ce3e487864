/*
 * Lists appeals awaiting a reply and opens one on tap. getView fills fwzx_item2 from the FWZX_Bean
 * at that position and attaches a click listener. At tap time the listener reads the stored role
 * "jiaose" from sdlxLogin. It opens YB_SQHF_XQ4_new_BMD for 1004 or 1011 and YB_SQHF_XQ4_new
 * otherwise, passing the bean under "DZGG". setmes only swaps the list reference, so the caller
 * must then call notifyDataSetChanged.
 */
package com.example.THJJWGH.ld.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.ld.slqk.YB_SQHF_XQ4_new;
import com.example.THJJWGH.ld.slqk.YB_SQHF_XQ4_new_BMD;

import java.util.List;

/**
 * 待回复诉求适配器: a department (jiaose 1004) or grid worker (1011), the department view's users, opens the row to
 * handle it, everyone else to follow it.
 */
public class DHFListAdapter extends BaseAdapter {
    /**
     * Kept so the click listener can read preferences and call startActivity. A non-Activity
     * context would need FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private Context context;
    private LayoutInflater listContainer;
    private List<FWZX_Bean> listItems;

    public DHFListAdapter(Context context, List<FWZX_Bean> data) {
        this.context = context;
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
        return arg0;
    }

    public void setmes(List<FWZX_Bean> data) {
        this.listItems = data;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no view holder, so the five findViewById lookups below run on every bind.
            convertView = listContainer.inflate(R.layout.fwzx_item2, null);
        }
        final FWZX_Bean bean = listItems.get(position);
        ((TextView) convertView.findViewById(R.id.t1)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.t2)).setText(bean.getEnterprise());
        ((TextView) convertView.findViewById(R.id.t3)).setText("提交时间：" + bean.getSubminttime());
        ((TextView) convertView.findViewById(R.id.textView)).setText(bean.getAcname());
        ((TextView) convertView.findViewById(R.id.t4)).setText("服务专员：" + bean.getGgldname());
        // A new listener is set on every bind, replacing the one from the row's previous position,
        // so a recycled view always opens its current bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a role stored after the list was built still picks the
                // right screen. A missing role gives "", which opens YB_SQHF_XQ4_new.
                String jiaose = context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("jiaose", "");
                Intent intent = new Intent(context, "1004".equals(jiaose) || "1011".equals(jiaose)
                        ? YB_SQHF_XQ4_new_BMD.class : YB_SQHF_XQ4_new.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DZGG", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
