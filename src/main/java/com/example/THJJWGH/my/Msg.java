/*
 * Lists the messages sent to the logged-in user, 20 a page, with a running total. getinfo fetches
 * pageIndex on a worker thread and posts a Message to handler. Handler clears the rows only when
 * pageIndex is 1 and then appends, so refresh replaces the list and load-more extends it. The list
 * and adapter are final, so handler and MsgAdapter always work on the same object.
 */
package com.example.THJJWGH.my;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.model.MsgBean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的消息: the messages sent to the logged-in user (AppConfig.msg), 20 a page.
 */
public class Msg extends AppCompatActivity implements XListView.IXListViewListener {
    private XListView mListView;
    private TextView zs;
    private LoadingDialog dialog1;
    /**
     * json and record are written by the worker thread; record holds the server's totalCount and
     * stays "0" until a non-empty reply sets it.
     */
    private String uid, loginkey, json, record = "0";
    /**
     * One-based page sent to the server; onRefresh resets it and onLoadMore advances it before
     * calling getinfo.
     */
    private int pageIndex = 1;
    private final List<MsgBean> list = new ArrayList<>();
    private final MsgAdapter adapter = new MsgAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
        ((TextView) findViewById(R.id.bt)).setText("我的消息");
        zs = (TextView) findViewById(R.id.zs);
        mListView = (XListView) findViewById(R.id.XKListView);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setAdapter(adapter);
        initStatusBar();
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        getinfo();
    }

    private void getinfo() {
        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", "20");
                // Starts as success (what 1) and is switched to failure (what 2) only in the
                // catch.
                Message msg = new Message();
                msg.what = 1;
                try {
                    String result = UploadUtil.post(AppConfig.msg, params, null);
                    // Each char is turned back into its ISO-8859-1 byte, and those bytes are
                    // decoded as UTF-8 to recover the Chinese text.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    List<MsgBean> rows = new ArrayList<>();
                    // "0" means no messages
                    if (!json.equals("0")) {
                        // The reply is parsed twice: once here for the total in "page" and again
                        // below for the rows in "body".
                        record = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("page").get("totalCount").getAsString();
                        for (JsonElement elem : new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body")) {
                            rows.add(new Gson().fromJson(elem, MsgBean.class));
                        }
                    }
                    // An empty list is sent when the reply is "0", so handler still stops the
                    // spinners and shows the total.
                    msg.obj = rows;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 2;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, success or failure, closes the dialog and both pull spinners.
            dialog1.dismiss();
            mListView.stopRefresh();
            mListView.stopLoadMore();
            if (msg.what == 1) {
                // On page 1 the old rows go first, so a refresh replaces them instead of
                // duplicating them.
                if (pageIndex == 1) {
                    list.clear();
                }
                list.addAll((List<MsgBean>) msg.obj);
                adapter.notifyDataSetChanged();
                zs.setText("总数：" + record + "条");
            } else {
                // On failure the rows stay as they were and only the total line changes.
                zs.setText("网络连接失败");
            }
        }
    };

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getinfo();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getinfo();
    }

    public void bt_back(View view) {
        this.finish();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    class MsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and all three texts are set again for each position so no
            // old message shows through.
            if (convertView == null) {
                convertView = View.inflate(Msg.this, R.layout.msg_item, null);
            }
            MsgBean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.t1)).setText(bean.getSMS_Subject());
            ((TextView) convertView.findViewById(R.id.t2)).setText(bean.getSMS_Content());
            ((TextView) convertView.findViewById(R.id.t3)).setText(bean.getSMS_FromName() + "  " + bean.getSMD_SendTime());
            return convertView;
        }
    }
}
