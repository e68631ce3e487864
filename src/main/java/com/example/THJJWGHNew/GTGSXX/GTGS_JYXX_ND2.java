/*
 * Shows a pull-to-refresh list of one unit's yearly business records, fetched from the
 * AppConfig.myxx endpoint with the unit id taken from the launching intent. onCreate must store
 * that id (in findview) before getinfo starts the first fetch. That fetch runs on a background
 * thread behind a loading dialog and then signals the main-thread handler with message 1, which
 * builds the adapter. Pull-to-refresh sends the same request on a new thread and hands the result
 * over as message 2, or message 4 on failure. The background threads and the handler share the
 * list field, and the handler applies every fetched result to the views.
 */
package com.example.THJJWGHNew.GTGSXX;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew.page.XXCJ.GTGS.Adapter.GTGS_JYXX_NDAdapter;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GTGS_JYXX_ND2 extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
    private int page=1;
    private static SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Public static reference that onCreate sets to this activity, so it always holds the most
     * recently created instance.
     */
    public static GTGS_JYXX_ND2 instance=null;
    private Message message;
    private String json;
    private String Unit_ID;
    private TextView bt,zs;
    private Boolean iswebbing=false;
    RelativeLayout title,cb;
    private GTGS_JYXX_NDAdapter listViewAdapter;
    private XListView mListView;
    private ImageView chat;

    private static final int DIALOG = 1;
    LoadingDialog dialog1;
    /**
     * Assigned by the first fetch on a background thread and read by the handler on the main
     * thread; a refresh replaces it with the newly fetched list.
     */
    private List<JYXX_NDBean.BodyBean.JYXXBean> list = new ArrayList<JYXX_NDBean.BodyBean.JYXXBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        instance=this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mListView = (XListView) findViewById(R.id.XKListView);
        // listViewAdapter is still null at this point; the working adapter is attached by setData
        // once message 1 is handled.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        // Only pull-to-refresh is enabled, which matches onLoadMore doing nothing.
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // findview must run before getinfo because it stores Unit_ID, the id that both requests
        // send.
        findview();
        getinfo();
        initStatusBar();
    }

    /**
     * Builds a new adapter around the given list and attaches it. The refresh path later updates
     * this same adapter through setmes instead of creating another one.
     */
    private void setData(List<JYXX_NDBean.BodyBean.JYXXBean> list) {

        //创建一个自定义的adapter
        GTGS_JYXX_NDAdapter adapter = new GTGS_JYXX_NDAdapter(this, list);
        listViewAdapter=adapter;
        mListView.setAdapter(listViewAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onRefresh() {
        new Thread(){
            @Override
            public void run() {
                List<JYXX_NDBean.BodyBean.JYXXBean> list2=new ArrayList<JYXX_NDBean.BodyBean.JYXXBean>();
                Map<String, String> params=new HashMap<>();
                params.put("id", Unit_ID);
                try {
                    String result= UploadUtil.post(AppConfig.myxx, params, null);
                    // Turns the response's characters back into ISO-8859-1 bytes and decodes those
                    // bytes as UTF-8. This recovers the text only if the response was decoded as
                    // ISO-8859-1.
                    json=new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin","我的信息："+params);
                    JYXX_NDBean zf_data_bean= JSONObject.parseObject(json,JYXX_NDBean.class);
                    // If the body is empty, a field is missing or the request fails, control ends
                    // in the catch, which posts message 4.
                    list2=zf_data_bean.getBody().get(0).getJYXX();
                    // The new list travels in msg.obj, so the main-thread handler, not this
                    // thread, replaces the shared field.
                    Message msg=new Message();
                    msg.what=2;
                    msg.obj=list2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {

    }

    //返回
    public void bt_back(View v) {
        finish();
    }

    private void findview() {
        Unit_ID=getIntent().getStringExtra("Unit_ID");
        title = findViewById(R.id.title);
        title.setVisibility(View.GONE);
        cb = findViewById(R.id.sc);
        bt=findViewById(R.id.bt);
        zs=findViewById(R.id.zs);
        bt.setText("受理情况");
    }


    private void getinfo() {
        // The dialog is built on the parent activity returned by getParent() and is dismissed when
        // message 1 is handled.
        dialog1=new LoadingDialog.Builder(getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread(){
            @Override
            public void run() {
                Map<String,String> params=new HashMap<>();
                params.put("id", Unit_ID);
                try {
                    String result= UploadUtil.post(AppConfig.myxx, params, null);
                    json=new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin","企业年度信息："+json);
                    JYXX_NDBean zf_data_bean= JSONObject.parseObject(json,JYXX_NDBean.class);
                    // Written from this background thread; the handler reads it only after message
                    // 1 arrives.
                    list=zf_data_bean.getBody().get(0).getJYXX();
                    Message msg=new Message();
                    msg.what=1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure still sends message 1, so the dialog closes and setData runs
                    // anyway. Because the assignment to list is the last step that can fail, list
                    // is then still the initial empty list.
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. 1 is the first
     * load, 2 is a refresh result, 3 is a load-more update and 4 is a failed refresh.
     */
    private Handler handler = new Handler(){

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1) {
                dialog1.dismiss();
                setData(list);
            }else if(msg.what==2) {
                // Empties the old list before dropping it; this is the object the first adapter
                // was built with.
                list.clear();
                list=(List<JYXX_NDBean.BodyBean.JYXXBean>) msg.obj;
                listViewAdapter.setmes((List<JYXX_NDBean.BodyBean.JYXXBean>) msg.obj);
                mListView.stopRefresh();
                // Shows the refresh time as month-day hour:minute after the 更新于 prefix.
                mListView.setRefreshTime("更新于："+dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
            }else if(msg.what==3) {
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
            }else if(msg.what==4) {
                // Only ends the refresh animation; the list keeps its previous content.
                mListView.stopRefresh();
            }
        }
    };

    /**
     * On API 23 and above, lays the content out under the status bar, switches to dark status-bar
     * icons and colours the bar with btground. Older versions are left unchanged.
     */
    private void initStatusBar() {
        // 6.0以上系统使用浅色状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }



}
