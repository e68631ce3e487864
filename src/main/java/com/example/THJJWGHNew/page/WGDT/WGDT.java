/*
 * Shows a web map of the signed-in user's area above a paginated business list, and reloads the
 * list whenever the map, the tabs or the search dialog change a filter. Each load posts the same
 * form to AppConfig.wgdtlist on a worker thread, ten rows per page, and reports through handler
 * with a code. Code 1 ends the first load, 2 a refresh, 3 a further page, and 4 and 5 a failure.
 * Only the handler touches the list view and dialogs, and code 1 must arrive before 2 or 3 because
 * it creates the adapter they update.
 */
package com.example.THJJWGHNew.page.WGDT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WGDT extends Activity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
    /**
     * Formats the last-refresh label as month-day hour:minute, e.g. "03-07 14:05"; it is only used
     * on the main thread from the handler.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private String loginkey, uid,dname,name;
    private XListView mListView;
    private WGListadapter listViewAdapter;
    /**
     * Rows currently shown: getinfo fills it in place, message 2 replaces it with the refreshed
     * page, and message 3 appends to it. onItemClick reads it, so it must match what the adapter
     * holds.
     */
    private List<QD_QYlist> list = new ArrayList<QD_QYlist>();
    private String json,record;
    private ImageView chat;
    /**
     * True while the search dialog is open, so repeated taps on the search icon do not stack
     * dialogs; every way out of the dialog resets it.
     */
    private Boolean iswebbing=false;
    /**
     * Filters sent with every request: ejwg and sjwg come from the map's alerts, qylx from the
     * selected tab, and search from the dialog. After an alert, at most one of ejwg and sjwg is
     * non-empty.
     */
    private String ejwg="",sjwg="",qylx="企业",search="";
    private TextView zs,Text2;
    /**
     * One-based page index: refresh resets it to 1, load more increments it before the request,
     * and message 4 undoes that increment.
     */
    private int page=1;
    private WebView info_text01;
    MyTabLayout tab1;
    private String[] mdq,zt;
    RelativeLayout R1;
    LoadingDialog dialog1,dialog2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgdt);//加载布局
        // Credentials and the area name are read from the login preferences before any request; a
        // missing key yields an empty string.
        dname=getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("dname", "");
        uid=getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey=getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey",
                "");
        name=getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("name",
                "");
        mListView = (XListView) findViewById(R.id.XKListView);
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        // Both pull gestures are enabled, so this activity receives onRefresh and onLoadMore
        // through the listener set above.
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // findview must run before setview and getinfo, which use the views it looks up.
        findview();
        setview();

        // getinfo loads the first page and, through message 1, creates the adapter that later
        // refreshes and page loads update.
        getinfo();
        initStatusBar();


    }
    private void findview(){
        tab1=(MyTabLayout) findViewById(R.id.tab1);
        zs= (TextView) findViewById(R.id.zs);
        chat= (ImageView) findViewById(R.id.chat);
        Text2= (TextView) findViewById(R.id.Text2);
        R1= (RelativeLayout) findViewById(R.id.R1);
        info_text01= (WebView) findViewById(R.id.text01);
        R1.setVisibility(View.VISIBLE);
        Text2.setText("网格地图");
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!iswebbing) {
                    iswebbing=true;
                    final EditText inputServer = new EditText(WGDT.this);//要搜索的企业名称
                    AlertDialog.Builder builder = new AlertDialog.Builder(WGDT.this);
                    builder.setTitle("请输入企业名称").setView(inputServer).setNegativeButton(
                            "取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    iswebbing=false;
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iswebbing=false;
                        }
                    }).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The entered text replaces any earlier keyword, even when
                                    // empty, and the list reloads from page 1 with it.
                                    search=inputServer.getText().toString();
                                    onRefresh();
                                    iswebbing=false;
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
            }
        });

        // The tab titles double as the qylx values sent to the server, so the listeners compare
        // each tab's text against them.
        List<String> titles = Arrays.asList("企业","个体工商户");
        tab1.setTitle(titles);
        tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on MyTabLayout giving each tab a custom view that contains
                // tab_layout_text.
                TextView title= (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                if(title.getText().equals("企业")){
                    qylx="企业";
                    onRefresh();
                }else if(title.getText().equals("个体工商户")){
                    qylx="个体工商户";
                    onRefresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab reloads as well, so it acts as a manual refresh for
                // that type.
                TextView title= (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                if(title.getText().equals("企业")){
                    qylx="企业";
                    onRefresh();
                }else if(title.getText().equals("个体工商户")){
                    qylx="个体工商户";
                    onRefresh();
                }
            }
        });
    }
    private void setData(List<QD_QYlist> list){
        // A new adapter is built on each call and given the list passed in, so changes to that
        // list show after notifyDataSetChanged.
        listViewAdapter = new WGListadapter(this,list);
        mListView.setAdapter(listViewAdapter);

    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 ends the first load: it closes dialog2 and installs the adapter even when
            // the request failed, keeping whatever rows were parsed.
            if(msg.what == 1){
                dialog2.dismiss();
                setData(list);

                // record holds the server's count string; for example, a count of "25" shows 共25家.
                zs.setText("共"+record+"家");
            }else if(msg.what == 2){
                // Message 2 swaps in the refreshed first page. The list field is pointed at the
                // new list so that onItemClick and later appends see the same rows as the adapter.
                dialog1.dismiss();
                list.clear();
                list = (List<QD_QYlist>)msg.obj;
                listViewAdapter.setmes((List<QD_QYlist>)msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于："+
                        dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                zs.setText("共"+record+"家");
            }else if(msg.what == 3){
                // Message 3 appends the next page to the current rows and hands that list back to
                // the adapter.
                list.addAll((List<QD_QYlist>)msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                zs.setText("共"+record+"家");
            }else if(msg.what == 4){
                // Message 4 rolls back the page advanced by onLoadMore, so the next pull asks for
                // the same page again. For example, page 2 becomes 3 before the request, then
                // returns to 2.
                page--;
                mListView.stopLoadMore();
            }else if(msg.what == 5){
                // Message 5 only ends the dialog and the refresh spinner; the rows on screen stay
                // as they were, and page keeps the 1 set by onRefresh.
                dialog1.dismiss();
                mListView.stopRefresh();
            }
        }
    };
    /**
     * Runs once from onCreate. Unlike refresh and load more, it adds parsed rows straight into the
     * list field from the worker thread. It then signals message 1 whether the request succeeded,
     * returned "0" or threw.
     */
    private void getinfo() {
        //提示开始
        dialog2 = new LoadingDialog.Builder(WGDT.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        //提示结束
        new Thread() {

            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pageIndex", page+"");
                params.put("pageSize", "10");
                params.put("sjwg",  sjwg);
                params.put("ejwg",  ejwg);
                params.put("qylx", qylx);
                params.put("keyEnterprise", search);
                params.put("selDQ", dname);
                params.put("selZRDW", "");
                params.put("rangeCreateDate", "");
                params.put("rangeOverDate", "");
                params.put("userid", name);
                try {
                    String result = UploadUtil.post(AppConfig.wgdtlist,
                            params, null);
                    // Re-encodes each character to one byte with ISO-8859-1 and decodes those
                    // bytes as UTF-8, turning UTF-8 text that was read as Latin-1 back into
                    // readable characters.
                    json = new String(result.getBytes("ISO-8859-1"),
                            "UTF-8");

                    Log.d("yin", "网格list：" + json);
                    // A body of "0" is treated as no data. Otherwise the JSON must hold "count"
                    // and a "data" array, and a missing key throws into the catch below.
                    if (json != null && !json.equals("0")) {
                        JSONObject jsonObject = new JSONObject(json);
                        QYXX_Bean bean01 = new QYXX_Bean();
                        bean01.setTotalCount(jsonObject.getString("count"));
                        record = bean01.getTotalCount();
                        JsonArray array = new JsonParser().parse(json)
                                .getAsJsonObject().getAsJsonArray("data");
                        Gson gson = new Gson();
                        // Gson maps each element of data onto QD_QYlist by field name.
                        for (JsonElement jsonElement : array) {
                            QD_QYlist bean = new QD_QYlist();
                            bean = gson.fromJson(
                                    jsonElement,
                                    new TypeToken<QD_QYlist>() {
                                    }.getType());
                            list.add(bean);
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }
    //初始化webview
    private void setview(){
        // JavaScript is enabled because the map page reports selections through alert calls, which
        // MyWebChromeClient handles.
        WebSettings webSettings = info_text01.getSettings();
        webSettings.setJavaScriptEnabled(true);

        info_text01.getSettings().setBlockNetworkImage(false);
        info_text01.getSettings().setDefaultTextEncodingName("utf-8");
        info_text01.getSettings().setBuiltInZoomControls(true);
        info_text01.getSettings().setSupportZoom(true);
        info_text01.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        info_text01.getSettings().setUseWideViewPort(true);
        info_text01.getSettings().setLoadWithOverviewMode(true);
        info_text01.getSettings().setDisplayZoomControls(false);
        info_text01.getSettings().setBuiltInZoomControls(true);
        info_text01.getSettings().setDisplayZoomControls(false);//隐藏缩放
        // The page path ends with the user's area name from the login preferences.
        info_text01.loadUrl("http://map.example:61641/DT/Index/"+dname);
        info_text01.setWebChromeClient(new MyWebChromeClient());
        info_text01.setHorizontalScrollBarEnabled(false);
        info_text01.setVerticalScrollBarEnabled(false);//设置webview滚动条是否能够显示
        // Shows the page at 100 percent, together with the wide viewport and overview mode set
        // above.
        info_text01.setInitialScale(100);
    }

    public void bt_back(View v){
        finish();

    }
    final class MyWebChromeClient extends WebChromeClient {
        // 处理javascript中的alert
        @Override
        public boolean
        onJsAlert(WebView view, String url, String message, JsResult result) {
            // 消息以“|”分隔，段数决定选中的是二级还是三级网格
            String[] str=message.split("\\|");
            Log.d("数组长度",str.length+"");
            // For example, "a|b|c" sets ejwg to "c" and clears sjwg, and "a|b|c|d" sets sjwg to
            // "d" and clears ejwg. Any other count clears both, so both filters go out empty.
            if (str.length==3) {
                ejwg = str[2];
                sjwg="";
            }
            else if (str.length == 4) {
                sjwg=str[3];
                ejwg="";
            }else{
                ejwg="";
                sjwg="";
            }
           // Every alert reloads the list from page 1 with the new filters. confirm then closes
           // the alert so the page's script continues, and returning true keeps the WebView from
           // showing its own dialog.
           onRefresh();
            result.confirm();
            return true;
        }
        // 处理javascript中的confirm
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // The WebView's own confirm dialog asks the user.
            return super.onJsConfirm(view, url, message, result);
        }
        // 处理javascript中的prompt
        @Override
        public boolean
        onJsPrompt(WebView view, String url, String message, String defaultValue,JsPromptResult result) {
            // The WebView's own prompt dialog asks the user.
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one, so position 1 maps to list index 0. Rows whose unit type is
        // "个体工商户" open WGDT_GTXX and every other row opens WGDT_QYXX; both receive the row under
        // the "DZGG" key.
        if(list.get(position-1).getUnitType_Name().equals("个体工商户")){
            QD_QYlist bean =new QD_QYlist();
            bean = list.get(position-1);

            Intent intent = new Intent();
            intent.setClass(WGDT.this, WGDT_GTXX.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DZGG", bean);
            intent.putExtras(bundle);
            startActivity(intent);

        }else {// 跳转到企业信息页面
            QD_QYlist bean = new QD_QYlist();
            bean = list.get(position - 1);

            Intent intent = new Intent();
            intent.setClass(WGDT.this, WGDT_QYXX.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DZGG", bean);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onRefresh() {
        // Resetting page before the thread starts makes the request ask for page 1, whatever page
        // was loaded before.
        page=1;
        dialog1 = new LoadingDialog.Builder(WGDT.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        //提示结束
        new Thread() {

            @Override
            public void run() {
                // A local list that shadows the field, so the rows on screen stay untouched until
                // the handler swaps this one in on the main thread.
                final List<QD_QYlist> list = new ArrayList<QD_QYlist>();
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pageIndex",  page+"");
                params.put("pageSize", "10");
                params.put("sjwg",  sjwg);
                params.put("ejwg",  ejwg);
                params.put("qylx", qylx);
                params.put("keyEnterprise", search);
                params.put("selDQ", dname);
                params.put("selZRDW", "");
                params.put("rangeCreateDate", "");
                params.put("rangeOverDate", "");
                params.put("userid", name);
                try {
                    String result = UploadUtil.post(AppConfig.wgdtlist,
                            params, null);
                    json = new String(result.getBytes("ISO-8859-1"),
                            "UTF-8");

                    Log.d("yin", "网格list：" + json);
                    if (json != null && !json.equals("0")) {
                        JSONObject jsonObject = new JSONObject(json);
                        QYXX_Bean bean01 = new QYXX_Bean();
                        bean01.setTotalCount(jsonObject.getString("count"));
                        record = bean01.getTotalCount();
                        JsonArray array = new JsonParser().parse(json)
                                .getAsJsonObject().getAsJsonArray("data");
                        Gson gson = new Gson();
                        for (JsonElement jsonElement : array) {
                            QD_QYlist bean = new QD_QYlist();
                            bean = gson.fromJson(
                                    jsonElement,
                                    new TypeToken<QD_QYlist>() {
                                    }.getType());
                            list.add(bean);
                        }


                    }
                    // Message 2 is sent even for a "0" body, which empties the list; only an
                    // exception sends 5.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = list;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
        Log.d("yuan", "加载更多已经被执行到…………");
        // The page is advanced before the request is built, so the worker reads the new value;
        // message 4 undoes it when nothing comes back.
        page++;
        // Collected separately and appended by message 3 on the main thread.
        final List<QD_QYlist> more = new ArrayList<QD_QYlist>();
        new Thread(new Runnable() {

            @Override
            public void run() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pageIndex", page+"");
                params.put("pageSize", "10");
                params.put("sjwg",  sjwg);
                params.put("ejwg",  ejwg);
                params.put("qylx", qylx);
                params.put("keyEnterprise", search);
                params.put("selDQ", dname);
                params.put("selZRDW", "");
                params.put("rangeCreateDate", "");
                params.put("rangeOverDate", "");
                params.put("userid", name);
                try {
                    String result = UploadUtil.post(AppConfig.wgdtlist,
                            params, null);
                    json = new String(result.getBytes("ISO-8859-1"),
                            "UTF-8");


                    Log.d("yin", "网格list：" + json);
                    if (json != null && !json.equals("0")) {
                        JSONObject jsonObject = new JSONObject(json);
                        QYXX_Bean bean01 = new QYXX_Bean();
                        bean01.setTotalCount(jsonObject.getString("count"));
                        record = bean01.getTotalCount();
                        JsonArray array = new JsonParser().parse(json)
                                .getAsJsonObject().getAsJsonArray("data");
                        Gson gson = new Gson();
                        for (JsonElement jsonElement : array) {
                            QD_QYlist bean = new QD_QYlist();
                            bean = gson.fromJson(
                                    jsonElement,
                                    new TypeToken<QD_QYlist>() {
                                    }.getType());
                            more.add(bean);
                        }
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = more;
                        handler.sendMessage(msg);
                    } else {
                        // A "0" body counts as the end of the data and is handled the same as a
                        // failure.
                        handler.sendEmptyMessage(4);
                    }




                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }


            }
        }).start();
    }

    private void initStatusBar() {
        // Dark status bar icons need API 23, so older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //内容延伸到状态栏下方，并使用深色状态栏图标
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
}
