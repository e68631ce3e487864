/*
 * Shows a paged, searchable list of records fetched from a server, ten per page, and opens a
 * detail screen for a tapped row. onCreate reads login values and wires the list view, then
 * getinfo loads page one on a background thread behind a loading dialog. getinfo, onRefresh and
 * onLoadMore each post the same form fields, re-decode the reply, and read the records total and
 * the rows array. Each then hands the outcome to the handler, which updates the shared list, the
 * adapter and the total on the main thread. The page field ties refresh and load-more together,
 * and text typed in the search dialog is sent with every later request.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYJY_Bean;
import com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX.Adapter.ZTXXAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description： 载体信息列表
 * @类名：ZTXX_list
 */
public class ZTXX_list extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Set to the activity in onCreate, so the most recently created screen stays reachable through
     * the class.
     */
    public static ZTXX_list instance = null;
    private static final int DIALOG = 1;
    /**
     * Formats the time shown in the pull header after a refresh as month-day hour:minute.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private XListView mListView;
    private TextView titleText;
    private ImageView chat;
    /**
     * Rows currently shown. getinfo fills it from its thread, message 2 replaces it with a
     * refreshed page, message 3 appends to it, and onItemClick reads from it.
     */
    private List<MYJY_Bean> list = new ArrayList<MYJY_Bean>();
    private ZTXXAdapter listViewAdapter;
    private String loginkey, utype, did;
    private Message message;
    private String json;
    /**
     * One-based number of the last page requested, sent as pageIndex.
     */
    private int page = 1;
    LoadingDialog dialog1;
    private TextView totalText;
    /**
     * Runs on the main thread. Message 1 is the first load, 2 is a refresh and 3 is a load-more,
     * whose page arrives in msg.obj. 4 is a failed refresh and 5 a failed load-more.
     * Messages 2 and 3 use listViewAdapter, which only message 1 creates.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                dialog1.dismiss();
                setData(list);
                totalText.setText("总数：" + record + "条");
            } else if (msg.what == 2) {
                list.clear();
                list = (List<MYJY_Bean>) msg.obj;
                listViewAdapter.setmes((List<MYJY_Bean>) msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System
                        .currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                totalText.setText("总数：" + record + "条");
            } else if (msg.what == 3) {
                list.addAll((List<MYJY_Bean>) msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                totalText.setText("总数：" + record + "条");
            } else if (msg.what == 4) {
                mListView.stopRefresh();
            } else if (msg.what == 5) {
                // The failed page is asked for again on the next load-more.
                page--;
                mListView.stopLoadMore();
            }
        }
    };
    /**
     * Total from the last reply's records field, shown as text in totalText; it stays empty until
     * a reply parses.
     */
    private String record = "";
    private String spname;
    private String phone;
    private String enterprise;
    private String udqname;
    private String name;
    private String uid;
    private Button addButton;
    /**
     * Text from the search dialog, sent as proName; empty until a search is confirmed.
     */
    private String search = "";
    /**
     * True while the search dialog is open, so tapping the search icon again does nothing until
     * the dialog is confirmed, dismissed with the negative button or cancelled.
     */
    private Boolean iswebbing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_myjy);
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Login values come from the sdlxLogin preferences and default to empty strings; name is
        // the one sent as userid in each request.
        spname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("utype", "");
        did = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("did", "");
        mListView = (XListView) findViewById(R.id.XKListView);
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // findview must run before getinfo, because the first-load message writes to totalText,
        // which findview looks up.
        findview();
        getinfo();
        initStatusBar();
    }

    /**
     * Builds the adapter over the given list and attaches it; message 1 calls this once the first
     * page is in.
     */
    private void setData(List<MYJY_Bean> list) {
        listViewAdapter = new ZTXXAdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview() {
        addButton = (Button) findViewById(R.id.sq);
        titleText = (TextView) findViewById(R.id.bt);
        totalText = (TextView) findViewById(R.id.zs);
        titleText.setText("载体信息");
        chat = (ImageView) findViewById(R.id.chat);
        // The add button is made visible here and opens the add screen when tapped.
        addButton.setVisibility(View.VISIBLE);

        // 搜索
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(ZTXX_list.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ZTXX_list.this).setTitle("请输入搜索内容").setView(inputServer)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    iswebbing = false;
                                }
                            });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            iswebbing = false;
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming stores the text and reloads from page one, so the search
                            // applies to the refreshed list and to every load-more after it.
                            search = inputServer.getText().toString();
                            onRefresh();
                            iswebbing = false;
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ZTXX_list.this, WGYXX_JBXX_Add.class);
                startActivity(intent);

            }
        });
    }

    private void getinfo() {
        // The dialog cannot be cancelled by the user; only message 1 dismisses it.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("landBuildContent", "");
                m.put("pageIndex", page + "");
                m.put("pageSize", "10");
                m.put("proName", search);
                m.put("prodq", "");
                m.put("userid", name);
                try {
                    String result = UploadUtil.post(AppConfig.wgyztxxlist, m, null);
                    // The reply is turned back into bytes, one per character, and decoded as
                    // UTF-8, which recovers text that was read as ISO-8859-1. A character taking
                    // three UTF-8 bytes arrives as three characters and comes back as one.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("ZTXX_list", "载体信息：" + json);
                    JSONObject json1 = new JSONObject(json);
                    // getString throws if records is missing, which sends the thread to the catch
                    // block before any rows are read.
                    record = json1.getString("records");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(json).getAsJsonObject();
                    JsonArray array = obj.getAsJsonArray("rows");
                    Gson mygson = new Gson();
                    // Each element of rows becomes one bean, added straight to the shared list
                    // that the adapter will be built over.
                    for (JsonElement elem : array) {
                        MYJY_Bean bean = new MYJY_Bean();
                        bean = mygson.fromJson(elem,
                                new TypeToken<MYJY_Bean>() {
                                }.getType());
                        list.add(bean);
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure also sends message 1, so the loading dialog still closes and the
                    // adapter is built over whatever rows were added before the failure.
                    handler.sendEmptyMessage(1);
                }
            }

        }.start();
    }

    /**
     * 初始化状态栏（修改状态栏颜色）
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 全屏布局并使用浅色状态栏（深色图标）
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sets the status bar colour to btground from API level 23 up, the same level at which
            // the light-status-bar flag above applies.
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MYJY_Bean bean = new MYJY_Bean();
        // Positions count one row ahead of the list, so position 1 maps to index 0. The bean is
        // handed to the detail screen under the key DZGG.
        bean = list.get(position - 1);
        Intent i_intent = new Intent();
        i_intent.setClass(ZTXX_list.this, ZTXX_XQ.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DZGG", bean);
        i_intent.putExtras(bundle);
        startActivity(i_intent);
    }

    public void bt_back(View view) {
        this.finish();
    }

    @Override
    public void onRefresh() {
        // Reset before the thread starts; the request itself always sends pageIndex 1.
        page = 1;
        new Thread() {
            public void run() {
                // Rows go into a fresh list, and message 2 swaps it in for the shown list, so a
                // refresh replaces the rows rather than adding to them.
                List<MYJY_Bean> refreshed = new ArrayList<MYJY_Bean>();
                Map<String, String> m = new HashMap<String, String>();
                m.put("landBuildContent", "");
                m.put("pageIndex", "1");
                m.put("pageSize", "10");
                m.put("proName", search);
                m.put("prodq", "");
                m.put("userid", name);
                try {
                    String result = UploadUtil.post(AppConfig.wgyztxxlist, m, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    // Logs the request fields, not the reply.
                    Log.d("ZTXX_list", "载体信息：" + m);
                    JSONObject json1 = new JSONObject(json);
                    record = json1.getString("records");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(json).getAsJsonObject();
                    JsonArray array = obj.getAsJsonArray("rows");
                    Gson mygson = new Gson();
                    for (JsonElement elem : array) {
                        MYJY_Bean bean = new MYJY_Bean();
                        bean = mygson.fromJson(elem,
                                new TypeToken<MYJY_Bean>() {
                                }.getType());
                        refreshed.add(bean);
                    }
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = refreshed;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure only the pull header is closed; the rows and the total stay as
                    // they were.
                    handler.sendEmptyMessage(4);
                }

            }
        }.start();

    }

    @Override
    public void onLoadMore() {
        // page is bumped before the request; message 5 steps it back if the request fails. After
        // a refresh, two load-mores send pageIndex 2 and then 3.
        page++;
        final List<MYJY_Bean> more = new ArrayList<MYJY_Bean>();
        new Thread() {
            public void run() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("landBuildContent", "");
                // page is read from the field when the thread builds its map, not captured when
                // onLoadMore was called.
                m.put("pageIndex", "" + page);
                m.put("pageSize", "10");
                m.put("proName", search);
                m.put("prodq", "");
                m.put("userid", name);
                try {
                    String result = UploadUtil.post(AppConfig.wgyztxxlist, m, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("ZTXX_list", "载体信息：" + json);
                    JSONObject json1 = new JSONObject(json);
                    // Every successful page overwrites records, so the total shown follows the
                    // latest reply.
                    record = json1.getString("records");
                    if (json != null) {
                        JsonParser parser = new JsonParser();
                        JsonObject obj = parser.parse(json).getAsJsonObject();
                        JsonArray array = obj.getAsJsonArray("rows");
                        Gson mygson = new Gson();
                        for (JsonElement elem : array) {
                            MYJY_Bean bean = new MYJY_Bean();
                            bean = mygson.fromJson(elem,
                                    new TypeToken<MYJY_Bean>() {
                                    }.getType());
                            // New rows are collected apart; message 3 appends them to the shared
                            // list on the main thread, so the adapter shows earlier pages plus
                            // this one.
                            more.add(bean);
                        }
                    }
                    Message msg = new Message();
                    msg.what = 3;
                    // An empty rows array still sends message 3, which then adds nothing and just
                    // closes the load-more footer.
                    msg.obj = more;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();

    }
}
