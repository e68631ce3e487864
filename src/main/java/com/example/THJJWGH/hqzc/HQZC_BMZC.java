/*
 * Shows a scrollable list of records from the server endpoint AppConfig.hqzcstr, with a total
 * count and filters by area id (xid) and search text (searchstr). onCreate reads the login values
 * from the "sdlxLogin" preferences and binds the views, then starts two background requests:
 * getinfo for the first list page and getdq for the area list that builds the tab1 titles. Worker
 * threads never touch views; they store results in shared fields (list, record, list2) and post a
 * numbered message to handler, which updates the screen on the main thread. The search dialog,
 * tab1, the second tab bar and pull-to-refresh all change xid or searchstr and then call
 * onRefresh, which sends the current filters again.
 */
package com.example.THJJWGH.hqzc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.adapter.HQZC_BMAdapter;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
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

public class HQZC_BMZC extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

    /**
     * Pull-to-refresh calls onRefresh through the IXListViewListener this activity implements. Its
     * adapter starts out null and is only set once message 1 arrives.
     */
    private XListView mListView;
    private String phone;
    private String name;
    private String enterprise;
    private String udqname;
    private String loginkey;
    private String uid;
    private String spname;
    private HQZC_BMAdapter listViewAdapter;
    /**
     * json holds the decoded body of the most recent list response, written by whichever worker
     * thread finished last.
     */
    private String json,json2;
    private String more,utype;
    private String btname;
    /**
     * xid is sent as the "xid" parameter of every list request. tab1 sets it to an area id (" "
     * for 全部), the second tab bar sets it to "" or to a name picked from a string array, and the
     * first getinfo sends "".
     */
    private String deptName = "",nid="",did="",xid="";
    private TextView zs,bt;
    /**
     * Titles for the second tab bar, read from R.array.dq in intview.
     */
    private String[] mdq;
    /**
     * Static and shared, but only used inside handler on the main thread to stamp the refresh time
     * as month-day hour:minute.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");  //设置数据格式
    /**
     * searchstr is sent as "search" and is replaced by the search dialog's text. record holds the
     * "count" string from the latest response and is shown in zs as "总数：N条".
     */
    private String searchstr = "",record="";
    private ImageView sosu;
    /**
     * Counter of loaded pages: onRefresh resets it to 1, onLoadMore adds one, and message 6 takes
     * one off again after a failed load-more.
     */
    private int page=1;
    /**
     * Rows the adapter shows. getinfo and onLoadMore append to this list from their worker
     * threads. Message 2 empties it and then points the field at the fresh list built by
     * onRefresh.
     */
    private List<HQZC_Bean> list = new ArrayList<HQZC_Bean>();
    /**
     * Area records parsed by getdq; message 4 reads them to build the tab1 titles and ids.
     */
    private List<HQZC_JD_Bean> list2 = new ArrayList<HQZC_JD_Bean>();
    /**
     * ta1 and listtab1 are filled side by side in message 4, so index i in each belongs to the
     * same area record (its id and its name).
     */
    List<String> ta1=new ArrayList<>();
    List<String> ta2=new ArrayList<>();
    List<String> listtab1=new ArrayList<>();
    List<String> listtab2=new ArrayList<>();
    private String json3;

    /**************tabLayout基本参数********************/
    MyTabLayout tab1,tab2;
    RelativeLayout title;

    /**
     * Set to the running activity in onCreate, so other code can reach it through the class.
     */
    public static HQZC_BMZC instance = null;
    /**
     * Guard for the search button: it is set when the dialog opens and cleared by cancel, 取消 or
     * 确定, so a second tap while the dialog is up opens nothing.
     */
    private Boolean iswebbing = false;
    /**
     * dialog1 covers getinfo and is dismissed on message 1. dialog3 covers getdq and is dismissed
     * on message 4. Both messages are also sent from the failure paths, so the dialogs close
     * either way.
     */
    LoadingDialog dialog1;
    LoadingDialog dialog2;
    private static final int DIALOG=1;
    LoadingDialog dialog3;
    private Message message;

    /**
     * Built without a Looper, so it uses the looper of the thread that creates the activity, the
     * main thread. That is why messages sent from the worker threads are handled where views may
     * be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        // Runs on the main thread. what 1 comes from getinfo, 2 from onRefresh, 3 from onLoadMore
        // and 4 from getdq. 5 ends a failed refresh and 6 steps page back after a failed
        // load-more. Views are only touched in these branches.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //填写基本信息：
            if (msg.what==1)
            {
                // The first page has arrived (or failed). setData builds the adapter over the same
                // list object the workers append to.
                dialog1.dismiss();
                setData(list);
                zs.setText("总数："+record+"条");
            }else if (msg.what==2){

                // Message 2 carries a new list built inside onRefresh. Later onLoadMore calls
                // append to that list, since the field now refers to it.
                list.clear();
                list = (List<HQZC_Bean>) msg.obj;
                listViewAdapter.setmes((List<HQZC_Bean>)msg.obj);
                mListView.stopRefresh();
                // Shows the time of this successful refresh in the list header.
                mListView.setRefreshTime("更新于："+ dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                zs.setText("总数："+record+"条");

            }else if (msg.what==3){

                // onLoadMore has already appended its rows to list, so the adapter only needs the
                // same list again and a redraw.
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                zs.setText("总数："+record+"条");
            }else if (msg.what==4){

                dialog3.dismiss();


                // Copies each area's id and name from list2 into the side-by-side lists. If getdq
                // failed, list2 is empty and only "全部" is shown.
                for(int i=0;i<list2.size();i++){
                    ta1.add(list2.get(i).getXid());
                    listtab1.add(list2.get(i).getAreaname());

                }

                // Puts "全部" in front of the area names, so tab position 0 means all areas and
                // position i+1 means area i. For areas A and B the titles become ["全部","A","B"].
                String[] tab1JFWY=listtab1.toArray(new String[0]);
                String[] tab1qt={"全部"};
                // 在地区名称前加上“全部”
                String[] tab1dq=new String[tab1qt.length+tab1JFWY.length];
                for (int i = 0; i < tab1dq.length; i++) {
                    if (i < tab1qt.length) {
                        tab1dq[i] = tab1qt[i];
                    } else {
                        tab1dq[i] = tab1JFWY[i - tab1qt.length];
                    }
                }
                List linlistJFWY_tab1 = Arrays.asList(tab1dq);  // 将数组转换为List
                tab1.setTitle(linlistJFWY_tab1);

                // Shifts the ids the same way, with " " at position 0, so a tab position picks its
                // id directly: ids [a,b] become [" ",a,b], and tapping position 2 sends b.
                String[] tba1JFWY=ta1.toArray(new String[0]);
                String[] tba1qt={" "};
                final String[] JFWY_tba1=new String[tba1qt.length+tba1JFWY.length];
                for (int i = 0; i < JFWY_tba1.length; i++) {
                    if (i < tba1qt.length) {
                        JFWY_tba1[i] = tba1qt[i];
                    } else {
                        JFWY_tba1[i] = tba1JFWY[i - tba1qt.length];
                    }
                }

                try {
                    // Any exception while registering the listener is printed and ignored, and the
                    // screen keeps working without tab selection.
                    tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text); //获取该标签页布局中的TextView控件

                            // The position is passed as an Integer. getArryVal turns it into the
                            // one-element string "2", so it returns exactly one entry with no
                            // separator.
                            Integer s=tab.getPosition() ;

                            // getArryVal throws if the position is outside JFWY_tba1, which cannot
                            // happen here because the titles and ids have the same length.
                            String res=getArryVal(JFWY_tba1,s);
                            // The value sent as xid on the next refresh is the area id of the
                            // tab, " " for "全部".
                            xid=res;
                            onRefresh();

                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (msg.what==5){
                // Stops only the pull-to-refresh spinner; list, adapter and count stay unchanged.
                mListView.stopRefresh();
            }else if (msg.what==6){
                // The failed page is asked for again on the next load-more.
                page--;
                mListView.stopLoadMore();
            }


        }
    };

    /**
     * Takes indexes separated by ";" and returns the matching entries of par joined with "、". For
     * par ["a","b","c"] and "0;2" it returns "a、c"; for null it returns "". A part that is not a
     * number throws NumberFormatException, and an index past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String getArryVal(String[] par, Object inVal) {

        StringBuffer result = new StringBuffer();
        String val = "";
        if (inVal == null || inVal == "")
            return "";
        //将0;1;...转化为数组
        String[] a = inVal.toString().split(";");//获取其中的0;1;...
        // The separator is added after every element but the last, so one index gives a bare
        // value.
        for (int i = 0; i < a.length; i++) {
            Integer idx = Integer.valueOf(a[i]);//0-->Integer
            result.append(par[idx]);//第idx个值
            if (i != a.length - 1) {
                result.append("、");
            }
            // val is refreshed each pass, so after the loop it holds the whole joined string.
            val = result.toString();
        }
        return val;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_bm);

        // Stores this activity in the static field so other code can reach it.
        instance=this;

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //默认隐藏输入法

        // Each value defaults to "" when the key is missing, so requests then send empty adminid
        // and adminkey.
        spname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("utype", "");

        mListView = findViewById(R.id.XKListView);
        // listViewAdapter is still null here; the real adapter is attached in setData when message
        // 1 arrives.
        mListView.setAdapter(listViewAdapter);
        // 设置刷新监听
        mListView.setXListViewListener(this);
        // 不能加载更多
        mListView.setPullLoadEnable(false);
        // 设置点击监听器
        mListView.setOnItemClickListener(this);
        // 设置能够刷新
        mListView.setPullRefreshEnable(true);

        // findview must run first: it binds zs and tab1 and reads the intent extras, which the
        // handler messages and the title logic use.
        findview();
        // getinfo and getdq run on separate threads, so messages 1 and 4 can arrive in either
        // order, and both loading dialogs may be up at once.
        getinfo();
        getdq();

        // intview fills the second tab bar. Adding its tabs may select the first one and call
        // onRefresh before getinfo has answered.
        intview();

        //沉浸式状态栏到顶部
        initStatusBar();
    }

    //页面数据动态生成
    private void setData(List<HQZC_Bean> list) {

        // Replaces the adapter with a new one over the given list; called only from message 1.
        listViewAdapter = new HQZC_BMAdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview() {

        // The intent must carry "more"; if it is missing, more is null and the equals check below
        // throws a NullPointerException. deptName is also replaced by the extra, which may be
        // null.
        deptName = getIntent().getStringExtra("deptName");
        more = this.getIntent().getStringExtra("more");
        btname=this.getIntent().getStringExtra("btname");

        bt=(TextView)findViewById(R.id.Text2);
        title=(RelativeLayout)findViewById(R.id.title);
        zs=(TextView)findViewById(R.id.zs);

        tab1=findViewById(R.id.tab1);
        tab2=findViewById(R.id.tab2);

        // Only tab1 is used on this screen; tab2 stays hidden.
        tab2.setVisibility(View.GONE);
        bt.setText(btname);

        /*******判断标题栏是否隐藏********************/
        if (more.equals("1")) {
            title.setVisibility(View.GONE);
        } else
            title.setVisibility(View.VISIBLE);

        /****************************搜索按钮************************************/
        sosu = (ImageView) findViewById(R.id.chat);
        // The search button is always shown here, and its handler stores the text and reloads from
        // page 1.
        sosu.setVisibility(View.VISIBLE);
        sosu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Stops a second dialog from opening on top of the first.
                if (!iswebbing) {
                    iswebbing = true;


                    // The EditText is created anew for each dialog, so it starts empty.
                    final EditText inputServer = new EditText(HQZC_BMZC.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_BMZC.this).setTitle("请输入搜索内容")
                            .setView(inputServer).setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            iswebbing = false;
                                        }
                                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iswebbing = false;

                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Replaces searchstr even with an empty string, which clears the
                            // filter on the next request.
                            searchstr = inputServer.getText().toString();
                            onRefresh();
                            iswebbing = false;
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    private void intview() {
        // Second tab bar, built from R.array.dq. "全部" clears xid, and the other four titles open a
        // picker whose chosen name goes into xid.
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab);
        // Titles are compared with fixed strings below, so R.array.dq must contain the exact texts
        // 全部, 区直部门, 市直派驻, 街道 and 公司园区 for the pickers to appear.
        mdq = getResources().getStringArray(R.array.dq);
        for (int i = 0; i < mdq.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(mdq[i]);
            tabLayout.addTab(tab);

        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {

                // Whatever branch runs, the onRefresh after the chain runs as well, so 全部 starts
                // two reloads, and a picker tab reloads once at once with the old xid and again
                // after a name is picked.
                if (tab.getText().equals("全部")) {
                    xid = "";
                    onRefresh();

                }else if (tab.getText().toString().equals("区直部门")){
                    final String[] mItems = getResources().getStringArray(R.array.qzbm);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_BMZC.this, AlertDialog.THEME_HOLO_LIGHT);//AlertDialog.THEME_HOLO_LIGHT 配色
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 这里item是根据选择的方式，在string.xml中找对应的数组
                            xid=mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();


                } else if (tab.getText().toString().equals("市直派驻")) {
                    final String[] mItems = getResources().getStringArray(R.array.sz);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_BMZC.this, AlertDialog.THEME_HOLO_LIGHT);//AlertDialog.THEME_HOLO_LIGHT 配色
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 这里item是根据选择的方式，在string.xml中找对应的数组
                            xid=mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }else if (tab.getText().toString().equals("街道")){
                    final String[] mItems = getResources().getStringArray(R.array.jd);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_BMZC.this, AlertDialog.THEME_HOLO_LIGHT);//AlertDialog.THEME_HOLO_LIGHT 配色
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 这里item是根据选择的方式，在string.xml中找对应的数组
                            xid=mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }else if (tab.getText().toString().equals("公司园区")){
                    final String[] mItems = getResources().getStringArray(R.array.gsyq);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_BMZC.this, AlertDialog.THEME_HOLO_LIGHT);//AlertDialog.THEME_HOLO_LIGHT 配色
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 这里item是根据选择的方式，在string.xml中找对应的数组
                            xid=mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }

                // Runs after every selection, including tabs that match none of the titles.
                onRefresh();

            }

            // Repeats the selection logic, so tapping the current tab again reopens its picker or
            // reloads.
            public void onTabReselected(TabLayout.Tab tab) {

                if (tab.getText().equals("全部")) {
                    xid = "";
                    onRefresh();

                }else if (tab.getText().toString().equals("区直部门")){
                    final String[] mItems = getResources().getStringArray(R.array.qzbm);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_BMZC.this, AlertDialog.THEME_HOLO_LIGHT);//AlertDialog.THEME_HOLO_LIGHT 配色
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 这里item是根据选择的方式，在string.xml中找对应的数组
                            xid=mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();


                } else if (tab.getText().toString().equals("市直派驻")) {
                    final String[] mItems = getResources().getStringArray(R.array.sz);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_BMZC.this, AlertDialog.THEME_HOLO_LIGHT);//AlertDialog.THEME_HOLO_LIGHT 配色
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 这里item是根据选择的方式，在string.xml中找对应的数组
                            xid=mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }else if (tab.getText().toString().equals("街道")){
                    final String[] mItems = getResources().getStringArray(R.array.jd);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_BMZC.this, AlertDialog.THEME_HOLO_LIGHT);//AlertDialog.THEME_HOLO_LIGHT 配色
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 这里item是根据选择的方式，在string.xml中找对应的数组
                            xid=mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }else if (tab.getText().toString().equals("公司园区")){
                    final String[] mItems = getResources().getStringArray(R.array.gsyq);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_BMZC.this, AlertDialog.THEME_HOLO_LIGHT);//AlertDialog.THEME_HOLO_LIGHT 配色
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 这里item是根据选择的方式，在string.xml中找对应的数组
                            xid=mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }

                onRefresh();

            }

            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    //获取信息，并贴在模块下
    private void getinfo() {

        // Not cancelable, so it blocks the screen until message 1 dismisses it.
        dialog1 = new LoadingDialog.Builder(HQZC_BMZC.this)
                .setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();

        new Thread() {
            public void run() {

                // Same parameters as onRefresh and onLoadMore: fixed "0" for fljbid, empty flxzid
                // and the current xid and searchstr.
                Map<String, String> map = new HashMap<String,String>();

                map.put("adminid", uid);//用户ID
                map.put("adminkey", loginkey);//用户登录TOKEN
                map.put("admintype", "userapp");
                map.put("fljbid", "0");//分类级别ID
                map.put("flxzid", "");//分类性质ID
                map.put("xid", xid);//区域id
                map.put("iPageNo", "1");//分页的页数
                map.put("search", searchstr);// 搜索内容

                try {
                    String result = UploadUtil.post(AppConfig.hqzcstr, map, null);
                    // Treats each char of the response as one ISO-8859-1 byte and decodes those
                    // bytes as UTF-8, so the Chinese text comes out right when UploadUtil read
                    // UTF-8 bytes as Latin-1.
                    json =new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    // Logs the full response body under the tag "yin".
                    Log.d("yin","信息速递："+json);
                    // org.json reads the total count from subbodyFive.count. HQZC_Bean only
                    // carries it into record as a string.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject authenticjson = jsonObject.getJSONObject("subbodyFive");

                    //取总条数
                    HQZC_Bean hQZC_bean = new HQZC_Bean();
                    hQZC_bean.setCount(authenticjson.getString("count"));
                    record=hQZC_bean.getCount();


                    /*******处理表格数据****************/
                    JsonParser parser = new JsonParser();
                    // The total count and the rows both come from "subbodyFive". If that object or
                    // its "rows" array is missing, the exception is printed and the catch sends
                    // message 1 with the rows read so far.
                    JsonArray jsonArray = parser.parse(json).getAsJsonObject().getAsJsonObject("subbodyFive").getAsJsonArray("rows");
                    Gson gson = new Gson();

                    // Each row object is mapped onto HQZC_Bean by Gson field names and appended to
                    // the shared list field.
                    for (JsonElement element : jsonArray)
                    {
                        hQZC_bean  = new HQZC_Bean();
                        hQZC_bean = gson.fromJson(element, new TypeToken<HQZC_Bean>(){}.getType());
                        list.add(hQZC_bean);
                    }


                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);


                }catch (Exception e) {
                    e.printStackTrace();
                    // Failure still sends message 1, so dialog1 closes and any rows parsed before
                    // the error are shown.
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Set on the calling thread before the worker starts; a later load-more counts on from 1.
        page=1;
        new Thread() {
            public void run() {
                // A local list shadows the field, so the rows on screen are left untouched until
                // handler swaps them in on message 2.
                List<HQZC_Bean> list = new ArrayList<HQZC_Bean>();
                HQZC_Bean hQZC_bean;
                Map<String, String> map = new HashMap<String,String>();

                map.put("adminid", uid);//用户ID
                map.put("adminkey", loginkey);//用户登录TOKEN
                map.put("admintype", "userapp");
                map.put("fljbid", "0");//分类级别ID
                map.put("flxzid", "");//分类性质ID
                map.put("xid", xid);//区域id
                map.put("iPageNo", "1");//分页的页数
                map.put("search", searchstr);// 搜索内容
                try {
                    String result = UploadUtil.post(AppConfig.hqzcstr, map, null);
                    json =new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    // 不记录登录TOKEN
                    Log.d("yin","信息速递：xid="+xid+" search="+searchstr);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject authenticjson = jsonObject.getJSONObject("subbodyFive");

                    //取总条数
                    HQZC_Bean hQZC_bean1 = new HQZC_Bean();
                    hQZC_bean1.setCount(authenticjson.getString("count"));
                    // Written from the worker before message 2 is sent, so handler shows the new
                    // count.
                    record=hQZC_bean1.getCount();


                    /*******处理表格数据****************/
                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(json).getAsJsonObject().getAsJsonObject("subbodyFive").getAsJsonArray("rows");
                    Gson gson = new Gson();

                    for (JsonElement element : jsonArray)
                    {
                        hQZC_bean  = new HQZC_Bean();
                        hQZC_bean = gson.fromJson(element, new TypeToken<HQZC_Bean>(){}.getType());
                        list.add(hQZC_bean);
                    }

                    // On any failure message 5 only ends the refresh, and the rows on screen stay
                    // as they were.
                    Message msg = new Message();
                    msg.what = 2;
                    // The list moves to the main thread inside the message and becomes the list
                    // field there.
                    msg.obj = list;
                    handler.sendMessage(msg);

                }catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);

                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
        // Counted before the request. If it fails, message 6 takes the step back.
        page++;
        new Thread() {
            public void run() {
                // Builds the same request as onRefresh with the current xid and searchstr.
                Map<String, String> map = new HashMap<String,String>();
                map.put("adminid", uid);//用户ID
                map.put("adminkey", loginkey);//用户登录TOKEN
                map.put("admintype", "userapp");
                map.put("fljbid", "0");//分类级别ID
                map.put("flxzid", "");//分类性质ID
                map.put("xid", xid);//区域id
                map.put("iPageNo", "1");//分页的页数
                map.put("search", searchstr);// 搜索内容

                try {
                    String result = UploadUtil.post(AppConfig.hqzcstr, map, null);
                    json =new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    // 不记录登录TOKEN
                    Log.d("yin","信息速递：xid="+xid+" search="+searchstr);
                    Log.d("yin","信息速递刷新2："+json);
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject authenticjson = jsonObject.getJSONObject("subbodyFive");

                    //取总条数
                    HQZC_Bean hQZC_bean1 = new HQZC_Bean();
                    hQZC_bean1.setCount(authenticjson.getString("count"));
                    record=hQZC_bean1.getCount();

                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(json).getAsJsonObject().getAsJsonObject("subbodyFive").getAsJsonArray("rows");
                    Gson gson = new Gson();
                    HQZC_Bean hQZC_bean;
                    for (JsonElement element : jsonArray)
                    {
                        hQZC_bean  = new HQZC_Bean();
                        hQZC_bean = gson.fromJson(element, new TypeToken<HQZC_Bean>(){}.getType());
                        // Rows go straight into the shared list field from this thread; message 3
                        // then redraws the adapter.
                        list.add(hQZC_bean);
                    }

                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);


                }catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                }
            }
        }.start();
    }
    private void getdq() {

        // Blocks the screen until message 4, which both the success and failure paths send.
        dialog3 = new LoadingDialog.Builder(HQZC_BMZC.this)
                .setMessage("加载中...")
                .setCancelable(false).create();
        dialog3.show();

        new Thread() {
            public void run() {

                Map<String, String> map = new HashMap<String,String>();

                // The area list request sends only the credentials, with no filters or paging.
                map.put("adminid", uid);//用户ID
                map.put("adminkey", loginkey);//用户登录TOKEN
                map.put("admintype", "userapp");

                try {
                    // Separate endpoint AppConfig.hqzcjd; its reply is decoded the same ISO-8859-1
                    // to UTF-8 way into json3.
                    String result = UploadUtil.post(AppConfig.hqzcjd, map, null);
                    json3 =new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin","信息速递地区："+json3);


                    /*******处理表格数据****************/
                    JsonParser parser = new JsonParser();
                    // Area records come from a top-level "body" array, unlike the list rows under
                    // subbodyFive.
                    JsonArray jsonArray3 = parser.parse(json3).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();

                    for (JsonElement element : jsonArray3)
                    {
                        HQZC_JD_Bean hQZCJDBean = new HQZC_JD_Bean();
                        hQZCJDBean = gson.fromJson(element, new TypeToken<HQZC_JD_Bean>(){}.getType());
                        list2.add(hQZCJDBean);
                    }

                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);

                }catch (Exception e) {
                    e.printStackTrace();
                    // Failure still sends message 4, so dialog3 closes and tab1 is built from
                    // whatever areas were parsed, at least the "全部" title.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }



    //返回
    public void bt_back(View v){
        // Takes a View so it can serve as a click handler, and closes this screen.
        finish();
    }

    /*************************************沉浸式状态栏设置*****************************************/
    private void initStatusBar() {
        // Only on API 23 or later: the layout extends under the status bar, status bar icons turn
        // dark, and StatusBarUtils applies R.color.btground; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 布局延伸到状态栏，状态栏文字变暗

            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
}
