/*
 * Shows a paged, pull-to-refresh list of service records from one server endpoint, with a search
 * dialog that restarts the list at page 1. The first load, refresh and load-more paths each build
 * the same form from the "sdlxLogin" preferences and the intent extras, post it on a new thread,
 * re-decode the reply, and read page.totalCount into record and the "body" array into FWZX_Bean
 * rows. Results reach the main thread through the handler, which updates the adapter and views.
 * The page counter is shared: refresh resets it to 1, load-more raises it first, and a failed
 * load-more rolls it back.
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
import com.example.THJJWGH.ld.Adapter.DHFListAdapter;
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
 * Registers itself as the static instance in onCreate; nothing in this class clears it.
 */
public class FWBB_DHF_list extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView mListView;
    private Message message;
    private String waitflg;
    private String finishflg;
    private String spname;//账户名
    private String phone;//账户电话号码
    private String enterprise;//账户公司
    private String udqname;//账户地区
    private String name;//账户姓名
    private String uid;//账户id
    private String loginkey;
    private String did;
    private String utype;
    private String xmmc="";//项目名称
    private String replayflg="";
    /**
     * Written by the worker threads just before they post a message, and read by the handler to
     * fill the total label.
     */
    private String record="";//总记录数
    /**
     * Sent as the "title" form field and changed only by the search dialog's OK button.
     */
    private String search="";//服务专线搜索框信息
    private String wd="";
    /**
     * Sent as pageIndex with a fixed pageSize of 20; changed on the main thread and read by the
     * worker threads when they build the form.
     */
    private int page = 1;
    private TextView statusText;
    private TextView totalText;
    private ImageView chat;

    private Boolean iswebbing = false;//解决重复弹出两个搜索

    /**
     * Shared by all loader threads: each one writes the decoded reply here and parses it straight
     * away.
     */
    private String json;
    private DHFListAdapter listViewAdapter;
    RelativeLayout title;
    private List<FWZX_Bean> list =new ArrayList<>();
    /**
     * Month-day and 24-hour time, used only for the pull-to-refresh "updated" label.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    public static FWBB_DHF_list instance = null;
    LoadingDialog dialog1;
    /**
     * Worker threads never touch views. They post here instead: 1 = first page loaded (build
     * adapter), 2 = refresh result replaces the list, 3 = load-more rows in msg.obj, appended to
     * the list here, 4 = failed refresh, 5 = failed load-more.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                dialog1.dismiss();
                // listViewAdapter is created only here, so the refresh and load-more branches
                // below depend on the first load having posted message 1; the adapter wraps the
                // same list object that getinfo's thread filled.
                setData(list);
                totalText.setText("总数：" + record + "条");
            }else if (msg.what == 2){
                list.clear();//刷新完成之后一定要清空list
                // From here on message 3 appends load-more rows to this refreshed list, because it
                // adds to the field list.
                list = (List<FWZX_Bean>) msg.obj;
                listViewAdapter.setmes(list);
                mListView.stopRefresh();
                // Stamps the current time on the pull-down header so the user sees when the last
                // successful refresh happened.
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                totalText.setText("总数：" + record + "条");
            }else if (msg.what==3){
                list.addAll((List<FWZX_Bean>) msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                totalText.setText("总数：" + record + "条");
            }else if (msg.what==4){
                mListView.stopRefresh();
            }else if (msg.what==5){
                // Undoes the increment made in onLoadMore, so after a failure on page 3 the
                // counter is back at 2 and the next pull asks for page 3 again.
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
        // Keeps the soft keyboard closed when the screen opens, even though the search dialog
        // holds an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Missing keys give empty strings; did is later sent as both adminid and bmid, and
        // loginkey as adminkey.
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
        // listViewAdapter is still null at this point; setData installs the real adapter once
        // message 1 arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(FWBB_DHF_list.this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);

        // findview must run before getinfo because it loads the intent extras (xmmc, finishflg,
        // waitflg, replayflg, wd) that the first request sends.
        findview();
        getinfo();
        FWBB_DHF_list.this.initStatusBar();
    }

    /**
     * The parameter hides the field; callers pass the field list, so the adapter and later appends
     * share one object.
     */
    private void setData(List<FWZX_Bean> list) {
        listViewAdapter = new DHFListAdapter(FWBB_DHF_list.this, list);
        mListView.setAdapter( listViewAdapter);
    }

    private void findview(){
        // These replace the field defaults; an extra that is absent comes back as null and is put
        // into the form as null.
        xmmc = getIntent().getStringExtra("xmmc");
        finishflg = getIntent().getStringExtra("finishflg");
        waitflg = getIntent().getStringExtra("waitflg");
        replayflg = getIntent().getStringExtra("replayflg");
        wd = getIntent().getStringExtra("wd");
        title = (RelativeLayout) findViewById(R.id.title);
        statusText = (TextView) findViewById(R.id.bt);
        totalText = (TextView) findViewById(R.id.zs);
        statusText.setText("未解决");
        chat = (ImageView) findViewById(R.id.chat);
        chat.setVisibility(View.VISIBLE);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reset by Cancel, by dismissing the dialog and by OK, so a second tap
                // cannot open a second dialog while one is showing.
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(FWBB_DHF_list.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWBB_DHF_list.this).setTitle("请输入企业名称、服务专员或诉求标题查询")
                            .setView(inputServer).setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
                            // The typed text becomes the title filter; onRefresh starts again at
                            // page 1 and swaps in the filtered rows.
                            search = inputServer.getText().toString();
                            FWBB_DHF_list.this.onRefresh();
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
     * Loads page 1 on open. The loading dialog cannot be cancelled and is dismissed only by
     * message 1 in the handler, which is sent after a full parse or from the catch on failure.
     */
    private void getinfo() {
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                // The same form is built in onRefresh and onLoadMore; only pageIndex differs
                // between the three loaders.
                Map<String, String> map = new HashMap<String, String>();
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
                    String aa = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    // Each char of the reply is turned back into one byte and the bytes are read
                    // again as UTF-8, which recovers UTF-8 text that had been read one byte per
                    // char.
                    json = new String(aa.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin","服务待办："+json);
                    JSONObject jsonObject = new JSONObject(json);
                    // This local JSONObject hides the int field page only inside the try block;
                    // the counter itself is not touched.
                    JSONObject page = jsonObject.getJSONObject("page");

                    QYXX_Bean bean = new QYXX_Bean();
                    // The bean only carries totalCount through to record; nothing else in it is
                    // used.
                    bean.setTotalCount(page.getString("totalCount"));

                    record = bean.getTotalCount();

                    // The same text is parsed twice: org.json for the page header, Gson for the
                    // "body" rows. Any failure in either jumps to the catch, which then sends
                    // message 1 with the rows read so far.
                    JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
                    JsonArray arr = obj.getAsJsonArray("body");

                    FWZX_Bean bean2;
                    Gson gson = new Gson();
                    // Rows go straight into the field list from this worker thread, before message
                    // 1 is posted and the adapter is created.
                    for (JsonElement book : arr) {
                        bean2 = new FWZX_Bean();
                        bean2 = gson.fromJson(
                                book,
                                new TypeToken<FWZX_Bean>() {
                                }.getType());
                        list.add(bean2);
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }


    /**
     * Tapping a row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * Back button handler; it is public and takes a View, which is the signature a layout onClick
     * attribute needs.
     */
    public void bt_back(View view) {
        finish();
    }

    private void initStatusBar() {
        // Light status bar flags and the color only apply on API 23 and up; older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    @Override
    public void onRefresh() {
        // Reset on the main thread before the worker starts, so the request always asks for page
        // 1.
        page = 1;
        new Thread(){
            public void run() {
                // Rows are collected in a fresh list, so a failed refresh (message 4) leaves the
                // rows already shown untouched.
                List<FWZX_Bean> list2 = new ArrayList<FWZX_Bean>();
                Map<String, String> map = new HashMap<String, String>();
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
                    String aa = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    json = new String(aa.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<String, String>(map);
                    logMap.remove("adminkey");
                    Log.d("yin","刷新服务专线2："+ logMap);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject page = jsonObject.getJSONObject("page");

                    QYXX_Bean bean = new QYXX_Bean();
                    bean.setTotalCount(page.getString("totalCount"));

                    record = bean.getTotalCount();

                    JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
                    JsonArray arr = obj.getAsJsonArray("body");

                    FWZX_Bean bean2;
                    Gson gson = new Gson();
                    for (JsonElement book : arr) {
                        bean2 = new FWZX_Bean();
                        bean2 = gson.fromJson(
                                book,
                                new TypeToken<FWZX_Bean>() {
                                }.getType());
                        list2.add(bean2);
                    }
                    Message message = new Message();
                    message.what = 2;
                    message.obj = list2;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
        // Raised before the thread starts so the request asks for the next page; message 5 lowers
        // it again on failure.
        page++;
        // Final so the anonymous thread can fill it; the handler then appends it to the list the
        // adapter shows.
        final List<FWZX_Bean> more = new ArrayList<FWZX_Bean>();
        new Thread(){
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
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
                    String aa = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    json = new String(aa.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin","加载服务专线2："+json);
                    if (json !=null){
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject page = jsonObject.getJSONObject("page");

                        QYXX_Bean bean = new QYXX_Bean();
                        bean.setTotalCount(page.getString("totalCount"));

                        record = bean.getTotalCount();

                        JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
                        JsonArray arr = obj.getAsJsonArray("body");

                        FWZX_Bean bean2;
                        Gson gson = new Gson();
                        for (JsonElement book : arr) {
                            bean2 = new FWZX_Bean();
                            bean2 = gson.fromJson(
                                    book,
                                    new TypeToken<FWZX_Bean>() {
                                    }.getType());
                            // Collects the page apart; message 3 appends it to the list the
                            // adapter shows on the main thread and tells the adapter to redraw.
                            more.add(bean2);
                        }
                    }

                    // An empty body array still sends message 3 with an empty list, which only
                    // stops the footer and refreshes the total.
                    Message message = new Message();
                    message.what = 3;
                    message.obj = more;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }
}
