/*
 * Shows one record passed in through the intent: it fetches its content and a sub-list from the
 * server, tracks whether the user has favourited it, lets the user add or remove the favourite,
 * and shares the text to WeChat. Each network call runs on its own background thread, stores the
 * raw response in a field, and posts a message code to the handler, which updates the views on the
 * main thread. The codes are 1 for loaded details, 5 for a failed details load, 2 for the
 * favourite state, 3 for adding a favourite and 4 for removing one. The favourite id pscid is
 * shared between the state query and the remove request, so removal sends whatever the latest
 * state query stored.
 */
package com.example.THJJWGH.xxsd;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.BaseActivity;
import com.example.THJJWGH.util.ListViewForScrollView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xxsd.adapter.XXSD_FJdapter;
import com.example.THJJWGH.xxsd.model.SC_Bean;
import com.example.THJJWGH.xxsd.model.XXSD_Bean;
import com.example.THJJWGH.xxsd.model.XXSD_XQ_Bean_N;
import com.example.THJJWGH.xxsd.model.XXSD_XQ_Body_Bean;
import com.example.THJJWGH.xxsd.model.XXSD_XQ_Subbody_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XXSD_XQ2_new extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private ListViewForScrollView mListView;
    private int page=1;
    private List<XXSD_XQ_Subbody_Bean> list=new ArrayList<>();
    private String json;
    private String json2;
    private String jsonsetsc;
    private String jsonqxsc;
    XXSD_Bean ap;
    /**
     * Points at the most recently created activity of this class; the favourite-state thread
     * writes pscid through it rather than through the enclosing instance.
     */
    public static XXSD_XQ2_new instance = null;
    private String spname;
    private String phone;
    private String enterprise;
    private String udqname;
    private String name;
    private String uid;
    private String loginkey;
    private String utype;
    private String did;
    private TextView bt;
    private TextView tit;
    private TextView url;
    private TextView phonet;
    private Message message;
    private WebView mWebView;
    private String nr;
    RelativeLayout sc;
    ImageView chak;
    ImageView chak_n;
    private TextView chak2;
    /**
     * Favourite record id set by the state query in setSc and sent by the remove-favourite
     * request; it stays null until a state query has returned at least one body element.
     */
    private String pscid;
    private TextView qwe;
    private TextView btid;
    private TextView yds;
    ScrollView sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxsd_xq2_new);
        instance = this;
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Login values saved elsewhere under "sdlxLogin"; a missing key reads as an empty string,
        // and uid and loginkey are sent as adminid and adminkey on every request here.
        SharedPreferences sharedPreferences_zh = getSharedPreferences(
                "sdlxLogin", MODE_PRIVATE);
        spname = sharedPreferences_zh.getString("spname", "");
        phone = sharedPreferences_zh.getString("phone", "");
        enterprise = sharedPreferences_zh.getString("enterprise", "");
        udqname = sharedPreferences_zh.getString("udqname", "");
        name = sharedPreferences_zh.getString("name", "");
        uid = sharedPreferences_zh.getString("uid", "");
        loginkey = sharedPreferences_zh.getString("loginkey", "");
        utype = sharedPreferences_zh.getString("utype", "");
        did = sharedPreferences_zh.getString("did", "");
        mListView= (ListViewForScrollView)findViewById(R.id.XKListView);
        // listViewAdapter is still null at this point; setData installs a real adapter once the
        // details response arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        // Keeps the list, which sits inside a ScrollView, from taking focus and pulling the scroll
        // position down to itself.
        mListView.setFocusable(false);
        // findview must run first because getinfo and setSc read ap and the views it assigns.
        findview();
        getinfo();
        setSc();
        initStatusBar();
    }

    private void findview() {
        // Precondition: the intent must carry a serializable XXSD_Bean under "DZGG"; its id is
        // read by every request in this class.
        ap = (XXSD_Bean)getIntent().getSerializableExtra("DZGG");

        bt=(TextView) findViewById(R.id.bt);
        fx= (Button) findViewById(R.id.fx);
        mWebView = (WebView)findViewById(R.id.webview);
        sc = (RelativeLayout)findViewById(R.id.sc);
        chak = (ImageView)findViewById(R.id.chak);
        chak_n = (ImageView)findViewById(R.id.chak_n);
        chak2= (TextView) findViewById(R.id.chak2);

        bt.setText("详情");
        qwe = (TextView) findViewById(R.id.qwe);
        btid = (TextView) findViewById(R.id.btid);
        yds = (TextView) findViewById(R.id.yds);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().
                setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Exposes this activity to page JavaScript under the name nativeMethod.
        mWebView.addJavascriptInterface(this, "nativeMethod");
        mWebView.setWebViewClient(new MyWebViewClient());


        // This is the same WebSettings object as above, so the later SINGLE_COLUMN call replaces
        // the earlier NARROW_COLUMNS layout.
        WebSettings webSettings = mWebView.getSettings();
        //不显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        //去除横向滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        //去除纵向滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        //webView加载图片自适应手机屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // Repeats several earlier settings on the same object and adds DOM storage and
        // multiple-window support.
        WebSettings webSettings2 = mWebView.getSettings();
        webSettings2.setBuiltInZoomControls(true);
        webSettings2.setUseWideViewPort(true);
        webSettings2.setLoadWithOverviewMode(true);
        webSettings2.setSavePassword(true);
        webSettings2.setSaveFormData(true);
        webSettings2.setJavaScriptEnabled(true);
        //设置 DOM 存储 API 的使用。
        webSettings2.setDomStorageEnabled(true);
        //启用或禁用网页中的 JavaScript 弹出的多个窗口
        webSettings2.setSupportMultipleWindows(true);
    }

    LoadingDialog dialog1;
    private void getinfo() {
        // The dialog cannot be cancelled by the user; only handler messages 1 and 5 dismiss it.
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false).create();

        dialog1.show();
        new Thread() {
            public void run() {
                String url = AppConfig.xxsdxq;
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("id", ap.getId());
                params.put("policyflg","4");

                String jsonset = null;
                try {
                    jsonset = UploadUtil.post(url, params, null);
                    // Turns each char of the response back into one byte and decodes those bytes
                    // as UTF-8; this gives readable text only when the response string holds one
                    // char per original byte.
                    json = new String(jsonset.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "：" + json);
                    // Only the subbody rows are taken on this thread and appended to list; the
                    // body part is parsed again on the main thread when message 1 is handled.
                    List<XXSD_XQ_Subbody_Bean>  subbody = JSONObject.parseObject(json, XXSD_XQ_Bean_N.class).getSubbody();
                    list.addAll(subbody);
                    Message message = new Message();
                    message.what = 1;

                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the request or parsing sends code 5, which only dismisses the
                    // loading dialog.
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }
    private void setSc() {
        new Thread() {
            public void run() {
                String url = AppConfig.xxsdxqsc;
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pid", ap.getId());
                String jsonset = null;
                try {
                    jsonset = UploadUtil.post(url, params, null);
                    json2 = new String(jsonset.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "详情收藏：" + params.get("pid"));

                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = jsonParser.parse(json2)
                            .getAsJsonObject();
                    JsonArray jsonArray = jsonObject.getAsJsonArray("body");
                    Gson gson = new Gson();

                    // pscid is overwritten for each element of body, so with several elements the
                    // last one wins.
                    for (JsonElement obj : jsonArray) {
                        SC_Bean qwer = new SC_Bean();
                        qwer = gson.fromJson(obj, new TypeToken<SC_Bean>() {
                        }.getType());
                        instance.setPscid(qwer.getPscid());
                    }
                    Message message = new Message();
                    message.what = 2;

                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // These listeners are registered again every time setSc runs, which replaces the earlier
        // ones on the same views.
        chak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    public void run() {



                // Adds a favourite for this record by its id; the result text is checked when
                // message 3 is handled.
                String url = AppConfig.sc;
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pid", ap.getId());
                String jsonset = null;
                try {
                    jsonset = UploadUtil.post(url, params, null);
                    jsonsetsc = new String(jsonset.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "收藏：" + params.get("pid"));
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
});
        chak_n.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        new Thread() {
        public void run() {
        String url = AppConfig.qxsc;
        Map<String, String> params = new HashMap<String, String>();
        params.put("adminid", uid);
        params.put("adminkey", loginkey);
        params.put("admintype", "userapp");
        // Sends the pscid stored by the latest state query, not the record id.
        params.put("pscid", pscid);
        String jsonset = null;
        try {
        jsonset = UploadUtil.post(url, params, null);
        jsonqxsc = new String(jsonset.getBytes("ISO-8859-1"), "UTF-8");
        Log.d("yin", "收藏：" + params.get("pscid"));
              Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                    } catch (Exception e) {
                    e.printStackTrace();
                    }
                    }
                    }.start();
                }
            });

                    }

    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            // 浅色状态栏（深色图标），内容延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    private PlatformActionListener platformActionListener;

    Button fx;
@SuppressLint("HandlerLeak")
private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            dialog1.dismiss();
            // The details are shown only when the response contains this success text; otherwise
            // the dialog closes and the screen stays empty.
            if (json.contains("操作成功")) {

                List<XXSD_XQ_Body_Bean> lists = JSONObject.parseObject(json, XXSD_XQ_Bean_N.class).getBody();
                // Assumes body has at least one element; the first element's delflg value is
                // displayed under the read-count label.
                yds.setText("阅读数："+lists.get(0).getDelflg());
                btid.setText(lists.get(0).getPtittle());
                // Content is treated as absent when it is null, empty or the literal text "null";
                // in that case neither the WebView nor the text view gets content.
                if(lists.get(0).getNcontent()!=null&&lists.get(0).getNcontent().length()!=0&&!lists.get(0).getNcontent().equals("null")){
                    // Content containing a window.location.href script is rendered in the WebView;
                    // any other content is shown as formatted text with the WebView and read count
                    // hidden.
                    if(lists.get(0).getNcontent().contains("window.location.href")){
                        btid.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                        qwe.setVisibility(View.GONE);
                        nr="</b>" + lists.get(0).getNcontent();
                        // Prefixes a viewport meta tag so the page fits the device width and
                        // cannot be zoomed, and loads it with an empty base URL.
                        mWebView.loadDataWithBaseURL("", "<meta name='viewport' content='width=device-width, initial-scale=1,maximum-scale=1,user-scalable=no'>" + nr, "text/html", "utf-8", null);
                    }else{
                        String text = lists.get(0).getNcontent();
                        btid.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                        yds.setVisibility(View.GONE);
                        qwe.setVisibility(View.VISIBLE);
                        btid.setText(lists.get(0).getPtittle());
                        // Html.fromHtml turns the markup into styled text, so tags are not shown
                        // literally.
                        qwe.setText(Html.fromHtml(text));
                    }
                }
                // Builds the list from the subbody rows appended by getinfo.
                setData(list);
                fx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Platform.ShareParams sp2 = new Platform.ShareParams();
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        // Concatenating the Spanned result converts it to a plain string, so the
                        // share text is the title, a newline, then the content without markup.
                        sp2.setText(lists.get(0).getPtittle()+"\n" + Html.fromHtml(lists.get(0).getNcontent()));
                        sp2.setShareType(Platform.SHARE_TEXT);
                        wechat.setPlatformActionListener(platformActionListener);
                        wechat.share(sp2); // 执行文本分享
                    }
                });

            }
        } else if (msg.what == 5) {
            dialog1.dismiss();
        }else if(msg.what==2){
            // The raw text is checked for a null body: when it is null, the add button is shown;
            // otherwise the record counts as already favourited.
            if(json2.contains("\"body\":null")){
                chak.setVisibility(View.VISIBLE);
                chak_n.setVisibility(View.GONE);
                chak2.setText("收藏");
            }else{
                chak_n.setVisibility(View.VISIBLE);
                chak.setVisibility(View.GONE);
                chak2.setText("已收藏");
            }
        }else if(msg.what==3){
            if(jsonsetsc.contains("操作成功")){
                chak_n.setVisibility(View.VISIBLE);
                chak.setVisibility(View.GONE);
                chak2.setText("已收藏");
                // Runs the state query again so pscid holds the new favourite's id, which the
                // remove button needs.
                setSc();
            }else{
                chak.setVisibility(View.VISIBLE);
                chak_n.setVisibility(View.GONE);
                chak2.setText("收藏");
            }
        }else if(msg.what==4){
            if(jsonqxsc.contains("操作成功")){
                chak_n.setVisibility(View.GONE);
                chak.setVisibility(View.VISIBLE);
                chak2.setText("收藏");
            }else{
                // When removal fails, the favourited state stays on screen and a short toast
                // reports the failure.
                chak.setVisibility(View.GONE);
                chak_n.setVisibility(View.VISIBLE);
                chak2.setText("已收藏");
                Toast.makeText(getApplicationContext(), "取消失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
};

    /**
     * Replaces the adapter rather than updating it, so each call rebuilds the list from the given
     * data.
     */
    private void setData(List<XXSD_XQ_Subbody_Bean> data) {
        listViewAdapter = new XXSD_FJdapter(this,data);
        mListView.setAdapter(listViewAdapter);
    }

    @Override
    public void onLoadMore() {
        page++;
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    private XXSD_FJdapter listViewAdapter;
    private static final int DIALOG = 1;



    public void bt_back(View view){
        finish();
    }

    public String getPscid() {
        return pscid;
    }

    public void setPscid(String pscid) {
        this.pscid = pscid;
    }
    //点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onRefresh() {

    }
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView and returns true so the navigation does not
            // leave the app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress("页面加载中");
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            Log.d("WebView", "onPageFinished ");
            // When a page finishes loading, this calls window.local_obj.showSource with the page's
            // html inner markup wrapped in head tags.
            view.loadUrl("javascript:window.local_obj.showSource('<head>'+" +
                    "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            super.onPageFinished(view, url);
            removeProgress();
        }

    }



}
