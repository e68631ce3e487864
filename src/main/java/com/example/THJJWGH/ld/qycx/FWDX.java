/*
 * Loads the user's enterprises page by page on a worker thread. Each page reaches the handler as a
 * list, or as null after an exception. The handler appends the page to two parallel lists: list
 * holds the beans for taps and rows holds the display strings for the SimpleAdapter. Both are
 * cleared first when page is 1. Pull to refresh resets page to 1, load more advances it, and a
 * failed load steps it back; the total from the reply's page object is shown above the list.
 */
package com.example.THJJWGH.ld.qycx;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Served enterprises ("服务对象"): the enterprises hooked to the logged-in user, from AppConfig.qylist,
 * twenty a page; a row opens FWDX_XQ with the row as extra "DZGG".
 */
public class FWDX extends AppCompatActivity implements XListView.IXListViewListener {
    /**
     * record holds the server's totalCount as text and keeps its last value when a reply is "0" or
     * fails.
     */
    private String uid, loginkey, record = "0";
    /**
     * The page to request next, starting at 1; read by the worker and changed by the handler and
     * the list callbacks.
     */
    private int page = 1;
    private XListView mListView;
    private TextView zs;
    private LoadingDialog dialog1;
    private List<QD_QYlist> list = new ArrayList<>();
    /**
     * Kept index-aligned with list: the handler adds one row for each bean, so row i shows
     * list.get(i).
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        uid = getSharedPreferences("sdlxLogin", 0).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", 0).getString("loginkey", "");
        ((TextView) findViewById(R.id.bt)).setText("服务对象");
        zs = (TextView) findViewById(R.id.zs);
        mListView = (XListView) findViewById(R.id.XKListView);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"enterprise", "areaname"}, new int[]{android.R.id.text1, android.R.id.text2});
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView adds header views, so the tapped position is shifted by their count;
                // with one header, position 3 is item 2. Taps outside list, such as on the footer,
                // are ignored.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < list.size()) {
                    Intent intent = new Intent(FWDX.this, FWDX_XQ.class);
                    intent.putExtra("DZGG", list.get(index));
                    startActivity(intent);
                }
            }
        });
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        getinfo();
        initStatusBar();
    }

    private void getinfo() {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pageIndex", page + "");
                params.put("pageSize", "20");
                List<QD_QYlist> got = new ArrayList<>();
                try {
                    String newstr = UploadUtil.post(AppConfig.qylist, params, null);
                    String json = new String(newstr.getBytes("ISO-8859-1"), "UTF-8");
                    // A bare "0" means no rows: got stays empty rather than null, so the handler
                    // keeps the page number.
                    if (!json.equals("0")) {
                        record = new JSONObject(json).getJSONObject("page").getString("totalCount");
                        Gson gson = new Gson();
                        for (JsonElement task : new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body")) {
                            got.add(gson.fromJson(task, QD_QYlist.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // null tells the handler the load failed, as against an empty page.
                    got = null;
                }
                Message message = new Message();
                message.obj = got;
                handler.sendMessage(message);
            }
        }.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog1.dismiss();
            if (msg.obj == null) {
                // A failed load more undoes its page++: page 3 goes back to 2, so the next load
                // more asks for page 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                mListView.stopRefresh();
                mListView.stopLoadMore();
                return;
            }
            // Only a first page replaces what is shown; later pages are appended.
            if (page == 1) {
                list.clear();
                rows.clear();
            }
            for (QD_QYlist item : (List<QD_QYlist>) msg.obj) {
                list.add(item);
                Map<String, String> row = new HashMap<>();
                row.put("enterprise", item.getEnterprise());
                // The second line is the area name followed by the label and the GGLD value.
                row.put("areaname", item.getAreaname() + "  挂钩领导：" + item.getGGLD());
                rows.add(row);
            }
            adapter.notifyDataSetChanged();
            mListView.stopRefresh();
            mListView.stopLoadMore();
            zs.setText("共" + record + "家服务对象");
        }
    };

    @Override
    public void onRefresh() {
        page = 1;
        getinfo();
    }

    @Override
    public void onLoadMore() {
        page++;
        getinfo();
    }

    private void initStatusBar() {
        // Below API 23 neither the flags nor the colour are applied.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    public void bt_back(View v) {
        finish();
    }
}
