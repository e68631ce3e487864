/*
 * Shows a pull-to-refresh list of JYXX_NDBean entries for the unit whose Unit_ID is stored in the
 * sdlxLogin preferences. onCreate wires the list view, then getinfo posts that id to
 * AppConfig.myxx on a worker thread, keeps the JYXX list of the first body entry and posts code 1
 * so the handler builds the adapter on the main thread. A pull down runs onRefresh, which repeats
 * the same request and passes the new list to the handler in msg.obj. The static instance lets
 * GTGS_JYXX_SB call onRefresh after it saves an entry.
 */
package com.example.THJJWGHNew.page.XXCJ.GTGS;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew.page.XXCJ.GTGS.Adapter.GTGS_JYXX_NDAdapter;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GTGS_JYXX_ND extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final int DIALOG = 1;
    /**
     * Used only for the refresh-time label, formatted as month-day hour:minute.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private TextView bt;

    private GTGS_JYXX_NDAdapter listViewAdapter;
    private XListView mListView;
    private String Unit_ID;

    private int page = 1;
    private Message message;
    private String json;
    LoadingDialog dialog1;
    private ImageView chat;
    /**
     * Set in onCreate, so other screens can reach this one to reload it.
     */
    public static GTGS_JYXX_ND instance = null;
    private Boolean iswebbing = false;
    RelativeLayout title;
    RelativeLayout cb;
    private TextView zs;
    /**
     * getinfo's worker thread fills this before it posts code 1, and code 2 replaces it with the
     * refreshed list.
     */
    private List<JYXX_NDBean.BodyBean.JYXXBean> list = new ArrayList<>();
    /**
     * The worker threads only post here, so every list and adapter change runs on the thread that
     * built the activity. Code 1 is the first load and builds a new adapter. Code 2 is a refresh:
     * it swaps in msg.obj and stops the refresh header. Code 3 re-feeds the current list and stops
     * the load-more footer. Code 4 is a failed refresh and only stops the refresh header.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == DIALOG) {
                dialog1.dismiss();
                setData(list);
            }
            else if (msg.what == 2) {
                list.clear();
                List<JYXX_NDBean.BodyBean.JYXXBean> list2 = (List<JYXX_NDBean.BodyBean.JYXXBean>) msg.obj;
                // The old list object is emptied first, then the field points at the refreshed
                // list, so a later code 3 re-feeds these same entries.
                list=list2;
                listViewAdapter.setmes((List<JYXX_NDBean.BodyBean.JYXXBean>) msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
            }
            else if (msg.what == 3) {
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
            }
            else if (msg.what == 4) {
                mListView.stopRefresh();
            }
        };
    };
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SharedPreferences sharedPreferences_userInfo = getSharedPreferences("sdlxLogin", Activity.MODE_PRIVATE);
        // Unit_ID is the only request parameter both loads send.
        Unit_ID = sharedPreferences_userInfo.getString("Unit_ID", "");
        mListView = (XListView) findViewById(R.id.XKListView);
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        // Paging is off and onLoadMore does nothing, so each request returns the whole list.
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        findview();
        getinfo();
        initStatusBar();
    }

    /**
     * Each call builds a new adapter and attaches it. Codes 2 and 3 then update this adapter
     * through setmes instead of replacing it.
     */
    private void setData(List<JYXX_NDBean.BodyBean.JYXXBean> list) {
        listViewAdapter = new GTGS_JYXX_NDAdapter(GTGS_JYXX_ND.this,list);
        //添加并且显示
        mListView.setAdapter(listViewAdapter);
    }

    private void findview() {
        title = (RelativeLayout) findViewById(R.id.title);
        // Hides the title bar of the shared listview2 layout.
        title.setVisibility(View.GONE);
        cb = (RelativeLayout) findViewById(R.id.sc);
        bt = (TextView) findViewById(R.id.bt);
        zs = (TextView) findViewById(R.id.zs);
        bt.setText("受理情况");
    }

    private void getinfo() {
        // The dialog is built on getParent() and cannot be cancelled, so only the handler's code 1
        // closes it.
        dialog1 = new LoadingDialog.Builder(this.getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread(){
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("id", Unit_ID);

                try {
                    String result= UploadUtil.post(AppConfig.myxx, map,null);
                    // Re-reads the reply's characters as ISO-8859-1 bytes and decodes those bytes
                    // as UTF-8 before parsing.
                    json =new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin","我的信息："+map);
                    JYXX_NDBean webBean = JSONObject.parseObject(json, JYXX_NDBean.class);
                    // Only the first body entry is used. An empty body or an unparseable reply
                    // throws into the catch below, which prints it and still sends the message, so
                    // the loading dialog closes.
                    JYXX_NDBean.BodyBean body = webBean.getBody().get(0);
                    list=body.getJYXX();
                    Message msg = new Message();
                    msg.what = DIALOG;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(DIALOG);
                }
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

        // The local list is handed over in msg.obj, so the field and the adapter change only on
        // the handler's thread. Any failure sends code 4, which just ends the refresh animation
        // and keeps the old entries.
        new Thread(){
            @Override
            public void run() {
                List<JYXX_NDBean.BodyBean.JYXXBean> list = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("id", Unit_ID);
                try {
                    String result= UploadUtil.post(AppConfig.myxx, map,null);
                    json =new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin","我的信息："+map);
                    JYXX_NDBean webBean = JSONObject.parseObject(json, JYXX_NDBean.class);
                    JYXX_NDBean.BodyBean body = webBean.getBody().get(0);
                    list=body.getJYXX();
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = list;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }
    @Override
    public void onLoadMore() {
    }

    /**
     * Takes a View so it can serve as a click handler; it closes this screen.
     */
    public void bt_back(View view) {
        finish();
    }
    /**
     * 修改状态栏颜色
     */
    private void initStatusBar() {
        //6.0以上设置浅色状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            // The light status bar flag needs API 23, hence the version check; LAYOUT_FULLSCREEN
            // lets the content draw under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
}
