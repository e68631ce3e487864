/*
 * Shows a paged list of MYJY_Bean rows fetched from AppConfig.jytslist, with pull-to-refresh,
 * load-more and a keyword search. onCreate reads the login values, wires the XListView and starts
 * getinfo. getinfo, onRefresh and onLoadMore each post the same parameter map from a new Thread.
 * They parse "records" and "rows" from the reply and hand the result to the handler on the main
 * thread, which rebinds the adapter and stops the list's spinners. The workers and the handler
 * share page, record, json, search and the list field.
 */
package com.example.THJJWGHNew.page.FWBB.WTTS;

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

public class JYTS_list extends AppCompatActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{
    /**
     * Formats the "updated at" label that a refresh puts on the list header as month-day
     * hour:minute.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private MYJYAdapter2 listViewAdapter;
    private XListView mListView;
    RelativeLayout R1;
    private TextView bt,zs;
    private String enterprise,did, phone, spname, udqname;
    /**
     * Points at the most recently created instance, because onCreate assigns it.
     */
    public static JYTS_list instance = null;
    private String name, uid, loginkey, utype, search = "";
    /**
     * Holds the last decoded reply text, which each worker overwrites.
     */
    private String json;
    /**
     * Holds the "records" string from the last reply that parsed. The handler shows it in zs after
     * messages 1, 2 and 3.
     */
    private String record = "";
    private String records = "";
    private Message message;
    /**
     * One-based page sent as pageIndex. Load-more raises it, refresh resets it to 1, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * Set while the search dialog is open, so a second tap on chat opens no second dialog.
     */
    private Boolean iswebbing = false;
    private ImageView chat;
    /**
     * Backs the adapter. getinfo and message 3 append to it, and message 2 replaces it.
     */
    private List<MYJY_Bean> list = new ArrayList<MYJY_Bean>();
    LoadingDialog dialog1;
    private static final int DIALOG = 1;
    /**
     * what=1 is the first load, 2 is a refresh and 3 is load-more. All three show the "records"
     * total in zs. 4 is a failed refresh and 5 a failed load-more.
     */
    private Handler handler = new Handler() {
        // The Handler was built with no Looper argument while the activity was being constructed,
        // so this runs on the main thread and may touch views.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog1.dismiss();
                setData(list);
                zs.setText("总数："+record+"条");
            } else if (msg.what == 2){
                // Clears the old list the adapter was built on, then repoints both the field and
                // the adapter at the refreshed rows. Later load-more pages are appended to this
                // same list, so the adapter sees them.
                list.clear();
                list = (List<MYJY_Bean>) msg.obj;
                listViewAdapter.setmes((List<MYJY_Bean>) msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                zs.setText("总数："+record+"条");
            } else if (msg.what == 3){
                // Appends the page the worker collected in msg.obj, then rebinds and redraws.
                list.addAll((List<MYJY_Bean>) msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                zs.setText("总数："+record+"条");
            } else if (msg.what == 4){
                mListView.stopRefresh();
            } else if (msg.what == 5){
                // Undoes the page++ from onLoadMore so the next load-more asks for the same page
                // again. For example, if page 2 fails, page drops back to 1 and the next attempt
                // requests 2 once more.
                page--;
                mListView.stopLoadMore();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_myjy);
        instance = this;
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Missing keys come back as empty strings. Of these values, did, loginkey and name go into
        // every request as adminid, adminkey and userid.
        spname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("utype", "");
        did = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("did", "");
        // 刷新控件初始化
        mListView = (XListView) findViewById(R.id.XKListView);
        // listViewAdapter is still null at this point. The list gets its real adapter from setData
        // when message 1 arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(JYTS_list.this);
        mListView.setPullLoadEnable(true); // 设置可以加载更多
        mListView.setOnItemClickListener(this);// 条目点击事件
        mListView.setPullRefreshEnable(true);// 设置可以下拉刷新
        // findview must run before getinfo so that zs exists by the time the handler writes the
        // total into it.
        findview();
        getinfo();
        initStatusBar();
    }

    private void setData(List<MYJY_Bean> list){
        // The adapter wraps the very list object passed in, which is the field list, so later
        // changes to that object show after notifyDataSetChanged.
        listViewAdapter = new MYJYAdapter2(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview(){
        R1=(RelativeLayout) findViewById(R.id.title);
        bt=(TextView) findViewById(R.id.bt);
        zs=(TextView)findViewById(R.id.zs);
        bt.setText("我的建议");
        // The title bar is hidden. The list gets its heading text from bt instead.
        R1.setVisibility(View.GONE);
        chat = (ImageView) findViewById(R.id.chat);
        chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flag is cleared by every way out of the dialog: cancel button, back or
                // outside touch, and confirm.
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(JYTS_list.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(JYTS_list.this);
                    builder.setTitle("请输入搜索内容").setView(inputServer).setNegativeButton(
                            "取消",new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    iswebbing = false;
                                }
                            }
                    ).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iswebbing = false;
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The text becomes proName for this and all later requests. An empty
                            // entry sends an empty proName.
                            search = inputServer.getText().toString();
                            // onRefresh restarts from page 1, so the filtered results replace the
                            // current rows instead of being appended.
                            onRefresh();  //刷新数据
                            iswebbing = false;
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

    }

    /**
     * Initial load. It shows a loading dialog that cannot be cancelled, then appends the first
     * page to list on a background thread. If the request or parsing throws, the stack trace is
     * printed and message 1 is still posted with the rows read so far.
     */
    private void getinfo(){
        dialog1 = new LoadingDialog.Builder(JYTS_list.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();// 请求参数
                params.put("adminid", did);
                params.put("adminkey", loginkey);
                params.put("admintype", "departapp");
                // page is still 1 here on the first load. Each request asks for at most 10 rows.
                params.put("pageIndex", "" + page);
                params.put("pageSize", "10");
                params.put("userid", name);
                params.put("proName", search);
                try {
                    String result = UploadUtil.post(AppConfig.jytslist, params, null);
                    // Turns each char of the reply back into one byte and decodes those bytes as
                    // UTF-8. A body that was read as ISO-8859-1 therefore ends up as its UTF-8
                    // text.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    // 不记录含登录密钥的请求参数
                    Log.d("yin", "我的建议：pageIndex=" + params.get("pageIndex"));
                    // The total is read with org.json, and the rows are then parsed a second time
                    // with Gson's tree parser. A reply without "records" throws here, before any
                    // row is added.
                    JSONObject object = new JSONObject(json);
                    record = object.getString("records");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(json).getAsJsonObject();
                    JsonArray array = obj.getAsJsonArray("rows");
                    Gson gson = new Gson();
                    // Each element of "rows" is mapped to one MYJY_Bean. The rows are appended
                    // straight to the field list that setData will wrap.
                    for (JsonElement e : array) {
                        MYJY_Bean guide = new MYJY_Bean();
                        guide = gson.fromJson(e, new TypeToken<MYJY_Bean>() {
                        }.getType());
                        list.add(guide);
                    }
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

    //状态栏
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Called by a pull-down on the list and by the search dialog's confirm button.
     */
    public void onRefresh() {
        // The reset happens on the calling thread before the worker starts, so the request always
        // asks for page 1.
        page = 1;
        new Thread() {
            @Override
            public void run() {
                // A fresh local list shadows the field, so the rows on screen stay untouched until
                // message 2 swaps them in on the main thread.
                List<MYJY_Bean> list = new ArrayList<MYJY_Bean>();
                Map<String, String> params = new HashMap<String, String>();// 请求参数
                params.put("adminid", did);
                params.put("adminkey", loginkey);
                params.put("admintype", "departapp");
                params.put("pageIndex", "" + page);
                params.put("pageSize", "10");
                params.put("userid", name);
                params.put("proName", search);
                try {
                    String result = UploadUtil.post(AppConfig.jytslist, params, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    // 不记录含登录密钥的请求参数
                    Log.d("yin", "刷新服务专线2：pageIndex=" + params.get("pageIndex"));
                    JSONObject object = new JSONObject(json);
                    record = object.getString("records");
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(json).getAsJsonObject();
                    JsonArray array = obj.getAsJsonArray("rows");
                    Gson gson = new Gson();
                    for (JsonElement e : array) {
                        MYJY_Bean guide = new MYJY_Bean();
                        guide = gson.fromJson(e, new TypeToken<MYJY_Bean>() {
                        }.getType());
                        list.add(guide);
                    }
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = list;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure only the spinner stops. The previous rows and the total stay
                    // as they were.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    //加载更多
    public void onLoadMore() {
        // The increment happens before the worker reads page. After the first load, for example,
        // page goes from 1 to 2 and page 2 is requested.
        page++;
        // Declared final so the anonymous Thread can fill it. The same object is then passed as
        // msg.obj.
        final List<MYJY_Bean> more = new ArrayList<MYJY_Bean>();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();// 请求参数
                params.put("adminid", did);
                params.put("adminkey", loginkey);
                params.put("admintype", "departapp");
                params.put("pageIndex", "" + page);
                params.put("pageSize", "10");
                params.put("userid", name);
                params.put("proName", search);
                try {
                    String result = UploadUtil.post(AppConfig.jytslist, params, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "加载服务专线2：" + json);
                    if (json!=null) {
                        JSONObject object = new JSONObject(json);
                        // A reply without "records" throws and ends as message 5, so the page
                        // number rolls back.
                        record = object.getString("records");

                        JsonParser parser = new JsonParser();
                        JsonObject obj = parser.parse(json).getAsJsonObject();
                        JsonArray array = obj.getAsJsonArray("rows");
                        Gson gson = new Gson();
                        for (JsonElement e : array) {
                            MYJY_Bean guide = new MYJY_Bean();
                            guide = gson.fromJson(e, new TypeToken<MYJY_Bean>() {
                            }.getType());
                            // Collects the page apart; the handler's what=3 message appends it
                            // to the list the adapter is displaying and refreshes the view.
                            more.add(guide);
                        }
                    }

                    // A reply that parsed but held no rows still sends message 3, with an empty
                    // page that adds nothing.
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

    public void bt_back(View view){
        // Closes the screen and returns to whatever started it.
        finish();
    }

}
