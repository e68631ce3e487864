/*
 * Fetches one entity's periodic figures from AppConfig.myxx on a background thread and shows them
 * in a pull-to-refresh list. onCreate reads the entity's extras, wires the list and calls
 * onRefresh. The worker thread posts the parsed rows to handler, which builds a fresh adapter on
 * the main thread, while any failure posts message 1, which only ends the refresh spinner. The
 * rows and adapter are replaced on each successful load.
 */
package com.example.THJJWGHNew.page.XXCJ.FWZY;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew.page.XXCJ.GTGS.Adapter.GTGS_JYXX_NDAdapter;
import com.example.THJJWGHNew.page.XXCJ.QY.Adapter.QYXX_JYXX_NDAdapter;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service specialist's tab of one market entity's periodic figures, hosted by
 * XXCJ_FWZYD_QYXX. The entity comes as extras "Unit_ID" and "UnitType_Name": an individual
 * business has quarterly rows (GTGS_JYXX_NDAdapter), an enterprise monthly rows
 * (QYXX_JYXX_NDAdapter). The record forms refresh it through instance.
 */
public class FWZY_JYXX_ND extends AppCompatActivity implements XListView.IXListViewListener {

    /**
     * Set in onCreate and not cleared in this class, so it refers to the most recently created
     * screen.
     */
    public static FWZY_JYXX_ND instance = null;
    /**
     * Formats the time shown in the pull header as month-day and hour:minute.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private XListView mListView;
    private BaseAdapter listViewAdapter;
    private String Unit_ID, UnitType_Name;
    private List<JYXX_NDBean.BodyBean.JYXXBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        // Assigned before the first load so a form can ask for a refresh as soon as the tab
        // exists.
        instance = this;
        Unit_ID = getIntent().getStringExtra("Unit_ID");
        UnitType_Name = getIntent().getStringExtra("UnitType_Name");
        mListView = (XListView) findViewById(R.id.XKListView);
        mListView.setXListViewListener(this);
        // Only pull-to-refresh is active; onLoadMore does nothing, so paging is switched off.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        ((RelativeLayout) findViewById(R.id.title)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.bt)).setText("经营信息");
        // First load; later pulls call the same method through the listener.
        onRefresh();
        initStatusBar();
    }

    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * views posted from the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 means the request or parsing failed; success messages keep the default
            // what of 0.
            if (msg.what == 1) {
                mListView.stopRefresh();
                // On failure the rows and adapter already shown stay in place.
                return;
            }
            list = (List<JYXX_NDBean.BodyBean.JYXXBean>) msg.obj;
            // Putting the constant first sends a null UnitType_Name to the enterprise branch
            // instead of throwing.
            if ("个体工商户".equals(UnitType_Name)) {
                listViewAdapter = new GTGS_JYXX_NDAdapter(FWZY_JYXX_ND.this, list);
            } else {
                listViewAdapter = new QYXX_JYXX_NDAdapter(FWZY_JYXX_ND.this, list, Unit_ID, UnitType_Name);
            }
            // A new adapter is set on every load instead of notifying the old one, so no adapter
            // outlives its list.
            mListView.setAdapter(listViewAdapter);
            mListView.stopRefresh();
            mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
        }
    };

    @Override
    public void onRefresh() {
        new Thread() {
            public void run() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("id", Unit_ID);
                try {
                    String responseString = UploadUtil.post(AppConfig.myxx, param, null);
                    // Takes the bytes of a response read as ISO-8859-1 and decodes them again as
                    // UTF-8, so Chinese text comes out readable.
                    String json = new String(responseString.getBytes("ISO-8859-1"), "UTF-8");
                    JYXX_NDBean jyxx_ndb = JSONObject.parseObject(json, JYXX_NDBean.class);
                    Message message = new Message();
                    // Only the first body element's JYXX rows are used; an empty body throws here
                    // and ends in message 1.
                    message.obj = jyxx_ndb.getBody().get(0).getJYXX();
                    handler.sendMessage(message);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    public void bt_back(View v) {
        finish();
    }
}
