/*
 * Drives a home screen: onCreate reads login values from the "sdlxLogin" preferences, wires the
 * buttons, tabs, search box and image carousel, then starts two background loads, one for the news
 * list and one for four statistics. Each loader runs on a plain Thread, posts to one of three
 * endpoints through UploadUtil.post, parses the JSON with Gson and reports back to the shared
 * handler by message code. The handler runs on the main thread, dismisses the loading dialog and
 * installs a fresh adapter. The flg field records which tab is showing (0 for the news items, 1
 * for the HQZC rows), and onRefresh and the tjfx_ck button both branch on it.
 */
package com.example.THJJWGHNew3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.ImageCycleView;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGH.ld.list_NEW;
import com.example.THJJWGH.model.DZGG;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xlistview.XListViewFooter;
import com.example.THJJWGHNew.page.HQZC.HQZC;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWDX_XXCJ;
import com.example.THJJWGHNew3.NEW.MyRW_new;
import com.example.THJJWGHNew.page.HQZC.HQZCAdapter;
import com.example.THJJWGHNew3.adapter.DZGGAdatper3_news;
import com.example.THJJWGHNew3.jgst.JGST;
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
import com.lidroid.xutils.BitmapUtils;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own pull-to-refresh listener for the XListView; pull-up loading is switched off in
 * onCreate.
 */
public class XMCX extends Activity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    /**
     * Formats the "last updated" label set after a successful refresh, e.g. "03-07 14:05".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 声明列表
     */
    public static XMCX listact;
    /**
     * Filled once in onCreate from "sdlxLogin", each defaulting to "" when the key is absent; only
     * uid and loginkey are later sent to a server, as adminid and adminkey in getinfo.
     */
    private String spname, spword, JiaoSe, Department, ubmid, uid, loginkey;
    private XListView mListView;
    private XListViewFooter footer;
    private ImageCycleView mImageCycleView;
    private LinearLayout L1, L2, L3, L4, L5, L6, L1_1, L2_1, L3_1, L4_1;
    private TextView title, tj1, tj2, tj3, tj4, hqzc_ck, tjfx_ck;

    private TextView news;
    private HQZCAdapter adapter;
    private DZGGAdatper3_news adapter3;
    private int pageno = 1;
    private boolean webbing = false;
    private PopupWindow menuWindow;

    private String xmmc = "", zrdw = "", yjs = "";
    private int page = 1;
    private String json, json3, json1;
    private boolean menu_display = false;
    private String dname = "", fljbid = "", flxzid = "", searchstr = "";
    private List<HQZC_Bean> list = new ArrayList<HQZC_Bean>();// 政策列表数据源
    private EditText editText1;
    private List<DZGG> listnews = new ArrayList<DZGG>();// 列表数据源
    String[] db;
    LoadingDialog dialog1, dialog3;
    /**
     * Which tab's data the list shows: 0 after "最新发布" is selected (and at start), 1 after "惠企政策";
     * onRefresh and the tjfx_ck click both choose their path from it.
     */
    private int flg = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thwg_synew);
        // Keeps the live instance in a static field so other code can reach this activity; it is
        // overwritten each time onCreate runs.
        listact = this;
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("spname", "");
        spword = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("spword", "");
        JiaoSe = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("JiaoSe", "");
        Department = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("Department", "");
        ubmid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("ubmid", "");
        uid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("loginkey", "");
        //关闭显示软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mListView = (XListView) findViewById(R.id.XKListView);
        // adapter is still null here, so the list shows nothing until message 1 from getnews
        // installs adapter3.
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);

        // findview runs before the loaders start so that the tj1..tj4 views exist by the time
        // message 5 writes to them.
        findview();
        initialize();
        // getnews and getTJ run on two separate threads at once, each with its own dialog field
        // (dialog1 and dialog3), so their results can arrive in either order.
        getnews();
        getTJ();
    }

    /**
     * Builds a new HQZCAdapter over the current list on every call instead of notifying an
     * existing one, so the list always reflects the list field as it is at message 4.
     */
    private void setData() {
        adapter = new HQZCAdapter(this, this.list);
        mListView.setAdapter(adapter);
    }

    /**
     * Same pattern as setData for the news list; called from messages 1 and 2.
     */
    private void setDatanew() {
        adapter3 = new DZGGAdatper3_news(this, this.listnews);
        mListView.setAdapter(adapter3);
    }

    // 获取政策
    private void getinfo() {
        // Each loader assigns a new dialog to dialog1, and the handler dismisses whatever dialog1
        // refers to when the message arrives, so overlapping loads share one field.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                // The request always asks for page 1 with fljbid "0"; only dname, flxzid and
                // searchstr come from fields, and all three stay "" in this class.
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("areaname", "");
                map.put("dname", dname);
                map.put("fljbid", "0");
                map.put("iPageNo", "1");
                map.put("ptypename", flxzid);
                map.put("search", searchstr);
                try {
                    String re = UploadUtil.post(AppConfig.hqzcstr, map, null);
                    // Reinterprets the response text: each char is turned back into one byte and
                    // the bytes are decoded as UTF-8. If the body had been read as ISO-8859-1, the
                    // three chars from the bytes E8 A6 81 become the single char "要" again.
                    json1 = new String(re.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速递ww：" + json1);

                    JsonParser parser = new JsonParser();
                    // The expected shape is {"body":{"rows":[...]}}. Any other shape throws, and
                    // the catch logs and sends message 4 so the dialog is dismissed.
                    JsonArray Jarray = parser.parse(json1).getAsJsonObject()
                            .getAsJsonObject("body").getAsJsonArray("rows");
                    Gson gson = new Gson();
                    for (JsonElement obj : Jarray) {
                        HQZC_Bean cse = new HQZC_Bean();
                        cse = gson.fromJson(obj, new TypeToken<HQZC_Bean>() {
                        }.getType());
                        // Appends without clearing, so callers must empty list first; the tab
                        // listener and onRefresh both do so before calling getinfo.
                        list.add(cse);
                    }
                    // Sent from the worker thread; the handler was created on the main thread, so
                    // setData and the dialog dismissal run there.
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

    // 获取最新发布
    private void getnews() {
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("lx", "要闻发布");
                // page is never changed in this class, so every news request asks for page 1.
                map.put("pageno", page + "");
                try {
                    String re = UploadUtil.post(AppConfig.YWGL, map, null);
                    json = new String(re.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速递地区：" + json);

                    JsonParser parser = new JsonParser();
                    // Here "body" is itself the array, unlike the policy endpoint, which nests
                    // rows inside body; a different shape throws and message 1 is still sent so
                    // the dialog closes.
                    JsonArray Jarray = parser.parse(json).getAsJsonObject()
                            .getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement obj : Jarray) {
                        DZGG cse = new DZGG();
                        cse = gson.fromJson(obj, new TypeToken<DZGG>() {
                        }.getType());
                        // Appends to the shared listnews from the worker thread; onCreate starts
                        // with it empty and the tab listener clears it before each call.
                        listnews.add(cse);
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    @Override
    public void onRefresh() {
        // On the policy tab a refresh is a full reload through getinfo, whose message 4 also calls
        // stopRefresh.
        if (flg == 1) {
            mListView.setAdapter(null);
            list.clear();
            getinfo();
            return;
        }
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                // Rows are collected into a local list and handed over in message.obj, so listnews
                // itself is only replaced on the main thread by message 2.
                List<DZGG> listnews2 = new ArrayList<DZGG>();
                Map<String, String> map = new HashMap<String, String>();
                map.put("lx", "要闻发布");
                map.put("pageno", page + "");
                try {
                    String re = UploadUtil.post(AppConfig.YWGL, map, null);
                    json = new String(re.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速递地区：" + json);

                    JsonParser parser = new JsonParser();
                    JsonArray Jarray = parser.parse(json).getAsJsonObject()
                            .getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement obj : Jarray) {
                        DZGG cse = new DZGG();
                        cse = gson.fromJson(obj, new TypeToken<DZGG>() {
                        }.getType());
                        listnews2.add(cse);
                    }
                    Message message = new Message();
                    message.what = 2;
                    message.obj = listnews2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure sends 6 rather than 2, which closes the dialog and the refresh
                    // header but leaves the current listnews and adapter as they were.
                    handler.sendEmptyMessage(6);
                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Gson adapter that reads a JSON null as "" instead of null, so String fields of parsed
     * objects are never null; writing keeps null as a JSON null.
     */
    public class StringNullAdapter extends TypeAdapter<String> {

        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                // The null token must be consumed before returning, or the reader would stay
                // positioned on it and the next read would fail.
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    /**
     * Hands out StringNullAdapter for String only; returning null for every other type tells Gson
     * to keep looking for another adapter for it.
     */
    public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }

    }

    private void findview() {
        L1 = (LinearLayout) findViewById(R.id.L1);
        L2 = (LinearLayout) findViewById(R.id.L2);
        L3 = (LinearLayout) findViewById(R.id.L3);
        L4 = (LinearLayout) findViewById(R.id.L4);
        L5 = (LinearLayout) findViewById(R.id.L5);
        L6 = (LinearLayout) findViewById(R.id.L6);

        tj1 = (TextView) findViewById(R.id.tj1);
        tj2 = (TextView) findViewById(R.id.tj2);
        tj3 = (TextView) findViewById(R.id.tj3);
        tj4 = (TextView) findViewById(R.id.tj4);

        L1_1 = (LinearLayout) findViewById(R.id.L1_1);
        L2_1 = (LinearLayout) findViewById(R.id.L2_1);
        L3_1 = (LinearLayout) findViewById(R.id.L3_1);
        L4_1 = (LinearLayout) findViewById(R.id.L4_1);

        hqzc_ck = (TextView) findViewById(R.id.hqzc_ck);
        tjfx_ck = (TextView) findViewById(R.id.tjfx_ck);

        editText1 = (EditText) findViewById(R.id.editText1);
        // Pressing the keyboard's search action opens FWDX_XXCJ with the typed text as "xmmc" and
        // blank "unittype" and "yyzt".
        editText1
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            Intent intent = new Intent();
                            intent.setClass(XMCX.this, FWDX_XXCJ.class);
                            intent.putExtra("xmmc", editText1.getText().toString());
                            intent.putExtra("unittype", "");
                            intent.putExtra("yyzt", "");
                            startActivity(intent);
                        }
                        // Returning false leaves the action unconsumed, so the default handling of
                        // the editor action still runs after the new screen is started.
                        return false;
                    }
                });

        hqzc_ck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, HQZC.class);
                intent.putExtra("did", "");
                intent.putExtra("isshow", "yes");
                startActivity(intent);

            }
        });

        tjfx_ck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The same text view opens a different screen per tab: News while the news tab is
                // showing, HQZC with isshow "yes" on the policy tab.
                if (flg == 0) {
                    Intent intent = new Intent(XMCX.this, News.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(XMCX.this, HQZC.class);
                    intent.putExtra("did", "");
                    intent.putExtra("isshow", "yes");
                    startActivity(intent);
                }
            }
        });

        L1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, MyRW_new.class);
                startActivity(intent);
            }
        });

        L2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, TJFX.class);
                intent.putExtra("name", "网格地图");
                startActivity(intent);
            }
        });
        L3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, list_NEW.class);
                startActivity(intent);
            }
        });
        L4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, FWDX_XXCJ.class);
                intent.putExtra("xmmc", "");
                intent.putExtra("unittype", "");
                intent.putExtra("yyzt", "");
                startActivity(intent);
            }
        });
        L5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, HQZC.class);
                intent.putExtra("did", "");
                intent.putExtra("isshow", "yes");
                startActivity(intent);
            }
        });
        L6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(XMCX.this, JGST.class);
                startActivity(intent);
            }
        });

        // L1_1 and L4 start FWDX_XXCJ with the same three empty extras; L2_1 to L4_1 differ only
        // in the "unittype" code they pass.
        L1_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, FWDX_XXCJ.class);
                intent.putExtra("xmmc", "");
                intent.putExtra("unittype", "");
                intent.putExtra("yyzt", "");
                startActivity(intent);
            }
        });

        L2_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, FWDX_XXCJ.class);
                intent.putExtra("xmmc", "");
                intent.putExtra("unittype", "ZT01");
                intent.putExtra("yyzt", "");
                startActivity(intent);
            }
        });
        L3_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, FWDX_XXCJ.class);
                intent.putExtra("xmmc", "");
                intent.putExtra("unittype", "ZT02");
                intent.putExtra("yyzt", "");
                startActivity(intent);
            }
        });
        L4_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(XMCX.this, FWDX_XXCJ.class);
                intent.putExtra("xmmc", "");
                intent.putExtra("unittype", "ZT04");
                intent.putExtra("yyzt", "");
                startActivity(intent);
            }
        });


        TabLayout tab = (TabLayout) findViewById(R.id.tab1);
        // Tab titles come from a resource array; only titles equal to "最新发布" or "惠企政策" trigger a
        // load in the listener below, any other title does nothing.
        db = getResources().getStringArray(R.array.xmcx_tabs);
        for (int i = 0; i < db.length; i++) {
            TabLayout.Tab newTab = tab.newTab();
            newTab.setText(db[i]);
            tab.addTab(newTab);
        }
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab triggers no load; onCreate's own getnews call fills the list at start.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals("最新发布")) {
                    flg = 0;
                    // The adapter is detached before both lists are cleared, so the view never
                    // draws from a list being emptied, and the list stays blank until the new
                    // load's message installs an adapter.
                    mListView.setAdapter(null);
                    list.clear();
                    listnews.clear();
                    getnews();
                } else if (tab.getText().equals("惠企政策")) {
                    flg = 1;
                    mListView.setAdapter(null);
                    list.clear();
                    listnews.clear();
                    getinfo();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the already selected tab repeats the same full reload as selecting it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getText().equals("最新发布")) {
                    flg = 0;
                    mListView.setAdapter(null);
                    list.clear();
                    listnews.clear();
                    getnews();
                } else if (tab.getText().equals("惠企政策")) {
                    flg = 1;
                    mListView.setAdapter(null);
                    list.clear();
                    listnews.clear();
                    getinfo();
                }
            }
        });
        news = (TextView) findViewById(R.id.news);

    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        View header = LayoutInflater.from(this).inflate(R.layout.thwg_synew, mListView, false);
        mListView.addHeaderView(header);
        initialize();// 图片轮播开始
        findview();

    }

    /**
     * Created in a field initializer, which runs on the main thread while the activity is
     * constructed, so handleMessage always runs on the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 news loaded, 2 refresh result in obj, 3 after load-more, 4 policies
            // loaded, 5 statistics loaded, 6 refresh failed.
            if (msg.what == 1) {
                dialog1.dismiss();
                setDatanew();
            } else if (msg.what == 2) {
                dialog1.dismiss();
                // Replaces the contents rather than the list object, so listnews stays the same
                // instance that getnews and the tab listener work on.
                listnews.clear();
                listnews.addAll((List<DZGG>) msg.obj);
                mListView.stopRefresh();
                setDatanew();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
            } else if (msg.what == 3) {
                // Only this branch uses the existing adapter rather than building a new one; it
                // calls setmes and then notifyDataSetChanged on the shared list.
                adapter.setmes(list);
                mListView.stopLoadMore();
                adapter.notifyDataSetChanged();
            } else if (msg.what == 6) {
                dialog1.dismiss();
                mListView.stopRefresh();
            } else if (msg.what == 4) {
                dialog1.dismiss();
                mListView.stopRefresh();
                setData();
            } else if (msg.what == 5) {
                dialog3.dismiss();
                try {
                    // With a body of four strings ["a","b","c","d"], the worker builds sytj as
                    // "d,c,b,a,", split drops the trailing empty piece and gives [d,c,b,a], so
                    // tj1..tj4 receive a, b, c, d in body order. With fewer than four pieces (an
                    // empty body gives [""]) str[3] throws first and none of the four views
                    // changes.
                    String[] str = sytj.split(",");
                    tj1.setText(str[3]);
                    tj2.setText(str[2]);
                    tj3.setText(str[1]);
                    tj4.setText(str[0]);

                } catch (Exception e) {
                }

            }
        }

    };


    /**
     * Styles a badge with red background, 15 text size and top-right placement, then toggles its
     * visibility through a translate animation whose four deltas are all zero, so it does not
     * move.
     */
    public void setbadgeView(BadgeView badgeView) {
        badgeView.setTextSize(15);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setBadgeMargin(30, 10);
        badgeView.setBadgeBackgroundColor(Color.parseColor("#FF0000"));
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
        animation.setInterpolator(new BounceInterpolator());
        animation.setDuration(1000);
        badgeView.toggle(animation, null);// 有动画 开始
    }

    /**
     * 初始化图片轮播
     */
    private void initialize() {
        // The carousel is looked up in the activity's own layout and auto-cycles over five fixed
        // images whose value fields are "1" to "5".
        mImageCycleView = (ImageCycleView) findViewById(R.id.icv_topView);
        mImageCycleView.setAutoCycle(true);
        mImageCycleView.setIndicationStyle(
                ImageCycleView.IndicationStyle.COLOR, 0, 0, 1);// 点 和 选中点的颜色
        // Each ImageInfo takes the image URL first and then two strings; the click listener below
        // reads the value field.
        List<ImageCycleView.ImageInfo> topList = new ArrayList<ImageCycleView.ImageInfo>();// 用于存放图片信息的List
        ImageCycleView.ImageInfo a1 = new ImageCycleView.ImageInfo("http://images.example:61641/CAD/LB/lb1.jpg", "1", "1");
        topList.add(a1);
        ImageCycleView.ImageInfo a2 = new ImageCycleView.ImageInfo("http://images.example:61641/CAD/LB/lb2.jpg", "2", "2");
        topList.add(a2);
        ImageCycleView.ImageInfo a3 = new ImageCycleView.ImageInfo("http://images.example:61641/CAD/LB/lb3.jpg", "3", "3");
        topList.add(a3);
        ImageCycleView.ImageInfo a4 = new ImageCycleView.ImageInfo("http://images.example:61641/CAD/LB/lb4.jpg", "4", "4");
        topList.add(a4);
        ImageCycleView.ImageInfo a5 = new ImageCycleView.ImageInfo("http://images.example:61641/CAD/LB/lb5.jpg", "5", "5");
        topList.add(a5);
        // 设置轮播view点击事件
        mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                if (imageInfo.value.equals("1")) {
                }
            }
        });
        // The callback is asked for one ImageView per entry; BitmapUtils.display loads the URL
        // into that view asynchronously, so the view is returned before its image arrives.
        mImageCycleView.loadData(topList, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                // A new BitmapUtils is made for each image rather than shared across the carousel.
                BitmapUtils fb = new BitmapUtils(XMCX.this);

                ImageView iv = new ImageView(XMCX.this);
                // 使用xutils框架的bitmapUtils来显示
                fb.display(iv, imageInfo.image.toString());
                return iv;
            }
        });
    }

    /**
     * Closes this screen; being public with a single View argument, it fits the signature a
     * layout's onClick attribute needs.
     */
    public void bt_back(View v) {
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is discarded. Every key, back included, is passed on to the default
            // handling below.
            event.getRepeatCount();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Comma-joined statistics built by getTJ's worker thread and read by message 5 on the main
     * thread.
     */
    private String sytj = "";
    //首页统计
    private void getTJ() {
        dialog3 = new LoadingDialog.Builder(this).setMessage("加载中...")
                .setCancelable(false).create();
        dialog3.show();
        new Thread() {
            @Override
            public void run() {
                // The statistics request sends no parameters.
                HashMap<String, String> map = new HashMap<String, String>();
                try {
                    String re = UploadUtil.post(AppConfig.GetTJSJ, map, null);
                    json3 = new String(re.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "首页统计：" + json3);

                    JsonParser parser = new JsonParser();
                    // Each element of "body" must be a JSON primitive for getAsString, and the
                    // order of elements decides which text view gets which value.
                    JsonArray Jarray = parser.parse(json3).getAsJsonObject().getAsJsonArray("body");
                    new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<String>()).create();
                    
                    for (JsonElement obj : Jarray) {
                        // getAsString throws if an element is not a primitive, which ends the
                        // loop, and the catch sends message 5. Prepending onto the existing sytj
                        // means a second call would stack new values in front of the old ones.
                        sytj = obj.getAsString() + "," + sytj;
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

}
