/*
 * Shows businesses on a map: an AMap view with one marker per entry that has coordinates, beside a
 * pull-to-refresh RecyclerView of the same entries, filtered by a type tab and a name search.
 * Three loaders run on worker threads and post to one main-thread handler. getinfo loads the first
 * page (what = 1), onRe reloads page 1 after a refresh, tab change or search (what = 2), and onLo
 * fetches the next page (what = 3). Each handler branch updates the shared list, which the adapter
 * reads directly, then clears the map, redraws every marker from list and shows the server total.
 * Tapping a row centers the map on that entry, and tapping a marker's info window finds the entry
 * by its title and opens a detail screen.
 */
package com.example.THJJWGHNew.page.WGDT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WGDT_Map_new extends Activity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {
    /**
     * Static reference to this activity, set in onCreate.
     */
    public static WGDT_Map_new instance = null;
    RelativeLayout titleBar;
    private ImageView chat;
    private TextView Text2;
    private WebView info_text01;
    private String uid, loginkey, name,dname;
    private String[] mdq, zt;
    /**
     * Keeps a second search dialog from opening while one is shown; cleared by cancel and by
     * either button.
     */
    private Boolean iswebbing = false;
    private String record;
    private String json;
    /**
     * Sent as the sjwg filter with every list request, together with secondaryGrid as ejwg; no
     * code in this class changes either from empty.
     */
    private String primaryGrid = "";
    /**
     * Type of the selected tab, sent as qylx; starts at the first tab's title and is set by the
     * tab listener before each reload.
     */
    private String enterpriseType = "企业";
    /**
     * Name filter sent as keyEnterprise; set from the search dialog and kept for later refreshes
     * and pages.
     */
    private String search = "";
    private boolean webbing = false;
    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Rows behind both the adapter and the markers; only the handler1 branches change it, so every
     * change happens on the main thread.
     */
    private List<QD_QYlist> list = new ArrayList<>();
    private List<QD_QYlist> list2 = new ArrayList<>();
    //刷新、加载控件
    private RefreshLayout refreshLayout;
    LoadingDialog dialog1;
    LoadingDialog dialog2;
    //适配器
    private JobListAdapter mJobListAdapter;
    //RecyclerView
    private RecyclerView mRecyclerView;
    //---------------------------------------高德地图
    private AMap aMap;
    private MapView mapView = null;
    private TextView recordCountText;
    private String secondaryGrid = "";
    private int nowid = 0;
    /**
     * One-based page index. onRe resets it to 1 and onLo increments it before its request, so
     * after two load-mores the next request asks for page 3.
     */
    private int page = 1;
    MyTabLayout tab1;
    private boolean choiceTime = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgdt_new);
        instance = this;
        // Login values from the sdlxLogin preferences; a missing key gives an empty string, which
        // is then sent as is with every request.
        SharedPreferences sp = getSharedPreferences("sdlxLogin", 0);
        dname = sp.getString("dname", "");
        uid = sp.getString("uid", "");
        loginkey = sp.getString("loginkey", "");
        name = sp.getString("name", "");
        mapView = (MapView) this.findViewById(R.id.gdmap);
        // The MapView must get onCreate with the saved state before init calls getMap; the
        // lifecycle overrides below pass on the remaining events.
        mapView.onCreate(savedInstanceState);
        // init must run first because findview registers its marker listeners on aMap, and
        // findview creates the views and adapter that the loaders and handler1 use.
        init();
        findview();
        getinfo();
        smartRefreshView();
        initStatusBar();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Sets up the map only when aMap is still null, so a repeated call does nothing; location
     * updates every 20 000 ms with a transparent accuracy circle and a starting zoom of 15.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(20*1000);
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            myLocationStyle
                    .myLocationType(1);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on the
     * main looper and may touch the list, the adapter and the map.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // getinfo() hands over the first page, which replaces list here before the adapter
                // is attached and markers are drawn.
                dialog2.dismiss();
                list.clear();
                list.addAll((List<QD_QYlist>) msg.obj);
                setData(list);
                // clear removes every marker, including one added by a row tap, before setMarke
                // redraws all of them from list.
                aMap.clear();
                setMarke("全部");
                // record holds the "count" of the last parsed reply. A "0" reply leaves it
                // unchanged, and before any parsed reply it is null, so the label reads "共null家".
                recordCountText.setText("共" + record + "家");

            } else if (msg.what == 2) {
                // onRe posts this branch even after a "0" reply, with an empty page, so the list
                // and the map are emptied.
                dialog1.dismiss();
                list.clear();
                list2 = (List<QD_QYlist>) msg.obj;
                list.addAll(list2);
                mJobListAdapter.notifyDataSetChanged();
                aMap.clear();
                setMarke("全部");
                recordCountText.setText("共" + record + "家");
            }else if(msg.what == 3){

                // onLo() hands over the next page, which is appended to list here before the map
                // and total are redrawn.
                list.addAll((List<QD_QYlist>) msg.obj);
                mJobListAdapter.notifyDataSetChanged();
                aMap.clear();
                setMarke("全部");
                recordCountText.setText("共" + record + "家");
            }

        }
    };

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker handling in place, so the info window
        // still opens and its tap reaches onInfoWindowClick.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Scans every row and starts a detail screen for each row whose built title equals the
        // marker title, so two rows with the same title text open two screens.
        for (int i = 0; i < list.size() || webbing; i++) {
            // The title is rebuilt in the same format as in setMarke and the row tap: name, a
            // newline, the grid label, then area name, unit_zd9 and unit_zd4 joined by " - ".
            // Changing one of these formats without the others stops this lookup from matching.
            if (marker.getTitle().equals(list.get(i).getEnterprise()+ "\n所属网格："+list.get(i).getAreaname()+ " - " +  list.get(i).getUnit_zd9() + " - " + list.get(i).getUnit_zd4())) {
                // Rows of type "个体工商户" open WGDT_GTXX and all other rows open WGDT_QYXX; both
                // receive the row as a Serializable under the "DZGG" key.
                if(list.get(i).getUnitType_Name().equals("个体工商户")) {
                    QD_QYlist DZGG = new QD_QYlist();

                    DZGG = list.get(i);

                    Intent Intent = new Intent();
                    Intent.setClass(WGDT_Map_new.this, WGDT_GTXX.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DZGG", DZGG);

                    Intent.putExtras(bundle);
                    WGDT_Map_new.this.startActivity(Intent);

                }else{
                    QD_QYlist DZGG = new QD_QYlist();

                    DZGG = list.get(i);

                    Intent Intent = new Intent();
                    Intent.setClass(WGDT_Map_new.this, WGDT_QYXX.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DZGG", DZGG);
                    Intent.putExtras(bundle);
                    WGDT_Map_new.this.startActivity(Intent);
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView keeps its own resources, so each lifecycle event of the activity is passed on to
        // it.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void findview() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        //触发refreshLayout的自动刷新
        refreshLayout.autoRefresh();
        // The adapter wraps the same list object, so the handler only needs notifyDataSetChanged
        // after changing it.
        mJobListAdapter = new JobListAdapter(this, list);
        mJobListAdapter.setOnItemClickListener(new JobListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Both branches do the same thing: parse the coordinates, move the camera to them
                // at zoom 15, tilt 0 and bearing 30, add a marker with the shared title format and
                // open its info window.
                if(list.get(position).getUnitType_Name().equals("个体工商户")){
                    // Unit_FRDBLXFS holds "longitude|latitude". The literal strings "null" and "|",
                    // and a value without a "|", are treated as missing, the same as null or empty.
                    if (list.get(position).getUnit_FRDBLXFS() != null && list.get(position).getUnit_FRDBLXFS().length() != 0 && !list.get(position).getUnit_FRDBLXFS().equals("null") && !list.get(position).getUnit_FRDBLXFS().equals("|") && list.get(position).getUnit_FRDBLXFS().contains("|")) {

                        // split() drops trailing empty strings, so both parts must be present; a
                        // part that is not a number makes the Double constructor throw. Example:
                        // The editors store "latitude|longitude"; LatLng takes latitude first.
                        String[] mdd = list.get(position).getUnit_FRDBLXFS().split("\\|");
                        Double a = new Double(mdd[0]);
                        Double b = new Double(mdd[1]);
                        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(a, b), 15, 0, 30));
                        aMap.moveCamera(update);
                        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(a, b)).title(list.get(position).getEnterprise()+ "\n所属网格："+list.get(position).getAreaname() + " - "  + list.get(position).getUnit_zd9() + " - " + list.get(position).getUnit_zd4()).icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.dw))).draggable(true);
                        // This marker is added on top of the ones setMarke drew and stays until
                        // the next handler message clears the map.
                        Marker tp = aMap.addMarker(markerOption);
                        tp.showInfoWindow();
                    } else {
                        Toast.makeText(getApplicationContext(), "该企业暂无定位信息", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (list.get(position).getUnit_FRDBLXFS() != null && list.get(position).getUnit_FRDBLXFS().length() != 0 && !list.get(position).getUnit_FRDBLXFS().equals("null") && !list.get(position).getUnit_FRDBLXFS().equals("|") && list.get(position).getUnit_FRDBLXFS().contains("|")) {

                        String[] mdd = list.get(position).getUnit_FRDBLXFS().split("\\|");
                        Double a = new Double(mdd[0]);
                        Double b = new Double(mdd[1]);
                        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(a, b), 15, 0, 30));
                        aMap.moveCamera(update);
                        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(a, b)).title(list.get(position).getEnterprise()+ "\n所属网格："+list.get(position).getAreaname() + " - "  + list.get(position).getUnit_zd9() + " - " + list.get(position).getUnit_zd4()).icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.dw))).draggable(true);
                        Marker tp = aMap.addMarker(markerOption);
                        tp.showInfoWindow();
                    } else {
                        Toast.makeText(getApplicationContext(), "该企业暂无定位信息", Toast.LENGTH_SHORT).show();
                    }
                }



            }
        });
        /**
         * 为地图设置AMap.OnMarkerClickListener监听后，在onMarkerClick(Marker)回调中点击的Marker对象。
         */
        aMap.setOnMarkerClickListener(this);
        /**
         * 为地图设置infoWindow点击的监听器。
         */
        aMap.setOnInfoWindowClickListener(this);
        tab1 = (MyTabLayout) findViewById(R.id.tab1);
        recordCountText = (TextView)findViewById(R.id.zs);
        chat = (ImageView) findViewById(R.id.chat);
        Text2 = (TextView) findViewById(R.id.Text2);
        titleBar = (RelativeLayout) findViewById(R.id.R1);
        info_text01 = (WebView) findViewById(R.id.text01);
        titleBar.setVisibility(View.VISIBLE);
        Text2.setText("网格地图");
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(WGDT_Map_new.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(WGDT_Map_new.this);
                    builder.setTitle("请输入企业名称").setView(inputServer).setNegativeButton("取消", new DialogInterface.OnClickListener() {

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
                            // The text is stored before onRe so that the new page-1 request uses
                            // it; an empty entry removes the name filter.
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

        List<String> li = Arrays.asList("企业","个体工商户");



        tab1.setTitle(li);


        // Selecting and reselecting a tab both reload page 1 with that tab's type. The choice is
        // made from the tab's custom text view, so the titles set above must match the strings
        // compared here.
        tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tx = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                if (tx.getText().equals("企业")) {
                    enterpriseType = "企业";
                    onRe();
                } else if (tx.getText().equals("个体工商户")) {
                    enterpriseType = "个体工商户";
                    onRe();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView tx = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                if (tx.getText().equals("企业")) {
                    enterpriseType = "企业";
                    onRe();
                } else if (tx.getText().equals("个体工商户")) {
                    enterpriseType = "个体工商户";
                    onRe();
                }
            }
        });
    }


    /**
     * Ignores its argument and only attaches mJobListAdapter, which already wraps the list field;
     * only the first load calls it, and later loads just notify the adapter.
     */
    private void setData(final List<QD_QYlist> list) {
        //将适配器设置给RecyclerView
        mRecyclerView.setAdapter(mJobListAdapter);
    }

    /**
     * Both callbacks end the spinner at once, before the background request returns, and the rows
     * arrive later through handler1. setNoMoreData(false) keeps load-more available for the next
     * pull.
     */
    private void smartRefreshView() {
        //刷新监听事件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onLo();
                refreshlayout.finishLoadMore();
                refreshlayout.setNoMoreData(false);

            }

            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRe();
                refreshlayout.finishRefresh();
            }
        });
    }

    /**
     * First load on entry: asks for 10 rows per page, collects them and posts them with what = 1,
     * an empty page for a "0" reply; an exception only dismisses dialog2.
     */
    private void getinfo() {

        // Not cancelable by the user; only the what = 1 branch or the catch below dismisses it.
        dialog2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        new Thread() {
            public void run() {
                List<QD_QYlist> list2 = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("adminid", uid);

                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                // page is still 1 on the first load.
                map.put("pageIndex", "" + page);
                map.put("pageSize", "10");
                map.put("sjwg", primaryGrid);
                map.put("ejwg", secondaryGrid);
                map.put("qylx", enterpriseType);
                map.put("keyEnterprise", search);
                map.put("selDQ", dname);
                map.put("selZRDW", "");
                map.put("rangeCreateDate", "");
                map.put("rangeOverDate", "");
                map.put("userid", name);
                try {
                    String ret = UploadUtil.post(AppConfig.wgdtlist, map, null);
                    // Turns the reply back into ISO-8859-1 bytes and decodes those as UTF-8, which
                    // restores the text when each reply char held one byte. A null reply throws
                    // here and ends in the catch.
                    json = new String(ret.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "网格list："+json);
                    // A reply of exactly "0" means there is no data.
                    if (json == null || json.equals("0")) {
                        handler1.sendMessage(handler1.obtainMessage(1, list2));

                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        QYXX_Bean bean = new QYXX_Bean();
                        // Reads "count" with org.json and "data" with Gson's parser; a missing key
                        // throws, and then only the dialog is dismissed. Example:
                        // {"count":"25","data":[…10 items]} sets record to "25" and posts 10 rows.
                        bean.setTotalCount(jsonObject.getString("count"));
                        record = bean.getTotalCount();
                        JsonParser parser = new JsonParser();
                        JsonObject object2 = parser.parse(json).getAsJsonObject();
                        final JsonArray Jarray = object2.getAsJsonArray("data");
                        Gson gson = new Gson();
                        for (JsonElement obj : Jarray) {
                            QD_QYlist dzgg = new QD_QYlist();
                            // Gson fills each QD_QYlist from one array element by matching field
                            // names.
                            dzgg = gson.fromJson(obj, new TypeToken<QD_QYlist>() {
                            }.getType());
                            list2.add(dzgg);
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list2;
                        handler1.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler1.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog2.dismiss();
                        }
                    });
                }
            }


        }.start();
    }

    /**
     * Reloads page 1 with the current type and search on a worker thread and posts it with what =
     * 2; each call builds and shows a new dialog1.
     */
    public void onRe() {
        // Reset before the thread reads it, so the next onLo asks for page 2.
        page=1;
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {
                List<QD_QYlist> list2 = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("adminid", uid);

                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("pageIndex", "" + page);
                map.put("pageSize", "10");
                map.put("sjwg", primaryGrid);
                map.put("ejwg", secondaryGrid);
                map.put("qylx", enterpriseType);
                map.put("keyEnterprise", search);
                map.put("selDQ", dname);
                map.put("selZRDW", "");
                map.put("rangeCreateDate", "");
                map.put("rangeOverDate", "");
                map.put("userid", name);
                try {
                    String ret = UploadUtil.post(AppConfig.wgdtlist, map, null);
                    json = new String(ret.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "网格list："+json);
                    if (json == null || json.equals("0")) {


                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        QYXX_Bean bean = new QYXX_Bean();
                        bean.setTotalCount(jsonObject.getString("count"));
                        record = bean.getTotalCount();
                        JsonParser parser = new JsonParser();
                        JsonObject object2 = parser.parse(json).getAsJsonObject();
                        final JsonArray Jarray = object2.getAsJsonArray("data");
                        Gson gson = new Gson();
                        for (JsonElement obj : Jarray) {
                            QD_QYlist dzgg = new QD_QYlist();
                            dzgg = gson.fromJson(obj, new TypeToken<QD_QYlist>() {
                            }.getType());
                            list2.add(dzgg);
                        }
                    }
                    // Sent after the if/else, so a "0" reply still posts an empty page and clears
                    // the list.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = list2;
                    handler1.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure only dialog1 is dismissed; the list, the map and the total keep
                    // their old contents.
                    handler1.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog1.dismiss();
                        }
                    });
                }
            }


        }.start();
    }

    /**
     * Asks for the next page of 10 and posts it with what = 3; the main thread appends it to list.
     */
    public void onLo() {
        Log.d("yuan", "加载更多已经被执行到……………………" );
        // Incremented on the main thread before the request. A request that fails or gets "0"
        // leaves it increased, so the next load-more asks for the page after that one.
        page++;
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<QD_QYlist> list2 = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("pageIndex", "" + page);
                map.put("pageSize", "10");
                map.put("sjwg", primaryGrid);
                map.put("ejwg", secondaryGrid);
                map.put("qylx", enterpriseType);
                map.put("keyEnterprise", search);
                map.put("selDQ", dname);
                map.put("selZRDW", "");
                map.put("rangeCreateDate", "");
                map.put("rangeOverDate", "");
                map.put("userid", name);
                try {
                    String ret = UploadUtil.post(AppConfig.wgdtlist, map, null);
                    json = new String(ret.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "网格list："+json);
                    // A "0" reply posts nothing, so the list and the map stay as they are.
                    if (json == null || json.equals("0")) {


                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        QYXX_Bean bean = new QYXX_Bean();
                        bean.setTotalCount(jsonObject.getString("count"));
                        record = bean.getTotalCount();
                        JsonParser parser = new JsonParser();
                        JsonObject object2 = parser.parse(json).getAsJsonObject();
                        final JsonArray Jarray = object2.getAsJsonArray("data");
                        Gson gson = new Gson();
                        for (JsonElement obj : Jarray) {
                            QD_QYlist dzgg = new QD_QYlist();
                            dzgg = gson.fromJson(obj, new TypeToken<QD_QYlist>() {
                            }.getType());
                            list2.add(dzgg);
                        }
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = list2;
                        handler1.sendMessage(msg);
                    }


                } catch (Exception e) {
                    // Exceptions are only printed; this loader shows no dialog and posts no
                    // message.
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Draws one marker for each row whose coordinate field splits into at least two parts.
     * Example: "36.06|120.38" becomes LatLng(36.06, 120.38); "36.06|" splits into one part and is
     * skipped; "|120.38" gives an empty first part, and BigDecimal throws on it.
     */
    private void setMarke(String tap){
        for(int i=0;i<list.size();i++){
            // Unlike the row tap, this has no contains("|") check; a value without "|" splits into
            // one part and the length check below skips it.
            if (list.get(i).getUnit_FRDBLXFS() != null && list.get(i).getUnit_FRDBLXFS().length() != 0 && !list.get(i).getUnit_FRDBLXFS().equals("null") && !list.get(i).getUnit_FRDBLXFS().equals("|")) {
                String[] mdd = list.get(i).getUnit_FRDBLXFS().split("\\|");
                if (mdd.length < 2) continue;
                // Index 0 is latitude and index 1 is longitude; BigDecimal throws on text that is
                // not a number.
                BigDecimal bdResult1 = new BigDecimal(mdd[0]);
                BigDecimal bdResult2 = new BigDecimal(mdd[1]);

                MarkerOptions markerOption = new MarkerOptions()
                        .position(new LatLng(bdResult1.doubleValue(), bdResult2.doubleValue()))
                        .title(list.get(i).getEnterprise() + "\n所属网格：" + list.get(i).getAreaname() + " - " + list.get(i).getUnit_zd9() + " - " + list.get(i).getUnit_zd4())

                        .perspective(true).draggable(true)
                        .icon(BitmapDescriptorFactory

                                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.dw)));

                aMap.addMarker(markerOption);
            }

        }
    }
    /**
     * From API 23 on, lets the content extend under the status bar, asks for dark status bar icons
     * and sets the bar color to btground; on older versions the status bar is left unchanged.
     */
    private void initStatusBar() {

        if (Build.VERSION.SDK_INT >= 23) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);

        }
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs; closes
     * this screen.
     */
    public void bt_back(View view) {
        finish();
    }

    private void initAMap(){
    }
}
