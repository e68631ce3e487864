/*
 * Lists the policies the user has favourited, 20 a page, with pull-to-refresh and load-more.
 * getinfo fetches a page on a worker thread and posts it to handler as what 1 (first load), 2
 * (refresh) or 3 (load more). Case 1 attaches the adapter, case 2 swaps the list field and case 3
 * appends to it. Because ZCSCAdapter reads the list field on every call, replacing that field is
 * enough for it to show the new rows.
 */
package com.example.THJJWGH.my;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xxsd.model.XXSD_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏: the policies the user has favourited (stsc), 20 a page; a row opens ZCSC_XQ with the
 * row under "DZGG" (its pid and pscid), and ZCSC_XQ refreshes this list through instance on back.
 */
public class ZCSC extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Set to the newest screen in onCreate and never cleared here.
     */
    public static ZCSC instance = null;
    private XListView mListView;
    private ZCSCAdapter listViewAdapter;
    private List<XXSD_Bean> list = new ArrayList<XXSD_Bean>();
    private String uid, loginkey;
    /**
     * One-based page index; onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int page = 1;
    LoadingDialog dialog1;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    // 1：首次加载 2：刷新 3：加载更多
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog1.dismiss();
                // The list view has no adapter until the first load returns, and the adapter reads
                // the same list field that getinfo filled.
                listViewAdapter = new ZCSCAdapter();
                mListView.setAdapter(listViewAdapter);
            } else if (msg.what == 2) {
                // Replaces the field; the adapter sees the new rows because it reads list on every
                // call.
                list = (List<XXSD_Bean>) msg.obj;
                listViewAdapter.notifyDataSetChanged();
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
            } else if (msg.what == 3) {
                list.addAll((List<XXSD_Bean>) msg.obj);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_zcsc);
        instance = this;
        uid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
        ((TextView) findViewById(R.id.Text2)).setText("我的收藏");
        mListView = (XListView) findViewById(R.id.XKListView);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(this);
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        getinfo(1);
        initStatusBar();
    }

    private void getinfo(final int what) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pageIndex", "" + page);
                params.put("pageSize", "20");
                params.put("uid", uid);
                try {
                    String json00 = UploadUtil.post(AppConfig.stsc, params, null);
                    // Each char is turned back into its ISO-8859-1 byte, and those bytes are
                    // decoded as UTF-8 to recover the Chinese text.
                    String json = new String(json00.getBytes("ISO-8859-1"), "UTF-8");
                    JsonArray jarray = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    // On the first load the rows go straight into the shown list; refresh and
                    // load-more build a fresh list for handler to swap in or append.
                    List<XXSD_Bean> rows = what == 1 ? list : new ArrayList<XXSD_Bean>();
                    for (JsonElement obj : jarray) {
                        rows.add(new Gson().fromJson(obj, XXSD_Bean.class));
                    }
                    Message message = new Message();
                    message.what = what;
                    message.obj = rows;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed load-more sends an empty list, so nothing is appended; a failed
                    // first load or refresh sends the current list back, so the rows stay as they
                    // were.
                    handler.sendMessage(handler.obtainMessage(what, what == 3 ? new ArrayList<XXSD_Bean>() : list));
                }
            }
        }.start();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getinfo(2);
    }

    @Override
    public void onLoadMore() {
        page++;
        getinfo(3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the list's pull header
        Intent intent = new Intent(this, ZCSC_XQ.class);
        // Example: with one header view, a tap at position 1 opens list index 0. The bean travels
        // as an extra, so XXSD_Bean must be Serializable or Parcelable.
        intent.putExtra("DZGG", list.get(position - mListView.getHeaderViewsCount()));
        startActivity(intent);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Draws the layout under the status bar with dark icons, then colours the bar; this
            // applies only on API 23 and later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    public void bt_back(View view) {
        finish();
    }

    private class ZCSCAdapter extends BaseAdapter {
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
            if (convertView == null) {
                // Only new rows are inflated; recycled rows get both texts set again for each
                // position.
                convertView = LayoutInflater.from(ZCSC.this).inflate(R.layout.hqzcfl_item, null);
            }
            XXSD_Bean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.t1)).setText(bean.getTittle());
            ((TextView) convertView.findViewById(R.id.t2)).setText("发布日期：" + bean.getShowtime() + "    阅读数：" + bean.getDelflg());
            return convertView;
        }
    }
}
