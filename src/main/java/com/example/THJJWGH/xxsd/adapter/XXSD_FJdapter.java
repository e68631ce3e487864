/*
 * Binds a list of attachment beans to rows of R.layout.xxsd_fj_item. Each row shows the attachment
 * name after a "附件：" label and opens the file's URL with an ACTION_VIEW intent when tapped. Rows
 * are recycled through convertView. The click listener is replaced on every bind, so it always
 * points at the row's current position.
 */
package com.example.THJJWGH.xxsd.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.xxsd.model.XXSD_XQ_Subbody_Bean;

import java.util.List;

/**
 * The attachment rows (xxsdxq's "subbody") under a policy's detail; a tap opens the file's address.
 */
public class XXSD_FJdapter extends BaseAdapter {
    private LayoutInflater listContainer; // 视图容器
    private List<XXSD_XQ_Subbody_Bean> listItems;
    private Context context;

    public XXSD_FJdapter(Context context, List<XXSD_XQ_Subbody_Bean> listItems) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        // The caller's list is kept by reference, not copied; later changes show after
        // notifyDataSetChanged.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the list supplies the row's layout params.
            convertView = listContainer.inflate(R.layout.xxsd_fj_item, null);
        }
        TextView t1 = (TextView) convertView.findViewById(R.id.t1);
        t1.setText("附件：" + listItems.get(position).getFname());
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Looks up the bean at click time and lets the system pick an app for the URL.
                // startActivity throws ActivityNotFoundException if no app can open it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(listItems.get(position).getFurl())));
            }
        });
        return convertView;
    }
}
