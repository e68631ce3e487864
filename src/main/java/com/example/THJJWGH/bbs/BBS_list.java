/*
 * Shows the forum post list for the user's enterprise, with pull-to-refresh and load-more.
 * getinfo, onRefresh and onLoadMore each post the stored login values and enterprise name to the
 * same list address on a worker thread. Each one parses the response's "body" array into BBS_Bean
 * rows with Gson and reports to the main-thread handler by message code. The first load fills the
 * shared list directly and message 1 builds the adapter. Refresh and load-more pass their rows in
 * msg.obj, so the handler replaces or appends them. Only load-more sends a pageIndex, taken from
 * page, which refresh resets to 1.
 */
package com.example.THJJWGH.bbs;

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
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.bbs.model.BBS_Bean;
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

public class BBS_list extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private String loginkey;
    private String utype;
    private String did;
    private String uid;
    private String phone;
    private String spname;
    private String enterprise;
    private String udqname;
    private SharedPreferences sp;
    private String name;
    /**
     * Last page number asked for. The first load counts as page 1, so the first load-more sends 2.
     */
    private int page = 1;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private XListView mListView;
    private BBSAdapter listViewAdapter;
    private Message message;
    private String json;
    LoadingDialog dialog1;
    private static final int DIALOG = 1;
    /**
     * Rows currently shown. The first load adds to it from a worker thread, and after that only
     * the handler changes it.
     */
    private List<BBS_Bean> list = new ArrayList<>();
    private TextView bt;
    public static BBS_list instance = null;

    /**
     * Called only from message 1. Until then listViewAdapter is null, and messages 2 and 3 rely on
     * it having been set.
     */
    private void setData(List<BBS_Bean> mesNoteList) {
        listViewAdapter = new BBSAdapter(BBS_list.this, mesNoteList);
        mListView.setAdapter(listViewAdapter);
    }

    /**
     * Runs on the main thread. what 1 means the initial load finished, 2 means a pull-to-refresh
     * result arrived in msg.obj, 3 means a load-more page arrived in msg.obj, 4 means a refresh
     * failed, 5 means a load-more failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog1.dismiss();
                setData(list);
            } else if (msg.what == 2) {
                // The old list object, which the adapter received in setData, is emptied. The
                // field then points at the refreshed rows, so later load-more pages are appended
                // to them.
                list.clear();
                list = (List<BBS_Bean>) msg.obj;
                listViewAdapter.setmes((List<BBS_Bean>) msg.obj);
                mListView.stopRefresh();
                // The label shows the refresh moment in the month-day hour:minute format of
                // dateFormat.
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
            } else if (msg.what == 3) {
                // Appends the page the worker collected, refreshes the view and ends the
                // load-more spinner.
                list.addAll((List<BBS_Bean>) msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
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
        setContentView(R.layout.listview_bj);
        instance=this;
        //隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sp = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        spname = sp.getString("spname", "");
        phone = sp.getString("phone", "");
        enterprise=sp.getString("enterprise","");
        udqname=sp.getString("udqname","");
        name=sp.getString("name","");
        uid = sp.getString("uid","");
        loginkey = sp.getString("loginkey","");
        utype = sp.getString("utype","");
        did = sp.getString("did", "");
        // No adapter exists yet. setData attaches one once the first load ends.
        mListView = (XListView) findViewById(R.id.XKListView);
        mListView.setAdapter(listViewAdapter);
        // With both pull modes enabled and this screen as the listener, XListView calls onRefresh
        // and onLoadMore.
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        findview();
        getinfo();
        //状态栏沉浸
        initStatusBar();
    }

    private void findview() {
        bt=(TextView)findViewById(R.id.bt);
        bt.setText("互动交流");
    }

    // bbs列表
    private void getinfo() {
        // The dialog is dismissed only in message 1. getinfo sends that code from both its success
        // path and its catch, so the dialog closes whichever way the request ends.
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("adminid", uid);
                m.put("adminkey", loginkey);
                m.put("admintype", "userapp");
                // The list is filtered by the enterprise name saved at login. An empty value is
                // sent as is.
                m.put("qymc",enterprise);
                try {
                    String result = UploadUtil.post(AppConfig.bbslist, m, null);
                    // The response characters are turned back into bytes as ISO-8859-1 and read
                    // again as UTF-8, which restores UTF-8 text that was read as Latin-1.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("dev", "服务专线2："+json);

                    JsonParser parser = new JsonParser();//创建json解析器
                    // The response must be a JSON object with a "body" array. If it is missing,
                    // getAsJsonArray returns null, the loop throws, and the catch sends message 1
                    // with the rows read so far.
                    JsonObject json1 = parser.parse(json).getAsJsonObject();//创建jsonObject对象
                    JsonArray Jarray = json1.getAsJsonArray("body");
                    // 只能遍历返回JsonArray类型
                    Gson gson = new Gson();
                    for (JsonElement obj : Jarray) {//遍历jsonArray数组，把每一个对象转成json对象
                        BBS_Bean m1 = new BBS_Bean();
                        m1 = gson.fromJson(obj, new TypeToken<BBS_Bean>() {
                        }.getType());   //将json对象转成BBS_Bean对象
                        // Rows go straight into the shown list here. The handler only builds the
                        // adapter after message 1.
                        list.add(m1);  //将bean实体放家到集合中
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            };
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // Reset so that the next load-more asks for page 2 again. For example, after two
        // load-mores page is 3, a refresh makes it 1, and the next load-more sends "2".
        page = 1;
        new Thread() {
            @Override
            public void run() {
                // Rows are collected in a separate list, so the shown list is not touched off the
                // main thread. Message 2 then swaps it in.
                List<BBS_Bean> list1 = new ArrayList<>();
                Map<String, String> m = new HashMap<String, String>();
                m.put("adminid", uid);
                m.put("adminkey", loginkey);
                m.put("admintype", "userapp");
                m.put("qymc", enterprise);
                try {
                    String result = UploadUtil.post(AppConfig.bbslist, m, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("dev", "刷新服务专线2："+json);
                    JsonParser parser = new JsonParser();//创建json解析器
                    JsonObject json1 = parser.parse(json).getAsJsonObject();//创建jsonObject对象
                    JsonArray Jarray = json1.getAsJsonArray("body");
                    // 只能遍历返回JsonArray类型
                    Gson gson = new Gson();
                    for (JsonElement obj : Jarray) {//遍历jsonArray数组，把每一个对象转成json对象
                        BBS_Bean m1 = new BBS_Bean();
                        m1 = gson.fromJson(obj, new TypeToken<BBS_Bean>() {
                        }.getType());   //将json对象转成BBS_Bean对象
                        list1.add(m1);  //将bean实体放家到集合中
                    }
                    Message message = new Message();
                    message.what = 2;
                    // 将服务器返回的结果存放到Message中
                    message.obj = list1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Code 4 only stops the refresh spinner. The rows already shown stay.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    // 返回
    public void bt_back(View view){
        finish();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the thread sends the new value. For example, the
        // first load-more after start sends "2", and if it fails, message 5 brings page back to 1
        // so the next try sends "2" again.
        page++;
        final List<BBS_Bean> more = new ArrayList<>();
        new Thread() {
            public void run() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("adminid", uid);
                m.put("adminkey", loginkey);
                m.put("admintype", "userapp");
                m.put("qymc", enterprise);
                m.put("pageIndex", String.valueOf(page));
                try {
                    String result = UploadUtil.post(AppConfig.bbslist, m, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("dev", "加载服务专线2："+json);
                    // A body array with no items leaves more empty. Message 3 then appends nothing
                    // and only stops the load-more spinner.
                    if(json!=null){

                        JsonParser parser = new JsonParser();//创建json解析器
                        JsonObject json1 = parser.parse(json).getAsJsonObject();//创建jsonObject对象
                        JsonArray Jarray = json1.getAsJsonArray("body");
                        // 只能遍历返回JsonArray类型
                        Gson gson = new Gson();
                        for (JsonElement obj : Jarray) {//遍历jsonArray数组，把每一个对象转成json对象
                            BBS_Bean m1 = new BBS_Bean();
                            m1 = gson.fromJson(obj, new TypeToken<BBS_Bean>() {
                            }.getType());   //将json对象转成BBS_Bean对象
                            // Load-more collects the page apart; message 3 appends it to the
                            // shown list on the main thread and notifies.
                            more.add(m1);  //将bean实体放家到集合中
                        }
                    }

                    Message message = new Message();
                    message.what = 3;
                    // The worker's own list goes to the handler, which adds its rows to the shown
                    // list.
                    message.obj = more;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            };
        }.start();
    }

    //状态栏沉浸
    private void initStatusBar() {
        // On API 23 and above, content is laid out under the status bar and the bar uses dark
        // icons before it is coloured. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0以后可以对状态栏文字颜色和图标进行修改
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);

        }
    }
}
