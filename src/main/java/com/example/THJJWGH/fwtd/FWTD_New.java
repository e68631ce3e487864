/*
 * Lists the departments for the selected appeal category from fwtdstr in one request with no
 * paging, reloading on pull-to-refresh or a tab change. Each request runs on a new thread that
 * reads uid, loginkey and acname, then sends the parsed rows or the raw reply to the handler on
 * the main thread. Tapping a row fetches that department from fwtd2str by did and shows its
 * content, phone and address in a dialog titled with dname. A failure of either request sends what
 * 5.
 */
package com.example.THJJWGH.fwtd;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门职能: the departments serving each appeal category (fwtdstr; tab "全部" and the R.array.wtfl
 * categories); a row shows the department's functions and contacts (fwtd2str).
 */
public class FWTD_New extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    LoadingDialog dialog1;
    private XListView mListView;
    private SimpleAdapter listViewAdapter;
    private List<Map<String, String>> list = new ArrayList<>();
    /**
     * The category sent with list requests: empty for the first tab, otherwise the tab's text; the
     * worker reads it when the request is made.
     */
    private String uid, loginkey, acname = "";

    /**
     * 1 replaces the rows, 3 shows one department.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog1.dismiss();
                // Clearing first means each reply fully replaces the rows, and an empty body
                // leaves the list empty.
                list.clear();
                list.addAll((List<Map<String, String>>) msg.obj);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopRefresh();
            } else if (msg.what == 5) {
                dialog1.dismiss();
                mListView.stopRefresh();
            } else if (msg.what == 3) {
                try {
                    // Only the first body entry is used; a missing key or bad JSON is caught, and
                    // then no dialog appears.
                    JSONObject body = new JSONObject((String) msg.obj).getJSONArray("body").getJSONObject(0);
                    new AlertDialog.Builder(FWTD_New.this).setTitle(body.getString("dname"))
                            .setMessage(body.getString("content") + "\n\n电话：" + body.getString("phone")
                                    + "\n地址：" + body.getString("address"))
                            .setNegativeButton("关闭", null).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fwzx_list);
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
        ((TextView) findViewById(R.id.bt)).setText("部门职能");
        mListView = (XListView) findViewById(R.id.XKListView);
        listViewAdapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
                new String[] {"dname", "acname"}, new int[] {android.R.id.text1, android.R.id.text2});
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        // Load-more is off and onLoadMore is empty, since list requests send no paging fields.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(this);
        TabLayout tab = (TabLayout) findViewById(R.id.tab);
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Added before the listener is attached, so the automatic selection of the first tab calls
        // no onRefresh; the first load is the post call below.
        tab.addTab(tab.newTab().setText("全部"));
        for (String name : getResources().getStringArray(R.array.wtfl)) {
            tab.addTab(tab.newTab().setText(name));
        }
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                // The first tab sends an empty acname; with categories A and B, tapping B sends
                // acname B and reloads.
                acname = t.getPosition() == 0 ? "" : t.getText().toString();
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            // Tapping the current tab again does nothing, so it does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }
        });
        // Shown once at creation; what 1 and what 5 dismiss it.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        post(AppConfig.fwtdstr, 1, null);
        initStatusBar();
    }

    /** what 1: the departments of category acname (rows to handler); what 3: one department (reply text to handler). */
    private void post(final String url, final int what, final String did) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                // A non-null did selects the detail request; otherwise the list request carries
                // acname.
                if (did != null) {
                    map.put("did", did);
                } else {
                    map.put("acname", acname);
                }
                try {
                    String s = UploadUtil.post(url, map, null);
                    // Re-decodes the reply: each char becomes one byte, and those bytes are read
                    // as UTF-8.
                    String json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    if (did != null) {
                        handler.sendMessage(handler.obtainMessage(what, json));
                        return;
                    }
                    JSONArray body = new JSONObject(json).getJSONArray("body");
                    List<Map<String, String>> rows = new ArrayList<>();
                    for (int i = 0; i < body.length(); i++) {
                        Map<String, String> row = new HashMap<>();
                        row.put("did", body.getJSONObject(i).getString("did"));
                        row.put("dname", body.getJSONObject(i).getString("dname"));
                        row.put("acname", body.getJSONObject(i).getString("acname"));
                        rows.add(row);
                    }
                    handler.sendMessage(handler.obtainMessage(what, rows));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Sent for list and detail failures alike.
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check skips positions that yield no row map.
        Map<String, String> row = (Map<String, String>) parent.getItemAtPosition(position);
        if (row != null) {
            post(AppConfig.fwtd2str, 3, row.get("did"));
        }
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    public void bt_back(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        // Reloads the current category without showing the loading dialog; the handler's later
        // dismiss call does no harm.
        post(AppConfig.fwtdstr, 1, null);
    }

    @Override
    public void onLoadMore() {
    }
}
