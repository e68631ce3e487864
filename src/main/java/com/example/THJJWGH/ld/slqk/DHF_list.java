/*
 * Shows a paged, pull-to-refresh list of FWZX_Bean rows fetched from AppConfig.fwzxnstr2. onCreate
 * reads the values stored in the sdlxLogin preferences and the filter extras from the intent, then
 * getinfo loads page 1 behind a loading dialog. Each of the three loaders (getinfo, onRefresh,
 * onLoadMore) builds the same form map, posts it on a new thread, parses page.totalCount and the
 * body array, and sends a numbered message to the handler on the main thread, which is where the
 * views are updated. The page and record fields and the list are shared between the workers and
 * the handler. The search dialog on the chat icon sets search and reruns onRefresh.
 */
package com.example.THJJWGH.ld.slqk;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DHF_list extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
    /**
     * Points at the most recently created instance; set in onCreate and never cleared here.
     */
    public static DHF_list instance=null;
    private XListView mListView;
    private DHFListAdapter listViewAdapter;
    LoadingDialog dialog1;
    private String json;
    private static final int DIALOG = 1;
    private Message message;
    private TextView bt,zs;
    /**
     * The filter fields are sent with every request. findview overwrites xmmc and the flags from
     * the intent, so each becomes null when its extra is absent, while search starts empty and is
     * filled only by the search dialog.
     */
    private String spname,phone,enterprise,udqname,name,uid,utype,finishflg,xmmc="",record="",search="",replayflg="",waitflg,wd="",loginkey,did,querytype="";
    RelativeLayout title;
    /**
     * Shared by all instances. Only the handler formats with it, on the main thread, to give
     * month-day hour:minute for the refresh time label.
     */
    private static SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Raised by onLoadMore, reset to 1 by onRefresh, and lowered again by message 5 when a
     * load-more fails.
     */
    private int page=1;//页码数
    private Boolean iswebbing=false;//判断弹窗是否已经点击一次
    private ImageView chat;
    /**
     * The first load's worker appends to this list and the handler passes it to the adapter;
     * load-more pages are appended to it in the handler.
     */
    private List<FWZX_Bean> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        setContentView(R.layout.listview2);
        // 隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Mode 0 is private; each key missing from the preferences reads as an empty string.
        spname=getSharedPreferences("sdlxLogin",0).getString("spname","");//获取登陆账号
        phone=getSharedPreferences("sdlxLogin",0).getString("phone","");
        enterprise=getSharedPreferences("sdlxLogin",0).getString("enterprise","");
        udqname=getSharedPreferences("sdlxLogin",0).getString("udqname","");
        name=getSharedPreferences("sdlxLogin",0).getString("name","");
        uid=getSharedPreferences("sdlxLogin",0).getString("uid","");//工号ID
        loginkey=getSharedPreferences("sdlxLogin",0).getString("loginkey","");
        utype=getSharedPreferences("sdlxLogin",0).getString("utype","");
        did=getSharedPreferences("sdlxLogin",0).getString("did","");
        mListView = (XListView) findViewById(R.id.XKListView);
        // listViewAdapter is still null at this point; setData attaches the real adapter when
        // message 1 arrives.
        mListView.setAdapter(listViewAdapter);
        // The listener receives onRefresh on pull-down and onLoadMore on pull-up once the two
        // pulls are enabled below.
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // findview must run before getinfo, because the worker sends the xmmc and flag values it
        // fills and message 1 writes to the zs view it finds.
        findview();
        getinfo();
        initStatusBar();
    }
    //填充数据
    private void setData(List<FWZX_Bean> list) {
        // Called only from message 1; each call replaces the adapter with a new one over the given
        // list.
        listViewAdapter = new DHFListAdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }
    //获取控件
    private void findview(){
        xmmc=getIntent().getStringExtra("xmmc");
        finishflg=getIntent().getStringExtra("finishflg");
        waitflg=getIntent().getStringExtra("waitflg");
        replayflg=getIntent().getStringExtra("replayflg");
        wd=getIntent().getStringExtra("wd");
        querytype=getIntent().getStringExtra("querytype");
        title=(RelativeLayout)findViewById(R.id.title);
        title.setVisibility(View.GONE);
        bt=(TextView) findViewById(R.id.bt);
        zs=(TextView) findViewById(R.id.zs);
        bt.setText("受理情况");
        chat=(ImageView)findViewById(R.id.chat);
        chat.setVisibility(View.VISIBLE);
        // Opens a text dialog whose confirm button stores the typed text as the search title and
        // reloads from page 1.
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // iswebbing blocks a second dialog while one is open. The cancel button, a cancel
                // by back-press and the confirm button all clear it again.
                if(iswebbing==false){
                    iswebbing=true;
                    final EditText inputServer = new EditText(DHF_list.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(DHF_list.this);
                    builder.setTitle("请输入企业名称、服务专员或诉求标题查询").setView(inputServer).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            iswebbing = false;
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {
                            iswebbing = false;
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            search = inputServer.getText().toString();
                            // onRefresh resets page to 1 and sends the text as the title parameter
                            // along with the other filters; an empty input sends an empty title.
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
    //循环获取数据（解析）
    private  void getinfo() {

        // Not cancelable, so the screen stays blocked until message 1 dismisses it; both the
        // success path and the catch send that message.
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        // The request runs on its own thread, off the main thread; results reach the views only
        // through handler.
        new Thread (){
            public void run ()
            {
                Map<String, String> map = new HashMap<>();
                // did is sent as both adminid and bmid.
                map.put("adminid", did);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("finishflg", finishflg);
                // page is 1 on this first load, so pageIndex 1 is requested with a page size of
                // 20.
                map.put("pageIndex", ""+page);
                map.put("pageSize", "20");
                map.put("qymc", xmmc);
                map.put("title", search);
                map.put("wd", wd);
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("waitflg", waitflg);
                map.put("querytype", querytype);
                try {
                    String reString = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    // getBytes with ISO-8859-1 turns each char back into one byte, and those bytes
                    // are decoded again as UTF-8; this restores multi-byte text only when the post
                    // result was decoded as ISO-8859-1. A null result throws here and goes to the
                    // catch.
                    json = new String(reString.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("applog", "服务待办：" + json);
                        //获取条数
                    JSONObject jsons = new JSONObject(json);
                    // The response is an object with "page" holding totalCount and "body" holding
                    // the row array. A missing key throws into the catch below, which sends
                    // message 1 with the rows read so far.
                    JSONObject body = jsons.getJSONObject("page");
                    // QYXX_Bean only carries the totalCount string here. record keeps it for the
                    // count label; it is written on this thread and read in the handler.
                    QYXX_Bean qyxx_bean = new QYXX_Bean();
                    qyxx_bean.setTotalCount(body.getString("totalCount"));
                    record=qyxx_bean.getTotalCount();
                    //将json串直接生成JsonArray对象
                    JsonArray element = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    // Gson maps each body element onto a new FWZX_Bean by field name, and the rows
                    // are appended to the shared list before message 1 is sent.
                    for (JsonElement busines : element) {
                        FWZX_Bean data = new FWZX_Bean();
                        data =gson.fromJson(busines,new TypeToken<FWZX_Bean>() {}.getType());
                        list.add(data);
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                e.printStackTrace();
                // Message 1 is sent even on failure so the loading dialog closes. The list shows
                // whatever rows were added before the exception, and the label keeps the old
                // record, which is empty before any load, giving 总数：条.
                handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }
    // 沉浸式状态栏
    private void initStatusBar() {
        // LIGHT_STATUS_BAR needs API 23 (M), so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
    /**
     * Created as a field while the activity is constructed on the main thread, so the default
     * constructor binds it to the main looper and every branch may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                dialog1.dismiss();
                setData(list);//填充数据
                // record is the totalCount string as sent, e.g. 35 gives 总数：35条.
                zs.setText("总数："+record+"条");
            }else if(msg.what==2){
                // The old list is emptied and list then points at the refreshed rows, so later
                // load-more pages append to these.
                list.clear();
                list=(List<FWZX_Bean>)msg.obj;
                listViewAdapter.setmes((List<FWZX_Bean>)msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于："+dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                zs.setText("总数："+record+"条");
            }else if(msg.what==3){
                // what 3 is a load-more. The page the worker collected in msg.obj is appended to
                // list here, so the adapter only needs the same list and a redraw.
                list.addAll((List<FWZX_Bean>)msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                zs.setText("总数："+record+"条");
            }else if(msg.what==4){
                // what 4 is a failed refresh or search. The shown rows stay.
                mListView.stopRefresh();
            }else if(msg.what==5){
                // what 5 is a failed load-more. The page is asked for again next time.
                page--;
                mListView.stopLoadMore();
            }
        }

    };
    /**
     * Closes this screen.
     */
    public void bt_back(View view) {
        finish();
    }
    /**
     * Required by the interface; a row tap has no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    //刷新数据
    @Override
    public void onRefresh() {
        // Set before the worker starts, so the request is for page 1 and a later onLoadMore
        // continues from page 2.
        page=1;
        new Thread (){
            public void run ()
            {
                // A new list for each refresh; the handler swaps it in as list.
                List<FWZX_Bean> list2=new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("adminid", did);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("finishflg", finishflg);
                map.put("pageIndex", ""+page);
                map.put("pageSize", "20");
                map.put("qymc", xmmc);
                map.put("title", search);
                map.put("wd", wd);
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("waitflg", waitflg);
                map.put("querytype", querytype);
                try {
                    String reString = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    json = new String(reString.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<>(map);
                    logMap.remove("adminkey");
                    Log.d("applog", "刷新服务专线2：" + logMap);
                    //获取条数
                    JSONObject jsons = new JSONObject(json);
                    JSONObject body = jsons.getJSONObject("page");
                    QYXX_Bean qyxx_bean = new QYXX_Bean();
                    qyxx_bean.setTotalCount(body.getString("totalCount"));
                    record=qyxx_bean.getTotalCount();
                    JsonArray element = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement busines : element) {
                        FWZX_Bean data = new FWZX_Bean();
                        data =gson.fromJson(busines,new TypeToken<FWZX_Bean>() {}.getType());
                        list2.add(data);
                    }
                    Message message = new Message();
                    message.what = 2;
                    // The new rows travel in obj. Message 1 carries none and reads the shared
                    // list.
                    message.obj=list2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, message 4 only ends the refresh animation, and page stays at 1.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }
    @Override
    public void onLoadMore() {
        // Raised on the main thread before the worker reads it; e.g. after the first load it goes
        // from 1 to 2 and pageIndex 2 is requested.
        page +=1;//加载更多获取下一页的数据
        // Filled on the worker and handed over in msg.obj, so the shared list is changed only on
        // the main thread.
        final List<FWZX_Bean> more=new ArrayList<>();

        new Thread (){
            public void run ()
            {
                Map<String, String> map = new HashMap<>();
                map.put("adminid", did);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("finishflg", finishflg);
                map.put("pageIndex", ""+page);
                map.put("pageSize", "20");
                map.put("qymc", xmmc);
                map.put("title", search);
                map.put("wd", wd);
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("waitflg", waitflg);
                map.put("querytype", querytype);
                try {
                    String reString = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
                    json = new String(reString.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("applog", "加载服务专线2：" + json);
                    if(json!=null){
                        //获取条数
                        JSONObject jsons = new JSONObject(json);
                        JSONObject body = jsons.getJSONObject("page");
                        QYXX_Bean qyxx_bean = new QYXX_Bean();
                        qyxx_bean.setTotalCount(body.getString("totalCount"));
                        // record is refreshed from each page, so the label follows the latest
                        // totalCount.
                        record=qyxx_bean.getTotalCount();
                        JsonArray element = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                        Gson gson = new Gson();
                        for (JsonElement busines : element) {
                            FWZX_Bean data = new FWZX_Bean();
                            data =gson.fromJson(busines,new TypeToken<FWZX_Bean>() {}.getType());
                            more.add(data);
                        }
                    }
                    Message message = new Message();
                    message.what = 3;
                    message.obj=more;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Message 5 lowers page again, so the next pull-up asks for the same page.
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();

    }
}
