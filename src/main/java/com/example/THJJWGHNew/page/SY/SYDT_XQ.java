/*
 * Shows the detail page for one item, whose id comes from the "xwid" intent extra, and lets the
 * user add it to or remove it from their favorites. onCreate reads the login fields from the
 * "sdlxLogin" preferences, finds the views, and starts two background requests, one for the detail
 * and one for the favorite status. Each worker thread stores its decoded response in a field and
 * sends a message whose what code (1 to 4) tells the main-thread handler which field to read and
 * which views to update. The body is shown either in the WebView or as styled text in a TextView,
 * depending on the entry's title and content. Removing a favorite posts pscid, which only the
 * status request fills in.
 */
package com.example.THJJWGHNew.page.SY;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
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
import com.example.THJJWGH.util.AppConfig;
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
 * Only onLoadMore has a body among the list callbacks; item clicks and refresh do nothing.
 */
public class SYDT_XQ extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * bt shows the fixed page title, btid the item title, chak2 the favorite label, and qwe the
     * body as styled text.
     */
    private TextView bt,btid,chak2,qwe,tit,phonet;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the worker threads below touch views only through these messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from getinfo, on success and on failure alike.
            if (msg.what == 1) {
                // Success is any response containing this text. The non-cancelable loading dialog
                // is dismissed for every response, and a failed request sends an empty one.
                dialog1.dismiss();
                if (json.contains("操作成功")) {
                    //解析从服务器得到的json数据。首先从Bean类生成对象
                    XXSD_XQ_Bean_N mData  = JSONObject.parseObject(json, XXSD_XQ_Bean_N.class);
                    //拆分成一条一条数据
                    List<XXSD_XQ_Body_Bean> list = mData.getBody();
                    // Each entry overwrites the visibility and text set by the one before, so the
                    // last entry's branch decides what stays on screen. The non-platform branch
                    // always reads entry 0.
                    for(int i = 0; i < list.size(); i++) {
                        // Titles containing this keyword show their full HTML in the WebView and
                        // hide the title view.
                        if(list.get(i).getPtittle().contains("五大产业平台")) {
                            mWebView.setVisibility(View.VISIBLE);
                            nr = list.get(i).getNcontent();
                            // The viewport meta prefix fits the page to the device width and turns
                            // off user scaling. The base URL is empty and no history URL is given.
                            mWebView.loadDataWithBaseURL("", "<meta name='viewport' content='width=device-width, initial-scale=1,maximum-scale=1,user-scalable=no'>" + nr, "text/html", "utf-8", null);


                            btid.setVisibility(View.GONE);
                        } else {
                            mWebView.setVisibility(View.GONE);
                            // Null, empty or literal "null" content changes nothing here, so the
                            // WebView stays hidden and no body is shown.
                            if(list.get(0).getNcontent() == null
                                    || list.get(0).getNcontent().length() == 0 || list.get(0).getNcontent().equals("null")){

                            } else if(list.get(0).getNcontent().contains("window.location.href")) {
                                //内容包含跳转脚本时，放到网页上显示
                                btid.setVisibility(View.GONE);
                                // Content with a redirect script is put in the WebView, where
                                // JavaScript is enabled by initWebview, so the script can run
                                // there.
                                mWebView.setVisibility(View.VISIBLE);
                                qwe.setVisibility(View.GONE);
                                nr = "</b>"+list.get(0).getNcontent();
                                mWebView.loadDataWithBaseURL("", "<meta name='viewport' content='width=device-width, initial-scale=1,maximum-scale=1,user-scalable=no'>" + nr, "text/html", "utf-8", null);
                            } else {
                                // Html.fromHtml turns the HTML tags into spans, so plain content
                                // shows with its formatting in qwe instead of the WebView.
                                String is= list.get(0).getNcontent();
                                Spanned spannedHtml  = Html.fromHtml(is);
                                qwe.setText(spannedHtml);
                                btid.setVisibility(View.VISIBLE);
                                mWebView.setVisibility(View.GONE);
                                yds.setVisibility(View.GONE);
                                qwe.setVisibility(View.VISIBLE);
                                btid.setText(list.get(0).getPtittle());
                            }
                        }
                        // The reading count comes from getDelflg. Any exception here is swallowed
                        // and the loop goes on with the next entry.
                        try {
                            yds.setText("阅读数："+list.get(i).getDelflg());
                            yds.setVisibility(View.GONE);
                            btid.setText(list.get(i).getPtittle());
                        } catch (Exception a) {

                        }

                    }
                    // The qualifier is needed because the local list holds the body entries, while
                    // the field holds the attachment entries that getinfo appended.
                    setData(SYDT_XQ.this.list);
                    // The share listener is attached only after a successful detail response. It
                    // shares entry 0's title and its content with the tags removed, as a plain
                    // text share to WeChat.
                    fx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //分享到微信
                            Platform sina= ShareSDK.getPlatform(Wechat.NAME);
                            Platform.ShareParams sp2 = new Platform.ShareParams();
                            String is = list.get(0).getNcontent();
                            Spanned spannedHtml  = Html.fromHtml(is);
                            sp2.setText(list.get(0).getPtittle()+"\n"+spannedHtml);
                            sp2.setShareType(Platform.SHARE_TEXT);
                            sina.setPlatformActionListener(platformActionListener);
                            sina.share(sp2);
                        }

                    });


                }
            }

            else if (msg.what == 2) {
                // Message 2 carries the favorite status. The exact text "body":null, with no
                // spaces, means the item is not a favorite, so the add icon and the label for
                // adding are shown.
                if (json2.contains("\"body\":null")) {
                    chak.setVisibility(View.VISIBLE);
                    chak_n.setVisibility(View.GONE);
                    chak2.setText("收藏");
                } else {
                    chak_n.setVisibility(View.VISIBLE);
                    chak.setVisibility(View.GONE);
                    chak2.setText("已收藏");
                }
            } else if (msg.what == 3) {
                // Message 3 carries the add result. On success the item shows as a favorite, and
                // getsc runs again to fetch the new record's pscid, which removal needs.
                if (jsonsetsc.contains("操作成功")) {
                    chak_n.setVisibility(View.VISIBLE);
                    chak.setVisibility(View.GONE);
                    chak2.setText("已收藏");
                    getsc();
                } else {
                    chak.setVisibility(View.VISIBLE);
                    chak_n.setVisibility(View.GONE);
                    chak2.setText("收藏");
                }
            } else if (msg.what == 4) {
                // Message 4 carries the removal result. On failure the favorite state stays on
                // screen.
                if (jsonqxsc.contains("操作成功")) {
                    chak_n.setVisibility(View.GONE);
                    chak.setVisibility(View.VISIBLE);
                    chak2.setText("收藏");
                } else {
                    chak.setVisibility(View.GONE);
                    chak_n.setVisibility(View.VISIBLE);
                    chak2.setText("已收藏");
                }
            }
        }
    };
    private WebView mWebView;
    /**
     * Only xwid has an initializer. The others stay null until onCreate reads them, and findview
     * later replaces xwid with the intent extra.
     */
    private String spname, phone, enterprise, udqname, name, uid, loginkey, did, utype, xwid = "";
    private TextView yds;
    private int page = 1;
    /**
     * The detail thread appends attachment entries here. The main thread reads them in setData
     * only after message 1 arrives.
     */
    private List<XXSD_XQ_Subbody_Bean> list = new ArrayList<>();
    private XXSD_FJdapter listViewAdapter;
    private ListViewForScrollView mListView;
    /**
     * Each response field is written by a worker thread just before it sends its message, and the
     * handler reads it only on that message.
     */
    private String json;
    private String json2;
    private String jsonsetsc;
    private String jsonqxsc;
    /**
     * This is the id of the favorite record. getsc sets it and the removal request sends it.
     */
    private String pscid;


    Button fx;

    RelativeLayout sc;
    ImageView chak,chak_n;
    ScrollView sv;
    private String nr;

    private static final int DIALOG = 1;
    LoadingDialog dialog1;
    /**
     * getsc writes pscid through this static reference, so the value goes to the most recently
     * created instance.
     */
    public static SYDT_XQ instance = null;
    private PlatformActionListener platformActionListener;
    private Message message;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private TextView url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxsd_xq2_new);
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//始终隐藏软键盘
        //获取登录用户相关信息。
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("utype", "");
        did = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("did", "");

        // The adapter is still null at this point; setData replaces it once the detail arrives.
        mListView = findViewById(R.id.XKListView);
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0); // 除去 item 的横线
        // findview has to run first, because initWebview uses mWebView and the requests send xwid.
        findview();
        initWebview();
        // The detail and status requests run at the same time, and their messages may arrive in
        // either order; each one updates its own views.
        getinfo();
        getsc();
        // setSc only attaches click listeners, and no request is sent until the user taps.
        setSc();
        initStatusBar();
    }

    /**
     * Each call builds a new adapter over the given list and attaches it to the list view.
     */
    private void setData(List<XXSD_XQ_Subbody_Bean> list) {
        // 设置Adapter
        listViewAdapter = new XXSD_FJdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview() {
        // The extra is null when it is missing, and that value is then sent as "id" and "pid".
        xwid = getIntent().getStringExtra("xwid");
        bt = findViewById(R.id.bt);
        fx= (Button) findViewById(R.id.fx);
        mWebView = (WebView) findViewById(R.id.webview);
        sc = (RelativeLayout) findViewById(R.id.sc);
        chak = (ImageView) findViewById(R.id.chak);
        chak_n = (ImageView) findViewById(R.id.chak_n);
        chak2 = findViewById(R.id.chak2);
        qwe = findViewById(R.id.qwe);
        btid = findViewById(R.id.btid);
        bt.setText("详情");
        yds = (TextView) findViewById(R.id.yds);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // An all-zero ARGB value makes the WebView transparent, so the layout background shows
        // through.
        mWebView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void getinfo() {
        // The dialog cannot be cancelled, so it goes away only when message 1 is handled, and both
        // paths of the thread send it.
        dialog1 = new LoadingDialog.Builder(SYDT_XQ.this)
                .setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("id", xwid);
                map.put("policyflg", 4+"");
                try {
                    //进行post请求访问
                    String results = UploadUtil.post(AppConfig.xxsdxq, map, null);
                    //以字符串的形式获得返回的情况
                    json = new String(results.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("xxsdxq", "：" + json);
                    // The response is parsed here only for its subbody; the handler parses the
                    // same json again for its body.
                    XXSD_XQ_Bean_N mData  = JSONObject.parseObject(json, XXSD_XQ_Bean_N.class);
                    List<XXSD_XQ_Subbody_Bean> list_temp = mData.getSubbody();
                    // A null subbody throws here. The catch then clears json and sends message 1,
                    // which dismisses the dialog.
                    list.addAll(list_temp);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = "";
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }
    /**
     * On failure no message 2 is sent, so the favorite icons keep their layout defaults.
     */
    private void getsc() {
        new Thread() {
            @Override
            public void run() {
                Map map = new HashMap();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("pid", xwid);
                try {
                    //进行post请求访问
                    String results = UploadUtil.post(AppConfig.xxsdxqsc, map, null);
                    //以字符串的形式获得返回的情况
                    json2 = new String(results.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "详情收藏：" + xwid);
                    JsonParser parser = new JsonParser();
                    JsonObject json_result = parser.parse(json2).getAsJsonObject();
                    JsonElement body = json_result.get("body");
                    //未收藏时body为null
                    if (body != null && body.isJsonArray()) {
                        JsonArray val_name1 = body.getAsJsonArray();
                        Gson gso = new Gson();
                        // Each record overwrites pscid, so the last record's id is the one kept.
                        for (JsonElement userBean1 : val_name1) {
                            SC_Bean user1 = new SC_Bean();
                            user1 = gso.fromJson(userBean1, new TypeToken<SC_Bean>() {
                            }.getType());
                            SYDT_XQ.instance.setPscid(user1.getPscid());
                        }
                    }
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Each tap starts its own thread, so repeated taps send repeated requests.
     */
    private void setSc() {
        chak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        Map map = new HashMap();
                        map.put("adminid", uid);
                        map.put("adminkey", loginkey);
                        map.put("admintype", "userapp");
                        // Adding a favorite identifies the item by pid, while removal identifies
                        // the favorite record by pscid.
                        map.put("pid", xwid);
                        try {
                            //进行post请求访问
                            String results = UploadUtil.post(AppConfig.sc, map, null);
                            //以字符串的形式获得返回的情况
                            jsonsetsc = new String(results.getBytes("ISO-8859-1"), "UTF-8");
                            Log.d("yin", "收藏：" + xwid);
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
                    @Override
                    public void run() {
                        Map map = new HashMap();
                        map.put("adminid", uid);
                        map.put("adminkey", loginkey);
                        map.put("admintype", "userapp");
                        // pscid is still null if getsc has not yet found a favorite record.
                        map.put("pscid", pscid);
                        try {
                            //进行post请求访问
                            String results = UploadUtil.post(AppConfig.qxsc, map, null);
                            //以字符串的形式获得返回的情况
                            jsonqxsc = new String(results.getBytes("ISO-8859-1"), "UTF-8");
                            Log.d("yin", "收藏：" + pscid);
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

        // From API 23 the light status bar flag draws dark icons, and the full-screen layout flag
        // lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            //23及之后，调用如下代码
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        page = page + 1;
    }

    /**
     * The public method with a single View parameter has the signature that an android:onClick
     * layout attribute requires.
     */
    public void bt_back(View view) {
        finish();
    }


    /**
     * 功能:初始化WebView
     */
    @SuppressWarnings("deprecation")
    private void initWebview() {
        // JavaScript has to be on for the redirect scripts in the content to run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        // The wide viewport together with overview mode fits the page to the screen width, and the
        // initial scale of 100 shows it at actual size.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);//改变加载模式
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setInitialScale(100);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        //设置WebViewClient，在WebView内部处理链接点击等
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On Lollipop and later the clicked URL opens in this same WebView. Returning true
                // stops the system from handling the link as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The handler parameter here is the SslErrorHandler, which hides the activity's
                // handler field inside this method.
                handler.cancel();//证书错误时不继续加载
            }
        });
    }


    public String getPscid() {
        return pscid;
    }

    /**
     * getsc's worker thread calls this setter through the static instance.
     */
    public void setPscid(String pscid) {
        this.pscid = pscid;
    }

    /**
     * This client opens links in the same view and, after each page loads, calls showSource on a
     * page object named local_obj.
     */
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//在当前WebView内加载链接
            view.loadUrl(url);
            return true;
        }

        // 内容开始加载时的回调
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView", "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        //内容加载结束的回调
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebView", "onPageFinished ");
            // A javascript: URL runs in the page's context, so it works only if local_obj is
            // defined there.
            view.loadUrl("javascript:window.local_obj.showSource();");//调用页面中的 local_obj.showSource()
            super.onPageFinished(view, url);
        }
    }



}
