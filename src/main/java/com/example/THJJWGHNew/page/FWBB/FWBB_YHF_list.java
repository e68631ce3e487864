/*
 * Shows a paged list of service items for the logged-in department, fetched twenty rows at a time
 * from one server endpoint. onCreate reads login values from shared preferences and filter values
 * from the launching intent, then getinfo loads page one on a worker thread behind a loading
 * dialog. Pull-to-refresh, the search dialog and load-more go through onRefresh and onLoadMore,
 * which send the same request on their own threads. Each worker parses the page total into record
 * and the body array into beans, then posts a what code to handler, which updates the adapter,
 * list view and total label on the main thread.
 */
package com.example.THJJWGHNew.page.FWBB;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.ld.Adapter.YFHListViewAdapter2;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
 * Acts as its own XListView listener for pull-to-refresh and load-more, and as its own item click
 * listener.
 */
public class FWBB_YHF_list extends AppCompatActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private XListView mListView;
    private YFHListViewAdapter2 listViewAdapter;
    private TextView bt;
    private TextView zs;
    private ImageView chat;
    /**
     * Company-name filter from the intent extra xmmc, sent to the server as qymc; getStringExtra
     * yields null when the extra is absent.
     */
    private String xmmc = "";
    private String name;
    private String phone;
    private String enterprise;
    private String udqname;
    private String uid;
    private String utype;
    private String spname;
    private String did;
    private String waitflg;
    private String replayflg;
    private String loginkey;
    /**
     * Text of page.totalCount from the most recently parsed response, shown in zs as "总数：N条".
     */
    private String record = "";
    /**
     * Text typed into the search dialog, sent as title; stays empty until the user confirms a
     * search.
     */
    private String search = "";
    private String finishflg;
    private String wd = "";
    /**
     * 1-based index of the latest requested page, sent as pageIndex alongside a fixed pageSize of
     * 20.
     */
    private int page = 1;
    /**
     * Formats the pull-to-refresh timestamp as month-day hour:minute.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private Message message;
    private String json;
    LoadingDialog dialog1;
    public static FWBB_YHF_list instance = null;
    /**
     * True while the search dialog is open, so a second tap on chat cannot open another one.
     */
    private Boolean iswebbing = false;
    RelativeLayout title, cb;
    private static final int DIALOG = 1;
    /**
     * Rows currently shown: getinfo appends to it from its worker, a refresh replaces it, and
     * load-more appends to it.
     */
    private List<FWZX_Bean> list = new ArrayList<FWZX_Bean>();
    /**
     * Runs on the main thread. what 1 builds the adapter after the first load, 2 swaps in a
     * refreshed first page, 3 appends the rows load-more hands over in msg.obj to list, 4 ends a
     * failed refresh, and 5 ends a failed load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)  //获取数据初始化
            {
                dialog1.dismiss();
                // Builds the adapter over this same list object, which getinfo already filled.
                setData(list);
                zs.setText("总数：" + record + "条");

            } else if (msg.what == 2)   //刷新
            {
                list.clear();
                // Empties the list object the adapter was built on, then points the field at the
                // freshly fetched page, so later load-more appends land in the new list.
                list = (List<FWZX_Bean>) msg.obj;
                listViewAdapter.setmes((List<FWZX_Bean>) msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                zs.setText("总数：" + record + "条");

            } else if (msg.what == 3)  //加载
            {
                // Appends the page the worker collected, hands the list to the adapter and ends the
                // load-more indicator.
                list.addAll((List<FWZX_Bean>) msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                zs.setText("总数：" + record + "条");

            } else if (msg.what == 4)
            {
                mListView.stopRefresh();
            } else if (msg.what == 5)
            {
                // Undoes the increment in onLoadMore so the next load-more asks for the same page
                // again; for example, page 3 goes to 4 for the failed request and returns to 3.
                page--;
                mListView.stopLoadMore();
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.listview2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Every login value comes from the sdlxLogin preferences with an empty-string default; did
        // is sent both as adminid and as bmid.
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("utype", "");
        did = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("did", "");

        mListView = (XListView) findViewById(R.id.XKListView);
        // listViewAdapter is still null at this point; the real adapter is attached in setData
        // when message 1 arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);

        mListView.setPullRefreshEnable(true);
        // findview must run before getinfo, because it fills the intent filter fields the request
        // reads.
        findview();
        getinfo();

        initStatusBar();
    }

    private void setData(List<FWZX_Bean> list) {
        listViewAdapter = new YFHListViewAdapter2(this, list);
        mListView.setAdapter(listViewAdapter);

    }

    private void findview() {
        xmmc = getIntent().getStringExtra("xmmc");
        finishflg = getIntent().getStringExtra("finishflg");
        waitflg = getIntent().getStringExtra("waitflg");
        replayflg = getIntent().getStringExtra("replayflg");
        wd = getIntent().getStringExtra("wd");
        title = findViewById(R.id.title);
        cb = findViewById(R.id.sc);
        bt = (TextView) this.findViewById(R.id.bt);
        zs = (TextView) this.findViewById(R.id.zs);
        // The title bar reads "已解决".
        bt.setText("已解决");
        chat = (ImageView) this.findViewById(R.id.chat);
        chat.setVisibility(View.VISIBLE);
        chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sets the guard before building the dialog; the cancel button, back-cancel and
                // confirm button each reset it.
                if (iswebbing == false) {
                    iswebbing = true;
                } else {
                    return;
                }
                final EditText inputServer = new EditText(FWBB_YHF_list.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(FWBB_YHF_list.this).setTitle("请输入企业名称、服务专员或诉求标题查询").
                        setView(inputServer).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        iswebbing = false;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        iswebbing = false;
                    }
                }).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The entered text becomes the title filter, and onRefresh
                                // restarts from page 1 with it.
                                search = inputServer.getText().toString();
                                onRefresh();
                                iswebbing = false;
                                dialog.dismiss();
                            }
                        });
                builder.show();


            }
        });

    }

    //获取列表数据
    private void getinfo() {
        // The dialog cannot be cancelled and is dismissed only by message 1, which the worker
        // sends on both success and failure.
        dialog1 = new LoadingDialog.Builder(FWBB_YHF_list.this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("adminid", did);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("finishflg", finishflg);
                // page is 1 here on first load, so this always requests the first twenty rows.
                map.put("pageIndex", page + "");
                map.put("pageSize", "20");
                map.put("qymc", xmmc);
                map.put("title", search);
                map.put("wd", wd);
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("waitflg", waitflg);
                try {
                    String response = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    // Re-encodes each char as one ISO-8859-1 byte and decodes those bytes as
                    // UTF-8, reading the response text as UTF-8.
                    json = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("dev", "服务专线2：" + json);
                    JSONObject object = new JSONObject(json);
                    JSONObject jsonObjectpage = object.getJSONObject("page");

                    Gson gson = new Gson();
                    QYXX_Bean qyxx_bean = new QYXX_Bean();  //这个类是一个实体类
                    qyxx_bean.setTotalCount(jsonObjectpage.getString("totalCount"));
                    // The QYXX_Bean only carries the total through its setter and getter into
                    // record.
                    record = qyxx_bean.getTotalCount();

                    // Parses the same text again with Gson's parser to reach the body array; Gson
                    // maps each element to an FWZX_Bean.
                    JsonArray jsonArray = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    for (JsonElement qyxx : jsonArray) {
                        FWZX_Bean aa = new FWZX_Bean();
                        aa = gson.fromJson(qyxx, new TypeToken<FWZX_Bean>() {
                        }.getType());
                        // Rows go straight into the shared list here, before message 1 asks the
                        // main thread to build the adapter over it.
                        list.add(aa);
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure still sends 1, so the loading dialog closes and the adapter is
                    // built over whatever rows were added before the exception.
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    private void initStatusBar() {
        // Light status-bar icons and the fullscreen layout flag are applied only on API 23 and
        // above.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // Refresh always returns to the first page, which resets the counter that load-more builds
        // on.
        page = 1;
        new Thread() {
            @Override
            public void run() {
                // A separate list keeps the shown rows untouched until message 2 swaps this one in
                // on the main thread.
                List<FWZX_Bean> list1 = new ArrayList<FWZX_Bean>();
                Map<String, String> map = new HashMap<>();
                map.put("adminid", did);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("finishflg", finishflg);
                map.put("pageIndex", page + "");
                map.put("pageSize", "20");
                map.put("qymc", xmmc);
                map.put("title", search);
                map.put("wd", wd);
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("waitflg", waitflg);
                try {
                    String response = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    json = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<>(map);
                    logMap.remove("adminkey");
                    Log.d("dev", "刷新服务专线2：" + logMap);
                    JSONObject object = new JSONObject(json);
                    JSONObject jsonObjectpage = object.getJSONObject("page");

                    QYXX_Bean qyxx_bean = new QYXX_Bean();
                    qyxx_bean.setTotalCount(jsonObjectpage.getString("totalCount"));
                    record = qyxx_bean.getTotalCount();

                    Gson gson = new Gson();
                    JsonArray jsonArray = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    for (JsonElement qyxx : jsonArray) {
                        FWZX_Bean aa = new FWZX_Bean();
                        aa = gson.fromJson(qyxx, new TypeToken<FWZX_Bean>() {
                        }.getType());
                        list1.add(aa);
                    }
                    Message message = new Message();
                    message.what = 2;
                    message.obj = list1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure only the refresh indicator stops; the shown list stays, while
                    // page has already been reset to 1.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    //加载
    @Override
    public void onLoadMore() {
        // Advances the page on the main thread before the worker reads it; message 5 undoes this
        // if the request fails.
        page = page + 1;
        // Created on the main thread, filled by the worker and handed over as msg.obj in message
        // 3.
        final List<FWZX_Bean> more = new ArrayList<FWZX_Bean>();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("adminid", did);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("finishflg", finishflg);
                map.put("pageIndex", page + "");
                map.put("pageSize", "20");
                map.put("qymc", xmmc);
                map.put("title", search);
                map.put("wd", wd);
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("waitflg", waitflg);
                try {
                    String response = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    json = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("dev", "加载服务专线2：" + json);
                    // When parsing is skipped, more stays empty and message 3 appends nothing but
                    // still ends the load-more indicator.
                    if (json != null) {
                        JSONObject object = new JSONObject(json);
                        JSONObject jsonObjectpage = object.getJSONObject("page");

                        QYXX_Bean qyxx_bean = new QYXX_Bean();
                        qyxx_bean.setTotalCount(jsonObjectpage.getString("totalCount"));
                        record = qyxx_bean.getTotalCount();
                        Gson gson = new Gson();
                        JsonArray jsonArray = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                        for (JsonElement qyxx : jsonArray) {
                            FWZX_Bean aa = new FWZX_Bean();
                            aa = gson.fromJson(qyxx, new TypeToken<FWZX_Bean>() {
                            }.getType());
                            more.add(aa);
                        }
                    }
                    Message message = new Message();
                    message.what = 3;
                    message.obj = more;
                    // Sent even when the page holds no rows, so the indicator always stops on
                    // success.
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Message 5 rolls page back and stops the load-more indicator without touching
                    // the list.
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }

    //返回
    public void bt_back(View view) {
        // Closes the activity and returns to the previous screen.
        finish();
    }

    /**
     * Item taps reach this listener but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
