/*
 * Shows a paged list of service records from a server, with a total-count label, pull-to-refresh,
 * load-more and a search dialog. Each fetch posts a form of parameters built from the "sdlxLogin"
 * preferences and the intent extras. It runs on a background thread, re-decodes the reply as
 * UTF-8, and reads page.totalCount and the body array into FWZX_Bean rows. It then sends a
 * numbered message to the handler, which updates the adapter on the main thread. The fields page,
 * search, record and list are shared between those threads and the handler. The adapter is built
 * only by message 1, so refresh and load-more results rely on the first load having been handled.
 */
package com.example.THJJWGH.hotline.news;

import android.app.AlertDialog;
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

public class WJJ_list extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Created and shown by getinfo, and dismissed only by handler message 1, which the first load
     * sends on success and on failure.
     */
    LoadingDialog dialog1;
    private TextView bt, zs;
    private XListView mListView;
    private WJJAdapter listViewAdapter;
    /**
     * Static reference set in onCreate to the most recently created instance of this activity.
     */
    public static WJJ_list instance = null;
    private static final int DIALOG = 1;
    /**
     * search stays empty until the dialog's confirm button sets it, and is sent as the "title"
     * parameter; xmmc and the flags are replaced in findview by intent extras, which are null when
     * absent.
     */
    private String xmmc = "", name, enterprise, record = "", waitflg, replayflg, search = "", querytype = "", phone, uid, spname, utype, did, udqname, loginkey, finishflg;
    /**
     * One-based page index sent as pageIndex: onRefresh resets it to 1, onLoadMore increments it
     * before its request, and message 5 decrements it again.
     */
    private int page = 1;
    private String json;
    RelativeLayout title;
    private ImageView chat;
    private Message message;
    /**
     * Keeps the chat icon from opening a second search dialog while one is showing; cancel,
     * back-out and confirm all reset it.
     */
    private Boolean iswebbing = false;

    /**
     * Rows the adapter shows: filled in place by getinfo's thread, replaced by the refreshed page
     * in message 2, and extended in message 3.
     */
    private List<FWZX_Bean> list = new ArrayList<>();
    // SimpleDataFormate
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Created as a field initializer on the thread that builds the activity, so it is bound to
     * that thread's looper and handleMessage runs on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 1 is the first load: it dismisses the loading dialog and builds a new adapter over
            // list. 2 replaces the data after a refresh. 3 appends the load-more page in msg.obj.
            // 4 ends a failed refresh. 5 steps page back after a failed load-more.
            if (msg.what == 1) {
                dialog1.dismiss();
                setData(list);
                zs.setText("总数：" + record + "条");
            } else if (msg.what == 2) {
                // 获取下拉刷新的数据
                list.clear();
                // From here the field points at the refreshed page's list, so a later load-more
                // appends to that list.
                list = (List<FWZX_Bean>) msg.obj;
                listViewAdapter.setmes((List<FWZX_Bean>) msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));

                listViewAdapter.notifyDataSetChanged();
                zs.setText("总数：" + record + "条");
            } else if (msg.what == 3) {
                // 获取更多加载数据
                list.addAll((List<FWZX_Bean>) msg.obj);
                // The adapter is handed the same list object again before the redraw.
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                zs.setText("总数：" + record + "条");
            } else if (msg.what == 4) {
                mListView.stopRefresh();
            } else if (msg.what == 5) {
                // The failed page is asked for again on the next load-more.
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
        // listViewAdapter is still null at this point; the real adapter is attached by setData
        // when message 1 arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // findview has to run before getinfo, because it loads the intent extras that go into the
        // request and binds zs, which the handler writes to.
        findview();
        getinfo();
        initStatusBar();
    }

    /**
     * Builds a fresh adapter over the given list and attaches it, replacing the null adapter set
     * in onCreate.
     */
    private void setData(List<FWZX_Bean> list) {
        listViewAdapter = new WJJAdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview() {

        xmmc = getIntent().getStringExtra("xmmc");
        finishflg = getIntent().getStringExtra("finishflg");
        waitflg = getIntent().getStringExtra("waitflg");
        replayflg = getIntent().getStringExtra("replayflg");
        querytype = getIntent().getStringExtra("querytype");
        title = (RelativeLayout) findViewById(R.id.title);
        // The layout's title bar is hidden.
        title.setVisibility(View.GONE);
        bt = (TextView) findViewById(R.id.bt);
        zs = (TextView) findViewById(R.id.zs);
        chat = (ImageView) findViewById(R.id.chat);
        bt.setText("受理情况");
        chat.setVisibility(View.VISIBLE);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a dialog is already open, the click is ignored.
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(WJJ_list.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(WJJ_list.this).setTitle("请输入企业名称、服务专员或诉求标题查询").setView(inputServer).setNegativeButton(
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    iswebbing = false;
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iswebbing = false;
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed text becomes the title filter; an empty entry sends an
                            // empty title.
                            search = inputServer.getText().toString();
                            // Reloads from page 1 with the new filter, so results replace the list
                            // instead of appending.
                            onRefresh();
                            iswebbing = false;
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

  }

    /**
     * Shows a loading dialog that the user can't cancel, then fetches the first page on a new
     * thread. Parsed beans go straight into the list field, which message 1 hands to a new
     * adapter.
     */
    private void getinfo() {
        dialog1 = new LoadingDialog.Builder(WJJ_list.this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", did);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("finishflg", finishflg);
                map.put("pageIndex", "" + page);
                // Pages are 20 rows: a totalCount of 45 fills pages 1 and 2 with 20 rows each and
                // page 3 with 5.
                map.put("pageSize", "20");
                map.put("qymc", xmmc);
                map.put("title", search);
                map.put("wd", "");
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("waitflg", waitflg);
                map.put("querytype", querytype);
                try {
                    String s = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    // The reply's characters are turned back into bytes as ISO-8859-1 and read
                    // again as UTF-8. This rebuilds multibyte text that was decoded as Latin-1;
                    // one Chinese character that arrived as three Latin-1 characters becomes a
                    // single character again.
                    json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("debug", "服务待办：" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // This local page shadows the int field page inside the try block; the field
                    // is left unchanged.
                    JSONObject page = jsonObject.getJSONObject("page");
                    QYXX_Bean countBean = new QYXX_Bean();
                    countBean.setTotalCount(page.getString("totalCount"));
                    // The total is kept as text only to build the "总数" label in the handler.
                    record = countBean.getTotalCount();

                    // The response is parsed twice: org.json reads page.totalCount, and Gson reads
                    // the body array. If either key is missing, an exception jumps to the catch,
                    // which sends message 1 with the rows read so far.
                    JsonElement je = new JsonParser().parse(json);// 解析json
                    JsonArray jay = je.getAsJsonObject().getAsJsonArray("body");// 取值--数组

                    Gson g = new Gson();
                    // Each body element is mapped by Gson onto a FWZX_Bean; the bean made by new
                    // is discarded in favour of the parsed one.
                    for (JsonElement e : jay) {
                        FWZX_Bean bean = new FWZX_Bean();
                        bean = g.fromJson(e, new TypeToken<FWZX_Bean>() {
                        }.getType()); // 对象解析
                        list.add(bean);
                    }
                    // 将数据推到handle中去，刷新listView 一种发送消息类型
                    Message message = new Message();
                    message.what = 1;

                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure still sends message 1, so the loading dialog is dismissed and any
                    // rows parsed before the error are shown.
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    private void initStatusBar() {
        // On API 23 and above, the layout extends under the status bar, which gets dark icons and
        // the btground colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void bt_back(View view) {
        finish();
    }

    /**
     * 列表下拉刷新任务listener
     *
     * @see com.example.THJJWGH.xlistview.XListView.IXListViewListener#onRefresh()
     */
    @Override
    public void onRefresh() {
        // page is reset on the calling thread before the worker starts, so the request always
        // reads 1.
        page = 1;
        new Thread() {


            @Override
            public void run() {
                // A separate local list, shadowing the field, that becomes msg.obj and then the
                // shown list in message 2.
                List<FWZX_Bean> list = new ArrayList<>();

                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", did);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("finishflg", finishflg);
                map.put("pageIndex", "" + page);
                map.put("pageSize", "20");
                map.put("qymc", xmmc);
                map.put("title", search);
                map.put("wd", "");
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("waitflg", waitflg);
                map.put("querytype", querytype);
                try {
                    String s = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> loggedMap = new HashMap<String, String>(map);
                    loggedMap.remove("adminkey");
                    Log.d("debug", "刷新服务专线2：" + loggedMap);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject page = jsonObject.getJSONObject("page");
                    QYXX_Bean countBean = new QYXX_Bean();
                    countBean.setTotalCount(page.getString("totalCount"));
                    record = countBean.getTotalCount();

                    JsonElement je = new JsonParser().parse(json);// 解析json
                    JsonArray jay = je.getAsJsonObject().getAsJsonArray("body");// 取值--数组
                    Gson g = new Gson();
                    for (JsonElement e : jay) {
                        FWZX_Bean dap = new FWZX_Bean();
                        dap = g.fromJson(e, new TypeToken<FWZX_Bean>() {
                        }.getType()); // 对象解析
                        list.add(dap);
                    }
                    // 将数据推到handle中去，刷新listView 一种发送消息类型
                    Message message = new Message();
                    message.what = 2;
                    message.obj = list;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, the shown rows and the total stay as they were; message 4 only
                    // stops the refresh indicator.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    /**
     * 列表上拉加载更多任务listener
     *
     * @see com.example.THJJWGH.xlistview.XListView.IXListViewListener#onLoadMore()
     */
    @Override
    public void onLoadMore() {
        // After the first load page is 1, so the first load-more asks for page 2; if that fails,
        // message 5 sets page back to 1.
        page = page + 1;
        // Declared final so the worker thread can fill it; it is new for each call, so pages never
        // mix.
        final List<FWZX_Bean> more = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", did);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("finishflg", finishflg);
                map.put("pageIndex", "" + page);
                map.put("pageSize", "20");
                map.put("qymc", xmmc);
                map.put("title", search);
                map.put("wd", "");
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("waitflg", waitflg);
                map.put("querytype", querytype);
                try {
                    String s = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("debug", "加载服务专线2：" + json);
                    // A missing page or body key throws before any message 3, and the catch sends
                    // 5.
                    if (json != null) {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject page = jsonObject.getJSONObject("page");
                        QYXX_Bean countBean = new QYXX_Bean();
                        countBean.setTotalCount(page.getString("totalCount"));
                        record = countBean.getTotalCount();

                        JsonElement je = new JsonParser().parse(json);// 解析json
                        JsonArray jay = je.getAsJsonObject().getAsJsonArray("body");// 取值--数组
                        Gson g = new Gson();
                        for (JsonElement e : jay) {
                            FWZX_Bean bean = new FWZX_Bean();
                            bean = g.fromJson(e, new TypeToken<FWZX_Bean>() {
                            }.getType()); // 对象解析
                            // Collects the page apart; message 3 appends it to the shown list
                            // on the main thread.
                            more.add(bean);
                        }
                    }
                    // 将数据推到handle中去，刷新listView 一种发送消息类型
                    Message message = new Message();
                    message.what = 3;
                    message.obj = more;
                    // Message 3 is sent even when the page came back empty. For a page past the
                    // end, the list is left as it is and only the load-more indicator stops.
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }
}
