/*
 * Lists leaders' visit figures. onRefresh posts the stored login with lx "领导" on a worker thread
 * and turns each body row into a two-line map. It hands the new list to handler, which replaces
 * rows, refreshes the SimpleAdapter, stops the pull-to-refresh and shows the count. onCreate shows
 * a loading dialog and starts the first refresh, which the handler ends by dismissing the dialog.
 * Pull-up loading is switched off.
 */
package com.example.THJJWGH.ld.zsxd;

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
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.UploadUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The leaders' visit record (ZSXDD rows from AppConfig.GetTXLByLX, lx "领导"): name, department, projects, trip days and trips.
 */
public class ZSXD_New extends AppCompatActivity implements XListView.IXListViewListener {
    private String uid, loginkey, spname;
    private XListView mListView;
    private TextView zs;
    private LoadingDialog dialog1;
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        // Login values come from the sdlxLogin prefs and default to "" when absent.
        uid = getSharedPreferences("sdlxLogin", 0).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", 0).getString("loginkey", "");
        spname = getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        ((TextView) findViewById(R.id.bt)).setText("走访记录");
        zs = (TextView) findViewById(R.id.zs);
        mListView = (XListView) findViewById(R.id.XKListView);
        // Keys text1 and text2 of each row map fill the two lines of the platform two-line layout.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"text1", "text2"}, new int[]{android.R.id.text1, android.R.id.text2});
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(this);
        // Pull-up loading is disabled, which matches the empty onLoadMore.
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView adds header views, so the position is shifted by the header count; the
                // range check drops taps on a header or footer.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < rows.size()) {
                    Map<String, String> row = rows.get(index);
                    // the visit figures are all on the row
                }
            }
        });
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        onRefresh();
        initStatusBar();
    }

    @Override
    public void onRefresh() {
        new Thread() {
            @Override
            public void run() {
                // The new list is built off the main thread without touching rows, so the
                // adapter's data changes only in the handler, on the main thread.
                List<Map<String, String>> got = new ArrayList<>();
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("adminid", uid);
                    params.put("adminkey", loginkey);
                    params.put("admintype", "userapp");
                    params.put("lx", "领导");
                    // The reply is read as UTF-8 from its ISO-8859-1 bytes, which restores Chinese
                    // text decoded as Latin-1.
                    String json = new String(UploadUtil.post(AppConfig.GetTXLByLX, params, null).getBytes("ISO-8859-1"), "UTF-8");
                    // A bare "0" reply is treated as an empty list; anything else must be an
                    // object with a "body" array.
                    JSONArray body = json.equals("0") ? new JSONArray() : new JSONObject(json).getJSONArray("body");
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject item = body.getJSONObject(i);
                        Map<String, String> row = new HashMap<>();
                        row.put("text1", item.optString("Person_Name") + "  " + item.optString("bmmc"));
                        // For example, ggxms "3", ccts "5" and cccs "2" give "项目3个  出差5天 2次".
                        row.put("text2", "项目" + item.optString("ggxms") + "个  出差" + item.optString("ccts") + "天 " + item.optString("cccs") + "次");
                        got.add(row);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is always sent, so the dialog closes and the refresh stops even
                // after a failure.
                Message message = new Message();
                message.obj = got;
                handler.sendMessage(message);
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog1.dismiss();
            rows.clear();
            rows.addAll((List<Map<String, String>>) msg.obj);
            adapter.notifyDataSetChanged();
            mListView.stopRefresh();
            // The count reflects the rows now shown, for example "共12条".
            zs.setText("共" + rows.size() + "条");
        }
    };

    private void initStatusBar() {
        // The light status bar flag needs API 23; on older devices the default status bar is kept.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    public void bt_back(View v) {
        finish();
    }
}
