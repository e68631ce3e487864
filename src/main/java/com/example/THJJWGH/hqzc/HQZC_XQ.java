/*
 * Shows the detail page of one item passed in through the intent, lets the user share it to WeChat
 * as text, and lets them add or remove it from their favorites. Every network call runs on its own
 * worker thread, which stores the raw response in a field and then sends a numbered message to the
 * handler, which updates the views on the main thread. Codes 1 and 5 come from the detail load, 2
 * from the favorite query, 3 from adding a favorite and 4 from removing one. The item field ap is
 * set in findview, so findview must run before getinfo and getsc. The favorite id pscid must be
 * fetched by getsc before a removal can send it.
 */
package com.example.THJJWGH.hqzc;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.BaseActivity;
import com.example.THJJWGH.util.ListViewForScrollView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xxsd.adapter.XXSD_FJdapter;
import com.example.THJJWGH.xxsd.model.SC_Bean;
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

/**
 * Detail screen for one item; the list-click and XListView refresh callbacks it implements do
 * nothing except onLoadMore, which advances page.
 */
public class HQZC_XQ extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener
{
    private TextView bt;
    Button fx;//添加分享按钮
    private WebView mWebView;
    private String spname;
    private String phone;
    private String enterprise;
    private String udqname;
    private String name;
    private String nr;
    private String uid;
    private String loginkey;
    private String json2;
    private TextView yds;
    private String json;
    private String jsonsetsc;
    private String jsonqxsc;
    private TextView url;
    private String did;
    ImageView chak;
    ImageView chak_n;
    RelativeLayout sc;
    private TextView chak2;
    private TextView qwe;
    private TextView btid;
    private Message message;

    private static final int DIALOG = 1;
    LoadingDialog dialog1;
    private String utype;
    private String pscid;

    private int page = 1; // 初始化一个分页页数
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");


    ScrollView sv;
    private TextView phonet;
    private TextView tit;


    //分享

    private PlatformActionListener platformActionListener;


    /**
     * Static handle to the current activity, set in onCreate; getsc's worker thread stores pscid
     * through it.
     */
    public static HQZC_XQ instance = null;

    private ListViewForScrollView mListView;

    private XXSD_FJdapter listViewAdapter;

    /**
     * Holds the sub-entries of the detail response and backs the list adapter; getinfo appends
     * with addAll, so a second load would add duplicates.
     */
    private List<XXSD_XQ_Subbody_Bean> list = new ArrayList<XXSD_XQ_Subbody_Bean>();

    /**
     * Returns the favorite id taken from the favorite-status response; the removal request sends
     * it.
     */
    public String getPscid() {
        return pscid;
    }

    public void setPscid(String pscid) {
        this.pscid = pscid;
    }

    /**
     * Reads the login values first because every request thread puts uid and loginkey into its
     * parameters. findview then sets ap, and getinfo and getsc read ap.getId() on their threads.
     * setSc attaches the favorite click listeners last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxsd_xq2_new);
        instance=this;
        //软键盘隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Each value falls back to an empty string when the "sdlxLogin" preferences lack it, so a
        // logged-out user still sends requests, with empty credentials.
        spname = getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("spname","");
        phone = getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("phone","");
        enterprise = getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("enterprise","");
        udqname = getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("udqname","");
        name  = getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("name","");
        uid = getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("uid","");
        loginkey = getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("loginkey","");
        utype = getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("utype","");
        did = getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("did","");


        mListView = (ListViewForScrollView) findViewById(R.id.XKListView);
        // listViewAdapter is still null at this point; setData installs the real adapter after the
        // detail load succeeds.
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        mListView.setFocusable(false);
        findview();
        initWebview();
        getinfo();
        getsc();
        setSc();

        initStatusBar();

    }

    /**
     * Wraps the given list in a new adapter each time and replaces the list view's adapter.
     */
    private void setData(List<XXSD_XQ_Subbody_Bean> list) {
        listViewAdapter = new XXSD_FJdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }
    //沉浸式状态栏
    private void initStatusBar() {
        // The light status bar flag exists only from API 23, hence the guard.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }


    private void findview() {

        // The item to show comes from the "DZGG" extra; its id keys both the detail and favorite
        // requests.
        ap = (HQZC_Bean) getIntent().getSerializableExtra("DZGG");
        bt = (TextView) findViewById(R.id.bt);//主标题
        fx = (Button) findViewById(R.id.fx);
        mWebView = (WebView) findViewById(R.id.webview);
        sc = (RelativeLayout) findViewById(R.id.sc);
        chak = (ImageView) findViewById(R.id.chak);
        chak_n = (ImageView) findViewById(R.id.chak_n);
        chak2 = (TextView) findViewById(R.id.chak2);
        qwe = (TextView) findViewById(R.id.qwe);
        btid = (TextView) findViewById(R.id.btid);

        bt.setText("详情");
        yds = (TextView) findViewById(R.id.yds);

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // SINGLE_COLUMN, set a few lines below, overrides this layout algorithm because the later
        // call wins.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this activity to page scripts as window.nativeMethod; from API 17 only
            // methods annotated with @JavascriptInterface can be reached.
            mWebView.addJavascriptInterface(this, "nativeMethod");//html通过JavascriptInterface 来实现调用Android代码的功能 ,nativeMethod为Javascript调用的基于window的属性
        }
        // initWebview runs after this method and installs its own WebViewClient, which replaces
        // this one.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setDisplayZoomControls(false);//设置缩放按钮false为不显示缩放按钮
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        WebSettings ws = mWebView.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        ws.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
        ws.setLoadWithOverviewMode(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);// 保存表单数据
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);//启用DOM存储API

        ws.setSupportMultipleWindows(true);//设置是否支持多窗口

    }
    /**
     * Keeps link navigation inside the same WebView, shows the progress indicator while a page
     * loads, and hands the loaded HTML to window.local_obj.showSource before hiding it.
     */
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s)
        {
            webView.loadUrl(s);//在本地打开
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress("页面加载中");

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebView", "onPageFinished ");
            view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                    + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            super.onPageFinished(view, url);
            removeProgress();
        }
    }

    //获取详情
    private void getinfo() {

        dialog1 = new LoadingDialog.Builder(HQZC_XQ.this)
                .setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();

        new Thread() {
            @SuppressWarnings("unchecked")
            public void run()
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("id", ap.getId());
                map.put("policyflg", "4");

                try
                {
                    String uploadFile = null;
                    String actionUrl = AppConfig.xxsdxq;//服务器数据
                    String s = UploadUtil.post(actionUrl, map, uploadFile);
                    // Encoding the string back to ISO-8859-1 gets one byte per character, and
                    // those bytes are then decoded as UTF-8 to recover Chinese text that was read
                    // as Latin-1.
                    json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("xxsdxq","："+json);

                    XXSD_XQ_Bean_N jsonObject = JSONObject.parseObject(json, XXSD_XQ_Bean_N.class);

                    // A response without subbody makes addAll throw; the catch then sends message
                    // 5, so the dialog is still dismissed.
                    List<XXSD_XQ_Subbody_Bean> list1 = jsonObject.getSubbody();
                    list.addAll(list1);

                    Message message = new Message();
                    message.what = 1;
                    // json is assigned before this message is sent, so the handler reads the
                    // finished response.
                    handler.sendMessage(message);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }
    HQZC_Bean ap;

    /**
     * Built on the thread that constructs the activity, the main thread, so every case below can
     * touch views. Worker threads fill json, json2, jsonsetsc and jsonqxsc before they send codes
     * 1, 2, 3 and 4.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(msg.what == 1)
            {
                dialog1.dismiss();
                // Success is judged by the substring "操作成功" in the raw response; anything else
                // leaves the page empty after the dialog closes.
                if (json.contains("操作成功"))
                {

                    // The response is parsed again to read body; this local list shadows the
                    // field, and get(0) requires body to have at least one entry.
                    XXSD_XQ_Bean_N jsonObject1 = JSONObject.parseObject(json, XXSD_XQ_Bean_N.class);
                    List<XXSD_XQ_Body_Bean> list = jsonObject1.getBody();

                    // Picks a display for the first body entry. A title containing "五大产业平台"
                    // renders the content as HTML in the WebView. Empty, null or "null" content
                    // shows nothing. Content with a window.location.href script goes to the
                    // WebView. Anything else is shown as styled text in qwe, with the title in
                    // btid. For example, "<p>abc</p>" under another title takes the last branch.
                    if (list.get(0).getPtittle().contains("五大产业平台"))
                    {
                        mWebView.setVisibility(View.VISIBLE);
                        nr = list.get(0).getNcontent();
                        // The viewport meta fits the page to the device width at scale 1 and turns
                        // off user zoom; the base URL is empty.
                        mWebView.loadDataWithBaseURL("","<meta name='viewport' content='width=device-width, initial-scale=1,maximum-scale=1,user-scalable=no'>"+nr, "text/html",
                                "utf-8", null);
                        btid.setVisibility(View.GONE);


                    }else if (list.get(0).getNcontent()==null || list.get(0).getNcontent().length()==0 || list.get(0).getNcontent().equals("null")){

                    }

                    else if (list.get(0).getNcontent().contains("window.location.href"))
                    {
                        btid.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                        qwe.setVisibility(View.GONE);
                        nr ="</b>"+ list.get(0).getNcontent();
                        mWebView.loadDataWithBaseURL("","<meta name='viewport' content='width=device-width, initial-scale=1,maximum-scale=1,user-scalable=no'>"+nr, "text/html",
                                "utf-8", null);


                    }else{

                        String  content =list.get(0).getNcontent();
                        qwe.setText(Html.fromHtml(content));
                        btid.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                        yds.setVisibility(View.GONE);
                        qwe.setVisibility(View.VISIBLE);
                        btid.setText(list.get(0).getPtittle());

                    }



                    // The attachment list shown is the subbody field, not the body list above.
                    setData(HQZC_XQ.this.list);
                    //分享
                    fx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                            Platform.ShareParams sp = new Platform.ShareParams();

                            String  content =list.get(0).getNcontent();

                            sp.setText(list.get(0).getPtittle()+'\n'+Html.fromHtml(content));
                            sp.setShareType(Platform.SHARE_TEXT);
                            wechat.setPlatformActionListener(platformActionListener);// 设置分享事件回调
                            // 执行分享
                            wechat.share(sp);
                        }
                    });

                }
            } else if (msg.what == 5) {
                dialog1.dismiss();
            }else  if (msg.what == 2){
                // A response whose text lacks "\"body\":null" counts as favorited; any other body,
                // including an empty array, shows the favorited icon.
                if(!json2.contains("\"body\":null"))
                {
                    chak_n.setVisibility(View.VISIBLE);
                    chak.setVisibility(View.GONE);
                    chak2.setText("已收藏");

                }else{
                    chak.setVisibility(View.VISIBLE);
                    chak_n.setVisibility(View.GONE);
                    chak2.setText("收藏");

                }
            }else if (msg.what == 3){
                if (jsonsetsc.contains("操作成功")){
                    chak_n.setVisibility(View.VISIBLE);
                    chak.setVisibility(View.GONE);
                    chak2.setText("已收藏");
                    // Queries the status again so that pscid holds the new favorite's id, which a
                    // later removal needs.
                    getsc();

                }else {
                    chak.setVisibility(View.VISIBLE);
                    chak_n.setVisibility(View.GONE);
                    chak2.setText("收藏");
                }

            }else if (msg.what == 4){
                if (jsonqxsc.contains("操作成功")){
                    chak.setVisibility(View.VISIBLE);
                    chak_n.setVisibility(View.GONE);
                    chak2.setText("收藏");

                }else {
                    chak.setVisibility(View.GONE);
                    chak_n.setVisibility(View.VISIBLE);
                    chak2.setText("已收藏");
                }

            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    public void bt_back(View v)
    {
        finish();
    }

    @Override
    public void onRefresh()
    {
    }
    @Override
    public void onLoadMore() {

        page++;// 页数加1
    }

    /**
     * Runs after findview and reapplies most WebView settings. setInitialScale(100) starts pages
     * at 100 percent.
     */
    private void initWebview() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setInitialScale(100);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Replaces any earlier client; WebView calls this request-based override from API 24,
        // while older versions use the default String overload, which does not reload the URL
        // itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                super.onReceivedHttpError(view, request, response);
                response.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                handler.cancel();
            }
        });
    }




    //查询收藏状态
    private void getsc() {
        new Thread() {
            @SuppressWarnings("unchecked")
            public void run()
            {
                Map  map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("pid",ap.getId());


                try
                {
                    String uploadFile = null;
                    String actionUrl = AppConfig.xxsdxqsc;
                    String s = UploadUtil.post(actionUrl, map, uploadFile);
                    json2 = new String(s.getBytes("ISO-8859-1"), "UTF-8");

                    Log.d("dev_log", "详情收藏："+map.get("pid"));
                    JsonParser p=new JsonParser();
                    JsonObject o=p.parse(json2).getAsJsonObject();
                    JsonArray jsonObject = o.getAsJsonArray("body");
                    Gson g=new Gson();
                    // Each body entry overwrites pscid, so the last entry decides the id a removal
                    // will send.
                    for (   JsonElement element:jsonObject)
                    {
                        SC_Bean c2=new SC_Bean();
                        c2=g.fromJson(element,new TypeToken<SC_Bean>(){}.getType());
                        HQZC_XQ.instance.setPscid(c2.getPscid());
                    }

                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * chak is the not-favorited icon and posts an add request to AppConfig.sc, reported as code 3.
     * chak_n is the favorited icon and posts a removal with pscid to AppConfig.qxsc, reported as
     * code 4. A failing request only prints the exception and sends no message, so the icons stay
     * as they were.
     */
    private void setSc() {

        chak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Thread() {
                    @SuppressWarnings("unchecked")
                    public void run()
                    {
                        Map  map = new HashMap<String, String>();
                        map.put("adminid", uid);
                        map.put("adminkey", loginkey);
                        map.put("admintype", "userapp");
                        map.put("pid",ap.getId());


                        try
                        {
                            String uploadFile = null;
                            String actionUrl = AppConfig.sc;
                            String s = UploadUtil.post(actionUrl, map, uploadFile);
                            jsonsetsc = new String(s.getBytes("ISO-8859-1"), "UTF-8");

                            Log.d("dev_log", "收藏："+map.get("pid"));


                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);

                        }
                        catch (Exception e)
                        {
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
                    @SuppressWarnings("unchecked")
                    public void run()
                    {
                        Map  map = new HashMap<String, String>();
                        map.put("adminid", uid);
                        map.put("adminkey", loginkey);
                        map.put("admintype", "userapp");
                        // pscid comes from the latest getsc run and stays null until one has
                        // completed.
                        map.put("pscid",pscid);


                        try
                        {
                            String uploadFile = null;
                            String actionUrl = AppConfig.qxsc;
                            String s = UploadUtil.post(actionUrl, map, uploadFile);
                            jsonqxsc = new String(s.getBytes("ISO-8859-1"), "UTF-8");

                            Log.d("dev_log", "收藏："+map.get("pscid"));


                            Message message = new Message();
                            message.what = 4;
                            handler.sendMessage(message);

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }.start();


            }
        });

    }



 }
