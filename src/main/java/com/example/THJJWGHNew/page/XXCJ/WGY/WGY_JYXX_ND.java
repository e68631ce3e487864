/*
 * Shows a pull-to-refresh list of records fetched from the server for the unit ID passed in the
 * intent. onCreate binds the views, reads Unit_ID and starts the first fetch. getinfo posts the ID
 * on a worker thread, parses the reply with fastjson and stores the first body element's list in
 * the list field, then the UI-thread handler builds the adapter from it. onRefresh sends the same
 * request but passes the new list inside the message, and the handler swaps it into the adapter.
 * Load-more is switched off, and item clicks and onLoadMore do nothing.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY;

import android.annotation.TargetApi;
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
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;
import com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX.Adapter.WGY_JYXX_NDAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WGY_JYXX_ND extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Set in onCreate to the most recently created instance; nothing here clears it.
     */
    public static WGY_JYXX_ND instance = null;
    private XListView mListView;
    private TextView zs;
    RelativeLayout title;
    private Message message;

    private WGY_JYXX_NDAdapter listViewAdapter;
    private int page = 1;
    private Boolean iswebbing = false;
    private static final int DIALOG = 0x1;
    /**
     * Static and used only on the UI thread, inside the handler, to show the refresh time as
     * month-day hour:minute.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * json holds the decoded reply of the latest fetch and is written by worker threads; Unit_ID
     * comes from the "Unit_ID" intent extra and is sent as "id".
     */
    private String json, Unit_ID;
    LoadingDialog dialog1;
    RelativeLayout cb;
    /**
     * getinfo's worker replaces this with the parsed list, and the handler replaces it again on
     * each refresh.
     */
    private List<JYXX_NDBean.BodyBean.JYXXBean> list = new ArrayList<>();
    private TextView bt;
    private ImageView chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mListView = (XListView) findViewById(R.id.XKListView);
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        // Pull-up loading is off, so onLoadMore is not reached by that gesture.
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // findview has to run before getinfo, because the worker started by getinfo reads Unit_ID.
        findview();
        getinfo();
        initStatusBar();
    }

    private void setData(List<JYXX_NDBean.BodyBean.JYXXBean> list) {
        // Each call builds a new adapter, and the refresh branch later calls setmes on it, so a
        // refresh needs the first load (what=1) to have been handled already.
        listViewAdapter = new WGY_JYXX_NDAdapter(WGY_JYXX_ND.this, list);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview() {
        Unit_ID = getIntent().getStringExtra("Unit_ID");
        title = (RelativeLayout) findViewById(R.id.title);
        title.setVisibility(View.GONE);
        cb = (RelativeLayout) findViewById(R.id.sc);
        bt = (TextView) findViewById(R.id.bt);
        zs = (TextView) findViewById(R.id.zs);
        bt.setText("受理情况");
    }

    /**
     * Shows a non-cancelable dialog, then fetches on a background thread and hands the result to
     * the handler with what=1. On any exception the stack trace is printed and what=1 is still
     * sent, so the dialog is dismissed.
     */
    private void getinfo() {
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", Unit_ID);
                try {
                    String result = UploadUtil.post(AppConfig.ztmyxx, map, null);
                    // The reply's characters are turned back into bytes as ISO-8859-1, which maps
                    // each char 0–255 to one byte, and those bytes are read again as UTF-8.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("appLog", "我的信息：" + map);
                    JYXX_NDBean bean= JSONObject.parseObject(json, JYXX_NDBean.class);
                    // Only the first body element is used; an empty body throws, and the catch
                    // still sends what=1, so the field's previous list is shown.
                    list=bean.getBody().get(0).getJYXX();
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
     * Created on the UI thread, so all list and adapter updates run there. what=1 is the first
     * load, 2 is a refresh carrying its list in obj, 3 redraws from the current list and ends
     * load-more, and 4 is a failed refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog1.dismiss();
                setData(list);
            }
            if (msg.what == 2) {
                list.clear();
                // The refreshed list replaces the field, so a later what=3 redraw uses the new
                // data.
                list = (List<JYXX_NDBean.BodyBean.JYXXBean>) msg.obj;
                listViewAdapter.setmes((List<JYXX_NDBean.BodyBean.JYXXBean>) msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
            } else if (msg.what == 3) {
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
            } else if (msg.what == 4) {
                mListView.stopRefresh();
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.M)
    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏字体深色
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onRefresh() {
        // Unlike getinfo, no dialog is shown, and the parsed list goes to the handler in msg.obj;
        // the local list shadows the field, so the worker never touches the list the adapter is
        // showing.
        new Thread() {
            public void run() {

                List<JYXX_NDBean.BodyBean.JYXXBean> list = new ArrayList<>();
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", Unit_ID);
                try {
                    String result = UploadUtil.post(AppConfig.ztmyxx, map, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("appLog", "我的信息：" + map);
                    JYXX_NDBean bean= JSONObject.parseObject(json, JYXX_NDBean.class);
                    list=bean.getBody().get(0).getJYXX();
                    Message message = new Message();
                    message.what = 2;
                    message.obj = list;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, what=4 only stops the refresh indicator, and the old rows stay
                    // on screen.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Takes a View so it fits a click-handler signature; it simply closes the screen.
     */
    public void bt_back(View view) {
        finish();
    }
}
