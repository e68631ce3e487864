/*
 * Shows a paged, searchable list of FWZX_Bean records fetched from the AppConfig.fwzxnstr2
 * endpoint, 20 rows per request. Filter values come from the launching Intent and credentials from
 * the sdlxLogin preferences, and onCreate wires the XListView before getinfo asks for the first
 * page. getinfo, onRefresh and onLoadMore each post the same parameter set on a background thread.
 * Each one parses "page.totalCount" into record and the "body" array into beans, then reports back
 * to handler with a message code. On the main thread the handler owns list and the adapter: code 1
 * installs a new adapter, 2 replaces the rows, 3 appends them, and 4 and 5 close a failed refresh
 * or load-more.
 */
package com.example.THJJWGHNew2.wtbb;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
 * Implementing both listener interfaces lets XListView's pull-down and pull-up gestures call
 * onRefresh and onLoadMore directly, and row taps call onItemClick.
 */
public class WTBB_list extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
    public static WTBB_list instance = null;
    private static final int DIALOG = 1;
    /**
     * The pattern gives month-day and hour:minute for the refresh label; the handler is its only
     * user, so it is only formatted on the main thread.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Holds the last decoded response; whichever worker thread decodes last overwrites it.
     */
    private String json;
    private String spname;
    private String phone;
    private String enterprise;
    private String name;
    private String uid;
    private String loginkey;
    private String utype;
    private String did;
    private String xmmc = "";
    /**
     * Total count string from the most recent response, written on a worker thread and later shown
     * in zs by the handler.
     */
    private String record = "";
    private XListView mListView;
    private WTBBAdapter listViewAdapter;
    private TextView bt,zs;
    RelativeLayout cb;
    RelativeLayout title;
    /**
     * 1-based value sent as pageIndex: onRefresh resets it to 1, onLoadMore raises it before each
     * request, and handler code 5 lowers it again after a failed page.
     */
    private int page = 1;
    private Message message;
    /**
     * True while the search dialog is open, so another tap on chat does not stack a second dialog;
     * the cancel button, the back/outside cancel and the confirm button each set it back to false.
     */
    private Boolean iswebbing = false;
    private String udqname;
    private ImageView chat;
    /**
     * Sent as the "title" parameter; it stays empty until a search is confirmed and is then kept
     * for every later refresh and page.
     */
    private String search = "";
    LoadingDialog dialog1;
    /**
     * findview fills these from the Intent; getStringExtra gives null for a missing extra,
     * replacing the "" initializers, and the value goes into the request map as is.
     */
    private String finishflg,wd = "",replayflg,waitflg,querytype = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        // Keeps the soft keyboard hidden when the screen opens; the search dialog's EditText is
        // the only text input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Mode 0 is MODE_PRIVATE; each key missing from the preferences reads as an empty string.
        SharedPreferences seconfig = getSharedPreferences("sdlxLogin", 0);
        spname = seconfig.getString("spname", "");
        phone = seconfig.getString("phone", "");
        enterprise = seconfig.getString("enterprise", "");
        udqname = seconfig.getString("udqname", "");
        name = seconfig.getString("name", "");
        uid = seconfig.getString("uid", "");
        loginkey = seconfig.getString("loginkey", "");
        utype = seconfig.getString("utype", "");
        did = seconfig.getString("did", "");
        mListView = (XListView) findViewById(R.id.XKListView);
        // listViewAdapter is still unset at this point; setData attaches a real adapter once the
        // first page reaches the handler as code 1.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // findview must run before getinfo, because it reads the Intent filters that getinfo puts
        // into the request.
        findview();
        getinfo();
        initStatusBar();
    }

    /**
     * Wraps the given list in a new WTBBAdapter and attaches it; only handler code 1 calls this,
     * while refresh and load-more reuse the adapter through setmes.
     */
    private void setData(List<FWZX_Bean> mestemp) {
        listViewAdapter = new WTBBAdapter(this, mestemp);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview() {
        // Sent to the server as the "qymc" parameter in all three requests.
        xmmc = getIntent().getStringExtra("xmmc");
        finishflg = getIntent().getStringExtra("finishflg");
        waitflg = getIntent().getStringExtra("waitflg");
        replayflg = getIntent().getStringExtra("replayflg");
        wd = getIntent().getStringExtra("wd");
        querytype = getIntent().getStringExtra("querytype");
        title = (RelativeLayout) findViewById(R.id.title);
        title.setVisibility(View.GONE);
        cb = (RelativeLayout) findViewById(R.id.sc);
        bt = (TextView) findViewById(R.id.bt);
        zs = (TextView) findViewById(R.id.zs);
        bt.setText("受理情况");

        // 搜索功能
        chat = (ImageView) findViewById(R.id.chat);
        chat.setVisibility(View.VISIBLE);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard against opening a second search dialog while one is already showing.
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(WTBB_list.this);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(WTBB_list.this).setTitle("请输入企业名称、服务专员或诉求标题查询").setView(
                            inputServer).setNegativeButton(
                            "取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    iswebbing = false;
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(
                                DialogInterface dialog) {
                            iswebbing = false;
                        }
                    }).setPositiveButton(
                            "确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // Confirming with an empty box stores an empty search, so the
                                    // next requests send an empty title.
                                    search = inputServer.getText()
                                                    .toString();
                                    // onRefresh resets page to 1, so a new search always starts
                                    // from the first page and its rows arrive as handler code 2.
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

    /*
    下载手机版服务专线2的资料
     */
    private void getinfo() {
        // The dialog cannot be cancelled by the user; it stays until handler code 1 dismisses it,
        // and both the success path and the catch path below send code 1.
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                // Same parameter set in all three request methods: did fills both adminid and
                // bmid, and pageIndex comes from page, so with page 3 and a page size of 20 the
                // server is asked for rows 41 to 60.
                Map<String, String> params = new HashMap<>();
                params.put("adminid", did);
                params.put("adminkey", loginkey);
                params.put("admintype", "departapp");
                params.put("bmid", did);
                params.put("finishflg", finishflg);
                params.put("pageIndex", page + "");
                params.put("pageSize", "20");
                params.put("qymc", xmmc);
                params.put("title", search);
                params.put("wd", wd);
                params.put("replayflg", replayflg);
                params.put("uid", uid);
                params.put("waitflg", waitflg);
                params.put("querytype", querytype);
                try {
                    String t = UploadUtil.post(AppConfig.fwzxnstr2,
                            params, null);
                    // Each character of t is turned back into one byte with ISO-8859-1 and the
                    // bytes decoded as UTF-8; this yields correct text when t holds one character
                    // per response byte.
                    json = new String(t.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "服务专线2：" + json);

                    JSONObject jsonObject = new JSONObject(json);
                    // The response must hold a "page" object with "totalCount" and a "body" array;
                    // if either is missing, the exception is caught below, which still sends
                    // message 1 with the rows read so far.
                    JSONObject resq = jsonObject.getJSONObject("page");
                    // QYXX_Bean only carries totalCount across into record here.
                    QYXX_Bean mes = new QYXX_Bean();
                    mes.setTotalCount(resq.getString("totalCount"));
                    record = mes.getTotalCount();
                    JsonParser parser = new JsonParser();
                    JsonObject o = parser.parse(json).getAsJsonObject();
                    JsonArray jsonArray = o.getAsJsonArray("body");
                    Gson gson = new Gson();
                    FWZX_Bean tempMessage;
                    // Gson fills one FWZX_Bean from each body element, and the rows go straight
                    // into the shared list field on this worker thread before code 1 is sent.
                    for (JsonElement user : jsonArray) {
                        tempMessage = new FWZX_Bean();
                        tempMessage = gson.fromJson(user, new TypeToken<FWZX_Bean>() {
                        }.getType());
                        list.add(tempMessage);
                    }
                    // Code 1 carries no payload; the handler reads list and record directly.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    private List<FWZX_Bean> list = new ArrayList<FWZX_Bean>();
    /**
     * Created while the activity is constructed on the main thread, so every message is handled
     * there and may touch views; workers reach it only through message codes, msg.obj, list and
     * record.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Closes the loading dialog opened in getinfo, whether the load succeeded or
                // failed.
                dialog1.dismiss();
                setData(list);
                zs.setText("总数：" + record + "条");
            } else if (msg.what == 2) {
                // The freshly fetched page replaces the accumulated list, so later load-more pages
                // are appended to page 1 of the new query.
                list.clear();
                // The clear above empties the object the adapter was showing; from here on list
                // and the adapter's data are the same mestemp object from onRefresh.
                list = (List) msg.obj;
                listViewAdapter.setmes((List)msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                zs.setText("总数：" + record + "条");
            } else if (msg.what == 3) {
                // The next page in msg.obj is appended and the same list handed back to the adapter.
                list.addAll((List<FWZX_Bean>) msg.obj);
                // The list passed here is the same object the adapter was given at the last
                // refresh or setData, now with the new page appended.
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                zs.setText("总数：" + record + "条");
            } else if (msg.what == 4) {
                // Only the refresh header is closed; the rows on screen stay, and page stays at
                // the 1 set by onRefresh.
                mListView.stopRefresh();
            } else if (msg.what == 5) {
                // The failed page is asked for again on the next load-more.
                page--;
                mListView.stopLoadMore();
            }
        }
    };
    /*
    沉浸式状态栏
     */
    private void initStatusBar() {
        // Runs only on API 23 and later: content is laid out under the status bar, the
        // light-status-bar flag asks for dark icons, and the btground color resource is passed to
        // StatusBarUtils.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }


    /*
    加载页面
     */
    @Override
    public void onLoadMore() {
        // Raised on the main thread before the worker starts, so the worker reads the new value;
        // going from 1 to 2 sends pageIndex "2".
        page++;
        // Collects only this page's rows and travels to the handler as msg.obj with code 3; an
        // empty body leaves the list unchanged, though the footer still stops loading.
        final List<FWZX_Bean> more = new ArrayList<FWZX_Bean>();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("adminid", did);
                params.put("adminkey", loginkey);
                params.put("admintype", "departapp");
                params.put("bmid", did);
                params.put("finishflg", finishflg);
                params.put("pageIndex", page + "");
                params.put("pageSize", "20");
                params.put("qymc", xmmc);
                params.put("title", search);
                params.put("wd", wd);
                params.put("replayflg", replayflg);
                params.put("uid", uid);
                params.put("waitflg", waitflg);
                params.put("querytype", querytype);
                try {
                    String t = UploadUtil.post(AppConfig.fwzxnstr2,
                            params, null);
                    json = new String(t.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "加载服务专线2：" + json);

                    if (json != null) {
                        JSONObject jsonObject = new JSONObject(json);
                        // A response without "page" or "body" throws here, which sends code 5 and
                        // rolls page back.
                        JSONObject resq = jsonObject.getJSONObject("page");
                        QYXX_Bean mes = new QYXX_Bean();
                        mes.setTotalCount(resq.getString("totalCount"));
                        record = mes.getTotalCount();
                        JsonParser parser = new JsonParser();
                        JsonObject o = parser.parse(json).getAsJsonObject();
                        JsonArray jsonArray = o.getAsJsonArray("body");
                        Gson gson = new Gson();
                        FWZX_Bean tempMessage;
                        for (JsonElement user : jsonArray) {
                            tempMessage = new FWZX_Bean();
                            tempMessage = gson.fromJson(user, new TypeToken<FWZX_Bean>() {
                            }.getType());
                            more.add(tempMessage);
                        }
                    }
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = more;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }

    /*
    刷新页面
     */
    @Override
    public void onRefresh() {
        // Set on the main thread before the worker starts, so the request always asks for page 1.
        page = 1;
        new Thread() {
            @Override
            public void run() {
                // Fresh per refresh; these rows reach list only when the handler takes msg.obj for
                // code 2, not from this thread.
                List<FWZX_Bean> mestemp = new ArrayList<FWZX_Bean>();
                Map<String, String> params = new HashMap<>();
                params.put("adminid", did);
                params.put("adminkey", loginkey);
                params.put("admintype", "departapp");
                params.put("bmid", did);
                params.put("finishflg", finishflg);
                params.put("pageIndex", page + "");
                params.put("pageSize", "20");
                params.put("qymc", xmmc);
                params.put("title", search);
                params.put("wd", wd);
                params.put("replayflg", replayflg);
                params.put("uid", uid);
                params.put("waitflg", waitflg);
                params.put("querytype", querytype);
                try {
                    String t = UploadUtil.post(AppConfig.fwzxnstr2,
                            params, null);
                    json = new String(t.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logParams = new HashMap<>(params);
                    logParams.remove("adminkey");
                    Log.d("yin", "刷新服务专线2：" + logParams);

                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject resq = jsonObject.getJSONObject("page");
                    QYXX_Bean mes = new QYXX_Bean();
                    mes.setTotalCount(resq.getString("totalCount"));
                    record = mes.getTotalCount();
                    JsonParser parser = new JsonParser();
                    JsonObject o = parser.parse(json).getAsJsonObject();
                    JsonArray jsonArray = o.getAsJsonArray("body");
                    Gson gson = new Gson();
                    FWZX_Bean tempMessage;
                    for (JsonElement user : jsonArray) {
                        tempMessage = new FWZX_Bean();
                        tempMessage = gson.fromJson(user, new TypeToken<FWZX_Bean>() {
                        }.getType());
                        mestemp.add(tempMessage);
                    }
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = mestemp;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Code 4 only closes the refresh header; the rows already shown are left
                    // unchanged.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /*
    返回键点击事件
     */
    public void bt_back(View v) {
        // Closes this activity and returns to the previous screen on the back stack.
        finish();
    }

}
