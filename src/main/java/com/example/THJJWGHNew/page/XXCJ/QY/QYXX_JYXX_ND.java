/*
 * Lists the company's JYXX entries in a pull-to-refresh XListView. getinfo fetches AppConfig.myxx
 * for Unit_ID on a worker thread and parses it with fastjson; the handler then builds the adapter
 * through setData. onRefresh repeats the request and passes the new list to the handler in
 * msg.obj. The workers write json and list, and the handler reads list; pull-up loading is
 * switched off.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

import android.content.Context;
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
import com.example.THJJWGHNew.page.XXCJ.QY.Adapter.QYXX_JYXX_NDAdapter;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QYXX_JYXX_ND extends AppCompatActivity implements
        AdapterView.OnItemClickListener,XListView.IXListViewListener {

    private int page=1;
    //    *加载动画对话框
    LoadingDialog dialog1;
    private Boolean iswebbing = false;
    ////  *顶部控件
    private ImageView chat;
    private TextView bt,zs;
    RelativeLayout title, cb;
    /**
     * Formats the refresh label as month-day hour:minute. The format is static and is used only
     * from the main-thread handler.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    private QYXX_JYXX_NDAdapter listViewAdapter;
    private String json;
    private String Unit_ID,UnitType_Name;
    private XListView mListView;
    private Message message;

    private List<JYXX_NDBean.BodyBean.JYXXBean> list = new ArrayList<>();

    private static final int DIALOG = 1;
    public static QYXX_JYXX_ND instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Unit_ID = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("Unit_ID", "");

        mListView = (XListView)findViewById(R.id.XKListView);
        // listViewAdapter is still null here; setData installs the real adapter once the first
        // load reaches the handler.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        // Pull-up loading is turned off to match the empty onLoadMore; only pull-down refresh is
        // enabled.
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);


        findview();
        getinfo();
        initStatusBar();
    }


    private void setData(List<JYXX_NDBean.BodyBean.JYXXBean> list1) {
        // A new adapter is built around the given list each time; later refreshes reuse it through
        // setmes instead of rebuilding it.
        listViewAdapter = new QYXX_JYXX_NDAdapter(this, list1,Unit_ID,UnitType_Name);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview() {
        title = (RelativeLayout) findViewById(R.id.title);
        title.setVisibility(View.GONE);
        cb = (RelativeLayout) findViewById(R.id.sc);
        bt = (TextView) findViewById(R.id.bt);
        zs = (TextView) findViewById(R.id.zs);
        bt.setText("受理情况");
    }

    private void getinfo() {
        // As in the other screen, the parent activity is the dialog's context, so the spinner
        // covers the host when this activity is embedded.
        dialog1 =  new LoadingDialog.Builder(getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("id", Unit_ID);
                try {
                    String responseString = UploadUtil.post(AppConfig.myxx, param, null);
                    // Characters are turned back into single bytes and decoded as UTF-8, repairing
                    // text that had been decoded as ISO-8859-1.
                    json = new String(responseString.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "我的信息："+param);
                    JYXX_NDBean jyxx_ndb = JSONObject.parseObject(json,JYXX_NDBean.class);
                    // Only the JYXX list of the first body entry is shown. An empty body throws
                    // here, and the current list is shown instead.
                    list = jyxx_ndb.getBody().get(0).getJYXX();
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 is the first load, 2 is a refresh with the new list in obj, 3 redraws
            // the current list, and 4 is a failed refresh.
            if (msg.what == 1) {
                dialog1.dismiss();
                setData(list);
            } else if (msg.what == 2) {//下拉刷新的更新操作
                // The old list object is emptied in place, and then the field points at the
                // refreshed list carried in msg.obj, the same list the adapter is given.
                list.clear();
                list = (List<JYXX_NDBean.BodyBean.JYXXBean>) msg.obj;
                listViewAdapter.setmes((List<JYXX_NDBean.BodyBean.JYXXBean>) msg.obj);
                mListView.stopRefresh();
                // The label records when the last successful refresh finished.
                mListView.setRefreshTime("更新于："
                        + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
            } else if (msg.what == 3) {

                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();

            } else if (msg.what == 4) {
                // A failed refresh only stops the refresh animation; the list and adapter keep
                // their previous contents.
                mListView.stopRefresh();
            }

        }
    };

    private void initStatusBar(){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取 decorview
            View decorView=getWindow().getDecorView();
            //布局显示在状态栏上面
            int option= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            //黑色字体
            option|=View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            //给系统窗口设置flag
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色
            StatusBarUtils.setStatusBarColor(this,R.color.btground);
        }
    }


    /**
     * Taps on list items are received but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {

        new Thread() {
            public void run() {
                // This local list shadows the field, so the field stays unchanged until the
                // handler replaces it on the main thread.
                List<JYXX_NDBean.BodyBean.JYXXBean> list = new ArrayList<>();
                Map<String, String> param = new HashMap<String, String>();
                param.put("id", Unit_ID);
                try {
                    String responseString = UploadUtil.post(AppConfig.myxx, param, null);
                    json = new String(responseString.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "我的信息："+ json);
                    JYXX_NDBean jyxx_ndb = JSONObject.parseObject(json,JYXX_NDBean.class);
                    // As in getinfo, only the first body entry's JYXX list is used; an empty body
                    // throws and the failure message 4 is sent.
                    list = jyxx_ndb.getBody().get(0).getJYXX();
                    Message message = new Message();
                    message.what = 2;
                    message.obj = list;
                    handler.sendMessage(message);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Closes this activity.
     */
    public void bt_back(View v) {
        QYXX_JYXX_ND.this.finish();
    }

}
