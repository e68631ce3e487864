/*
 * Lists enterprise and business records from a paged server endpoint and lets the user narrow them
 * with three filter tab rows, a search box and a search dialog. Every filter action writes into
 * shared filter fields and calls onRefresh, which asks again from page 1; onLoadMore asks for the
 * next page with the same fields. getinfo, onRefresh and onLoadMore each post the request on a new
 * thread, parse the reply there and send a message to the handler, which updates the list, dialogs
 * and total on the main thread. Tapping a row opens a detail screen with that row passed along in
 * the intent.
 */
package com.example.THJJWGHNew.page.XXCJ.FWZY;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qd.QYlistadapter;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.wheelview.JudgeDate;
import com.example.THJJWGH.util.wheelview.ScreenInfo;
import com.example.THJJWGH.util.wheelview.WheelMain;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew3.NEW.Add_SCZT;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the item-click and XListView callbacks itself, so taps go to onItemClick and the
 * list's load-more gesture goes to onLoadMore; onRefresh is also called directly by every filter
 * and search action.
 */
public class FWDX_XXCJ extends Activity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Shared static formatter, used only in handler case 2 on the main thread to stamp the refresh
     * label, for example "03-05 14:07".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    private String enterprise;
    /**
     * Still null when onCreate hands it to the list view; setData creates the real adapter when
     * message 1 arrives, and cases 2 and 3 call setmes on it, so they assume message 1 has already
     * been handled.
     */
    private QYlistadapter listViewAdapter;
    private XListView mListView;

    /**
     * Session values read in onCreate from the "sdlxLogin" preferences with "" as the default; uid
     * goes out as both adminid and uid, and loginkey as adminkey, in every request.
     */
    private String uid;
    private String utype;
    private String name;
    private String phone;
    private String spname;
    private String loginkey;
    private String udqname;

    private String deptName = "";
    private String nid = "";
    private String did = "";

    private String sbunittype = "";

    /**
     * record and the three counts are copied from the reply's "page" object on the worker thread;
     * the handler then shows record in zs as "总数:<record>家".
     */
    private String record = "";
    private String scCount = "";
    private String ybCount = "";
    private String gtCount = "";
    /**
     * Enterprise filter sent as "enterprise" by onRefresh and onLoadMore; set from the xmmc extra
     * in onCreate, from the search box by the load button, or from the dialog's first field.
     */
    private String useridser = "";
    /**
     * Type code sent as "unittype": "ZT01", "ZT02" or "ZT04" from the type tabs, "" for the
     * heading tab, and the intent extra to begin with.
     */
    private String unittype = "";
    private String sc = "";
    private String zd = "";

    private String json;
    private String json2;
    private String json3;
    /**
     * listItems holds the rows on screen and is what onItemClick indexes into; list is a scratch
     * list the text watcher fills with matching rows.
     */
    private List<QD_QYlist> listItems = new ArrayList<>();
    private List<QD_QYlist> list = new ArrayList<>();
    /**
     * 1-based index sent as pageIndex with pageSize 10; onRefresh sets it to 1, onLoadMore raises
     * it, case 5 lowers it. After the first page and two successful load-mores it is 3, the third
     * page of ten.
     */
    private int page = 1;
    /**
     * Guard so tapping a date box while a picker chain is open starts no second chain; set before
     * timeClick and cleared by either picker button.
     */
    private boolean choiceTime = false;
    private boolean webbing = false;


    /**
     * Row holding the three selection labels; a filter choice shows it and choosing a heading tab
     * hides it.
     */
    LinearLayout L1;
    private Button add;
    private Button load;

    MyTabLayout tab2;
    MyTabLayout tab1;
    MyTabLayout tab3;

    /**
     * Labels for the chosen filters: sbzs1 the district, sbzs2 the industry, sbzs3 the type.
     */
    TextView sbzs1;
    TextView sbzs2;
    TextView sbzs3;
    TextView tile;
    EditText editText1;
    TextView zs;
    /**
     * Static reference assigned the activity in onCreate, so it points at the most recently
     * created instance.
     */
    public static FWDX_XXCJ instance = null;
    /**
     * Fields of the search dialog, bound again each time showAddDialog inflates it; timeClick
     * writes the picked ranges into e5, e6 and e7.
     */
    private EditText e1, e2, e3, e4, e5, e6, e3_1,e7;


    /**
     * dialog1 covers the first load from getinfo and dialog2 each onRefresh; both are built
     * non-cancelable, so the screen stays blocked until the handler dismisses them in case 1, or
     * in case 2 or 4.
     */
    LoadingDialog dialog1;
    LoadingDialog dialog2;

    /**
     * Both start from intent extras, and getStringExtra gives null when an extra is absent; yyzt
     * is also replaced by the dialog's status field on confirm.
     */
    private String xmmc = "";
    private String yyzt = "";

    /**
     * This Handler is bound to the main looper because the activity is built there, so all view
     * work happens in it. what 1 is the first page from getinfo, 2 is a replacement list from
     * onRefresh, 3 is a page from onLoadMore, appended here to listItems, and 5 is a failed
     * onLoadMore.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // dialog1 is only dismissed here; getinfo posts 1 also on a "0" reply or failure.
                dialog1.dismiss();
                // setData wraps listItems itself, so rows appended to it later are seen by the
                // adapter after notifyDataSetChanged.
                setData(listItems);
                // With record "25" this shows "总数:25家".
                zs.setText("总数:" + record + "家");
            } else if (msg.what == 2) {
                dialog2.dismiss();
                // The old list is emptied before it is replaced, so anything still holding that
                // object sees it empty. From here on listItems is the same list the adapter gets,
                // which is what lets case 3 append a load-more page to it and show the result.
                listItems.clear();
                listItems = (List<QD_QYlist>) msg.obj;
                listViewAdapter.setmes((List<QD_QYlist>) msg.obj);
                mListView.stopRefresh();
                // Label reads "更新于：" plus month-day and time from dateFormat.
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                zs.setText("总数:" + record + "家");
            } else if (msg.what == 4) {
                dialog2.dismiss();
                mListView.stopRefresh();
            } else if (msg.what == 3) {
                // Appends the items the loading thread collected to listItems, hands the same list
                // back and redraws.
                listItems.addAll((List<QD_QYlist>) msg.obj);
                listViewAdapter.setmes(listItems);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                zs.setText("总数:" + record + "家");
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
        setContentView(R.layout.qd_qylist);
        // Set before any other work, so instance is available as soon as onCreate starts binding
        // views.
        instance = this;

        // Each call reads the same preferences file; a missing key gives "".
        spname = getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", 0).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", 0).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", 0).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", 0).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", 0).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", 0).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", 0).getString("utype", "");


        mListView = (XListView) findViewById(R.id.XKListView);
        // listViewAdapter is still null here; setData later installs a real adapter once the first
        // page is in.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        // Load-more is on and pull-to-refresh off, so refreshes only start from the filter, search
        // and load-button actions.
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(false);

        // Only a non-null xmmc replaces useridser's starting "".
        xmmc = getIntent().getStringExtra("xmmc");
        if (xmmc != null) useridser = xmmc;
        unittype = getIntent().getStringExtra("unittype");
        yyzt = getIntent().getStringExtra("yyzt");

        // findview must come first: it binds zs, used when the handler gets message 1, and tab2,
        // which intview sets up.
        findview();
        // The parameters shadow the fields of the same names, so this first page sends xmmc as the
        // enterprise filter. Later requests send the useridser field, which starts as a given xmmc.
        getinfo(xmmc, unittype);
        // Uses tab2, which findview has already bound.
        intview();
        initStatusBar();
    }

    private void findview() {
        sbzs1 = (TextView) findViewById(R.id.sbzs1);
        sbzs2 = (TextView) findViewById(R.id.sbzs2);
        sbzs3 = (TextView) findViewById(R.id.sbzs3);
        L1 = (LinearLayout) findViewById(R.id.L1);
        editText1 = (EditText) findViewById(R.id.editText1);
        zs = (TextView) findViewById(R.id.zs);
        add = (Button) findViewById(R.id.add);

        load = (Button) findViewById(R.id.load);
        tile = (TextView) findViewById(R.id.bt);
        tile.setText("市场主体");
        // Empty text clears the enterprise filter; otherwise the text becomes the filter. Both
        // ways onRefresh asks again from page 1.
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText1.getText().toString().equals("")) {
                    useridser = "";
                    onRefresh();
                } else {
                    useridser = editText1.getText().toString();//得到输入框中的字符串
                    onRefresh();
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Add_SCZT with an empty qylx extra; this list is not refreshed on return.
                Intent intent = new Intent(FWDX_XXCJ.this, Add_SCZT.class);
                intent.putExtra("qylx", "");
                startActivity(intent);

            }
        });

        // Field names and view ids are crossed: tab2 is bound to R.id.tab3 and tab3 to R.id.tab2,
        // so tab3 carries the type titles and tab2 the district titles set in intview.
        tab2 = (MyTabLayout) findViewById(R.id.tab3);
        tab1 = (MyTabLayout) findViewById(R.id.tab1);
        tab3 = (MyTabLayout) findViewById(R.id.tab2);


        // The first title is a heading; choosing it clears the type filter instead of setting one.
        List<String> titles = Arrays.asList("企业类型：", "四上企业",
                "一般企业", "个体工商户");

        tab3.setTitle(titles);
        //点击事件
        tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView t = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                L1.setVisibility(View.VISIBLE);
                if (t.getText().equals("企业类型：")) {
                    unittype = "";
                    SB = "总数";
                    onRefresh();
                    // unittype was just set to "", so this empties the type label.
                    sbzs3.setText(unittype);
                    L1.setVisibility(View.GONE);
                } else if (t.getText().equals("四上企业")) {
                    final String[] mItems = getResources().getStringArray(R.array.ssqy);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // "全部" keeps code ZT01 but clears dwxz, so no sub-type is sent.
                            if (mItems[which].equals("全部")) {
                                unittype = "ZT01";
                                dwxz = "";
                                onRefresh();
                                sbzs3.setText("四上企业");
                                SB = "四上企业";
                            } else {
                                // Any other item is sent as dwxz alongside ZT01 and shown in the
                                // label.
                                sbzs3.setText(mItems[which]);
                                unittype = "ZT01";
                                dwxz = mItems[which];
                                SB = "四上企业";
                                onRefresh();
                            }
                        }
                    });

                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (t.getText().equals("一般企业")) {
                    // Plain types clear dwxz so a sub-type picked under ZT01 is not sent with
                    // them.
                    unittype = "ZT02";
                    dwxz = "";
                    onRefresh();
                    sbzs3.setText("一般企业");
                    SB = "一般企业";
                } else if (t.getText().equals("个体工商户")) {
                    unittype = "ZT04";
                    dwxz = "";
                    onRefresh();
                    sbzs3.setText("个体工商户");
                    SB = "个体工商户";
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Repeats the selection handling so tapping the current tab again reopens its picker
            // or clears the filter; unlike onTabSelected it does not show L1 first.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView t = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                if (t.getText().equals("企业类型：")) {
                    unittype = "";
                    SB = "总数";
                    onRefresh();
                    sbzs3.setText("");
                    L1.setVisibility(View.GONE);
                } else if (t.getText().equals("四上企业")) {
                    final String[] mItems = getResources().getStringArray(R.array.ssqy);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (mItems[which].equals("全部")) {
                                unittype = "ZT01";
                                dwxz = "";
                                onRefresh();
                                sbzs3.setText("四上企业");
                                SB = "总数";
                            } else {
                                sbzs3.setText(mItems[which]);
                                unittype = "ZT01";
                                dwxz = mItems[which];
                                SB = "四上企业";
                                onRefresh();
                            }

                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();

                } else if (t.getText().equals("一般企业")) {
                    unittype = "ZT02";
                    dwxz = "";
                    onRefresh();
                    sbzs3.setText("一般企业");
                    SB = "一般企业";
                } else if (t.getText().equals("个体工商户")) {
                    unittype = "ZT04";
                    dwxz = "";
                    onRefresh();
                    sbzs3.setText("个体工商户");
                    SB = "个体工商户";
                }
            }
        });

        // Industry titles; the heading clears both industry fields.
        List<String> titles1 = Arrays.asList("行业类别：", "制造业",
                "服务业", "农业");

        tab1.setTitle(titles1);
        // Sets yjsshy, the top-level industry, and sshy, the sub-industry, then refreshes. "制造业"
        // and "服务业" first open their lists from R.array.zzylx and R.array.fwyhy.
        tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView t = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                L1.setVisibility(View.VISIBLE);
                if (t.getText().equals("行业类别：")) {
                    sshy = "";
                    yjsshy = "";
                    onRefresh();
                    L1.setVisibility(View.GONE);
                    sbzs2.setText(sshy);
                } else if (t.getText().equals("制造业")) {
                    final String[] mItems = getResources().getStringArray(R.array.zzylx);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // "全部" sends the top level alone by clearing sshy; sbzs2 is not
                            // changed in this branch.
                            if (mItems[which].equals("全部")) {
                                yjsshy = "制造业";
                                sshy = "";
                            } else {
                                // A specific item is sent as sshy and shown in sbzs2; yjsshy is
                                // left as it was.
                                sshy = mItems[which];
                                sbzs2.setText(sshy);
                            }
                            onRefresh();
                        }
                    });

                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (t.getText().equals("服务业")) {

                    final String[] mItems = getResources().getStringArray(R.array.fwyhy);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (mItems[which].equals("全部")) {
                                yjsshy = "服务业";
                                sshy = "";
                            } else {
                                sshy = mItems[which];
                                sbzs2.setText(sshy);
                            }
                            onRefresh();
                        }
                    });

                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (t.getText().equals("农业")) {
                    // Agriculture has no list: it sets the top level, clears sshy and so empties
                    // the label.
                    sshy = "";
                    yjsshy = "农业";
                    onRefresh();
                    sbzs2.setText(sshy);
                } else {
                    // Any other title text is sent as sshy unchanged.
                    sshy = t.getText().toString();
                    onRefresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView t = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                if (t.getText().equals("行业类别：")) {
                    sshy = "";
                    yjsshy = "";
                    onRefresh();
                    L1.setVisibility(View.GONE);
                    sbzs2.setText(sshy);
                } else if (t.getText().equals("制造业")) {
                    final String[] mItems = getResources().getStringArray(R.array.zzylx);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (mItems[which].equals("全部")) {
                                yjsshy = "制造业";
                                sshy = "";
                            } else {
                                sshy = mItems[which];
                                sbzs2.setText(sshy);
                            }

                            onRefresh();
                        }
                    });

                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (t.getText().equals("服务业")) {

                    final String[] mItems = getResources().getStringArray(R.array.fwyhy);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (mItems[which].equals("全部")) {
                                yjsshy = "服务业";
                                sshy = "";
                            } else {
                                sshy = mItems[which];
                                sbzs2.setText(sshy);
                            }

                            onRefresh();
                        }
                    });

                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (t.getText().equals("农业")) {
                    sshy = "";
                    yjsshy = "农业";
                    onRefresh();
                    sbzs2.setText(sshy);
                } else {
                    sshy = t.getText().toString();
                    onRefresh();
                }
            }
        });

        // Tapping the search box opens the full search dialog; the box's own text is read only by
        // the load button.
        editText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
    }

    private void intview() {
        // District titles; the picked name is sent as "dq" through dname.
        List<String> titles = Arrays.asList("属地板块：", "经济区",
                "乡镇", "街道");

        tab2.setTitle(titles);
        //点击事件
        tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each district group opens its list: "乡镇" from R.array.sz, "街道" from R.array.jd,
                // "经济区" from R.array.jjq; cancelling keeps dname.
                TextView t = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                L1.setVisibility(View.VISIBLE);
                if (t.getText().toString().equals("属地板块：")) {
                    dname = "";
                    onRefresh();
                    sbzs1.setText("");
                    L1.setVisibility(View.GONE);
                } else if (t.getText().toString().equals("乡镇")) {
                    final String[] mItems = getResources().getStringArray(R.array.sz);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // The picked name becomes the district filter and the label; the
                            // refresh is started before the label is set, but runs on its own
                            // thread.
                            dname = mItems[which];
                            onRefresh();
                            sbzs1.setText(dname);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (t.getText().toString().equals("街道")) {
                    final String[] mItems = getResources().getStringArray(R.array.jd);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dname = mItems[which];
                            onRefresh();
                            sbzs1.setText(dname);

                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (t.getText().toString().equals("经济区")) {
                    final String[] mItems = getResources().getStringArray(R.array.jjq);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dname = mItems[which];
                            onRefresh();
                            sbzs1.setText(dname);

                        }
                    });

                    builder.setNegativeButton("取消", null);


                    builder.create().show();
                } else {
                    // Any other title text is used as the district name itself.
                    dname = t.getText().toString();
                    onRefresh();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView t = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                // Reselecting the heading clears dname and hides L1, the same as selecting it.
                if (t.getText().toString().equals("属地板块：")) {
                    dname = "";
                    onRefresh();
                    sbzs1.setText(dname);
                    L1.setVisibility(View.GONE);
                } else if (t.getText().toString().equals("乡镇")) {
                    final String[] mItems = getResources().getStringArray(R.array.sz);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            dname = mItems[which];
                            onRefresh();
                            sbzs1.setText(dname);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (t.getText().toString().equals("街道")) {
                    final String[] mItems = getResources().getStringArray(R.array.jd);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dname = mItems[which];
                            onRefresh();
                            sbzs1.setText(dname);

                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (t.getText().toString().equals("经济区")) {
                    final String[] mItems = getResources().getStringArray(R.array.jjq);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dname = mItems[which];
                            onRefresh();
                            sbzs1.setText(dname);

                        }
                    });

                    builder.setNegativeButton("取消", null);


                    builder.create().show();
                } else {
                    dname = t.getText().toString();
                    onRefresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * Builds a watcher that filters the loaded rows by the search box text and attaches it to
     * editText1.
     */
    private void setTextWatch() {
        TextWatcher o = new TextWatcher() {


            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // Runs on every edit; the key is matched as a substring of each row's enterprise
                // name, so an empty key matches every row, since contains("") is true.
                havesou = true;
                Log.d("yin", "编辑" + editText1.getText().toString());
                String key = editText1.getText().toString();
                list.clear();
                // With no loaded rows nothing is posted and the list stays empty.
                if (listItems != null && listItems.size() > 0) {
                    for (int i = 0; i < listItems.size(); i++) {
                        if (listItems.get(i).getEnterprise().toString().contains(key)) {
                            list.add(listItems.get(i));
                        }
                    }
                    // The total is blanked, then message 2 shows the filtered rows through the
                    // refresh path; case 2 also sets record's text again.
                    zs.setText("");
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = list;
                    handler.sendMessage(msg);
                }
            }
        };
        editText1.addTextChangedListener(o);

    }

    /**
     * Builds the request from the filter fields and its two parameters, posts it on a new thread,
     * appends each parsed row directly to listItems and sends message 1.
     */
    private void getinfo(final String useridser, final String unittype) {
        // A new dialog1 each call; only case 1 dismisses it.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                // The same keys are sent by onRefresh and onLoadMore; only the source of
                // enterprise and unittype and the page number differ.
                Map<String, String> textMap = new HashMap<String, String>();
                textMap.put("adminid", uid);
                textMap.put("adminkey", loginkey);
                textMap.put("admintype", "userapp");
                textMap.put("enterprise", useridser);
                textMap.put("pageIndex", String.valueOf(page));
                textMap.put("pageSize", "10");
                textMap.put("uid", uid);
                textMap.put("unittype", unittype);
                textMap.put("dq", dname);
                textMap.put("sshy", sshy);
                textMap.put("ggld", ggld);
                textMap.put("wgy", wgy);
                textMap.put("yyzt", yyzt);
                textMap.put("qcsjs", qcsjs);
                textMap.put("qcsje", qcsje);
                textMap.put("zxsjs", zxsjs);
                textMap.put("zxsje", zxsje);
                textMap.put("zcsjs", zcsjs);
                textMap.put("zcsje", zcsje);
                textMap.put("sswg", sswg);

                textMap.put("yjsshy", yjsshy);
                textMap.put("dwxz", dwxz);
                Map<String, File> fileMap = null;
                try {
                    // A null result throws at getBytes below and ends in the catch, which sends
                    // message 1.
                    String result = UploadUtil.post(AppConfig.qddqgs,
                            textMap, fileMap);
                    // Takes the reply's chars as ISO-8859-1 bytes and reads them as UTF-8, which
                    // rebuilds text that was UTF-8 but decoded as Latin-1; for example "市", three
                    // bytes in UTF-8, arrives as three chars and comes back as one.
                    json = new String(result.getBytes(
                            "ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速递：" + json);
                    // A reply of "0" or any exception still posts message 1, so dialog1 is
                    // dismissed and the list shows whatever rows it holds.
                    if (json != null && !json.equals("0")) {
                        JSONObject json1 = new JSONObject(json);
                        JSONObject json2 = json1.getJSONObject("page");
                        QYXX_Bean QYXX = new QYXX_Bean();
                        // getString throws if a count is missing. That lands in the catch below,
                        // which sends message 1.
                        QYXX.setTotalCount(json2.getString("totalCount"));
                        QYXX.setScCount(json2.getString("scCount"));
                        QYXX.setYbCount(json2.getString("ybCount"));
                        QYXX.setGtCount(json2.getString("gtCount"));
                        record = QYXX.getTotalCount();
                        record = QYXX.getTotalCount();
                        scCount = QYXX.getScCount();
                        ybCount = QYXX.getYbCount();
                        gtCount = QYXX.getGtCount();
                        // The reply is parsed again with Gson; if "body" is missing,
                        // getAsJsonArray gives null and the loop throws into the catch, after the
                        // counts above are already stored.
                        JsonArray body = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                        // A new Gson per reply with the null-to-empty adapter, so each row's null
                        // string fields come out as "".
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<String>()).create();
                        for (JsonElement item : body) {
                            QD_QYlist QY = new QD_QYlist();

                            QY = gson.fromJson(item, new TypeToken<QD_QYlist>() {
                            }.getType());

                            listItems.add(QY);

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

    /**
     * Hands Gson the StringNullAdapter for String fields and null for every other type, and a null
     * return lets Gson use its default adapter. The method's own <T> hides the class's T.
     */
    public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    public class StringNullAdapter extends TypeAdapter<String> {     // 将Gson解析时为null的字符串字段转为空字符串
        @Override
        public String read(JsonReader reader) throws IOException {
            // A JSON null is consumed and read as "", so {"enterprise":null} gives "" instead of
            // null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // 原本是要返回value的，这是直接获得这个字段的目标字符串
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing leaves null as JSON null; only reading is changed by this adapter.
            if (value == null) {
                writer.nullValue();
                return;
            }
            // 原本是要写入value的，这是直接写入这个字符串到目标字段
            writer.value(value);
        }

    }

    /**
     * Builds a new adapter over the given list each time and puts it on the list view; called only
     * from case 1.
     */
    private void setData(List<QD_QYlist> list) {
        listViewAdapter = new QYlistadapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        QD_QYlist vo = new QD_QYlist();
        // 位置减去列表头部
        vo = listItems.get(arg2 - 1);
        Intent intent = new Intent();
        intent.setClass(FWDX_XXCJ.this, XXCJ_FWZYD_QYXX.class);
        Bundle b = new Bundle();
        // putSerializable takes a Serializable, so QD_QYlist has to implement it for this to
        // compile; the detail screen reads the row under "DZGG".
        b.putSerializable("DZGG", vo);
        intent.putExtras(b);
        startActivity(intent);
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Each filter change comes through here, so new filters always take effect from page 1.
        page = 1;
        // Replaces dialog2 each call; case 2 or 4 dismisses the one currently held in the field.
        dialog2 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog2.show();
        new Thread() {
            public void run() {
                // Rows go into a list local to this request, so listItems is not touched until
                // case 2 swaps it in on the main thread.
                List<QD_QYlist> newdata = new ArrayList<>();
                Map<String, String> textMap = new HashMap<String, String>();
                textMap.put("adminid", uid);
                textMap.put("adminkey", loginkey);
                textMap.put("admintype", "userapp");
                textMap.put("enterprise", useridser);
                textMap.put("pageIndex", String.valueOf(page));
                textMap.put("pageSize", "10");
                textMap.put("uid", uid);
                textMap.put("unittype", unittype);
                textMap.put("dq", dname);
                textMap.put("sshy", sshy);
                textMap.put("ggld", ggld);
                textMap.put("wgy", wgy);

                textMap.put("yyzt", yyzt);
                textMap.put("qcsjs", qcsjs);
                textMap.put("qcsje", qcsje);
                textMap.put("zxsjs", zxsjs);
                textMap.put("zxsje", zxsje);
                textMap.put("zcsjs", zcsjs);
                textMap.put("zcsje", zcsje);
                textMap.put("sswg", sswg);

                textMap.put("yjsshy", yjsshy);
                textMap.put("dwxz", dwxz);
                Map<String, File> fileMap = null;
                try {
                    String result = UploadUtil.post(AppConfig.qddqgs, textMap,
                            fileMap);
                    // Same Latin-1 to UTF-8 re-decoding as in getinfo.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<String, String>(textMap);
                    logMap.remove("adminkey");
                    Log.d("yin", "信息速递：" + logMap);

                    // A reply of "0" or an exception posts message 4, which dismisses dialog2.
                    if (json != null && !json.equals("0")) {
                        JSONObject json1 = new JSONObject(json);
                        JSONObject json2 = json1.getJSONObject("page");
                        QYXX_Bean QYXX = new QYXX_Bean();
                        QYXX.setTotalCount(json2.getString("totalCount"));
                        QYXX.setScCount(json2.getString("scCount"));
                        QYXX.setYbCount(json2.getString("ybCount"));
                        QYXX.setGtCount(json2.getString("gtCount"));
                        record = QYXX.getTotalCount();
                        record = QYXX.getTotalCount();
                        scCount = QYXX.getScCount();
                        ybCount = QYXX.getYbCount();
                        gtCount = QYXX.getGtCount();
                        // A missing or non-array "body" throws into the catch, which sends message
                        // 4; the counts are already updated by then.
                        JsonArray body = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<String>()).create();
                        for (JsonElement item : body) {
                            QD_QYlist QY = new QD_QYlist();

                            QY = gson.fromJson(item, new TypeToken<QD_QYlist>() {
                            }.getType());

                            newdata.add(QY);

                        }
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = newdata;
                        handler.sendMessage(msg);

                    } else {
                        handler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // page is raised before the request. If the request fails or returns "0", case 5 lowers
        // it again and stops the footer.
        page += 1;
        // Created on the main thread and final so the worker can fill it; case 3 then appends it,
        // for example ten rows of page 2 growing listItems from 10 to 20.
        final List<QD_QYlist> more = new ArrayList<>();
        new Thread() {
            public void run() {
                Map<String, String> textMap = new HashMap<String, String>();
                textMap.put("adminid", uid);
                textMap.put("adminkey", loginkey);
                textMap.put("admintype", "userapp");
                // Uses the current filter fields, so a page keeps the filters of the refresh that
                // started the list unless they changed in between.
                textMap.put("enterprise", useridser);
                textMap.put("pageIndex", String.valueOf(page));
                textMap.put("pageSize", "10");
                textMap.put("uid", uid);
                textMap.put("unittype", unittype);
                textMap.put("dq", dname);
                textMap.put("sshy", sshy);
                textMap.put("ggld", ggld);
                textMap.put("wgy", wgy);

                textMap.put("yyzt", yyzt);
                textMap.put("qcsjs", qcsjs);
                textMap.put("qcsje", qcsje);
                textMap.put("zxsjs", zxsjs);
                textMap.put("zxsje", zxsje);
                textMap.put("zcsjs", zcsjs);
                textMap.put("zcsje", zcsje);
                textMap.put("sswg", sswg);

                textMap.put("yjsshy", yjsshy);
                textMap.put("dwxz", dwxz);
                Map<String, File> fileMap = null;
                try {
                    String result = UploadUtil.post(AppConfig.qddqgs, textMap,
                            fileMap);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<String, String>(textMap);
                    logMap.remove("adminkey");
                    Log.d("yin", "信息速递：" + logMap);

                    // Anything but a reply of "0" is parsed; a parse failure goes to the catch and
                    // message 5.
                    if (json != null && !json.equals("0")) {
                        JSONObject json1 = new JSONObject(json);
                        JSONObject json2 = json1.getJSONObject("page");
                        QYXX_Bean QYXX = new QYXX_Bean();
                        QYXX.setTotalCount(json2.getString("totalCount"));
                        QYXX.setScCount(json2.getString("scCount"));
                        QYXX.setYbCount(json2.getString("ybCount"));
                        QYXX.setGtCount(json2.getString("gtCount"));
                        record = QYXX.getTotalCount();
                        record = QYXX.getTotalCount();
                        scCount = QYXX.getScCount();
                        ybCount = QYXX.getYbCount();
                        gtCount = QYXX.getGtCount();
                        JsonArray body = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<String>()).create();
                        for (JsonElement item : body) {
                            QD_QYlist QY = new QD_QYlist();

                            QY = gson.fromJson(item, new TypeToken<QD_QYlist>() {
                            }.getType());

                            // Items are collected apart on the worker thread. Case 3 appends them
                            // to the shared listItems on the main thread and tells the adapter.
                            more.add(QY);

                        }

                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = more;
                        handler.sendMessage(msg);

                    } else {
                        handler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }

    /**
     * startdate and enddate hold the range being picked; timeClick copies them into one of the
     * three pairs below.
     */
    private String startdate = "";
    private String enddate = "";
    /**
     * Values from the dialog's second and third fields, sent as "ggld" and "wgy" without trimming.
     */
    private String ggld = "";
    private String wgy = "";
    /**
     * Range set from box e5 and sent as "zcsjs" and "zcsje".
     */
    private String zcsjs = "";
    private String zcsje = "";

    /**
     * Range set from box e6 and sent as "qcsjs" and "qcsje".
     */
    private String qcsjs = "";
    private String qcsje = "";

    /**
     * Range set from box e7 and sent as "zxsjs" and "zxsje".
     */
    private String zxsjs = "";
    private String zxsje = "";


    /**
     * Top-level industry and sub-industry from the industry tabs, sent as "yjsshy" and "sshy".
     */
    private String yjsshy = "";
    private String dname = "";
    private String sshy = "";
    /**
     * From the dialog's E3_1 field; dwxz is the sub-type picked under ZT01.
     */
    private String sswg = "";
    private String dwxz = "";

    //搜索条件对话框
    protected void showAddDialog() {
        // A fresh view is inflated each time and the e fields point at its widgets.
        LayoutInflater factory = LayoutInflater.from(FWDX_XXCJ.this);
        View view = factory.inflate(R.layout.searchdialog, null);
        e1 = (EditText) view.findViewById(R.id.E1);
        e2 = (EditText) view.findViewById(R.id.E2);
        e3 = (EditText) view.findViewById(R.id.E3);
        e4 = (EditText) view.findViewById(R.id.E4);
        e5 = (EditText) view.findViewById(R.id.E5);
        e6 = (EditText) view.findViewById(R.id.E6);
        e7 = (EditText) view.findViewById(R.id.E7);
        e3_1 = (EditText) view.findViewById(R.id.E3_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this, 5);

        e4.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The status box opens a list from R.array.yyzt and writes the pick into the box;
                // it becomes yyzt only on confirm.
                final String[] mItems = getResources().getStringArray(R.array.yyzt);
                AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ.this);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e4.setText(mItems[which]);

                    }
                });

                builder.setNegativeButton("取消", null);


                builder.create().show();

            }
        }));


        e5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each date box starts a two-step pick, start then end, tagged 5, 6 or 7 so
                // timeClick knows which box and filter pair to fill.
                if (choiceTime == false) {
                    choiceTime = true;
                    timeClick("开始时间", 1, 5);
                }

            }
        });

        e6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (choiceTime == false) {
                    choiceTime = true;
                    timeClick("开始时间", 1, 6);
                }

            }
        });
        e7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (choiceTime == false) {
                    choiceTime = true;
                    timeClick("开始时间", 1, 7);
                }

            }
        });

        // Date ranges are copied into their filter fields by timeClick while they are picked, so
        // the cancel button below does not undo them; they go out with the next request.
        builder.setView(view); // 自定义dialog
        // 按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only the enterprise text is trimmed; the other fields are sent as typed or
                // picked, then onRefresh asks again from page 1.
                useridser = e1.getText().toString().trim();
                ggld = e2.getText().toString();
                wgy = e3.getText().toString();
                yyzt = e4.getText().toString();
                sswg = e3_1.getText().toString();


                onRefresh();
            }
        });
        // 按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.show();
    }

    private void initStatusBar() {
        // Only on API 23 and up, where the light status bar flag exists; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            // 根据需要调整,需要黑色字体与白色背景
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Public and taking a View, the form an XML onClick handler needs.
     */
    public void bt_back(View v) {//返回键
        finish();
    }

    private String sb = "";
    private String sb2 = "";
    private String sb3 = "";
    private String SB = "总数";

    private boolean havesou = false;

    //时间选择器
    private void timeClick(String name, final int next, final int send) {
        // The calendar starts at the current date and moves only if time passes JudgeDate's check
        // and parses with this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        LayoutInflater in = LayoutInflater.from(FWDX_XXCJ.this);
        final View center = in.inflate(R.layout.timepicker, null);
        //添加Wheelmain
        ScreenInfo screenInfo = new ScreenInfo(FWDX_XXCJ.this);
        final WheelMain wheelMain = new WheelMain(center);
        // The wheel gets the screen height before its date columns are set up.
        wheelMain.screenheight = screenInfo.getHeight();
        String time = "";

        Calendar c = Calendar.getInstance();

        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                c.setTime(sdf.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        wheelMain.initDateTimePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        new AlertDialog.Builder(FWDX_XXCJ.this, 3).setTitle(name)
                .setView(center)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // On the first step the start date is stored and a second picker titled
                        // "结束时间" opens with next 2 and the same send. Both steps then fall through
                        // to the send block, so the box first shows the start with the previous
                        // end, for example "S-", and then "S-E".
                        if (next == 1) {
                            startdate = wheelMain.getTime();
                            // Removes every "0:0" substring from the wheel's text before the date
                            // is stored.
                            startdate = startdate.replace("0:0", "");
                            // The guard is cleared before the end picker opens; that dialog is
                            // non-cancelable, so only its buttons close it.
                            choiceTime = false;
                            timeClick("结束时间", 2, send);
                        } else {
                            enddate = wheelMain.getTime();
                            enddate = enddate.replace("0:0", "");
                            choiceTime = false;
                        }
                        // send picks the target: 5 fills e5 and zcsjs/zcsje, 6 fills e6 and
                        // qcsjs/qcsje, 7 fills e7 and zxsjs/zxsje.
                        if (send == 5) {
                            e5.setText(startdate + "-" + enddate);
                            zcsjs = startdate;
                            zcsje = enddate;
                        } else if (send == 6) {
                            e6.setText(startdate + "-" + enddate);
                            qcsjs = startdate;
                            qcsje = enddate;


                        } else if (send == 7) {
                            e7.setText(startdate + "-" + enddate);
                            zxsjs = startdate;
                            zxsje = enddate;
                        }

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling either step clears the guard; if the start step was confirmed, its
                // start date has already been copied into the filter fields.
                choiceTime = false;
            }
        })
                .setCancelable(false).show();
    }

}
