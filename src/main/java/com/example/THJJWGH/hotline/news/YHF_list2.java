/*
 * Shows a paged list of FWZX_Bean records for the logged-in department, fetched from
 * AppConfig.fwzxnstr with UploadUtil.post. onCreate reads the login values stored under
 * "sdlxLogin", sets up the XListView and starts the first load. Pull-to-refresh and load-more each
 * run their own worker thread. Every worker sends the same form fields, differing only in
 * pageIndex, parses the "body" array with Gson and passes the rows to handler, which updates the
 * views. The page field is shared: refresh resets it to 1, load-more raises it before the request,
 * and a failed load-more lowers it again.
 */
package com.example.THJJWGH.hotline.news;

import android.os.Build;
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
import com.example.THJJWGH.ld.Adapter.YFHListViewAdapter2;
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

/**
 * Registered as its own XListView listener, so pull gestures call onRefresh and onLoadMore on this
 * activity.
 */
public class YHF_list2 extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    public static YHF_list2 instance = null ;

    private XListView mListView;
    private YFHListViewAdapter2 listViewAdapter;

    private Message message ;
    private static SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd HH:mm");
    private String json;
    /**
     * replayflg stays "1" and is sent unchanged with every request; the other strings are filled
     * once from preferences in onCreate.
     */
    private String spname,phone,enterprise,udqname,name,uid,loginkey,utype,did,replayflg="1";
    private String xmmc="";
    /**
     * 1-based page index sent as pageIndex; each request asks for 20 rows.
     */
    private int page=1;

    private TextView headerText;
    RelativeLayout title;
    RelativeLayout contentLayout;
    /**
     * Rows currently shown. The first load fills it from its worker thread before sending code 1;
     * after that, refresh and load-more change it only inside handler.
     */
    private List<FWZX_Bean> list = new ArrayList<FWZX_Bean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview2);
        //键盘不会自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        spname = this.getSharedPreferences("sdlxLogin", 0).getString("spname", "");//第二个参数为默认值
        phone = this.getSharedPreferences("sdlxLogin", 0).getString("phone", "");
        enterprise = this.getSharedPreferences("sdlxLogin", 0).getString("enterprise", "");
        udqname = this.getSharedPreferences("sdlxLogin", 0).getString("udqname", "");
        name = this.getSharedPreferences("sdlxLogin", 0).getString("name", "");
        uid = this.getSharedPreferences("sdlxLogin", 0).getString("uid", "");
        loginkey = this.getSharedPreferences("sdlxLogin", 0).getString("loginkey", "");
        utype = this.getSharedPreferences("sdlxLogin", 0).getString("utype", "");
        did = this.getSharedPreferences("sdlxLogin", 0).getString("did", "");
        // 在前面定义好mListView对象后，此处是将ListView和该对象绑定
        mListView = (XListView) findViewById(R.id.XKListView);

        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true); /* 设置是否允许上滑加载更多**/
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // Must run before getinfo, because the request reads xmmc, which findview takes from the
        // intent.
        findview();
        getinfo();

        initStatusBar();
    }
    private void setData(List<FWZX_Bean> list){
        // Builds a new adapter over the given list. This happens only after the first load; later
        // updates go through setmes.
        listViewAdapter =  new YFHListViewAdapter2(YHF_list2.this,list);
        mListView.setAdapter(listViewAdapter);
    }
    private void findview(){
        // Sent as the qymc filter; it is null when the intent carries no "xmmc" extra.
        xmmc=getIntent().getStringExtra("xmmc");
        title=(RelativeLayout)findViewById(R.id.title) ;
        title.setVisibility(View.GONE);
        contentLayout=(RelativeLayout)findViewById(R.id.sc) ;
        headerText=(TextView)findViewById(R.id.bt);
        headerText.setText("受理情况");
    }
    LoadingDialog dialog1 ;
    /**
     * Shows a non-cancelable dialog, then fetches the current page on a worker thread and appends
     * its rows to list. Success and failure both send code 1, so the dialog is always dismissed.
     * On failure, setData shows whatever list already holds, which is empty on the first run.
     */
    private void getinfo(){
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("pageIndex", page + "");
                map.put("pageSize", "20");
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("qymc", xmmc );
                String str ;
                try {
                    str  = UploadUtil.post(AppConfig.fwzxnstr , map, null);
                    // The response characters are turned back into bytes one-for-one as ISO-8859-1
                    // and then decoded as UTF-8. This recovers multi-byte text that had been read
                    // as single-byte characters.
                    json = new String(str.getBytes("ISO-8859-1"),"UTF-8") ;
                    Log.d("yin","服务专线2："+json);
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject object = parser.parse(json).getAsJsonObject();  //创建JsonObject对象

                    // A response without "body" yields null here; the loop then throws, and the
                    // catch still sends code 1.
                    JsonArray array = object.getAsJsonArray("body");
                    FWZX_Bean bean;
                    Gson gson = new Gson();
                    for (JsonElement indexBean : array) {
                        bean = new FWZX_Bean();
                        // The bean created on the line above is discarded, because Gson returns a
                        // new instance.
                        bean = gson.fromJson(indexBean, new TypeToken<FWZX_Bean>() {
                        }.getType());
                        list.add(bean);
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    private void initStatusBar() {
        // The light status bar flag needs API 23; on older devices the status bar is left as it
        // is.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
    /**
     * Created on the main thread, so handleMessage runs on the UI thread. Codes: 1 = first load, 2
     * = refresh, 3 = load more, 4 = failed refresh, 5 = failed load more.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                dialog1.dismiss();
                setData(list);
            }else if (msg.what == 2){
                // The old list object, which the adapter from setData also holds, is emptied
                // first. The field is then pointed at the fresh rows, so later load-more appends
                // extend the refreshed data.
                list.clear();
                list = (List<FWZX_Bean>)msg.obj;
                listViewAdapter.setmes((List<FWZX_Bean>)msg.obj);
                mListView.stopRefresh();
                // The label uses the shared MM-dd HH:mm format, month-day plus 24-hour time; it is
                // formatted only here on the UI thread.
                mListView.setRefreshTime("更新于："+dateFormat.format(new Date(System.currentTimeMillis())));

               listViewAdapter.notifyDataSetChanged();
            }else if (msg.what == 3){

                // The worker thread collected the new page in msg.obj. Here it is appended to
                // list, the adapter is given the grown list and the footer is stopped.
                list.addAll((List<FWZX_Bean>)msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
            }else if (msg.what == 4){
                // page was already reset to 1 by onRefresh, so even after a failed refresh the
                // next load-more asks for page 2.
                mListView.stopRefresh();
            }else if (msg.what == 5){
                // The failed page is asked for again on the next load-more.
                page--;
                mListView.stopLoadMore();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }



    @Override
    public void onRefresh() {
        // Set before the thread starts; the thread reads the field when it builds the map.
        page=1;
        new Thread() {
            public void run() {
                // This local list shadows the field. It is handed over whole in msg.obj, so the
                // field is swapped on the UI thread rather than filled from this thread.
                final List<FWZX_Bean> list = new ArrayList<FWZX_Bean>();
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("pageIndex", page + "");
                map.put("pageSize", "20");
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("qymc", xmmc );
                String str ;
                try {
                    str  = UploadUtil.post(AppConfig.fwzxnstr , map, null);
                    json = new String(str.getBytes("ISO-8859-1"),"UTF-8") ;
                    // 日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<String, String>(map);
                    logMap.remove("adminkey");
                    Log.d("yin","刷新服务专线2："+logMap);
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject object = parser.parse(json).getAsJsonObject();  //创建JsonObject对象

                    JsonArray array = object.getAsJsonArray("body");
                    FWZX_Bean bean;

                    Gson gson = new Gson();
                    for (JsonElement indexBean : array) {
                        bean = new FWZX_Bean();
                        bean = gson.fromJson(indexBean, new TypeToken<FWZX_Bean>() {
                        }.getType());
                        list.add(bean);
                    }
                    Message message = new Message();
                    message.what = 2;
                    message.obj = list;
                    handler.sendMessage(message);
                } catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
        // Raised on the UI thread before the request; the thread reads the field later. Example:
        // after the first load page is 1, so this request sends pageIndex 2; if it fails, code 5
        // sets page back to 1.
        page++;
        final List<FWZX_Bean> more = new ArrayList<FWZX_Bean>();
        new Thread() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "departapp");
                map.put("bmid", did);
                map.put("pageIndex", page + "");
                map.put("pageSize", "20");
                map.put("replayflg", replayflg);
                map.put("uid", uid);
                map.put("qymc", xmmc );
                String str ;
                try {
                    str  = UploadUtil.post(AppConfig.fwzxnstr , map, null);
                    json = new String(str.getBytes("ISO-8859-1"),"UTF-8") ;
                    Log.d("yin","加载服务专线2："+json);


                    // Only rows actually parsed are collected. A message is still sent so the
                    // footer stops loading.
                    if (json!=null) {
                        JsonParser parser = new JsonParser();  //创建JSON解析器
                        JsonObject object = parser.parse(json).getAsJsonObject();  //创建JsonObject对象

                        JsonArray array = object.getAsJsonArray("body");
                        FWZX_Bean bean;
                        Gson gson = new Gson();
                        for (JsonElement indexBean : array) {
                            bean = new FWZX_Bean();
                            bean = gson.fromJson(indexBean, new TypeToken<FWZX_Bean>() {
                            }.getType());
                            more.add(bean);
                        }
                    }
                    Message message = new Message();
                    message.what = 3;
                    message.obj = more;
                    // An empty page still arrives as code 3 and appends nothing. page stays
                    // raised, so the next load-more asks for the following index.
                    handler.sendMessage(message);
                } catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }

    /**
     * Closes the activity; the View parameter is not used.
     */
    public void bt_back(View view ){
        finish();
    }
}
