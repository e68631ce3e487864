/*
 * Shows the detail of one saved item and lets the user toggle its saved state. The item arrives as
 * an XXSD_Bean under the intent key "DZGG", and login values come from the "sdlxLogin"
 * preferences. onCreate starts two worker threads: getinfo posts to AppConfig.xxsdxq for the
 * detail, and setSc posts to AppConfig.xxsdxqsc for the saved state. Each thread stores its
 * response in json or json2 and posts a message code to the handler, which updates the views on
 * the main thread. The two star icons post add or remove requests, and the back button and back
 * key finish and call onRefresh on ZCSC.instance when it is set.
 */
package com.example.THJJWGH.my;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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

//主要用于收藏列表的详情界面


public class ZCSC_XQ extends AppCompatActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener{
    /**
     * Shows HTML content only for body entries whose title contains "五大产业平台"; all other content is
     * rendered as text into qwe.
     */
    private WebView mWebView;
    RelativeLayout sc;
    /**
     * chak and chak_n are always toggled in opposite visibility: chak with "收藏" shows the
     * not-saved state, and chak_n with "已收藏" shows the saved state.
     */
    ImageView chak_n;//收藏
    ImageView chak;//收藏
    private String nr;
    Button fx;
    private static final int DIALOG = 1;
    LoadingDialog dialog1;
    ScrollView sv;
    private TextView phonet,url,bt,btid,chak2;
    private int page = 1;
    private XXSD_FJdapter listViewAdapter;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    /**
     * Filled on the getinfo worker thread with the response's subbody entries, then handed to the
     * adapter by setData once message code 1 is handled.
     */
    private List<XXSD_XQ_Subbody_Bean> list = new ArrayList<XXSD_XQ_Subbody_Bean>();
    private String utype;
    /**
     * Read from preferences with "" as the default; uid and loginkey go into every request as
     * adminid and adminkey.
     */
    private String spname,phone,enterprise,udqname,name,uid,loginkey,did;
    private ListViewForScrollView mListView;
    private Message message;


    /**
     * Its pid keys the detail, saved-state and add requests; its pscid keys the remove request.
     */
    XXSD_Bean ap;
    /**
     * json holds the last detail response, or "" after a failure; json2 is overwritten by each of
     * the three saved-state requests and read by handler codes 2 to 4.
     */
    private String json,json2;
    private TextView qwe;//详情
    private TextView tit;
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        page = page + 1;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findview must run before getinfo and setSc, because both start threads that read ap,
        // which findview fills from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxsd_xq2_new);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Each preference read opens the same "sdlxLogin" file; a missing key yields an empty
        // string rather than null.
        spname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "spname", "");
        phone = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "phone", "");
        enterprise = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "udqname", "");
        name = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "name", "");
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "loginkey", "");
        utype = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "utype", "");

        did = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "did","");

        mListView = (ListViewForScrollView) this.findViewById(R.id.XKListView);
        // listViewAdapter is still null here; setData installs a real adapter after the detail
        // response arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        findview();
        getinfo();
        setSc();
        initStatusBar();
    }

    private void findview() {
        ap= (XXSD_Bean) getIntent().getSerializableExtra("DZGG");

        bt = (TextView) findViewById(R.id.bt);
        fx = (Button) findViewById(R.id.fx);
        mWebView = (WebView) this.findViewById(R.id.webview);

        sc= (RelativeLayout) findViewById(R.id.sc);
        chak_n= (ImageView) findViewById(R.id.chak_n);
        chak= (ImageView) findViewById(R.id.chak);
        chak2= (TextView) findViewById(R.id.chak2);


        bt.setText("详情");
        qwe= (TextView) findViewById(R.id.qwe);
        btid= (TextView) findViewById(R.id.btid);

        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        // A zero-alpha ARGB colour makes the WebView transparent so the layout background shows
        // through.
        mWebView.setBackgroundColor(Color.parseColor("#00000000"));
        mWebView.getSettings().setJavaScriptEnabled(true);//启用javascript
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Built-in zoom stays on with its on-screen controls hidden, so pinch zoom works without
        // buttons; wide viewport plus overview mode fits the page width to the screen, starting at
        // 100 percent scale.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);              //支持缩放，默认为true。是下面那个的前提。
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);   //设置默认缩放级别
        mWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebView.getSettings().setDisplayZoomControls(false); //隐藏webview缩放按钮
        mWebView.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
        mWebView.setInitialScale(100); //设置默认缩放比例
        mWebView.getSettings().setDisplayZoomControls(false);
        // 隐藏滚动条
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示




        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Wraps a body fragment in a page whose viewport meta and CSS cap images at the screen width;
     * for example "<p>x</p>" becomes the head string, then "<p>x</p>", then "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end="</body></html>";
        return head + bodyHTML +end;
    }

    /**
     * The dialog cannot be cancelled, so it stays up until handler code 1 dismisses it; the catch
     * path also posts code 1, so a failed request still closes it.
     */
    private void getinfo() {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(ZCSC_XQ.this)
                .setMessage("加载中...").setCancelable(false);
        dialog1 = builder.create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("id", ap.getPid());
                params.put("policyflg","4");

                try {
                    String request = UploadUtil
                            .post(AppConfig.xxsdxq, params, null);
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "："+params.get("id"));
                    //用fastjson的方法解析json文件并将解析内容赋值给bean类信息详情集合bean
                    XXSD_XQ_Bean_N pe = JSONObject.parseObject(json,
                            XXSD_XQ_Bean_N.class);
                    // Only the subbody part is taken here; the body part of the same json is
                    // parsed again on the main thread by the handler.
                    List<XXSD_XQ_Subbody_Bean> gIList = pe.getSubbody();
                    list.addAll(gIList);
                    Message message=new Message();
                    message.what=1;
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
     * Created during activity construction, so it is bound to the main thread's looper and can
     * touch views. Codes: 1 detail, 2 initial saved state, 3 add result, 4 remove result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            if (m.what==1){
                // The loading dialog is dismissed for every reply. Only a response containing
                // "操作成功" is shown; an exception in getinfo posts an empty reply.
                dialog1.dismiss();
                if (json.contains("操作成功")) {//如果请求到的json中包含“操作成功”四个字即数据正确
                    //用fastjson的方法解析json文件
                    XXSD_XQ_Bean_N pe = JSONObject.parseObject(json,
                            XXSD_XQ_Bean_N.class);
                    // Every body entry is processed in turn, so when there are several entries the
                    // last one decides the WebView visibility, the text in qwe and the title in
                    // btid.
                    List<XXSD_XQ_Body_Bean> body = pe.getBody();
                    for (int i = 0; i < body.size(); i++) {
                        if (body.get(i).getPtittle().contains("五大产业平台")){
                            mWebView.setVisibility(View.VISIBLE);
                            nr=body.get(i).getNcontent();
                            // The content is loaded with an empty base URL and a viewport meta tag
                            // that fixes the scale at 1 and blocks user scaling.
                            mWebView.loadDataWithBaseURL("", "<meta name='viewport' content='width=device-width, " +
                                    "initial-scale=1,maximum-scale=1,user-scalable=no'>"+nr, "text/html", "utf-8", null);
                            btid.setVisibility(View.GONE);
                        }else {
                            mWebView.setVisibility(View.GONE);
                            // A null, empty or literal "null" content string is shown as blank;
                            // any other content goes through Html.fromHtml, so tags render as
                            // styled text.
                            if (body.get(i).getNcontent()==null||body.get(i).getNcontent().length()==0||body.get(i).getNcontent().equals("null")){
                                qwe.setText("");
                            }else{
                                String str =body.get(i).getNcontent();
                                qwe.setText(Html.fromHtml(str));

                            }
                        }

                        // Exceptions from setting the title are swallowed so the loop goes on to
                        // the remaining entries.
                        try{
                            btid.setText(body.get(i).getPtittle());
                        }catch (Exception e){

                        }

                    }
                    // Reached only when the response contains "操作成功", so a failed load leaves the
                    // list without its adapter.
                    setData(list);//展示数据的方法

                }
            }else if (m.what==2){
                // The saved state is judged by substring: a response containing "\"body\":null"
                // means not saved, and any other response, including an error reply, shows the
                // saved state.
                if (json2.contains("\"body\":null")) {
                    chak.setVisibility(View.VISIBLE);
                    chak_n.setVisibility(View.GONE);
                    chak2.setText("收藏");
                }else{
                    chak_n.setVisibility(View.VISIBLE);
                    chak.setVisibility(View.GONE);
                    chak2.setText("已收藏");
                }
            }else if (m.what==3){
                // A successful add shows the saved state; any other reply puts the view back to
                // not saved.
                if (json2.contains("操作成功")) {
                    chak_n.setVisibility(View.VISIBLE);
                    chak.setVisibility(View.GONE);
                    chak2.setText("已收藏");
                }else{
                    chak.setVisibility(View.VISIBLE);
                    chak_n.setVisibility(View.GONE);
                    chak2.setText("收藏");
                }
            }else if (m.what==4){
                // A successful removal shows the not-saved state; otherwise the view stays saved.
                if (json2.contains("操作成功")) {
                    chak_n.setVisibility(View.GONE);
                    chak.setVisibility(View.VISIBLE);
                    chak2.setText("收藏");
                }else{
                    chak.setVisibility(View.GONE);
                    chak_n.setVisibility(View.VISIBLE);
                    chak2.setText("已收藏");
                }
            }
        }
    };

    /**
     * A new adapter is built on each call and replaces whatever adapter the list held.
     */
    private void setData(List<XXSD_XQ_Subbody_Bean> infoLists) {
        listViewAdapter=new XXSD_FJdapter(this,infoLists);
        mListView.setAdapter(listViewAdapter);
    }

    /**
     * Starts the saved-state query and wires both icon listeners. The query posts no message on
     * failure, so the icons keep whatever visibility they already had.
     */
    private void setSc(){
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pid", ap.getPid());

                try {
                    String request = UploadUtil
                            .post(AppConfig.xxsdxqsc, params, null);
                    json2 = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "详情收藏："+params.get("pid"));

                    Message message=new Message();
                    message.what=2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // Each click starts a new thread that posts the item's pid to the add endpoint and reports
        // through code 3.
        chak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("adminid", uid);
                        params.put("adminkey", loginkey);
                        params.put("admintype", "userapp");
                        params.put("pid", ap.getPid());

                        try {
                            String request = UploadUtil
                                    .post(AppConfig.sc, params, null);
                            json2 = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                            Log.d("yin", "收藏："+params.get("pid"));

                            Message message=new Message();
                            message.what=3;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
        // Removal sends pscid rather than pid and reports through code 4.
        chak_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("adminid", uid);
                        params.put("adminkey", loginkey);
                        params.put("admintype", "userapp");
                        params.put("pscid", ap.getPscid());

                        try {
                            String request = UploadUtil
                                    .post(AppConfig.qxsc, params, null);
                            json2 = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                            Log.d("yin", "收藏："+params.get("pscid"));

                            Message message=new Message();
                            message.what=4;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }
    //状态栏颜色修改
    private void initStatusBar() {
        // The light status bar flag and the status bar colour apply only on API 23 and later;
        // LAYOUT_FULLSCREEN lets content draw beneath the status bar. Older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
    /**
     * Has the single-View signature used by layout onClick attributes. It finishes this screen,
     * then asks the ZCSC instance to refresh when one exists.
     */
    public void bt_back(View view) {
        finish();
        if ( ZCSC.instance != null) {
            ZCSC.instance.onRefresh();
        }
    }
    // 返回键销毁本界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, so repeats from a held key are ignored; false is
        // returned for every key, so the event is reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            if ( ZCSC.instance != null) {
                ZCSC.instance.onRefresh();
            }
        }
        return false;
    }
}
