/*
 * Adapts a list of posts to bbs_item rows showing the title and the author with the time. Tapping
 * a row opens BBS_XQ with the post's ID in a BBS_Bean2. The delete label, shown only on the user's
 * own posts, asks for confirmation and then posts bbstzsc on a worker thread. That worker stores
 * the reply text in jsondelete and pings the handler, which reads the field on its own thread and,
 * on a reply containing 操作成功, shows a toast and refreshes through BBS_list.instance.
 */
package com.example.THJJWGH.bbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.bbs.model.BBS_Bean;
import com.example.THJJWGH.bbs.model.BBS_Bean2;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.UploadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//帖子列表
public class BBSAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private Context context;
    private List<BBS_Bean> listItems;
    /**
     * Written by the delete thread before it sends the message, and read by the handler; a later
     * delete overwrites it.
     */
    private String jsondelete;

    public BBSAdapter(Context context, List<BBS_Bean> listItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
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
     * Only swaps the list; the caller must call notifyDataSetChanged for the rows to change.
     */
    public void setmes(List<BBS_Bean> listItems) {
        this.listItems = listItems;
    }

    /**
     * Built without a Looper, so it runs on the thread that creates the adapter; it ignores the
     * message's what and reads only jsondelete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (jsondelete != null && jsondelete.contains("操作成功")) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                BBS_list.instance.onRefresh();
            }
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views in a ListItemView tag, so findViewById runs once per
        // inflated row.
        ListItemView listItemView = null;
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.bbs_item, null);
            listItemView.t1 = (TextView) convertView.findViewById(R.id.t1);
            listItemView.t2 = (TextView) convertView.findViewById(R.id.t2);
            listItemView.sc = (TextView) convertView.findViewById(R.id.sc);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        final BBS_Bean item = listItems.get(position);
        listItemView.t1.setText(item.getTitleStr());
        listItemView.t2.setText(item.getUserName() + "  " + item.getTimeStr());
        // 只有发帖人可以删除自己的帖子
        SharedPreferences sp = context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        // Visibility is set both ways because a recycled row may have shown another person's post.
        listItemView.sc.setVisibility(sp.getString("name", "").equals(item.getUserName()) ? View.VISIBLE : View.GONE);
        listItemView.sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setMessage("确定删除该帖子吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                delete(item.getID());
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the ID is put into the BBS_Bean2, which is sent under the key DZGG.
                BBS_Bean2 di = new BBS_Bean2();
                di.setID(item.getID());
                Intent addintent = new Intent();
                addintent.setClass(context, BBS_XQ.class);
                Bundle bundlebase = new Bundle();
                bundlebase.putSerializable("DZGG", di);
                addintent.putExtras(bundlebase);
                context.startActivity(addintent);
            }
        });
        return convertView;
    }

    // 删除帖子
    private void delete(final String tzid) {
        final SharedPreferences sp = context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        new Thread() {
            public void run() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("tzid", tzid);
                m.put("adminid", sp.getString("uid", ""));
                m.put("adminkey", sp.getString("loginkey", ""));
                m.put("admintype", "userapp");
                try {
                    String result = UploadUtil.post(AppConfig.bbstzsc, m, null);
                    // Turns each char back into one byte and decodes those bytes as UTF-8, so a
                    // reply read one byte per char becomes readable Chinese again.
                    jsondelete = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // A failed request sends no message, so no toast and no refresh happen.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public final class ListItemView {
        public TextView t1;
        public TextView t2;
        public TextView sc;
    }
}
