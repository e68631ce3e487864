/*
 * Lists matters guides from sxblstr twenty rows a page, filtered by a title typed into a dialog
 * behind the chat icon, with pull-to-refresh and load-more. Each request runs on a new thread that
 * reads uid, loginkey, search and page, then hands the parsed rows or the raw reply to the
 * handler, which updates the screen on the main thread. Tapping a row fetches that entry from
 * sxbl2str by id and shows its title, dname and content in a dialog. Refresh resets page to 1 and
 * replaces the rows; load-more raises page and appends.
 */
package com.example.THJJWGH.blsx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 办理手续: the matters guide (sxblstr), searched by title; a row shows the guide (sxbl2str).
 */
public class BLSX extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Shown once at creation and dismissed by any list result, including the empty one sent after
     * a failure.
     */
    LoadingDialog dialog1;
    private XListView mListView;
    private SimpleAdapter listViewAdapter;
    private List<Map<String, String>> list = new ArrayList<>();
    /**
     * search is read by each later list request, so a search keeps filtering refreshes and
     * load-mores until a new one is typed; an empty search sends an empty title.
     */
    private String uid, loginkey, search = "";
    /**
     * Shared with the worker thread; onLoadMore raises it before the request, so the second page
     * is asked for as pageIndex 2.
     */
    private int page = 1;

    /**
     * 1 replaces the rows, 2 appends a page, 3 shows one guide.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both list cases dismiss the loading dialog and stop both pull indicators, whichever
            // one was active.
            if (msg.what == 1 || msg.what == 2) {
                dialog1.dismiss();
                if (msg.what == 1) {
                    list.clear();
                }
                // The list backs listViewAdapter directly, so the change shows only after
                // notifyDataSetChanged.
                list.addAll((List<Map<String, String>>) msg.obj);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopRefresh();
                mListView.stopLoadMore();
            } else if (msg.what == 3) {
                try {
                    // Only the first body entry is shown; a missing key or bad JSON is caught, and
                    // then no dialog appears.
                    JSONObject body = new JSONObject((String) msg.obj).getJSONArray("body").getJSONObject(0);
                    new AlertDialog.Builder(BLSX.this).setTitle(body.getString("title"))
                            .setMessage(body.getString("dname") + "\n\n" + body.getString("content"))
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
        ((TextView) findViewById(R.id.bt)).setText("办理手续");
        // The tab bar of the shared fwzx_list layout is hidden because this screen has no
        // categories.
        findViewById(R.id.tab).setVisibility(View.GONE);
        mListView = (XListView) findViewById(R.id.XKListView);
        // Each row map's title and dname fill the two lines of the built-in two-line item; id
        // stays hidden and is used on click.
        listViewAdapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_2,
                new String[] {"title", "dname"}, new int[] {android.R.id.text1, android.R.id.text2});
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(this);
        ImageView chat = (ImageView) findViewById(R.id.chat);
        chat.setVisibility(View.VISIBLE);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText inputServer = new EditText(BLSX.this);
                new AlertDialog.Builder(BLSX.this).setTitle("请输入事项名称查询").setView(inputServer)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                search = inputServer.getText().toString();
                                // onRefresh resets page, so the search starts again from page 1.
                                onRefresh();
                            }
                        }).show();
            }
        });
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        post(AppConfig.sxblstr, 1, null);
        initStatusBar();
    }

    /** what 1/2: a page of the guide list (rows to handler); what 3: one guide (reply text to handler). */
    private void post(final String url, final int what, final String id) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                // A non-null id selects the detail request, which sends only the id; otherwise it
                // is a list request with the title and paging fields.
                if (id != null) {
                    map.put("id", id);
                } else {
                    map.put("title", search);
                    map.put("pageIndex", "" + page);
                    map.put("pageSize", "20");
                }
                try {
                    String s = UploadUtil.post(url, map, null);
                    // Re-decodes the reply: each char becomes one byte, and those bytes are read
                    // as UTF-8.
                    String json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    if (id != null) {
                        // Detail replies go to the handler unparsed, and the handler parses them
                        // on the main thread.
                        handler.sendMessage(handler.obtainMessage(what, json));
                        return;
                    }
                    JSONArray body = new JSONObject(json).getJSONArray("body");
                    List<Map<String, String>> rows = new ArrayList<>();
                    for (int i = 0; i < body.length(); i++) {
                        Map<String, String> row = new HashMap<>();
                        row.put("id", body.getJSONObject(i).getString("id"));
                        row.put("title", body.getJSONObject(i).getString("title"));
                        row.put("dname", body.getJSONObject(i).getString("dname"));
                        rows.add(row);
                    }
                    handler.sendMessage(handler.obtainMessage(what, rows));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed list request still sends what 2 with no rows, so the dialog closes
                    // and the indicators stop while the current rows stay; a failed detail request
                    // sends nothing.
                    if (id == null) {
                        handler.sendMessage(handler.obtainMessage(2, new ArrayList<Map<String, String>>()));
                    }
                }
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check skips positions that yield no row map.
        Map<String, String> row = (Map<String, String>) parent.getItemAtPosition(position);
        if (row != null) {
            post(AppConfig.sxbl2str, 3, row.get("id"));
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
        page = 1;
        post(AppConfig.sxblstr, 1, null);
    }

    @Override
    public void onLoadMore() {
        page++;
        post(AppConfig.sxblstr, 2, null);
    }
}
