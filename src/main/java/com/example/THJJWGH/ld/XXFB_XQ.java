/*
 * Shows the detail page for one item passed in the launching intent, and lets the user add or
 * remove it as a favourite. On create it reads the login fields from shared preferences and starts
 * two worker threads: one loads the detail text and its attachment list, the other loads the
 * item's favourite status. Each worker stores the raw response in `json` or `json2`, re-decodes it
 * from ISO-8859-1 to UTF-8, and posts a code to `handler`. The handler then updates the UI on the
 * main thread: 1 fills the page, 5 closes the loading dialog after a failed load, 2 sets the
 * favourite status, 3 handles an add and 4 handles a removal. `findview` must run before `getinfo`
 * and `setSc`, because both read `ap` and `setSc` attaches listeners to the favourite icons.
 */
package com.example.THJJWGH.ld;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ListViewForScrollView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xxsd.adapter.XXSD_FJdapter;
import com.example.THJJWGH.xxsd.model.XXSD_Bean;
import com.example.THJJWGH.xxsd.model.XXSD_XQ_Bean_N;
import com.example.THJJWGH.xxsd.model.XXSD_XQ_Body_Bean;
import com.example.THJJWGH.xxsd.model.XXSD_XQ_Subbody_Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XXFB_XQ extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    ScrollView sv;
    RelativeLayout sc;
    ImageView chak,chak_n;
    private WebView mWebView;
    /**
     * `json` holds only the detail response. `json2` is written by the status, add and remove
     * workers, and the handler reads whatever value it holds when it processes code 2, 3 or 4.
     */
    private String json,json2;
    private Message message;
    private String utype;
    private String did;
    LoadingDialog dialog1;
    private TextView bt,tit,url,phonet,chak2;
    private String nr;
    Button fx;
    private String spname;
    private String enterprise;
    private String phone;
    private String udqname;
    private String name;
    private String uid;
    private String loginkey;
    private ListViewForScrollView mListView;//ListView控件
    private int page = 1;
    XXSD_Bean ap;
    /**
     * The detail worker appends the response's subbody attachments here, and this same list is
     * handed to the adapter on code 1.
     */
    private List<XXSD_XQ_Subbody_Bean> list = new ArrayList<XXSD_XQ_Subbody_Bean>();//数据源
    private XXSD_FJdapter listViewAdapter;
    private static final int DIALOG = 1;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");//日期相关数据


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so every
     * branch below runs on the main thread and may touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Success is judged by the marker text in the raw response. Code 1 dismisses the
                // loading dialog and only then fills the page; a failed load sends code 5.
                dialog1.dismiss();
                if (json.contains("操作成功")) {
                    XXSD_XQ_Bean_N fromJson = JSONObject.parseObject(json, XXSD_XQ_Bean_N.class);
                    List<XXSD_XQ_Body_Bean> body=fromJson.getBody();
                    // Each pass reloads the whole WebView, so only the last body entry stays
                    // visible. With two entries, the second one's title and content are shown;
                    // with none, the page stays blank but the attachment list is still set.
                    for(int i=0;i<body.size();i++){
                        // Builds a centred bold title paragraph followed by a content paragraph,
                        // and inserts the content into the HTML as it is.
                        nr="<p style=\"font-size:28px;font-weight: bold\" ;  align=\"center\">"+body.get(i).getPtittle()+"</p>"+
                                "<p  style=\" margin:10px 0px 10px 0px;\">"+body.get(i).getNcontent()+"</p>";
                        // The viewport meta fits the page to the device width and turns off zoom.
                        // The base URL is empty.
                        mWebView.loadDataWithBaseURL("", "<meta name='viewport' content='width=device-width, initial-scale=1,maximum-scale=1,user-scalable=no'>"
                                + nr, "text/html", "utf-8", null);
                    }
                    // Creates a new adapter over the list that the worker already filled before it
                    // sent code 1.
                    setData(list);
                }
            } else if (msg.what == 5) {
                dialog1.dismiss();
            }else if(msg.what==2){
                // A status response whose body is null means the item is not a favourite, so the
                // add icon `chak` is shown. Any other response shows the remove icon `chak_n`.
                if(json2.contains("\"body\":null")){
                    chak.setVisibility(View.VISIBLE);
                    chak_n.setVisibility(View.GONE);
                    chak2.setText("收藏");
                }else{
                    chak_n.setVisibility(View.VISIBLE);
                    chak.setVisibility(View.GONE);
                    chak2.setText("已收藏");
                }
            }else if(msg.what==3){//收藏
                // If the add succeeds, the UI switches to the favourited state; otherwise the
                // icons show the not-favourited state again.
                if(json2.contains("操作成功")){
                    chak_n.setVisibility(View.VISIBLE);
                    chak.setVisibility(View.GONE);
                    chak2.setText("已收藏");
                }else{
                    chak.setVisibility(View.VISIBLE);
                    chak_n.setVisibility(View.GONE);
                    chak2.setText("收藏");
                }
            }else if(msg.what==4){//删除收藏
                // A successful removal returns to the add icon; a failed one keeps the favourited
                // state.
                if(json2.contains("操作成功")){
                    chak_n.setVisibility(View.GONE);
                    chak.setVisibility(View.VISIBLE);
                    chak2.setText("收藏");
                }else{
                    chak.setVisibility(View.GONE);
                    chak_n.setVisibility(View.VISIBLE);
                    chak2.setText("已收藏");
                }
            }
        };
    };

    private void setData(List<XXSD_XQ_Subbody_Bean> lists) {
        // Needs `mListView`, which `onCreate` assigns before any worker starts.
        listViewAdapter = new XXSD_FJdapter(this,lists);
        mListView.setAdapter(listViewAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxsd_xq);
        // 启动时隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Every value comes from the "sdlxLogin" preferences and falls back to an empty string
        // when the key is missing. Only `uid` and `loginkey` go into the requests shown here.
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("name", "");
        uid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("utype", "");
        did = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("did", "");
        mListView = (ListViewForScrollView) findViewById(R.id.XKListView);
        // `listViewAdapter` is still null at this point; the list gets a real adapter only when
        // code 1 calls `setData`.
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        findview();
        getinfo();
        setSc();
        initStatusBar();
    }

    private void findview() {
        // Both request workers call `ap.getId()`, so the "DZGG" extra must be present when this
        // activity starts.
        ap = (XXSD_Bean) getIntent().getSerializableExtra("DZGG");
        bt = (TextView) findViewById(R.id.bt);
        fx = (Button) findViewById(R.id.fx);
        mWebView = (WebView) findViewById(R.id.webview);
        sc = (RelativeLayout) findViewById(R.id.sc);
        chak = (ImageView) findViewById(R.id.chak);
        chak_n = (ImageView) findViewById(R.id.chak_n);
        chak2 = (TextView) findViewById(R.id.chak2);
        bt.setText("详情");
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示   
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        //背景颜色
        mWebView.setBackgroundColor(Color.parseColor("#00000000"));
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void getinfo() {
        // Not cancelable: the user waits until code 1 dismisses it, or code 5 on a failed load.
        dialog1 = new LoadingDialog.Builder(XXFB_XQ.this)
                .setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();
        // Posts the credentials, the item id and `policyflg` "4" to the detail endpoint.
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype","userapp");
                map.put("id", ap.getId());
                map.put("policyflg", "4");
                try {
                    String g=UploadUtil.post(AppConfig.xxsdxq,map,null);
                    // Takes the response's characters as ISO-8859-1 bytes and decodes those bytes
                    // as UTF-8. This restores UTF-8 text that was read as Latin-1.
                    json =new String(g.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin", "：" + map);
                    // The same response is parsed again in the handler for its body. A parse error
                    // here lands in the catch block before `list` changes, and code 5 is sent.
                    List<XXSD_XQ_Subbody_Bean> fromJson1 = JSONObject.parseObject(json,XXSD_XQ_Bean_N.class).getSubbody();
                    // Appends rather than replaces, so a second call to `getinfo` would list every
                    // attachment twice.
                    list.addAll(fromJson1);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }

            };
        }.start();

    }

    private void setSc() {
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype","userapp");
                map.put("pid", ap.getId());
                try {
                    // A failed status request is only logged and sends no message, so the icons
                    // keep whatever visibility the layout gives them.
                    String ss=UploadUtil.post(AppConfig.xxsdxqsc,map,null);
                    json2 =new String(ss.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin", "详情收藏：" + map);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            };
        }.start();
        // Adding sends the item id as `pid`, and each tap starts a new request thread.
        chak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    public void run() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("adminid", uid);
                        map.put("adminkey", loginkey);
                        map.put("admintype","userapp");
                        map.put("pid", ap.getId());
                        try {
                            String sss=UploadUtil.post(AppConfig.sc,map,null);
                            json2 =new String(sss.getBytes("ISO-8859-1"),"UTF-8");
                            Log.d("yin", "收藏：" + map);
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    };
                }.start();

            }
        });

        chak_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    public void run() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("adminid", uid);
                        map.put("adminkey", loginkey);
                        map.put("admintype","userapp");
                        // Removal sends the favourite's pscid, not the item id used to add.
                        map.put("pscid", ap.getPscid());
                        try {
                            String ssss=UploadUtil.post(AppConfig.qxsc,map,null);
                            json2 =new String(ssss.getBytes("ISO-8859-1"),"UTF-8");
                            Log.d("yin", "收藏：" + map);
                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    };
                }.start();

            }
        });

    }
    private void initStatusBar() {
        // `SYSTEM_UI_FLAG_LIGHT_STATUS_BAR` exists only from API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            // 设置状态栏的白色背景颜色并且黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        page++;
    }

    /**
     * Closes this screen and returns to the previous one.
     */
    public void bt_back(View v) {
        finish();
    }
}
