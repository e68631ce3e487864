/*
 * Shows a paged, pull-to-refresh list of FWZX_Bean rows fetched from AppConfig.fwzxnstr, filtered
 * only by the xmmc intent extra and a replayflg fixed at 0. It follows the same flow as DHF_list:
 * onCreate reads the sdlxLogin preferences, getinfo loads page 1 behind a loading dialog on a
 * worker thread, and pull gestures run onRefresh and onLoadMore, with every result passed as a
 * numbered message to the handler on the main thread. Unlike DHF_list, it sends uid as adminid,
 * reads only the body array with no total count, and has no search dialog.
 */
package com.example.THJJWGH.ld.slqk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.ld.Adapter.DHFListAdapter;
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

public class DHF_list2 extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
    /**
     * Set to the newest instance in onCreate.
     */
    public static DHF_list2 instance=null;
    private XListView mListView;
    private DHFListAdapter listViewAdapter;
    LoadingDialog dialog1;
    private String json;
    private static final int DIALOG = 1;
    private Message message;
    private TextView bt;
    /**
     * replayflg is never changed here, so every request sends 0. xmmc is replaced in findview by
     * the intent extra, which is null when it is absent.
     */
    private String spname,phone,enterprise,udqname,name,uid,utype,replayflg="0",xmmc="" ,loginkey,did;
    RelativeLayout title;
    private static SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Lowered again by message 5 after a failed load-more.
     */
    private int page=1;//页码数
    private List<FWZX_Bean> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        setContentView(R.layout.listview2);
        // 隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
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
        // Still null here; setData attaches the adapter once message 1 arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // findview runs first because the worker sends the xmmc it reads from the intent.
        findview();
        getinfo();
        initStatusBar();
    }
    //填充数据
    private void setData(List<FWZX_Bean> list) {
        listViewAdapter = new DHFListAdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }
    //获取控件
    private void findview(){
        xmmc=getIntent().getStringExtra("xmmc");
        title=(RelativeLayout)findViewById(R.id.title);
        title.setVisibility(View.GONE);
        bt=(TextView) findViewById(R.id.bt);
        bt.setText("受理情况");
    }
    //循环获取数据（解析）
    private  void getinfo() {

        // Not cancelable; it stays until message 1, which the success and failure paths both send.
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread (){
            public void run ()
            {
                Map<String, String> map = new HashMap<>();
                // uid is sent as adminid and did as bmid.
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("pageIndex", ""+page);
                map.put("pageSize", "20");
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("qymc", xmmc);
                try {
                    String reString = UploadUtil.post(AppConfig.fwzxnstr, map, null);
                    // Re-decodes the response bytes as UTF-8 after reading them back one byte per
                    // char with ISO-8859-1; a null response throws and lands in the catch.
                    json = new String(reString.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("applog", "服务待办：" + json);
                    // Only the "body" array is read. An absent key or a non-object response throws
                    // into the catch, which sends message 1 with the rows read so far.
                    JsonArray element = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    // Each body element becomes an FWZX_Bean by Gson field mapping and is added to
                    // the shared list on this worker thread.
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
                // Sending 1 on failure still closes the dialog and shows any rows parsed before
                // the exception.
                handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }
    // 沉浸式状态栏
    private void initStatusBar() {
        // The light status bar flag needs API 23.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                dialog1.dismiss();
                setData(list);//填充数据
            }else if(msg.what==2){
                // Empties the old list, then makes the refreshed rows the list that load-more
                // appends to.
                list.clear();
                list=(List<FWZX_Bean>)msg.obj;
                listViewAdapter.setmes((List<FWZX_Bean>)msg.obj);
                mListView.stopRefresh();
                // Labels the refresh header with the current month, day, hour and minute.
                mListView.setRefreshTime("更新于："+dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
            }else if(msg.what==3){
                // what 3 is a load-more. The page the worker collected in msg.obj is appended to
                // list here, and the adapter is handed the same list and redrawn.
                list.addAll((List<FWZX_Bean>)msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
            }else if(msg.what==4){
                // A failed refresh keeps the shown rows and only stops the header animation.
                mListView.stopRefresh();
            }else if(msg.what==5){
                // Undoes onLoadMore's increment so the same page is asked for next time.
                page--;
                mListView.stopLoadMore();
            }
        }

    };
    public void bt_back(View view) {
        finish();
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    //刷新数据
    @Override
    public void onRefresh() {
        // Reset before the worker starts, so the refresh requests page 1 and the next load-more
        // goes to page 2.
        page=1;
        new Thread (){
            public void run ()
            {
                List<FWZX_Bean> list2=new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid",did);
                map.put("pageIndex", ""+page);
                map.put("pageSize", "20");
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("qymc", xmmc);
                try {
                    String reString = UploadUtil.post(AppConfig.fwzxnstr, map, null);
                    json = new String(reString.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<>(map);
                    logMap.remove("adminkey");
                    Log.d("applog", "刷新服务专线2：" + logMap);
                    JsonArray element = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement busines : element) {
                        FWZX_Bean data = new FWZX_Bean();
                        data =gson.fromJson(busines,new TypeToken<FWZX_Bean>() {}.getType());
                        list2.add(data);
                    }
                    Message message = new Message();
                    message.what = 2;
                    message.obj=list2;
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
        // Raised before the worker starts; e.g. it goes from 1 after the first load to 2.
        page +=1;//加载更多获取下一页的数据
        // Filled on the worker, then passed in msg.obj so the shared list is changed only in the
        // handler.
        final List<FWZX_Bean> more=new ArrayList<>();

        new Thread (){
            public void run ()
            {
                Map<String, String> map = new HashMap<>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("pageIndex", ""+page);
                map.put("pageSize", "20");
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("qymc", xmmc);
                try {
                    String reString = UploadUtil.post(AppConfig.fwzxnstr, map, null);
                    json = new String(reString.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("applog", "加载服务专线2：" + json);
                    if(json!=null){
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
                    // Message 5 makes the handler lower page again.
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();

    }
}
