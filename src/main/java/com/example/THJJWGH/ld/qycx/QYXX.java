/*
 * Shows a paged, filterable list of records fetched by POST from AppConfig.qylist2 in an XListView
 * with pull-to-refresh and load-more, and opens QYXX_XQ for a tapped row. onCreate reads the login
 * values, then starts three worker threads: the first page of the list, the entries for tab2 and
 * the entries for tab1. Every worker reports back through one main-thread Handler by message code:
 * 1 is the first page, 2 is a refresh that replaces the list, 3 is a load-more that appends to it,
 * and 4 and 5 build the two tab bars. The filter fields (unittype, sc, zd, xid, iid, searchstr)
 * and page are shared state. Each request reads them when its thread builds the parameters, and
 * every filter change calls onRefresh.
 */
package com.example.THJJWGH.ld.qycx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.ld.qycx.adapter.QYXXAdapter;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.ld.qycx.model.QYXX_KJ_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class QYXX extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * The most recently created activity, assigned in onCreate.
     */
    public static QYXX instance = null;
    /**
     * Static and unsynchronized, but only the handler uses it, and the handler runs on the main
     * thread.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private String phone, name, uid, loginkey, enterprise, spname, udqname, utype;
    LoadingDialog dialog1, dialog2, dialog3;
    private Message message;
    /**
     * The 1-based page index sent as pageIndex. onRefresh resets it to 1, and onLoadMore raises it
     * before its request. Message 3 lowers it again when the request brings no rows.
     */
    private int page = 1;
    private static final int DIALOG = 1;
    Button ss;
    private String json, json2, json3;
    private XListView mListView;
    private QYXXAdapter listViewAdapter;
    private String deptName = "";
    /**
     * xid and iid hold the ids picked on tab2 and tab1 and are sent as qid and iid. record holds
     * the last totalCount the server returned. did is only read and written through the accessors
     * at the end.
     */
    private String xid = "", did = "", record = "", iid = "";
    private String unittype = "";
    private String sc = "";
    private String zd = "";
    MyTabLayout tab1, tab2, tab3;
    /**
     * The rows shown and used by onItemClick. getinfo appends to it, message 2 replaces it with
     * the refreshed page, and message 3 appends to it.
     */
    private List<QYXX_Bean> list = new ArrayList<>();
    private List<HQZC_JD_Bean> list2 = new ArrayList<>();
    private List<QYXX_KJ_Bean> list3 = new ArrayList<>();
    /**
     * ta1 and ta2 hold ids that line up by index with the labels in listtab1 and listtab2.
     * Messages 4 and 5 fill them.
     */
    List<String> ta1 = new ArrayList<String>();
    List<String> ta2 = new ArrayList<String>();
    List<String> listtab1 = new ArrayList<String>();
    List<String> listtab2 = new ArrayList<String>();
    private TextView bt, zs;

    /**
     * Set while the search dialog is open, so a second tap on ss cannot stack another dialog.
     */
    private Boolean iswebbing = false;
    /**
     * Sent as the enterprise parameter. It is empty until a search is confirmed and then applies
     * to every later request.
     */
    private String searchstr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qy_list);

        instance = this;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Each value falls back to "" when the key is absent. uid and loginkey go into every
        // request as adminid and adminkey.
        spname = getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", 0).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", 0).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", 0).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", 0).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", 0).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", 0).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", 0).getString("utype", "");

        mListView = findViewById(R.id.XKListView);
        // listViewAdapter is still null here. setData creates the real adapter when message 1
        // arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);// 设置IXListViewListener接口实例
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);// 设置子项点击事件
        mListView.setPullRefreshEnable(true);

        findview();

        // The three loads run on separate threads, each with its own dialog. Their messages can
        // arrive in any order.
        getinfo();
        getdz();
        getdq();

        initStatusBar();
    }

    /**
     * Builds a new adapter around the given list and attaches it. Only message 1 calls this. Later
     * updates go through setmes on this adapter.
     */
    private void setData(List<QYXX_Bean> list) {
        listViewAdapter = new QYXXAdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    /**
     * Wires the title, the search button and the fixed type tabs of tab3. tab1 and tab2 get their
     * titles and listeners later, from messages 5 and 4.
     */
    private void findview() {
        Intent intent = getIntent();
        deptName = intent.getStringExtra("deptName");

        bt = (TextView) findViewById(R.id.bt);
        zs = findViewById(R.id.zs);
        ss = findViewById(R.id.ss);

        bt.setText("企业信息");
        ss.setVisibility(View.VISIBLE);

        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);

        String[] items = new String[]{"全部", "四上企业", "一般企业", "注册企业", "个体工商户", "四上企业", "重点项目单位"};
        List list = Arrays.asList(items);
        tab3 = findViewById(R.id.tab3);
        tab3.setTitle(list);
        tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Requires each tab to carry a custom view with tab_layout_text. A tab without a
                // custom view makes getCustomView return null, and this line then throws.
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);

                // Tabs are matched by their label text, and by position where two labels are the
                // same. Each choice sets one of unittype, sc or zd and clears the other two, so
                // these filters never combine.
                if (tv.getText().equals("全部")) {
                    unittype = "";
                    sc = "";
                    zd = "";
                    onRefresh();
                } else if (tv.getText().equals("四上企业") && tab.getPosition() == 1) {
                    unittype = "ZT01";
                    sc = "";
                    zd = "";
                    onRefresh();
                } else if (tv.getText().equals("一般企业")) {
                    unittype = "ZT02";
                    sc = "";
                    zd = "";
                    onRefresh();
                } else if (tv.getText().equals("注册企业")) {
                    unittype = "ZT03";
                    sc = "";
                    zd = "";
                    onRefresh();
                } else if (tv.getText().equals("个体工商户")) {
                    unittype = "ZT04";
                    sc = "";
                    zd = "";
                    onRefresh();
                } else if (tv.getText().equals("四上企业")) {
                    unittype = "";
                    sc = "是";
                    zd = "";
                    onRefresh();
                } else if (tv.getText().equals("重点项目单位")) {
                    unittype = "";
                    sc = "";
                    zd = "是";
                    onRefresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is cleared on every way out of the dialog: the negative button, a
                // cancel such as back or an outside tap, and the positive button.
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(QYXX.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QYXX.this);
                    builder.setTitle("输入企业名称或服务专员姓名").setView(
                            inputServer).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            iswebbing = false;
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iswebbing = false;
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty input is also stored, so confirming an empty field clears
                            // the search for later requests.
                            String tmpString = inputServer.getText().toString();
                            searchstr = tmpString;
                            // Only onRefresh runs with the new text, so the list restarts at page
                            // 1 under the current tab filters.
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

    /**
     * Loads the first page into list behind a non-cancelable dialog. It adds to list without
     * clearing it first. Message 1 is sent on success and on failure, so the dialog is always
     * dismissed.
     */
    private void getinfo() {
        dialog1 = new LoadingDialog.Builder(QYXX.this).setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("enterprise", searchstr);
                params.put("iid", iid);
                params.put("isAPP", "1");
                // page is still at its initial 1 here, so this requests the first 10 rows.
                params.put("pageIndex", page + "");
                params.put("pageSize", "10");
                params.put("qid", xid);
                params.put("typeflg", "4");
                params.put("unittype", unittype);
                params.put("utype", "2");
                params.put("sc", sc);
                params.put("zd", zd);
                try {
                    String newstr = UploadUtil.post(AppConfig.qylist2, params, null);
                    // Turns each char of the response into one byte (chars above 0xFF become '?')
                    // and decodes those bytes as UTF-8.
                    json = new String(newstr.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logParams = new HashMap<String, String>(params);
                    logParams.remove("adminkey");
                    Log.d("yin", "信息速递：" + logParams);
                    Log.d("yin", "信息速递W：" + json);
                    // A reply that is exactly "0" skips parsing. record then stays unchanged and
                    // no rows are added.
                    if (json != null && !json.equals("0")) {
                        // totalCount comes from the "page" object and feeds the count label
                        // through record. The rows come from the top-level "body" array.
                        JSONObject jsonObject = new JSONObject(json).getJSONObject("page");
                        QYXX_Bean x = new QYXX_Bean();
                        x.setTotalCount(jsonObject.getString("totalCount"));
                        record = x.getTotalCount();

                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObj = jsonParser.parse(json).getAsJsonObject();
                        JsonArray jsonArr = jsonObj.getAsJsonArray("body");
                        Gson gson = new Gson();

                        // Each element of "body" is mapped to a QYXX_Bean by Gson. A missing field
                        // stays at its default and does not throw.
                        for (JsonElement task : jsonArr) {
                            QYXX_Bean fj = new QYXX_Bean();
                            fj = gson.fromJson(task, new TypeToken<QYXX_Bean>() {
                            }.getType());
                            list.add(fj);
                        }
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or network failure still sends message 1. The dialog closes and
                    // whatever rows were added before the failure are shown.
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Built as a field while the activity is constructed, so it binds to the main thread's looper,
     * and every branch below touches views safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog1.dismiss();
                setData(list);
                zs.setText("共" + record + "家企业注册");

            } else if (msg.what == 2) {
                list.clear();
                // From here list is the row list built by onRefresh. onItemClick and later
                // load-more appends use this list.
                list = (List<QYXX_Bean>) msg.obj;
                // Needs the adapter created by message 1. A refresh that finishes before message 1
                // would find listViewAdapter null.
                listViewAdapter.setmes((List<QYXX_Bean>) msg.obj);
                mListView.stopRefresh();// 加载完毕后停止刷新
                listViewAdapter.notifyDataSetChanged();
                // The time is shown as month-day hour:minute, using the static dateFormat.
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                zs.setText("共" + record + "家企业注册");
            } else if (msg.what == 3) {
                // A null obj comes from a failed or empty load-more. Undoing the increment makes
                // the next pull ask for the same page again; for example, a failed request for
                // page 3 leaves page at 2.
                if (msg.obj != null) {
                    list.addAll((List<QYXX_Bean>) msg.obj);
                } else {
                    page--;
                }
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();// 加载完毕后停止加载更多
            } else if (msg.what == 4) {
                dialog2.dismiss();
                // Area ids and area names (with CR LF pairs stripped) are collected in parallel,
                // so index i of ta1 matches index i of listtab1.
                for (int i = 0; i < list2.size(); i++) {
                    ta1.add(list2.get(i).getXid());
                    listtab1.add(list2.get(i).getAreaname().replace("\r\n", ""));
                }
                String[]   JFWY_tab1=  listtab1.toArray(new String[0]);
                String[] JFWY_ta1_title = {"全部"};
                // The titles get one extra leading slot for the first, all-areas label. For
                // example, areas A and B give the titles [all, A, B].
                int tablenth1 = JFWY_tab1.length + 1;
                String[] JFWY_ta1 = new String[tablenth1];
                for (int i = 0; i < tablenth1; i++) {
                    if (i < 1) {
                        JFWY_ta1[i] = JFWY_ta1_title[i];
                    } else {
                        JFWY_ta1[i] = JFWY_tab1[i - 1];
                    }
                }
                List list2 = Arrays.asList(JFWY_ta1);
                tab2.setTitle(list2);

                String[]  JFWY_tba1=  ta1.toArray(new String[0]);
                String[] JFWY_tba1_title = {" "};
                // The id array is shifted the same way, with a single space at index 0. Tab
                // position n therefore maps straight to JFWY_tba1_tablist[n]; for example, ids 11
                // and 12 give [" ", "11", "12"].
                int tba1lenth = JFWY_tba1.length + 1;
                String[] JFWY_tba1_tablist = new String[tba1lenth];
                for (int i = 0; i < tba1lenth; i++) {
                    if (i < 1) {
                        JFWY_tba1_tablist[i] = JFWY_tba1_title[i];
                    } else {
                        JFWY_tba1_tablist[i] = JFWY_tba1[i - 1];
                    }
                }
                try {
                    tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {

                            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                            Integer b = tab.getPosition();
                            // The position becomes the index into the shifted id array. Picking
                            // the first tab therefore sets xid to a single space rather than an
                            // empty string.
                            String tem = getArryVal(JFWY_tba1_tablist, b);

                            xid = tem;
                            onRefresh();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 5) {
                // Mirrors message 4 for tab1, using the iid and tittle of each QYXX_KJ_Bean. The
                // chosen id goes into iid.
                dialog3.dismiss();
                for (int i = 0; i < list3.size(); i++) {
                    ta2.add(list3.get(i).getIid());
                    listtab2.add(list3.get(i).getTittle());
                }
                try {
                    String[]  JFWY_tab2 = listtab2.toArray(new String[0]);
                    String[] JFWY_ta1_title ={"全部"};
                    int tablenth1 = JFWY_tab2.length+1;
                    String[] JFWY_ta1 = new String[tablenth1];
                    for (int i=0;i<tablenth1;i++){
                        if(i<1){
                            JFWY_ta1[i]=JFWY_ta1_title[i];
                        }else {
                            JFWY_ta1[i]=JFWY_tab2[i-1];
                        }
                    }
                    List list2 = Arrays.asList(JFWY_ta1);
                    tab1.setTitle(list2);

                    String[]  ta2list=  ta2.toArray(new String[0]);
                    String[] tabtitle2 = {" "};
                    int tab2lenth = ta2list.length+1;
                    // This local array shadows the tab2 field inside this block. It holds the iid
                    // values behind tab1, with a single space at index 0.
                    String[] tab2 = new String[tab2lenth];
                    for (int i=0;i<tab2lenth;i++){
                        if(i<1){
                            tab2[i]=tabtitle2[i];
                        }else {
                            tab2[i]=ta2list[i-1];
                        }
                    }

                    tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                            Integer b = tab.getPosition();
                            // As with tab2, position 0 yields a single space and position n yields
                            // the nth iid.
                            String tem =getArryVal(tab2,b);
                            iid = tem;
                            onRefresh();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Splits the text of obj on ';' and treats each piece as an index into tab. It joins the
     * picked entries with "、". With an Integer position there is only one piece; for example,
     * position 2 returns tab[2]. A piece that is not a number, or an index outside tab, throws.
     */
    private static String getArryVal(String[] tab,Object obj){
        StringBuffer result = new StringBuffer();
        String str="";
        // The != "" test compares references. For an Integer argument it is always true, so only
        // null skips the lookup and returns "".
        if(obj!=null&&obj!="") {
            String[] arr = obj.toString().split(";");
            for (int i = 0; i < arr.length; i++) {
                result.append(tab[Integer.valueOf(arr[i])]);
                if (i != arr.length - 1) {
                    result.append("、");
                }
                str = result.toString();
            }
        }
        return str;
    }

    /**
     * Refetches page 1 under the current filters into a fresh list. The rows replace the shown
     * list only when message 2 arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        new Thread() {
            @Override
            public void run() {
                // A new list rather than list, so the shown rows stay intact while the request
                // runs and after it fails.
                List<QYXX_Bean> alist = new ArrayList<QYXX_Bean>();
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("enterprise", searchstr);
                params.put("iid", iid);
                params.put("isAPP", "1");
                params.put("pageIndex", page + "");
                params.put("pageSize", "10");
                params.put("qid", xid);
                params.put("typeflg", "4");
                params.put("unittype", unittype);
                params.put("utype", "2");
                params.put("sc", sc);
                params.put("zd", zd);
                try {
                    String newstr = UploadUtil.post(AppConfig.qylist2, params, null);
                    json = new String(newstr.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logParams = new HashMap<String, String>(params);
                    logParams.remove("adminkey");
                    Log.d("yin", "信息速递：" + logParams);
                    // Same "0" check as getinfo. That case still sends message 2 with an empty
                    // alist, which empties the shown list.
                    if (json != null && !json.equals("0")) {
                        JSONObject jsonObject = new JSONObject(json).getJSONObject("page");
                        QYXX_Bean x = new QYXX_Bean();
                        x.setTotalCount(jsonObject.getString("totalCount"));
                        record = x.getTotalCount();

                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObj = jsonParser.parse(json).getAsJsonObject();
                        JsonArray jsonArr = jsonObj.getAsJsonArray("body");
                        Gson gson = new Gson();

                        for (JsonElement task : jsonArr) {
                            QYXX_Bean fj = new QYXX_Bean();
                            fj = gson.fromJson(task, new TypeToken<QYXX_Bean>() {
                            }.getType());
                            alist.add(fj);
                        }
                    }
                    Message message = new Message();
                    message.what = 2;
                    message.obj = alist;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure sends no message 2. The old rows stay and only the refresh header
                    // is stopped.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.stopRefresh();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Fetches the next page and hands it to message 3 for appending. page is raised on the main
     * thread before the worker reads it.
     */
    @Override
    public void onLoadMore() {
        Log.d("yuan", "加载更多已经被执行到…………");
        page++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("enterprise", searchstr);
                params.put("iid", iid);
                params.put("isAPP", "1");
                params.put("pageIndex", String.valueOf(page));
                params.put("pageSize", "10");
                params.put("qid", xid);
                params.put("typeflg", "4");
                params.put("unittype", unittype);
                params.put("utype", "2");
                params.put("sc", sc);
                params.put("zd", zd);
                try {
                    String newstr = UploadUtil.post(AppConfig.qylist2, params, null);
                    json = new String(newstr.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速2：" + json);
                    if (json != null && !json.equals("0")) {
                        // The tokener reads the same text again below, so the rows come from the
                        // top-level "body" array, while totalCount comes from "page".
                        JSONTokener jsonParser = new JSONTokener(json);
                        try {
                                JSONObject jsonObject = new JSONObject(json).getJSONObject("page");
                                QYXX_Bean x = new QYXX_Bean();
                                x.setTotalCount(jsonObject.getString("totalCount"));
                                record = x.getTotalCount();

                                // nextValue parses the first JSON value in the text. The cast
                                // requires it to be an object, and the cast would throw otherwise.
                                JSONObject node = (JSONObject) jsonParser.nextValue();
                                JSONArray jsonArray = node.getJSONArray("body");
                                List<QYXX_Bean> more = new ArrayList<QYXX_Bean>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    QYXX_Bean x1 = new QYXX_Bean();
                                    JSONObject childNode = (JSONObject) jsonArray.opt(i);
                                    // getString throws when any of these keys is missing. That
                                    // sends the whole page into the catch below, and message 3
                                    // is sent without rows.
                                    x1.setCheckflg(childNode.getString("checkflg"));
                                    x1.setAddress(childNode.getString("address"));
                                    x1.setAreaname(childNode.getString("areaname"));
                                    x1.setEnterprise(childNode.getString("enterprise"));
                                    x1.setEpic(childNode.getString("epic"));
                                    x1.setRetime(childNode.getString("retime"));
                                    x1.setUid(childNode.getString("uid"));
                                    x1.setName(childNode.getString("name"));
                                    x1.setGGLD(childNode.getString("GGLD"));
                                    x1.setZRBM(childNode.getString("ZRBM"));
                                    x1.setTittle(childNode.getString("tittle"));

                                    more.add(x1);
                                }
                                // An empty "body" still sends a non-null empty list. page keeps
                                // its increment in that case.
                                Message message = new Message();
                                message.what = 3;
                                message.obj = more;
                                handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(3);
                        }
                    } else {
                        // A reply of "0" counts as no more rows and sends a null obj, so message 3
                        // rolls page back.
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }

            }
        }).start();
    }

    /**
     * XListView puts its header views before the rows, so the click position is shifted by
     * getHeaderViewsCount to index list. For example, with one header the first row is position 1
     * and maps to index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(QYXX.this, QYXX_XQ.class);
        intent.putExtra("DZGG", list.get(position - mListView.getHeaderViewsCount()));
        startActivity(intent);
    }

    /**
     * Loads the entries behind tab2 into list2 from AppConfig.hqzcjd, using only the login
     * parameters. Message 4 closes dialog2 and builds the tabs, even after a failure.
     */
    private void getdz() {
        dialog2 = new LoadingDialog.Builder(QYXX.this).setMessage("加载中...")
                .setCancelable(false).create();
        dialog2.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                try {
                    String newstr = UploadUtil.post(AppConfig.hqzcjd, params, null);
                    json3 = new String(newstr.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速递地区：" + json3);

                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObj = jsonParser.parse(json3).getAsJsonObject();
                    JsonArray jsonArr = jsonObj.getAsJsonArray("body");
                    Gson gson = new Gson();

                    // A response without a "body" array ends in the catch, which still sends
                    // message 4.
                    for (JsonElement task : jsonArr) {
                        HQZC_JD_Bean fj = new HQZC_JD_Bean();
                        // Rows parsed before a failure stay in list2, so message 4 builds tabs
                        // from just those.
                        fj = gson.fromJson(task, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        list2.add(fj);
                    }
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    /**
     * Same pattern as getdz, but for tab1: data comes from AppConfig.qyxxkj into list3, and
     * message 5 closes dialog3.
     */
    private void getdq() {
        dialog3 = new LoadingDialog.Builder(QYXX.this).setMessage("加载中...")
                .setCancelable(false).create();
        dialog3.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                try {
                    String newstr = UploadUtil.post(AppConfig.qyxxkj, params, null);
                    json2 = new String(newstr.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速递党政：" + json2);

                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObj = jsonParser.parse(json2).getAsJsonObject();
                    JsonArray jsonArr = jsonObj.getAsJsonArray("body");
                    Gson gson = new Gson();

                    // A response without a "body" array ends in the catch, which still sends
                    // message 5.
                    for (JsonElement task : jsonArr) {
                        QYXX_KJ_Bean fj = new QYXX_KJ_Bean();
                        fj = gson.fromJson(task, new TypeToken<QYXX_KJ_Bean>() {
                        }.getType());
                        list3.add(fj);
                    }
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }

    /**
     * On API 23 and above the layout extends under the status bar, and the light-status-bar flag
     * draws its icons dark over the btground color.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) { //android6.0以后可以对状态栏文字颜色和图标进行修改
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Finishes the activity. The worker threads are not stopped, and any message they post later
     * still reaches the handler.
     */
    public void bt_back(View v) {
        this.finish();
    }

    /**
     * did is not part of any request built in this class.
     */
    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
