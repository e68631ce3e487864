/*
 * Shows a paged, filterable list of enterprises fetched from a server, with a text search dialog
 * and three tab rows that set the request filters. onCreate reads login values from the sdlxLogin
 * preferences and starts background threads for the first page and for the area and category tab
 * lists. Each thread posts a numbered message to the shared handler, which updates views on the
 * main thread. onRe restarts from page 1 and replaces the rows, onLo requests the next page and
 * appends, and both read the same filter fields and page counter. The area and category tabs map a
 * tab position to a server code through getArryVal.
 */
package com.example.THJJWGHNew2.QYPY;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.ld.qycx.model.QYXX_KJ_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QYPY_new extends Activity {
    /**
     * Public and static, so other classes can reach the running screen; onCreate sets it and it
     * keeps the last created instance until the next onCreate replaces it.
     */
    public static QYPY_new instance = null;
    /**
     * Each loading dialog belongs to one request: dialog1 to onRe, dialog2 to getinfo, dialog2_1
     * to loadAreas and dialog2_2 to loadCategories. Each is replaced by a new dialog whenever its
     * method runs again.
     */
    LoadingDialog dialog1;
    LoadingDialog dialog2;
    LoadingDialog dialog2_1;
    LoadingDialog dialog2_2;
    RelativeLayout headerLayout;
    private String dname;
    private String uid;
    private String loginkey;
    private String name;

    private TextView Text2;
    private WebView info_text01;//网页
    private RefreshLayout refreshLayout;
    private ImageView chat;
    private TextView countView;
    /**
     * Rows shown by the list. The same instance is given to QYPYAdapter, so the handler changes it
     * in place by clearing and appending, never by assigning a new list, or the adapter would keep
     * showing the old rows.
     */
    private List<QD_QYlist> list = new ArrayList<>();
    private List<QD_QYlist> list2 = new ArrayList<>();//解析json数据临时存放的list
    private QYPYAdapter mQYPYAdapter;
    private RecyclerView mRecyclerView;

    MyTabLayout tab1 ;
    MyTabLayout tab2 ;
    MyTabLayout tab3 ;
    private String json;
    private String json2;
    private String json3;

    /**
     * Blocks a second search dialog while one is open; the cancel button, back-press cancel and
     * confirm button each set it back to false.
     */
    private Boolean iswebbing = false;
    /**
     * Total count taken from the last response's page.totalCount, kept as text and shown in
     * countView by messages 1, 2 and 3.
     */
    private String record;
    /**
     * The fields from search down to xid are the filters sent with every list request: search goes
     * as enterprise, xid as qid, and iid, sc, zd and unittype under their own names. Empty strings
     * are sent as they are.
     */
    private String search = "";
    private String qid = "";
    private String iid = "";
    private String sc = "";
    private String zd = "";
    private String[] mdq;
    private String[] zt;
    private String enterprise = "";
    private String unittype = "";
    private String xid = "";
    private boolean choiceTime = false;
    private boolean webbing =false;
    private int nowid = 0;
    /**
     * 1-based page index. onRe resets it to 1 and onLo increments it before requesting, with 20
     * rows per page.
     */
    private int page = 1;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Parsed area and category entries, filled by worker threads and read by handler cases 4 and
     * 5.
     */
    private List<HQZC_JD_Bean> list2_1 = new ArrayList<>();
    private List<QYXX_KJ_Bean> list2_2 = new ArrayList<>();
    /**
     * ta1 and ta2 hold the codes, and listtab1 and listtab2 the titles, of the area and category
     * tabs. Each pair is kept in the same order, so index i in one matches index i in the other.
     */
    List<String> ta1 = new ArrayList<String>();
    List<String> ta2 = new ArrayList<String>();
    List<String> listtab1 = new ArrayList<String>();
    List<String> listtab2 = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qypy_new);
        instance = this;
        // Missing keys fall back to empty strings, so the requests still go out, with empty
        // adminid and adminkey values.
        dname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("dname", "");
        uid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
        name = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
        findview();
        // getinfo, loadAreas and loadCategories run on parallel threads, each with its own
        // non-cancellable dialog. Each dialog is closed by its own handler message (1, 4 or 5),
        // or through the handler when its request fails.
        getinfo();
        smartRefreshView();
        loadAreas();
        loadCategories();
        initStatusBar();
    }

    private void findview() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is built over the list field now, but it is only attached to the
        // RecyclerView by setData once message 1 arrives.
        mQYPYAdapter = new QYPYAdapter(this, list);
        mQYPYAdapter.setOnItemClickListener(new QYPYAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                list.get(position).getUnitType_Name().equals("个体工商户");
            }
        });

        countView = (TextView) findViewById(R.id.zs1);
        chat = (ImageView) findViewById(R.id.chat);
        Text2 = (TextView) findViewById(R.id.Text2);

        info_text01 = (WebView) findViewById(R.id.text01);
        Text2.setText("企业培育");

        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag guards against double taps: one dialog is built at a time until it is
                // closed.
                if(iswebbing ==false) {
                    iswebbing=true;
                    final EditText inputServer = new EditText(QYPY_new.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QYPY_new.this).setTitle("请输入企业名称").setView(inputServer).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            iswebbing = false;
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iswebbing = false;
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed text replaces the search filter, and an empty entry clears
                            // it. onRe then reloads page 1 with the other filters unchanged.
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
        tab1 = (MyTabLayout) findViewById(R.id.tab1);
        tab2 = (MyTabLayout) findViewById(R.id.tab2);
        tab3 = (MyTabLayout) findViewById(R.id.tab3);

        // Unit-type tab row. Its labels are compared as text in the listener below, so a label
        // changed here must be changed there too.
        String [] message1={"全部","个转企","大个体"};
        List<String> list = Arrays.asList(message1);//将数组变成list集合
        tab3  = (MyTabLayout) findViewById(R.id.tab3);
        tab3.setTitle(list);
        // Each branch sets unittype, clears sc and zd, and reloads page 1. 全部 sends an empty
        // unittype, 大个体 sends ZT04 and 个转企 sends ZT02; any other label does nothing.
        tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = (TextView) view .findViewById(R.id.tab_layout_text) ;
                if(textView.getText().equals("全部")){
                    unittype = "";
                    sc = "";
                    zd = "";
                    onRe();
                }else if(textView.getText().equals("大个体")){
                    unittype = "ZT04";
                    sc = "";
                    zd = "";
                    onRe();
                }else if(textView.getText().equals("个转企")){
                    unittype = "ZT02";
                    sc = "";
                    zd = "";
                    onRe();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only attaches the adapter. The parameter is not read, because the adapter already holds the
     * same list instance that getinfo filled.
     */
    private void setData(List<QD_QYlist> list) {
        mRecyclerView.setAdapter(mQYPYAdapter);
    }

    /**
     * Pull-down calls onRe, and pull-up calls onLo.
     */
    private void smartRefreshView() {
        //下拉刷新和上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both listeners finish the indicator right after starting the worker thread, so
                // the indicator stops before the data is back. On pull-down, dialog1 from onRe
                // covers the wait.
                onRe();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLo();
                refreshLayout.finishLoadMore();
                // Clears the no-more-data state after every load-more, so pull-up keeps working.
                refreshLayout.setNoMoreData(false);
            }

        });
    }


    /**
     * Loads the first page with the current filters on a worker thread and appends its rows
     * directly into list, then sends message 1 so the handler closes dialog2, attaches the adapter
     * and shows the count.
     */
    private void getinfo() {
        dialog2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    String files = null;
                    Map<String, String> map = new HashMap();
                    map.put("adminid", uid);
                    map.put("adminkey", loginkey);
                    map.put("admintype", "userapp");
                    map.put("pageIndex", page+"");
                    // Page size is fixed at 20. onLo relies on the same size to step through
                    // pages.
                    map.put("pageSize", "20");
                    map.put("iid", iid);
                    map.put("qid", xid);
                    map.put("sc", sc);
                    map.put("zd", zd);
                    map.put("enterprise", search);
                    map.put("unittype", unittype);
                    String file = UploadUtil.post(AppConfig.qypy, map, files);
                    // Re-encodes the response's characters as ISO-8859-1 bytes and decodes those
                    // bytes as UTF-8. This yields readable text only when every character of the
                    // body fits in one Latin-1 byte. A null response makes getBytes throw, and the
                    // catch then closes dialog2.
                    json = new String(file.getBytes("ISO-8859-1"), "UTF-8");
                    //日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<>(map);
                    logMap.remove("adminkey");
                    Log.d("yin", "网格list：" + logMap);
                    Log.d("yin", "网格list2：" + json);
                    // A body of exactly "0" means no data. In that case dialog2 is only closed.
                    if(json!=null&&!json.equals("0")){
                        // The body must contain a page object with totalCount and a body array of
                        // rows. A missing key throws and goes to the catch.
                        JSONObject object = new JSONObject(json);
                        JSONObject jsonbody= object.getJSONObject("page");
                        QYXX_Bean scfcb = new QYXX_Bean();
                        scfcb.setTotalCount(jsonbody.getString("totalCount"));
                        record=scfcb.getTotalCount();
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");
                        Gson gson = new Gson();
                        // Each element of the body array is converted by Gson into one QD_QYlist,
                        // keeping the server's order.
                        for (JsonElement obj : jsonArray) {
                            QD_QYlist cse = new QD_QYlist();
                            cse = gson.fromJson(obj, new TypeToken<QD_QYlist>() {
                            }.getType());
                            list.add(cse);
                        }
                        Message message1 = new Message();
                        message1.what = 1;
                        handler.sendMessage(message1);
                    } else {
                        dismissLater(dialog2);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLater(dialog2);
                }
            }
        }.start();
    }


    /**
     * Created together with the activity on the main thread, so handleMessage runs there and the
     * worker threads reach views only through it. Message codes: 1 is the first page, 2 a reloaded
     * page, 3 the next page, 4 areas and 5 categories.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    dialog2.dismiss();
                    setData(list);
                    countView.setText("共" + record + "家企业注册");
                    break;
                case 2:
                    dialog1.dismiss();
                    // The list is cleared and then filled with the worker's rows. This keeps the
                    // adapter's instance while replacing what it shows, so a reload never mixes
                    // old and new pages.
                    list.clear();
                    list2 = (List<QD_QYlist>) msg.obj;
                    list.addAll(list2);
                    mQYPYAdapter.notifyDataSetChanged();
                    countView.setText("共" + record + "家企业注册");
                    break;
                case 3:
                    // Appends the next page below the current rows. The count text is refreshed
                    // because totalCount is read again on every page.
                    list.addAll((List<QD_QYlist>) msg.obj);
                    mQYPYAdapter.notifyDataSetChanged();
                    countView.setText("共" + record + "家企业注册");
                    break;

                //地区标签
                case 4: {
                    // Builds the area tab row. 全部 is put at index 0 of the titles, and
                    // carriage-return/line-feed pairs are removed from each area name.
                    dialog2_1.dismiss();
                    for (int i=0;i<list2_1.size();i++)
                    {
                        ta1.add(list2_1.get(i).getXid());
                        listtab1.add(list2_1.get(i).getAreaname().replace("\r\n",""));
                    }
                    String[] mItems_tb1 = listtab1.toArray(new String[0]);
                    String[] retatab1={"全部"};
                    // Merge loop: index 0 takes the 全部 entry, and every later index i takes area
                    // title i-1. This offset keeps titles in step with the codes array below.
                    String[] values0 = new String[mItems_tb1.length + retatab1.length];
                    for (int i = 0; i < values0.length; i++) {
                        if (i < retatab1.length) {
                            values0[i] = retatab1[i];
                        } else {
                            values0[i] = mItems_tb1[i - retatab1.length];
                        }
                    }
                    List<String> list= Arrays.asList(values0);//将数组变成list集合
                    tab2.setTitle(list);
                    final String []JFWY_tba1= ta1.toArray(new String[0]);//存放编码
                    final String []JFWY_retataba1={" "};//"全部"对应的空编码
                    // The codes array is built the same way, with a single space at index 0, so
                    // tab position p maps to values01[p]. For example, with two areas the titles
                    // are [全部, name0, name1] and the codes are [" ", xid0, xid1]; selecting
                    // position 2 sets xid to xid1.
                    final String[] values01 = new String[JFWY_tba1.length + JFWY_retataba1.length];//将新建的JFWY_retataba1数组和JFWY_tba1组合在一起
                    for (int i = 0; i < values01.length; i++) {
                        if (i < JFWY_retataba1.length) {
                            values01[i] = JFWY_retataba1[i];
                        } else {
                            values01[i] = JFWY_tba1[i - JFWY_retataba1.length];
                        }
                    }
                    try{
                        tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                TextView view = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                                // The position is passed to getArryVal, which turns it into an
                                // index. Position 0 returns the single-space code, so choosing 全部
                                // sends a space as qid.
                                Integer p = tab.getPosition();
                                String xidtxt= getArryVal(values01,p);
                                // xid is sent as the qid parameter. Every tab change reloads page
                                // 1 while keeping the other filters.
                                xid=xidtxt;
                                onRe();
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

                    break;
                }
                case 5:
                    // Same construction as case 4, for the category row. Titles come from
                    // getTittle and codes from getIid, and the selected code becomes the iid
                    // filter.
                    dialog2_2.dismiss();
                    for (int i=0;i<list2_2.size();i++)
                    {
                        ta2.add(list2_2.get(i).getIid());
                        listtab2.add(list2_2.get(i).getTittle());
                    }
                    try {
                        String[] mItems_tb2 = listtab2.toArray(new String[0]);
                        String[] retatab2={"全部"};
                        String[] values1 = new String[mItems_tb2.length + retatab2.length];
                        for (int i = 0; i < values1.length; i++) {
                            if (i < retatab2.length) {
                                values1[i] = retatab2[i];
                            } else {
                                values1[i] = mItems_tb2[i - retatab2.length];
                            }
                        }
                        List<String> list= Arrays.asList(values1);//将数组变成list集合
                        final String []JFWY_tba2= ta2.toArray(new String[0]);//存放编码
                        final String []JFWY_retataba2={" "};//"全部"对应的空编码
                        // A single space again sits at index 0 for 全部, so valuesIid[p] is the
                        // category code for tab position p.
                        final String[] valuesIid = new String[JFWY_tba2.length + JFWY_retataba2.length];//将新建的JFWY_retataba2数组和JFWY_tba2组合在一起
                        for (int i = 0; i < valuesIid.length; i++) {
                            if (i < JFWY_retataba2.length) {
                                valuesIid[i] = JFWY_retataba2[i];
                            } else {
                                valuesIid[i] = JFWY_tba2[i - JFWY_retataba2.length];
                            }
                        }

                        // The category row is tab1. Its titles are set only once the category
                        // request succeeds; until then the row stays as the layout left it.
                        tab1.setTitle(list);
                        tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                TextView view = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                                Integer p = tab.getPosition();
                                String iidtxt= getArryVal(valuesIid,p);
                                iid=iidtxt;
                                onRe();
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

                    break;

            }
        }
    };


    /**
     * Reloads page 1 with the current filters. Rows are parsed into a list owned by the thread and
     * handed over in message 2, so the displayed list changes only on the main thread.
     */
    public void onRe() {
        // Reset before the thread starts, so this request uses page 1 and the next onLo asks for
        // page 2.
        page=1;
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {//在这里重新进行网络请求刷新数据
                // This local list hides the field of the same name. The worker fills only this
                // list, and the field is updated by case 2.
                List<QD_QYlist> list = new ArrayList<>();
                try {
                    String files = null;
                    Map<String, String> map = new HashMap();
                    map.put("adminid", uid);
                    map.put("adminkey", loginkey);
                    map.put("admintype", "userapp");
                    map.put("pageIndex", page+"");
                    map.put("pageSize", "20");
                    map.put("iid", iid);
                    map.put("qid", xid);
                    map.put("sc", sc);
                    map.put("zd", zd);
                    map.put("enterprise", search);
                    map.put("unittype", unittype);
                    String file = UploadUtil.post(AppConfig.qypy, map, files);
                    // Same Latin-1 to UTF-8 re-decoding as in getinfo. A null response throws and
                    // lands in the catch.
                    json = new String(file.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "网格list：" + json);
                    if(json!=null&&!json.equals("0")){
                        JSONObject object = new JSONObject(json);
                        JSONObject jsonbody= object.getJSONObject("page");
                        QYXX_Bean scfcb = new QYXX_Bean();
                        scfcb.setTotalCount(jsonbody.getString("totalCount"));
                        record=scfcb.getTotalCount();

                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");
                        Gson gson = new Gson();
                        for (JsonElement obj : jsonArray) {
                            QD_QYlist cse = new QD_QYlist();
                            cse = gson.fromJson(obj, new TypeToken<QD_QYlist>() {
                            }.getType());
                            list.add(cse);
                        }
                    }
                    // Sent even when the response is "0", so the dialog closes and the list is
                    // emptied. If the request or parsing throws, only dialog1 is closed.
                    Message message1 = new Message();
                    message1.what = 2;
                    message1.obj = list;
                    handler.sendMessage(message1);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLater(dialog1);
                }
            }
        }.start();
    }

    /**
     * Requests the next page and appends it through message 3. For example, the second call after
     * onRe sends pageIndex 3, asking for rows 41 to 60 at 20 rows per page.
     */
    public void onLo() {
        Log.d("yuan", "加载更多已经被执行到………………");
        // Incremented on the main thread before the worker starts. On a "0" body or an exception
        // nothing is posted, and page keeps its new value.
        page++;
        Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String files = null;
                            Map<String, String> map = new HashMap();
                            map.put("adminid", uid);
                            map.put("adminkey", loginkey);
                            map.put("admintype", "userapp");
                            map.put("pageIndex", page+"");
                            map.put("pageSize", "20");
                            map.put("iid", iid);
                            map.put("qid", xid);
                            map.put("sc", sc);
                            map.put("zd", zd);
                            map.put("enterprise", search);
                            map.put("unittype", unittype);
                            String file = UploadUtil.post(AppConfig.qypy, map, files);
                            // Same re-decoding as the other requests. No dialog is shown for
                            // load-more, so a failure is visible only in the log.
                            json = new String(file.getBytes("ISO-8859-1"), "UTF-8");
                            Log.d("yin", "网格list：" + json);
                            if(json!=null&&!json.equals("0")){
                            JSONObject object = new JSONObject(json);
                            JSONObject jsonbody= object.getJSONObject("page");
                            QYXX_Bean scfcb = new QYXX_Bean();
                            scfcb.setTotalCount(jsonbody.getString("totalCount"));
                            record=scfcb.getTotalCount();
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");
                            Gson gson = new Gson();
                            List<QD_QYlist> more = new ArrayList<>();
                            for (JsonElement obj : jsonArray) {
                                QD_QYlist cse = new QD_QYlist();
                                cse = gson.fromJson(obj, new TypeToken<QD_QYlist>() {
                                }.getType());
                                // Rows are collected here. Message 3 adds them to the displayed
                                // list on the main thread and updates the count text.
                                more.add(cse);
                            }
                                Message message1 = new Message();
                                message1.what = 3;
                                message1.obj = more;
                                handler.sendMessage(message1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });thread.start();
    }

    /**
     * 沉浸式状态栏  StatusBarUtils
     */
    private void initStatusBar() {
        //大于android 6.0版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, which is why the version check
            // is there. LAYOUT_FULLSCREEN lets the content draw behind the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //状态栏文字为深色
            StatusBarUtils.setStatusBarColor(QYPY_new.this, R.color.btground);   //背景颜色
        }
    }

    /**
     * Has the public (View) signature that Android uses for android:onClick handlers declared in
     * layouts; it closes the screen.
     */
    public void bt_back(View view){
        this.finish();
    }

    /**
     * Worker threads use this to close a dialog on the main thread after a failure. The dialog is
     * passed in, not read from the field, so the call closes the dialog that belonged to the
     * failing request even if the field has been replaced since.
     */
    private void dismissLater(final LoadingDialog d) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                d.dismiss();
            }
        });
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    /**
     * Fetches the area list from AppConfig.hqzcjd once per onCreate. Parsed entries go into
     * list2_1, and message 4 builds the area tab row. There is no "0" check here, so any body
     * without a body array throws, only dialog2_1 is closed, and tab2 gets no titles.
     */
    private void loadAreas(){//地区
        dialog2_1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2_1.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    String files = null;
                    Map<String, String> map = new HashMap();
                    map.put("adminid", uid);
                    map.put("adminkey", loginkey);
                    map.put("admintype", "userapp");
                    String file = UploadUtil.post(AppConfig.hqzcjd, map, files);
                    // The same Latin-1 to UTF-8 re-decoding as the list requests is applied to the
                    // area response.
                    json3 = new String(file.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速递地区：" +json3);
                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(json3).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement obj : jsonArray) {
                        HQZC_JD_Bean cse = new HQZC_JD_Bean();
                        cse = gson.fromJson(obj, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        list2_1.add(cse);
                    }
                    Message message1 = new Message();
                    message1.what = 4;
                    handler.sendMessage(message1);

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLater(dialog2_1);
                }
            }

        }.start();
    }

    /**
     * Fetches the category list from AppConfig.qyxxkj on a worker thread into list2_2, then sends
     * message 5 to build tab1. On failure, only dialog2_2 is closed.
     */
    private void loadCategories(){
        dialog2_2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2_2.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    String files = null;
                    Map<String, String> map = new HashMap();
                    map.put("adminid", uid);
                    map.put("adminkey", loginkey);
                    map.put("admintype", "userapp");
                    String file = UploadUtil.post(AppConfig.qyxxkj, map, files);
                    json2 = new String(file.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速递党政：" +json2);
                    JsonParser parser2 = new JsonParser();
                    JsonArray jsonArray2 = parser2.parse(json2).getAsJsonObject().getAsJsonArray("body");
                    Gson gson2 = new Gson();
                    for (JsonElement obj2 : jsonArray2) {
                        QYXX_KJ_Bean cse = new QYXX_KJ_Bean();
                        cse = gson2.fromJson(obj2, new TypeToken<QYXX_KJ_Bean>() {
                        }.getType());
                        // Entries are added in server order. That order decides the tab order and
                        // therefore which code each tab position selects.
                        list2_2.add(cse);
                    }
                    Message message1 = new Message();
                    message1.what = 5;
                    handler.sendMessage(message1);

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLater(dialog2_2);
                }
            }

        }.start();
    }

    /**
     * Turns a tab position into the code at that index. The value's text is split on semicolons,
     * each part is parsed as an index into array, and the results are joined with 、. A tab
     * position contains no semicolon, so one code is returned: position 2 becomes "2", giving
     * array[2]. A null value returns an empty string, and an index beyond the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String getArryVal(String[] array,Object valuesVal) {
        StringBuffer jsonStringBuffer = new StringBuffer();
        String jsonStr = "";
        if (valuesVal == null || valuesVal == "") {

            return jsonStr;
        } else {
            String[] valArray = valuesVal.toString().split(";");
            for (int i = 0; i < valArray.length; i++) {
                jsonStringBuffer.append(array[Integer.valueOf(valArray[i])]);
                if (i != valArray.length - 1) {
                    jsonStringBuffer.append("、");
                }
                jsonStr = jsonStringBuffer.toString();
            }
            return jsonStr;
        }

    }

}
