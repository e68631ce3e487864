/*
 * Loads the logged-in user's suggestions from the myjylist endpoint in pages of ten and shows them
 * in a pull-to-refresh list with a total count, filtered by text from a search dialog. onCreate
 * reads the login values, wires the list and starts the first load in getinfo, while onRefresh and
 * onLoadMore answer the list's pull gestures. Each load posts a form on a worker thread, parses
 * "records" and "rows" with Gson, and sends a message code that tells the handler to bind, replace
 * or append rows, or to stop a failed gesture. The page counter, search text, record count and row
 * list are fields shared by these threads and the handler.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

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
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew.page.XXCJ.QY.Adapter.MYJYAdapter2;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYJY_Bean;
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
 * Paged list of suggestions for the logged-in user, with pull-to-refresh, load-more and a search
 * dialog. All network work runs on plain threads, and results reach the UI through the handler.
 */
public class MYYJ_list extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private XListView mListView;
    /**
     * Stays null until message 1 calls setData, and messages 2 and 3 use it after that.
     */
    private MYJYAdapter2 listViewAdapter;
    private TextView totalView;
    private TextView titleView;
    private String enterprise,spname,phone,udqname,name,uid,utype,did;
    /**
     * This shared formatter is only used inside the handler, on the main thread.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Holds the last decoded response body, and each worker thread overwrites it.
     */
    private String json,loginkey;
    private ImageView chat;
    /**
     * Total count from the latest successful response, kept as text. If the first load fails, it
     * stays empty and the count shows with no number.
     */
    private String record = "";
    /**
     * Sent as proName by refresh and load-more. The first load in getinfo sends an empty proName
     * whatever this holds.
     */
    private String search = "";
    private String btname = "";
    /**
     * The page most recently requested. getinfo sends it as is, onLoadMore increments it first,
     * onRefresh resets it to 1 and message 5 rolls it back.
     */
    private int page = 1;
    private Boolean  iswebbing= false;
    private static final int DIALOG = 1;
    /**
     * Rows currently shown. The first load fills it from the worker thread, message 2 replaces it
     * and message 3 appends to it.
     */
    private List<MYJY_Bean> list = new ArrayList<>();
    private Message message;
    LoadingDialog dialog1;
    /**
     * Points at the most recently created instance of this screen.
     */
    public static MYYJ_list instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_myjy);
        instance = this;
        // Keeps the soft keyboard hidden when the screen opens, even though the screen holds no
        // text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Login data comes from the "sdlxLogin" preferences, and missing keys become empty
        // strings. Of these values, only name is sent, as userid.
        spname =getSharedPreferences("sdlxLogin",0).getString("spname","");
        phone =getSharedPreferences("sdlxLogin",0).getString("phone","");
        enterprise =getSharedPreferences("sdlxLogin",0).getString("enterprise","");
        udqname =getSharedPreferences("sdlxLogin",0).getString("udqname","");
        name =getSharedPreferences("sdlxLogin",0).getString("name","");
        uid =getSharedPreferences("sdlxLogin",0).getString("uid","");
        loginkey =getSharedPreferences("sdlxLogin",0).getString("loginkey","");
        utype =getSharedPreferences("sdlxLogin",0).getString("utype","");
        did =getSharedPreferences("sdlxLogin",0).getString("did","");
        mListView = (XListView) findViewById(R.id.XKListView);
        // listViewAdapter is still null here. The list gets its real adapter in setData, once the
        // first page arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        // Pull-up and pull-down gestures reach onLoadMore and onRefresh through the listener set
        // just above.
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        findview();
        // The result arrives in handleMessage only after onCreate has returned, so totalView has
        // already been set by findview.
        getinfo();
        initStatusBar();
    }

    /**
     * Builds a new adapter over the given list and swaps it in. Later updates go through setmes on
     * this adapter and do not rebind.
     */
    private void setData(List<MYJY_Bean> list2) {
        listViewAdapter = new MYJYAdapter2(this, list2);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview(){
        // The title text comes from the caller's "btname" extra.
        btname=getIntent().getStringExtra("btname");
        titleView =(TextView) findViewById(R.id.bt);
        totalView =(TextView) findViewById(R.id.zs);
        titleView.setText(btname);
        chat=(ImageView)findViewById(R.id.chat);

        // The chat icon opens the search dialog.
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iswebbing stops a second search dialog from opening. Every exit path (cancel
                // button, back or outside cancel, confirm) resets it.
                if (iswebbing != true) {
                    iswebbing = true;
                    // The dialog's only content is this field, and its text is read when the user
                    // confirms.
                    final EditText inputServer = new EditText(MYYJ_list.this);
                    new AlertDialog.Builder(MYYJ_list.this).setTitle("请输入搜索内容").setView(inputServer)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    iswebbing = false;
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iswebbing = false;
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // An empty entry clears the filter, because refresh then sends
                                    // an empty proName.
                                    search = inputServer.getText().toString();
                                    // Confirming stores the text and reloads from the first page.
                                    onRefresh();
                                    iswebbing = false;
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });

    }

    /**
     * First-page load with every filter empty, shown behind a loading dialog.
     */
    private void getinfo() {
        // The dialog cannot be cancelled by the user and is dismissed only when message 1 arrives.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        // Android does not allow network access on the main thread, so the request runs on a new
        // thread.
        new Thread() {
            @Override
            public void run() {
                // pageSize is fixed at 10, and landBuildContent and prodq are always sent empty.
                Map<String, String> params = new HashMap<String, String>();
                params.put("landBuildContent", "");
                params.put("pageIndex",page+"");
                params.put("pageSize","10");
                params.put("proName", "");
                params.put("prodq", "");
                params.put("userid",name);
                try {
                    String result = UploadUtil.post(AppConfig.myjylist, params, null);
                    // The response is turned back into bytes as ISO-8859-1 and reread as UTF-8.
                    // This undoes UTF-8 text that was decoded as Latin-1.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "我的建议：" + params);
                    JSONObject jsonObj = new JSONObject(json);
                    // "records" is shown as the total count, and "rows" holds the items of the
                    // requested page.
                    record = jsonObj.getString("records");
                    JsonParser parser2 = new JsonParser();
                    JsonObject obj2 = parser2.parse(json).getAsJsonObject();
                    JsonArray jsonArrayrows = obj2.getAsJsonArray("rows");
                    Gson gson = new Gson();
                    // Each element of "rows" becomes a MYJY_Bean appended straight to the shared
                    // list. A missing "rows" makes the loop throw, which lands in the catch.
                    for (JsonElement bean : jsonArrayrows) {
                        MYJY_Bean fanhui = new MYJY_Bean();
                        fanhui = gson.fromJson(bean, new TypeToken<MYJY_Bean>() {
                        }.getType());
                        list.add(fanhui);
                    }
                    // Views may only be touched on the main thread, so the worker posts a message.
                    // Code 1 means first load, 2 means refresh, 3 means load-more.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure still sends code 1, so the loading dialog closes and the list binds
                    // whatever rows are present, which is none on a first load.
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    private void initStatusBar() {
        // The light status bar flag needs API 23, so older versions keep their default bar.
        if(Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置白底黑字
            StatusBarUtils.setStatusBarColor(this,R.color.btground);//设置颜色
        }
    }

    /**
     * Created on the main thread without a Looper argument, so it runs there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first load binds a new adapter over the shared list.
            if (msg.what == 1) {
                dialog1.dismiss();
                setData(list);
                totalView.setText("总数：" + record + "条");
            } else if (msg.what == 2) {
                // The old list is emptied and the field then points at the new page-1 list. The
                // adapter gets that same list, so a later load-more appends to it.
                list.clear();
                list = (List<MYJY_Bean>) msg.obj;
                listViewAdapter.setmes((List<MYJY_Bean>) msg.obj);
                mListView.stopRefresh();
                // The refresh label uses the month-day hour:minute format of dateFormat.
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                totalView.setText("总数：" + record + "条");
            } else if (msg.what == 3) {
                // New rows are added onto the shown list. An empty page adds nothing, but page
                // stays advanced.
                list.addAll((List<MYJY_Bean>) msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                totalView.setText("总数：" + record + "条");
            } else if (msg.what == 4) {
                // A failed refresh only stops the spinner, so the old rows and count stay on
                // screen.
                mListView.stopRefresh();
            } else if (msg.what == 5) {
                // The failed page is asked for again on the next load-more.
                page--;
                mListView.stopLoadMore();
            }
        }
    };

    @Override
    public void onRefresh() {
        // Reset so the next load-more asks for page 2. The refresh request itself always sends
        // page 1.
        page = 1;
        new Thread() {
            @Override
            public void run() {
                // Refresh results are collected in a separate list and handed over to the main
                // thread in the message.
                List<MYJY_Bean> list1 = new ArrayList<>();
                Map<String, String> params = new HashMap<String, String>();
                params.put("landBuildContent", "");
                // Refresh always asks for page 1 with the current search text.
                params.put("pageIndex","1");
                params.put("pageSize","10");
                params.put("proName", search);
                params.put("prodq", "");
                params.put("userid",name);
                try {
                    String result = UploadUtil.post(AppConfig.myjylist, params, null);
                    // The same Latin-1 to UTF-8 re-decoding as in getinfo.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "刷新服务专线2：" + params);
                    JSONObject jsonObj = new JSONObject(json);
                    // The count is updated, so with a search it reflects the filtered total.
                    record = jsonObj.getString("records");
                    JsonParser parser2 = new JsonParser();
                    JsonObject obj2 = parser2.parse(json).getAsJsonObject();
                    JsonArray jsonArrayrows = obj2.getAsJsonArray("rows");

                    Gson gson = new Gson();
                    for (JsonElement bean : jsonArrayrows) {
                        MYJY_Bean fanhui = new MYJY_Bean();
                        fanhui = gson.fromJson(bean, new TypeToken<MYJY_Bean>() {
                        }.getType());
                        list1.add(fanhui);
                    }
                    Message msg = new Message();
                    msg.what = 2;
                    // The new rows travel in the message, and the handler, on the main thread,
                    // puts them in place of the shared list.
                    msg.obj = list1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Code 4 stops the refresh indicator and leaves the list as it was.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }
    @Override
    public void onLoadMore() {
        // The page number advances before the request. With a page size of 10, page 3 asks for
        // items 21 to 30.
        page=page+1;
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("landBuildContent", "");
                // Sends the page number already advanced above. For example, after a refresh, the
                // first load-more asks for page 2.
                params.put("pageIndex",page+"");
                params.put("pageSize","10");
                params.put("proName", search);
                params.put("prodq", "");
                params.put("userid",name);
                try {
                    String result = UploadUtil.post(AppConfig.myjylist , params, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "加载服务专线2：" + json);
                    List<MYJY_Bean> list2 = new ArrayList<>();
                    if(json!=null){
                        JSONObject jsonObj = new JSONObject(json);
                        // Each page's "records" overwrites the count shown.
                        record = jsonObj.getString("records");
                        JsonParser parser2 = new JsonParser();
                        JsonObject obj2 = parser2.parse(json).getAsJsonObject();
                        JsonArray jsonArrayrows = obj2.getAsJsonArray("rows");
                        Gson gson = new Gson();
                        for (JsonElement bean : jsonArrayrows) {
                            MYJY_Bean fanhui = new MYJY_Bean();
                            fanhui = gson.fromJson(bean, new TypeToken<MYJY_Bean>() {
                            }.getType());
                            list2.add(fanhui);
                        }
                    }
                    Message msg = new Message();
                    msg.what = 3;
                    // The handler appends these rows to the shared list on the main thread.
                    msg.obj = list2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Code 5 steps page back, so the next pull-up asks for the same page again.
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    //返回
    public void bt_back(View view) {
        // Closes the list and returns to the screen that opened it.
        finish();
    }
}
