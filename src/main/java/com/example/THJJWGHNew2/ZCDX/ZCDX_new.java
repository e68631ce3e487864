/*
 * Shows a paged, filterable list of policy-fulfilment records fetched from the server at
 * AppConfig.zcdx and displays the reported total. Login values read from the "sdlxLogin"
 * preferences decide which filter tab rows are visible and which userid is sent with each request.
 * Tab selections, a name search dialog and pull-to-refresh update the filter fields zd4, dq, zt
 * and search, then call onRe. onRe and onLo build the same request on a background thread and post
 * the parsed rows to the handler. On the main thread the handler swaps or appends them into the
 * list the adapter was built on.
 */
package com.example.THJJWGHNew2.ZCDX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew2.ZCDX.adapter.ZCDXAdapter;
import com.example.THJJWGHNew2.ZCDX.model.ZCDX_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZCDX_new extends Activity{
    /**
     * Holds the most recently created activity; it is set in onCreate and never cleared in this
     * class.
     */
    public static ZCDX_new instance =null;
    LoadingDialog dialog1;
    LoadingDialog dialog2;
    RelativeLayout R1;
    private String dname;
    private String uid;
    private String loginkey;
    private String name;
    private RecyclerView mRecyclerView;
    private ZCDXAdapter mQYPYAdapter;
    private RefreshLayout refreshLayout;
    private TextView zs;
    private String record;
    private ImageView chat;
    private TextView Text2;
    /**
     * Backing list handed to the adapter in findview. Rows are only ever added, cleared or
     * appended into this same object, so the adapter keeps seeing current data without being
     * rebuilt.
     */
    private List<ZCDX_Bean> list = new ArrayList<ZCDX_Bean>();
    /**
     * Keeps a reference to the page delivered by the last successful refresh; its contents are
     * copied into list.
     */
    private List<ZCDX_Bean> list2 = new ArrayList<ZCDX_Bean>();
    private String json;
    /**
     * Guard for the search dialog. It is true while the dialog is open so a second tap on the chat
     * icon does not stack another dialog.
     */
    private Boolean iswebbing = false;
    /**
     * Name filter sent as "title"; empty means no filter. It is only changed by the search
     * dialog's confirm button.
     */
    private String search = "";
    private String qid = "";
    private String iid = "";

    private String unittype="";
    private String ujs="";
    private String enterprise="";
    private String jiaose="";
    private String xid = "";
    /**
     * Sent as "zd4": "0" for the "兑现进度" tab and "1" for the "备案进度" tab, so the default matches the
     * first tab.
     */
    private String zd4 = "0";
    /**
     * Sent as "dq"; it holds the selected district tab's text, or empty for "全部".
     */
    private String dq = "";
    /**
     * Sent as "zt": empty for "全部", otherwise "1" to "4" following the order of the status tabs.
     */
    private String zt = "";

    private String Unit_ZZJGDM = "";
    private String spname="";

    MyTabLayout tab1;
    MyTabLayout tab2;
    private boolean choiceTime = false;
    private boolean webbing = false;
    private int nowid = 0  ;
    /**
     * Page requested next. onRe resets it to 1 and onLo increments it before requesting, so two
     * load-mores after a refresh fetch pages 2 and 3.
     */
    private int page = 1;

    private String json2;
    private String json3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview);
        instance = this;
        // Every login value falls back to an empty string, so the equals checks below never see
        // null.
        SharedPreferences sp = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        dname = sp.getString("dname", "");
        uid = sp.getString("uid", "");
        loginkey = sp.getString("loginkey", "");
        name = sp.getString("name", "");

        Unit_ZZJGDM = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("Unit_ZZJGDM", "");
        jiaose = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("jiaose", "");
        ujs = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("ujs", "");
        spname=getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname","");

        unittype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("unittype", "");

        // Order matters here. findview creates the adapter and views, initview reads spname,
        // jiaose and ujs (already loaded above), and getinfo needs the views and list ready before
        // its handler message arrives.
        findview();
        initview();
        getinfo();
        smartRefreshView();

        initStatusBar();


    }
    private void findview() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);//刷新
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is not attached yet; setData attaches it once the first load reports back.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same list instance that the handler later clears and fills.
        mQYPYAdapter = new ZCDXAdapter(this, list);

        mQYPYAdapter.setOnItemClickListener(new ZCDXAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }
        });

        zs = (TextView) findViewById(R.id.zs);
        chat = (ImageView) findViewById(R.id.chat);

        Text2 = (TextView) findViewById(R.id.Text2);
        Text2.setText("政策兑现");
        chat.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                // iswebbing is reset on cancel, on the negative button and on confirm, so every
                // way of closing the dialog reopens the guard.
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(ZCDX_new.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ZCDX_new.this).setTitle("请输入企业名称").setView(inputServer)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    iswebbing = false;
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    iswebbing = false;
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The typed text becomes the "title" filter for this refresh
                                    // and for every later request until changed. An empty entry
                                    // clears the filter.
                                    search = inputServer.getText().toString();
                                    onRe();
                                    iswebbing = false;
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
            }
        });


    }

    private void initview() {

        TabLayout tab0 = (TabLayout) findViewById(R.id.tab1);
        TabLayout tab1 = (TabLayout) findViewById(R.id.tab2);
        TabLayout tab2 = (TabLayout) findViewById(R.id.tab3);


        // Viewers whose spname is in this fixed set, or whose jiaose is "1001", see both the
        // district and status tab rows; getinfo, onRe and onLo send an empty userid for the same
        // set.
        if(spname.equals("纪工委")||spname.equals("监审局")||spname.equals("财政金融局")
                ||spname.equals("审计中心")||spname.equals("高新技术中心")||spname.equals("为企服务办")
                ||spname.equals("张三")||spname.equals("李四")||spname.equals("赵六")||jiaose.equals("1001"))
        {
            tab1.setVisibility(View.VISIBLE);
            tab2.setVisibility(View.VISIBLE);
        }
        else
        {
            // In this branch spname is none of the listed names, so each negated check is true and
            // the condition reduces to ujs equal to "区直部门". Such users lose the district row and
            // keep the status row; for any other ujs, visibility is left as the layout defines it.
            if(!spname.equals("高新技术中心") && ujs.equals("区直部门") || !spname.equals("为企服务办") && ujs.equals("区直部门")||
                    !spname.equals("纪工委") && ujs.equals("区直部门")|| !spname.equals("监审局") && ujs.equals("区直部门") || !spname.equals("财政金融局") && ujs.equals("区直部门")
                    || !spname.equals("审计中心") && ujs.equals("区直部门"))
            {
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.VISIBLE);
            }
        }

        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not trigger a request; getinfo performs the first load instead.
        String[] strings0= {"兑现进度","备案进度"};
        for (int i=0;i<strings0.length;i++){
            TabLayout.Tab tab = tab0.newTab();
            tab.setText(strings0[i]);
            tab0.addTab(tab);
        }

        tab0.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is matched by its visible text, so renaming a label in strings0 without
                // changing it here disables that filter.
                if(tab.getText().toString().equals("兑现进度"))
                {
                    zd4="0";
                    onRe();

                }
                else if(tab.getText().toString().equals("备案进度"))
                {
                    zd4="1";
                    onRe();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab repeats the selection logic, so tapping the active tab
            // reloads page 1.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(tab.getText().toString().equals("兑现进度"))
                {
                    zd4="0";
                    onRe();

                }
                else if(tab.getText().toString().equals("备案进度"))
                {
                    zd4="1";
                    onRe();
                }
            }
        });

        // Apart from "全部", the label itself is sent as the "dq" value, so these strings must match
        // what the server expects.
        String[] strings1= {"全部","黄海街道","新都街道","新河街道","伍佑街道","科城街道","大数据集团公司"};
        for (int i=0;i<strings1.length;i++){
            TabLayout.Tab tab = tab1.newTab();
            tab.setText(strings1[i]);
            tab1.addTab(tab);
        }

        tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getText().toString().equals("全部"))
                {
                    dq="";

                    onRe();

                }
                else
                {
                    // Prefixing with an empty string only produces a String copy of the tab text;
                    // for example, tapping "新河街道" sends dq="新河街道".
                    dq = ""+tab.getText().toString();
                    onRe();

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(tab.getText().toString().equals("全部"))
                {
                    dq="";
                    onRe();

                }
                else
                {
                    dq = ""+tab.getText().toString();
                    onRe();

                }
            }
        });

        // Status labels map by position to zt codes: "待提交" is "1", "待街道(园区)审" is "2", "待区审" is "3"
        // and "已审核" is "4".
        String[] strings2= {"全部","待提交","待街道(园区)审","待区审","已审核"};
        for (int i=0;i<strings2.length;i++){
            TabLayout.Tab tab = tab2.newTab();
            tab.setText(strings2[i]);
            tab2.addTab(tab);
        }

        tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getText().toString().equals("全部"))
                {
                    zt="";
                    onRe();

                }
                else if(tab.getText().toString().equals("待提交"))
                {
                    // Each branch sets zt and then refreshes; a label matching none of the
                    // branches would change nothing and send no request.
                    zt="1";
                    onRe();

                }
                else if(tab.getText().toString().equals("待街道(园区)审"))
                {
                    zt="2";
                    onRe();

                }
                else if(tab.getText().toString().equals("待区审"))
                {
                    zt="3";
                    onRe();

                }
                else if(tab.getText().toString().equals("已审核"))
                {
                    zt="4";
                    onRe();

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(tab.getText().toString().equals("全部"))
                {
                    zt="";
                    onRe();

                }
                else if(tab.getText().toString().equals("待提交"))
                {
                    zt="1";
                    onRe();

                }
                else if(tab.getText().toString().equals("待街道(园区)审"))
                {
                    zt="2";
                    onRe();

                }
                else if(tab.getText().toString().equals("待区审"))
                {
                    zt="3";
                    onRe();

                }
                else if(tab.getText().toString().equals("已审核"))
                {
                    zt="4";
                    onRe();

                }
            }
        });

    }

    private void setData(List<ZCDX_Bean> list) {

        // Only attaches the shared adapter, which already wraps list. Calling it again on a later
        // first-load message re-binds the same adapter.
        mRecyclerView.setAdapter(mQYPYAdapter);
    }
//刷新
    private void smartRefreshView() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh runs right after onRe starts its thread, so the pull indicator
                // closes before data arrives and the loading dialog covers the wait.
                onRe();
                refreshlayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onLo();
                // Load-more is reported finished immediately, and no-more-data is reset each time,
                // so the footer keeps allowing further pages.
                refreshlayout.finishLoadMore();
                refreshlayout.setNoMoreData(false);
            }
        });
    }

    //首次加载
    private void getinfo() {
        // Not cancelable, so the dialog stays up until the handler dismisses it on message 1,
        // which is sent on success, on a "0" reply and on an exception.
        dialog1 = new LoadingDialog.Builder(ZCDX_new.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();

        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // Pages are 10 rows each; the first call sends pageIndex "1" because page starts
                // at 1.
                map.put("pageIndex", page + "");//页数
                map.put("pagesize", "10");//10
                map.put("sEnd", "");
                map.put("sReturn", "");
                map.put("sw", "A");
                map.put("title", search);
                // This userid rule is repeated in onRe and onLo. Privileged viewers send an empty
                // userid, and everyone else is narrowed to their own records.
                if(spname.equals("纪工委")||spname.equals("监审局")||spname.equals("财政金融局")
                        ||spname.equals("审计中心")||spname.equals("高新技术中心")||spname.equals("为企服务办")
                        ||spname.equals("张三")||spname.equals("李四")||spname.equals("赵六") || jiaose.equals("1001"))
                {
                    map.put("userid", "");
                }
                else
                {
                    // One of four unittype codes selects the organisation code; for example,
                    // unittype "ZT02" sends Unit_ZZJGDM, while "ZT05" or an empty string sends
                    // name.
                    if(unittype.equals("ZT01")||unittype.equals("ZT02")||unittype.equals("ZT03")||unittype.equals("ZT04"))
                    {
                        map.put("userid", Unit_ZZJGDM);//机构代码 部门用Unit_ZZJGDM
                    }
                    else
                    {
                        map.put("userid", name);//拥有者 个人用name
                    }
                }
                map.put("zd4", zd4);
                map.put("dq", dq);
                map.put("zt", zt);


                try {
                    // This is a blocking network call, which is why the request runs on a new
                    // thread rather than the main thread.
                    String result = UploadUtil.post(AppConfig.zcdx, map, null);
                    // Each char of result is turned back into a byte through ISO-8859-1, which
                    // maps code points 0 to 255 one-to-one, and the bytes are decoded as UTF-8.
                    // This recovers text that had been decoded as Latin-1.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "网络list：" + map);
                    // A reply of exactly "0" is treated as no data; the first load then sends
                    // message 1 with list unchanged.
                    if (json != null && !json.equals("0")) {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("page");
                        QYXX_Bean page = new QYXX_Bean();
                        // The total comes from page.totalCount and is kept as a string in record
                        // for the "总数" label; a missing "page" object throws and falls to the
                        // catch.
                        page.setTotalCount(jsonObject1.getString("totalCount"));
                        record = page.getTotalCount();
                        JsonParser jp = new JsonParser();
                        JsonObject jo = jp.parse(json).getAsJsonObject();
                        JsonArray jsonArr = jo.getAsJsonArray("body");
                        Gson gson = new Gson();
                        // Each element of the "body" array becomes one ZCDX_Bean. The first load
                        // appends straight into the shared list from this thread, while later
                        // loads collect into a local list first.
                        for (JsonElement element : jsonArr) {
                            ZCDX_Bean infor = new ZCDX_Bean();
                            infor = gson.fromJson(element, new TypeToken<ZCDX_Bean>() {}.getType());
                            list.add(infor);
                        }
                        Message message = new Message();
                        message.what = 1;
                        // Message 1 makes the handler dismiss dialog1, attach the adapter and show
                        // the total.
                        handler.sendMessage(message);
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

    //刷新
    public void onRe() {
        {
            // Reset before the thread starts, so the request always asks for page 1 with the
            // current filters.
            page = 1;
            dialog2 = new LoadingDialog.Builder(ZCDX_new.this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .create();
            dialog2.show();

            new Thread() {
                public void run() {
                    // Rows are gathered into a fresh list and handed over in the message. The
                    // shared list is only cleared and refilled on the main thread.
                    List<ZCDX_Bean> listre = new ArrayList<ZCDX_Bean>();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("pageIndex", page + "");//页数
                    map.put("pagesize", "10");//10
                    map.put("sEnd", "");
                    map.put("sReturn", "");
                    map.put("sw", "A");
                    map.put("title", search);
                    if(spname.equals("纪工委")||spname.equals("监审局")||spname.equals("财政金融局")
                            ||spname.equals("审计中心")||spname.equals("高新技术中心")||spname.equals("为企服务办")
                            ||spname.equals("张三")||spname.equals("李四")||spname.equals("赵六") || jiaose.equals("1001"))
                    {
                        map.put("userid", "");
                    }
                    else
                    {
                        if(unittype.equals("ZT01")||unittype.equals("ZT02")||unittype.equals("ZT03")||unittype.equals("ZT04"))
                        {
                            map.put("userid", Unit_ZZJGDM);//机构代码 部门用Unit_ZZJGDM
                        }
                        else
                        {
                            map.put("userid", name);//拥有者 个人用name
                        }
                    }
                    map.put("zd4", zd4);
                    map.put("dq", dq);
                    map.put("zt", zt);


                    try {
                        String result = UploadUtil.post(AppConfig.zcdx, map, null);
                        json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                        Log.d("yin", "网络list：" + map);
                        Log.d("yin", "网络list：" + json);
                        if (json != null && !json.equals("0")) {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("page");
                            QYXX_Bean page = new QYXX_Bean();
                            page.setTotalCount(jsonObject1.getString("totalCount"));
                            record = page.getTotalCount();
                            JsonParser jp = new JsonParser();
                            JsonObject jo = jp.parse(json).getAsJsonObject();
                            JsonArray jsonArr = jo.getAsJsonArray("body");
                            Gson gson = new Gson();
                            for (JsonElement element : jsonArr) {
                                ZCDX_Bean infor = new ZCDX_Bean();
                                infor = gson.fromJson(element, new TypeToken<ZCDX_Bean>() {}.getType());
                                listre.add(infor);
                            }
                            Message message = new Message();
                            message.what = 2;
                            // Message 2 carries the new first page; the handler replaces the list
                            // contents with it.
                            message.obj = listre;
                            handler.sendMessage(message);

                        } else {
                            // Message 4 covers a "0" reply or any exception and only dismisses
                            // dialog2, leaving the previous rows on screen.
                            handler.sendEmptyMessage(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(4);
                    }
                }
            }.start();
        }
    }
    //加载更多
    public void onLo() {
        {
            Log.d("yuan", "加载更多已经被执行到…………");
            // Incremented on the calling thread before the request is built, so the thread reads
            // the new page number.
            page++;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<ZCDX_Bean> more = new ArrayList<ZCDX_Bean>();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("pageIndex", page + "");//页数
                    map.put("pagesize", "10");//10
                    map.put("sEnd", "");
                    map.put("sReturn", "");
                    map.put("sw", "A");
                    map.put("title", search);

                    if(spname.equals("纪工委")||spname.equals("监审局")||spname.equals("财政金融局")
                            ||spname.equals("审计中心")||spname.equals("高新技术中心")||spname.equals("为企服务办")
                            ||spname.equals("张三")||spname.equals("李四")||spname.equals("赵六") || jiaose.equals("1001"))
                    {
                        map.put("userid", "");
                    }
                    else
                    {
                        if(unittype.equals("ZT01")||unittype.equals("ZT02")||unittype.equals("ZT03")||unittype.equals("ZT04"))
                        {
                            map.put("userid", Unit_ZZJGDM);//机构代码 部门用Unit_ZZJGDM
                        }
                        else
                        {
                            map.put("userid", name);//拥有者 个人用name
                        }
                    }
                    map.put("zd4", zd4);
                    map.put("dq", dq);
                    map.put("zt", zt);




                    try {
                        String result = UploadUtil.post(AppConfig.zcdx, map, null);
                        json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                        Log.d("yin", "网络list：" + json);
                        // Only a successful parse posts message 3; a "0" reply or an exception
                        // posts nothing, so the list is left unchanged and page stays advanced.
                        if (json != null && !json.equals("0")) {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("page");
                            QYXX_Bean page = new QYXX_Bean();
                            page.setTotalCount(jsonObject1.getString("totalCount"));
                            record = page.getTotalCount();
                            JsonParser jp = new JsonParser();
                            JsonObject jo = jp.parse(json).getAsJsonObject();
                            JsonArray jsonArr = jo.getAsJsonArray("body");
                            Gson gson = new Gson();
                            for (JsonElement element : jsonArr) {
                                ZCDX_Bean infor = new ZCDX_Bean();
                                infor = gson.fromJson(element, new TypeToken<ZCDX_Bean>() {}.getType());
                                more.add(infor);
                            }
                            Message message = new Message();
                            message.what = 3;
                            message.obj = more;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();


        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and is the only place that touches
     * the views and clears the adapter's list. The codes are 1 for the first load, 2 for a refresh
     * with rows, 3 for a load-more with rows and 4 for a refresh with nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The first load's rows are already in list, so this message just shows them.
                dialog1.dismiss();

                setData(list);
                zs.setText("总数：" + record + " 条");

            } else if (msg.what == 2) {
                dialog2.dismiss();
                // Clearing before addAll makes a refresh replace the rows. For example, 25 rows on
                // screen followed by a 10-row refresh leaves 10.
                list.clear();
                list2 = ((List<ZCDX_Bean>) msg.obj);
                list.addAll(list2);
                mQYPYAdapter.notifyDataSetChanged();
                zs.setText("总数：" + record + " 条");

            } else if (msg.what == 4) {
                dialog2.dismiss();
            } else if (msg.what == 3) {
                // Load-more appends, so after a refresh of 10 rows and one load-more of 10 there
                // are 20; the total label is updated from the newest reply.
                list.addAll((List<ZCDX_Bean>) msg.obj);
                mQYPYAdapter.notifyDataSetChanged();
                zs.setText("总数：" + record + " 条");
            }
        }
    };

    public void onItemClick(AdapterView<?> parent, View view, int position, long id){

    }

    private void initStatusBar(){
        // The light status bar flag exists from API 23, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= 23){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this,R.color.btground);
        }
    }

    /**
     * Handler for a view click wired from the layout; it closes this screen.
     */
    public void bt_back(View view) {
        finish();
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

}
