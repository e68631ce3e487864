/*
 * Shows a paged, filterable list of registered entities fetched from one server endpoint, and lets
 * the user send a 催办 request. The launching Intent's name extra sets the screen mode, which picks
 * the tab1 labels, the 催办 endpoint and what a row tap opens. Tab selections and the search dialog
 * write filter fields and then call onRefresh. getinfo, onRefresh and onLoadMore each post the
 * same filter set plus the page on a worker thread and report back through handler message codes.
 * The worker threads write the shared list, json and record fields, and the handler applies the
 * results to the adapter and the count label on the main thread.
 */
package com.example.THJJWGHNew.page.SCZT;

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
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qycx.model.QYXX_KJ_Bean;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_GGLD;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew.page.SCZT.adapter.SCZTAdapter;
import com.example.THJJWGHNew.page.XXCJ.FWZY.XXCJ_FWZYD_QYXX;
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

/**
 * Acts as both the item-click listener and the refresh/load-more listener of its own XListView, so
 * onRefresh and onLoadMore are reached from list gestures as well as from the tab and search code.
 */
public class SCZT_list extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final int DIALOG = 0x1;
    /**
     * Shared formatter for the refresh-time label; it is only used inside handleMessage, so the
     * worker threads never touch it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    MyTabLayout tab1, tab2, tab3;
    private String spname;
    private String phone;
    private String enterprise;
    private String udqname;
    private String name;
    private String uid;
    private String loginkey;
    private String utype;

    /**
     * Filter values sent with every list request, as empty strings when unset. dk, sb and jj are
     * set from tab1; unittype, sc and zd are set from tab3.
     */
    private String dk = "";
    private String jj = "";
    private String deptName = "";
    private String sb = "";
    private String xid = "";
    private String did = "";
    /**
     * Total count taken from the last reply's page.totalCount. A worker thread writes it and the
     * handler reads it for the 共N家企业注册 label.
     */
    private String record = "";
    /**
     * iid and xid (sent as qid) keep the empty values they start with; nothing in this class
     * assigns them.
     */
    private String iid = "";
    private String unittype = "";
    private String sc = "";
    private String zd = "";

    /**
     * Raw 催办 reply. It is not cleared between presses, so it still holds the previous reply when
     * deptName matches no endpoint.
     */
    private String checkvalue;
    LoadingDialog dialog1, dialog2, dialogcb;

    private TextView bt;
    private TextView zs;
    private TextView cb;//督办

    /**
     * 1-based page index, sent as pageIndex with a fixed pageSize of 10. onRefresh resets it to 1,
     * onLoadMore advances it, and the failure paths step it back.
     */
    private int page = 1;
    private XListView mListView;
    private SCZTAdapter listViewAdapter;
    private Message message;

    public static SCZT_list instance = null;
    /**
     * json is reused by all three loaders. jsoncb holds the decoded 催办 reply that message 4
     * inspects.
     */
    private String json, json2, json3, jsoncb;

    Button ss;
    /**
     * Rows currently shown. getinfo fills this object directly, a refresh points the field at the
     * refreshed list, and load-more appends to it. The adapter is handed the same object through
     * setmes.
     */
    private List<QD_QYlist> list = new ArrayList<QD_QYlist>();
    private List<HQZC_JD_Bean> list2 = new ArrayList<HQZC_JD_Bean>();
    private List<QYXX_KJ_Bean> list3 = new ArrayList<QYXX_KJ_Bean>();
    List<String> ta1 = new ArrayList<String>();
    List<String> ta2 = new ArrayList<String>();
    List<String> listtab1 = new ArrayList<String>();
    List<String> listtab2 = new ArrayList<String>();

    /**
     * Guards the search button so only one search dialog is open at a time. Each way of closing
     * the dialog (cancel, back, confirm) resets it.
     */
    private Boolean iswebbing = false;
    /**
     * Search text sent as the enterprise parameter. It persists across refreshes, tab changes and
     * load-mores until the next search replaces it.
     */
    private String searchstr = "";

    /**
     * Created on the main thread when the activity is constructed, so its messages run there.
     * Worker threads do not touch views and send a message code instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 is the first load, 2 is a refresh that replaces the list, 3 is a
            // load-more whose rows are appended to the list, 4 is the 催办 result, 5 is a failed
            // load-more. All UI work happens here on the main thread.
            if (msg.what == 1) {
                dialog1.dismiss();
                // The adapter is built only now, from the rows getinfo already added to list;
                // until this runs the list view has no adapter.
                setData(list);//第一次加载数据
                zs.setText("共" + record + "家企业注册");
            } else if (msg.what == 2) {
                dialog2.dismiss();
                // The old rows are cleared before the field is pointed at the refreshed list, so a
                // later load-more appends to the list the adapter now holds.
                list.clear();
                list = (List<QD_QYlist>) msg.obj;
                listViewAdapter.setmes((List<QD_QYlist>) msg.obj);
                mListView.stopRefresh();
                listViewAdapter.notifyDataSetChanged();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                zs.setText("共" + record + "家企业注册");
            } else if (msg.what == 3) {
                // Appends to the list the adapter already holds; the total label is left as it
                // was.
                list.addAll((List<QD_QYlist>) msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
            } else if (msg.what == 4) {
                dialogcb.dismiss();
                // Success is judged by the reply containing 操作成功, and the empty jsoncb set by the
                // catch counts as failure. On success the button is hidden, so 催办 can be sent once
                // per opening of this screen.
                if (jsoncb.contains("操作成功")) {
                    cb.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "催办成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "催办失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 5) {
                // The failed page is asked for again on the next load-more.
                page--;
                mListView.stopLoadMore();
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_list);
        instance = this;
        /**
         *默认隐藏软键盘
         */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Login values stored in the sdlxLogin preferences, read as empty strings when missing.
        // The requests here use only uid, loginkey and name.
        spname = getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", 0).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", 0).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", 0).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", 0).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", 0).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", 0).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", 0).getString("utype", "");
        mListView = (XListView) findViewById(R.id.XKListView);
        // listViewAdapter is still null at this point; setData installs the real adapter when the
        // first load finishes.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // findview must run before getinfo and CBsave. It reads deptName, sets the default jj that
        // the first request sends, and binds the cb view that CBsave attaches its listener to.
        findview();
        getinfo();//第一次加载数据
        CBsave();
        initStatusBar();
    }

    //督办功能
    private void CBsave() {
        // Asks for confirmation first. Only the positive button starts the request, shown under a
        // non-cancelable loading dialog that message 4 dismisses.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SCZT_list.this);
                builder.setMessage("确定是否催办？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.Builder builder1 = new LoadingDialog.Builder(SCZT_list.this)
                                .setMessage("正在催办...")
                                .setCancelable(false);
                        dialogcb = builder1.create();
                        dialogcb.show();
                        new Thread() {
                            public void run() {
                                Map<String, String> params = new HashMap<String, String>();
                                // The only parameter is the login name read in onCreate.
                                params.put("userid", name);
                                try {
                                    // deptName picks the endpoint. For any other mode no post is
                                    // made and checkvalue keeps its earlier value, which is null
                                    // until a post has run. In that case getBytes throws and the
                                    // catch reports failure.
                                    if (deptName.equals("市场主体")) {
                                        checkvalue = UploadUtil.post(AppConfig.scztcb, params, null);
                                    } else if (deptName.equals("打卡记录")) {
                                        checkvalue = UploadUtil.post(AppConfig.dkjlcb, params, null);
                                    } else if (deptName.equals("帮办记录")) {
                                        checkvalue = UploadUtil.post(AppConfig.bbjlcb, params, null);
                                    }
                                    // Turns the text back into ISO-8859-1 bytes and decodes them
                                    // as UTF-8. This recovers multi-byte Chinese text from a reply
                                    // that was read one byte per character; the same step follows
                                    // each list request.
                                    jsoncb = new String(checkvalue.getBytes("ISO-8859-1"), "UTF-8");
                                    Log.d("sczt", "催办：" + jsoncb);
                                    Message ms = new Message();
                                    ms.what = 4;
                                    handler.sendMessage(ms);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Clearing jsoncb makes message 4 show the failure toast
                                    // instead of judging a stale reply.
                                    jsoncb = "";
                                    handler.sendEmptyMessage(4);
                                }

                            }

                        }.start();
                    }
                }).show();

            }
        });
    }

    private void setData(List<QD_QYlist> lists) {
        // The adapter holds the given list object, so later changes to that same list appear after
        // notifyDataSetChanged.
        listViewAdapter = new SCZTAdapter(this, lists);
        this.mListView.setAdapter(listViewAdapter);
    }

    private void findview() {
        // The launching Intent must carry a name extra, because equals is called on it directly
        // below. Its value sets the screen mode.
        deptName = getIntent().getStringExtra("name");

        // 帮办记录 starts filtered to 否, which matches its first tab, 未解决. 打卡记录 starts with no jj
        // filter.
        if (deptName.equals("打卡记录")) {
            jj = "";
        } else if (deptName.equals("帮办记录")) {
            jj = "否";
        }
        bt = (TextView) findViewById(R.id.bt);
        zs = (TextView) findViewById(R.id.zs);
        ss = (Button) findViewById(R.id.ss);
        bt.setText(deptName);
        ss.setVisibility(View.VISIBLE);
        tab1 = (MyTabLayout) findViewById(R.id.tab1);
        tab2 = (MyTabLayout) findViewById(R.id.tab2);
        tab3 = (MyTabLayout) findViewById(R.id.tab3);
        // tab2 is hidden, so tab1 (status) and tab3 (unit type) are the two filter rows in use.
        tab2.setVisibility(View.GONE);
        cb = (TextView) findViewById(R.id.cb);
        cb.setVisibility(View.VISIBLE);

        String ha6 = "全部";
        String ha7 = "重点企业";
        String ha8 = "一般企业";
        String ha9 = "注册企业";
        String ha10 = "个体工商户";
        String ha13 = "四上企业";
        String ha14 = "重点项目单位";

        String[] has7 = {ha6, ha7, ha8, ha9, ha10, ha13, ha14};
        List<String> ha16 = Arrays.asList(has7);
        tab3.setTitle(ha16);
        // Each tab3 label sets all three of unittype, sc and zd, so the unit filters replace one
        // another. For example, 四上企业 sends unittype "", sc 是 and zd "". Matching is by the tab's
        // text, so these strings must stay identical to the titles above.
        tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv = (TextView) view.findViewById(R.id.tab_layout_text);
                if (tv.getText().equals("全部")) {
                    unittype = "";
                    sc="";
                    zd="";
                    onRefresh();
                } else if (tv.getText().equals("重点企业")) {
                    unittype = "ZT01";
                    sc="";
                    zd="";
                    onRefresh();

                } else if (tv.getText().equals("一般企业")) {
                    unittype = "ZT02";
                    sc="";
                    zd="";
                    onRefresh();

                } else if (tv.getText().equals("注册企业")) {
                    unittype = "ZT03";
                    sc="";
                    zd="";
                    onRefresh();

                } else if (tv.getText().equals("个体工商户")) {
                    unittype = "ZT04";
                    sc="";
                    zd="";
                    onRefresh();

                } else if (tv.getText().equals("四上企业")) {
                    unittype = "";
                    sc="是";
                    zd="";
                    onRefresh();

                } else if (tv.getText().equals("重点项目单位")) {
                    unittype = "";
                    sc="";
                    zd="是";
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
        String ha1 = "全部";
        String ha2 = "已填报";
        String ha3 = "未填报";

        String ha4 = "已打卡";
        String ha5 = "未打卡";

        String ha17 = "未解决";
        String ha18 = "已解决";

        String[] has1 = {ha1, ha2, ha3};
        String[] has2 = {ha1, ha4, ha5};
        String[] has3 = {ha17, ha18};

        List<String> ha11 = Arrays.asList(has1);
        List<String> ha12 = Arrays.asList(has2);
        List<String> ha19 = Arrays.asList(has3);

        // tab1's labels depend on the mode: 市场主体 filters on sb, 打卡记录 on dk and 帮办记录 on jj. Any
        // other mode leaves tab1 without titles.
        if (deptName.equals("市场主体")) {
            tab1.setTitle(ha11);
        } else if (deptName.equals("打卡记录")) {
            tab1.setTitle(ha12);
        } else if (deptName.equals("帮办记录")) {
            tab1.setTitle(ha19);
        }


        // Only 全部 clears all three status keys. The other tabs set just their own key, which is
        // enough because each mode shows labels for a single key.
        tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv = (TextView) view.findViewById(R.id.tab_layout_text);
                if (tv.getText().equals("全部")) {
                    sb = "";
                    dk = "";
                    jj = "";
                    onRefresh();
                } else if (tv.getText().equals("已填报")) {
                    sb = "是";
                    onRefresh();

                } else if (tv.getText().equals("未填报")) {
                    sb = "否";
                    onRefresh();
                } else if (tv.getText().equals("已打卡")) {
                    dk = "是";
                    onRefresh();

                } else if (tv.getText().equals("未打卡")) {
                    dk = "否";
                    onRefresh();

                } else if (tv.getText().equals("未解决")) {
                    jj = "否";
                    onRefresh();
                } else if (tv.getText().equals("已解决")) {
                    jj = "是";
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

        // The search dialog sets searchstr and reloads from page 1 through onRefresh; confirming
        // an empty entry clears the search text.
        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iswebbing) {
                    iswebbing = true;

                    final EditText inputServer = new EditText(SCZT_list.this);
                    new AlertDialog.Builder(SCZT_list.this).setTitle("输入企业名称或服务专员姓名")
                            .setView(inputServer)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    iswebbing = false;
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iswebbing = false;
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            searchstr = inputServer.getText().toString();
                            onRefresh();
                            iswebbing = false;
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    //市场主体
    private void getinfo() {
        // Loads the first page for the current filters under a non-cancelable dialog that message
        // 1 dismisses.
        LoadingDialog.Builder builder = new LoadingDialog.Builder(SCZT_list.this)
                .setMessage("加载中...")
                .setCancelable(false);
        dialog1 = builder.create();
        dialog1.show();

        new Thread() {
            public void run() {

                // These are the same 17 parameters that onRefresh and onLoadMore send. page is
                // read when the thread runs.
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("dk", dk);
                params.put("enterprise", searchstr);
                params.put("iid", iid);
                params.put("isAPP", "1");
                params.put("jj", jj);
                params.put("pageIndex", page + "");
                params.put("pageSize", "10");
                params.put("qid", xid);
                params.put("sb", sb);
                params.put("typeflg", "4");
                params.put("unittype", unittype);
                params.put("utype", "2");
                params.put("sc", sc);
                params.put("zd", zd);
                try {
                    json = UploadUtil.post(AppConfig.wgysczt, params, null);
                    json = new String(json.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("sczt", "市场主体：" + params);
                    Log.d("sczt", "市场主体：" + json);
                    // A reply of 0 is treated as no data: nothing is added and message 1 still
                    // runs, leaving an empty list.
                    if (!(json == null || json.equals("0"))) {

                        // The reply is parsed twice: with org.json for page.totalCount, and with
                        // Gson for the body array, where each element is mapped to QD_QYlist by
                        // field name.
                        JSONObject jbs = new JSONObject(json);
                        JSONObject jo = jbs.getJSONObject("page");
                        QD_QYlist bean = new QD_QYlist();
                        bean.setTotalCount(jo.getString("totalCount"));
                        record = bean.getTotalCount();

                        JsonParser parser = new JsonParser();
                        JsonObject obj = parser.parse(json).getAsJsonObject();
                        JsonArray Jarray = obj.getAsJsonArray("body");
                        QD_QYlist jb = null;
                        Gson gson = new Gson();
                        for (JsonElement je : Jarray) {
                            jb = new QD_QYlist();
                            jb = gson.fromJson(je, new TypeToken<QD_QYlist>() {
                            }.getType());
                            // Rows go straight into the shared list from this worker thread, and
                            // the adapter sees them only once message 1 wraps the list.
                            SCZT_list.this.list.add(jb);
                        }
                    }
                    Message ms = new Message();
                    ms.what = 1;
                    handler.sendMessage(ms);

                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure message 1 still runs, so the dialog closes. Rows added before
                    // the error stay in the list.
                    handler.sendEmptyMessage(1);
                }
            }

        }.start();
    }


    /**
     * The position is reduced by one before indexing list, so the first data row is expected at
     * position 1. 帮办记录 opens GOGAO_SL_GGLD with the row's enterprise as xmmc, and 打卡记录 opens
     * GRQDlist3 with it as method. Other modes pass the whole row as the serializable DZGG extra.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (deptName.equals("帮办记录")) {

            Intent intent = new Intent();
            intent.setClass(SCZT_list.this, GOGAO_SL_GGLD.class);
            intent.putExtra("xmmc", list.get(i - 1).getEnterprise());
            intent.putExtra("page", "0");
            intent.putExtra("wd", "");
            startActivity(intent);

        } else if (deptName.equals("打卡记录")) {

            Intent intent = new Intent();
            intent.setClass(SCZT_list.this, GRQDlist3.class);
            intent.putExtra("method", list.get(i - 1).getEnterprise());
            intent.putExtra("page", "0");
            intent.putExtra("wd", "");
            startActivity(intent);

        } else {
            QD_QYlist QD3 = new QD_QYlist();
            QD3 = list.get(i - 1);
            Intent intent = new Intent();
            intent.setClass(SCZT_list.this, XXCJ_FWZYD_QYXX.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DZGG", QD3);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        // page is reset on the main thread before the worker reads it, so a refresh always asks
        // for pageIndex 1.
        page = 1;
        LoadingDialog.Builder builder = new LoadingDialog.Builder(SCZT_list.this)
                .setMessage("加载中...")
                .setCancelable(false);
        dialog2 = builder.create();
        dialog2.show();

        new Thread() {
            public void run() {

                // Rows are collected in a new list and handed over in message 2, so the shown list
                // is replaced only after the whole reply is parsed.
                List<QD_QYlist> lists = new ArrayList<QD_QYlist>();

                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("dk", dk);
                params.put("enterprise", searchstr);
                params.put("iid", iid);
                params.put("isAPP", "1");
                params.put("jj", jj);
                params.put("pageIndex", page + "");
                params.put("pageSize", "10");
                params.put("qid", xid);
                params.put("sb", sb);
                params.put("typeflg", "4");
                params.put("unittype", unittype);
                params.put("utype", "2");
                params.put("sc", sc);
                params.put("zd", zd);
                try {
                        json = UploadUtil.post(AppConfig.wgysczt, params, null);
                        json = new String(json.getBytes("ISO-8859-1"), "UTF-8");
                        Log.d("sczt", "信息速递：" + params);
                        // A 0 reply sends an empty list in message 2, which empties the screen.
                        if (!(json == null || json.equals("0"))) {

                            JSONObject jbs = new JSONObject(json);
                            JSONObject jo = jbs.getJSONObject("page");
                            QD_QYlist bean = new QD_QYlist();
                            bean.setTotalCount(jo.getString("totalCount"));
                            record = bean.getTotalCount();

                            JsonParser parser = new JsonParser();
                            JsonObject obj = parser.parse(json).getAsJsonObject();
                            JsonArray Jarray = obj.getAsJsonArray("body");
                            QD_QYlist jb = null;
                            Gson gson = new Gson();
                            for (JsonElement je : Jarray) {
                                jb = new QD_QYlist();
                                jb = gson.fromJson(je, new TypeToken<QD_QYlist>() {
                                }.getType());
                                lists.add(jb);
                            }
                        }

                    Message message = new Message();
                    message.what = 2;
                    message.obj = lists;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the current rows and count are kept; only the dialog and the
                    // refresh indicator are closed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog2.dismiss();
                            mListView.stopRefresh();
                        }
                    });
                }
            }

        }.start();
    }

    @Override
    public void onLoadMore() {
        // No loading dialog is shown here; message 3 or message 5 stops the list's own load-more
        // indicator.
        Log.d("sczt_more", "加载更多已经被执行到………………");

        // Advanced before the request. For example, page 1 becomes 2 and the request asks for
        // pageIndex 2 with pageSize 10, which is rows 11 to 20. Every failure path steps it back,
        // so the same page is asked for again.
        page++;

        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("dk", dk);
                params.put("enterprise", searchstr);
                params.put("iid", iid);
                params.put("isAPP", "1");
                params.put("jj", jj);
                params.put("pageIndex", page + "");
                params.put("pageSize", "10");
                params.put("qid", xid);
                params.put("sb", sb);
                params.put("typeflg", "4");
                params.put("unittype", unittype);
                params.put("utype", "2");
                params.put("sc", sc);
                params.put("zd", zd);
                try {
                    json = UploadUtil.post(AppConfig.wgysczt, params, null);
                    json = new String(json.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("sczt", "信息速2：" + json);

                    if (!(json == null || json.equals("0"))) {

                        // The tokener reads the same reply a second time for the body array,
                        // separately from the JSONObject used for the page total.
                        JSONTokener jsonParser = new JSONTokener(json);

                        try {
                            JSONObject secondObject2 = new JSONObject(json);

                            JSONObject jo = secondObject2.getJSONObject("page");
                            QD_QYlist bean = new QD_QYlist();
                            bean.setTotalCount(jo.getString("totalCount"));
                            // record is updated here, but message 3 does not rewrite the total
                            // label.
                            record = bean.getTotalCount();


                            JSONObject secondObject = (JSONObject) jsonParser.nextValue();
                            JSONArray jsonArray = secondObject.getJSONArray("body");
                            List<QD_QYlist> more = new ArrayList<QD_QYlist>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Rows appended here get only the eleven fields set below, copied
                                // by hand. getinfo and onRefresh map each row with Gson instead.
                                QD_QYlist info = new QD_QYlist();
                                JSONObject item = (JSONObject) jsonArray.opt(i);
                                // getString throws when a key is missing. That ends the loop, and
                                // the rows read so far for this page are not shown.
                                info.setCheckflg(item.getString("checkflg"));
                                info.setAddress(item.getString("address"));
                                info.setAreaname(item.getString("areaname"));
                                info.setEnterprise(item.getString("enterprise"));
                                info.setEpic(item.getString("epic"));
                                info.setRetime(item.getString("retime"));
                                info.setUid(item.getString("uid"));
                                info.setName(item.getString("name"));
                                info.setGGLD(item.getString("GGLD"));
                                info.setZRBM(item.getString("ZRBM"));
                                info.setTittle(item.getString("tittle"));

                                more.add(info);
                            }
                            // Message 3 carries the new rows, which are appended to the shared
                            // list field on the main thread.
                            Message msss = new Message();
                            msss.what = 3;
                            msss.obj = more;
                            handler.sendMessage(msss);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    } else {
                        // A 0 reply is treated as no further page. page is stepped back on the
                        // main thread and the indicator stops, leaving the list as it is.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                page--;
                                mListView.stopLoadMore();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }).start();


    }

    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            //内容延伸至状态栏，状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(SCZT_list.this, R.color.btground);
        }
    }

    /**
     * Public with a single View parameter, which is the shape an android:onClick attribute in a
     * layout requires.
     */
    public void bt_back(View v) {
        finish();
    }



    /**
     * did is only stored and returned; no request in this class sends it.
     */
    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }


}
