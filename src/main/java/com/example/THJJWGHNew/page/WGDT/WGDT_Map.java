/*
 * Shows enterprise or individual-business entries for the logged-in user's grid both as a
 * scrolling list and as markers on a map, fed page by page from a list service. onCreate reads the
 * login values, sets up the map and the list, and getinfo fetches page 1. After that, onRefresh
 * fetches page 1 again with the current filters, and onLoadMore fetches the next page. Each fetch
 * runs on its own thread and reports back through the handler with a numbered message; the handler
 * updates the adapter, clears the map, redraws one marker per entry that has an "a|b" coordinate
 * string, and updates the count label. The list, page, record, json and the filter fields are
 * shared between those threads and the handler.
 */
package com.example.THJJWGHNew.page.WGDT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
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
import com.example.THJJWGH.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 地图
 */
public class WGDT_Map extends Activity implements AdapterView.OnItemClickListener, XListView.IXListViewListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {

    /**
     * Null until message 1 calls setData. Messages 2 and 3 update it through setmes, so they
     * depend on the first load having been handled.
     */
    private WGListadapter listViewAdapter;
    /**
     * Assigned once in init(). findview, setMarke, onItemClick and the handler all use it without
     * a null check, so init has to run first.
     */
    private AMap aMap;
    RelativeLayout R1;
    private TextView Text2;
    private ImageView chat;
    private TextView zs ;
    MyTabLayout tab1;
    private MapView mapView = null;


    private String[] zt;
    private String[] mdq;
    private String dname;//辖区网格
    private String uid;
    private String loginkey;
    private String name;
    private String record;//总条数


    /**
     * Pulling it down calls onRefresh and pulling it up calls onLoadMore, both through the
     * IXListViewListener set in onCreate.
     */
    private XListView mListView;
    /**
     * Holds the entries behind both the rows and the markers; row positions and marker titles are
     * looked up in it. getinfo fills it from a worker thread, message 2 replaces it and message 3
     * extends it.
     */
    private List<QD_QYlist> list = new ArrayList<>();
    LoadingDialog dialog1;
    LoadingDialog dialog2;
    /**
     * True while the search dialog is open, so a second tap on the search icon opens no second
     * dialog. The cancel button, a cancel of the dialog and the confirm button each set it back to
     * false.
     */
    private Boolean iswebbing = false;

    //条件
    private String json;//条件筛选之后得到的数据
    /**
     * Sent as the sjwg and ejwg request parameters by all three loaders.
     */
    private String ejwg = "";
    private String sjwg = "";
    /**
     * Sent as qylx. The tabs set it to one of their two titles right before a refresh.
     */
    private String qylx = "企业";
    /**
     * Sent as keyEnterprise. It is set from the search dialog and kept, so the keyword also
     * applies to later refreshes, tab changes and load-mores until a new one is entered.
     */
    private String search = "";
    private boolean choiceTime = false;
    private boolean webbing = false;

    private WebView info_text01;

    private int nowid = 0;
    /**
     * One-based page index sent as pageIndex with a pageSize of 10. onRefresh resets it to 1,
     * onLoadMore raises it before its request and message 5 lowers it back. Example: after a
     * refresh page is 1, the first load-more asks for 2 and the next one for 3.
     */
    private int page = 1;
    /**
     * Formats the "updated at" time under the list as month-day hour:minute. It is used only from
     * message 2, on the main thread.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wgdt);
        // All four login values come from the "sdlxLogin" preferences, with "" when a key is
        // missing, and every list request sends them.
        dname = getSharedPreferences("sdlxLogin",
                Context.MODE_PRIVATE).getString("dname", "");//当前网格
        uid = getSharedPreferences("sdlxLogin",
                Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin",
                Context.MODE_PRIVATE).getString("loginkey", "");//token
        name=getSharedPreferences("sdlxLogin",Context.MODE_PRIVATE).getString(
                "name","");
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.gdmap);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        mListView =findViewById(R.id.XKListView);
        // listViewAdapter is still null at this point; setData sets the first real adapter when
        // message 1 arrives.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        // init must come before findview, which registers listeners on aMap, and before getinfo,
        // whose reply draws markers on it.
        init();
        findview();
        // Starts the first load. Its loading dialog cannot be cancelled and stays up until message
        // 1 closes it.
        getinfo();
        initStatusBar();
    }


    /**
     * Adds one marker for each list entry whose Unit_FRDBLXFS contains a "|". Each marker is
     * titled with the enterprise name so onInfoWindowClick can find the entry again. Callers clear
     * the map first, so markers from an earlier list don't pile up.
     */
    private void setMarke(String name){
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getUnit_FRDBLXFS() == null
                    || list.get(i).getUnit_FRDBLXFS().length() == 0
                    || list.get(i).getUnit_FRDBLXFS().equals("null")
                    || list.get(i).getUnit_FRDBLXFS().equals("|") || !list.get(i).getUnit_FRDBLXFS().contains("|")) {
                continue;
            }
            String data = list.get(i).getUnit_FRDBLXFS();
            // Unit_FRDBLXFS holds two numbers joined by "|". A lone "|" splits into an empty
            // array, so indexing it would throw; that is why it is skipped above, along with null,
            // empty, the text "null" and a value without a "|".
            String[] jwd = data.split("\\|");
            // Example: "36.1|120.4" splits into "36.1" and "120.4". A value like "36.1|" splits
            // into a single element because trailing empty fields are dropped, and text that is
            // not a number is rejected by the BigDecimal constructor with NumberFormatException.
            BigDecimal longitude_b = new BigDecimal(""+jwd[0]);
            BigDecimal latitude_b = new BigDecimal(""+jwd[1]);
            // The editors store "latitude|longitude", so the first field is the LatLng latitude.
            MarkerOptions markerOptions =new MarkerOptions()
                    .position(new LatLng(longitude_b.doubleValue(), latitude_b.doubleValue()))
                    .title(list.get(i).getEnterprise())
                    .perspective(true)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.dw)));
            // The markers are draggable, but no drag listener is set, so moving one changes only
            // the marker and nothing in list.
            aMap.addMarker(markerOptions);

        }

    }

    private void init() {
        // The null check means the map setup runs only on the first call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);//屏蔽缩放控件
            //得到aMap对象后进行的初始化操作
            MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.interval(20000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            // An alpha of 0 makes both the border and the fill of the accuracy circle fully
            // transparent, so the circle is not visible.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            myLocationStyle.myLocationType(1);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);//设置为true表示系统定位按钮显示并触发定位，false表示隐藏并不触发定位。默认是false。
            // The map starts at zoom level 15, the same level a tapped list row moves the camera
            // to.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }
    private void initAMap() {
    }
    /**
     * Walks the list and opens a detail screen for each entry whose enterprise name equals the
     * marker title, so only markers titled the way setMarke titles them lead anywhere. The
     * individual-business type opens WGDT_GTXX and any other type opens WGDT_QYXX; both receive
     * the entry as the serializable "DZGG" extra.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        for (int i=0;i<list.size()||webbing;i++){
            if(marker.getTitle().equals(list.get(i).getEnterprise())){
                //点击事件，跳转吧
                if(list.get(i).getUnitType_Name().equals("个体工商户")){
                    //跳转个体工商户详情
                    QD_QYlist DZGG2 = new QD_QYlist();
                    DZGG2 = list.get(i);
                    Intent intent = new Intent();//对象的实体类要实现Serializable接口
                    intent.setClass(WGDT_Map.this, WGDT_GTXX.class);//这里这里是上下文context
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("DZGG", DZGG2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    //跳转企业对象
                    QD_QYlist DZGG1 = new QD_QYlist();
                    DZGG1 = list.get(i);
                    Intent intent = new Intent();
                    intent.setClass(WGDT_Map.this, WGDT_QYXX.class);//这里这里是上下文context
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("DZGG", DZGG1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false tells the map the click was not consumed, so the map's own click
        // handling still runs.
        return false;
    }


    /**
     * Wires the map listeners and the title-bar views. The search dialog and the tabs each change
     * one filter field and then call onRefresh.
     */
    private void findview() {
        aMap.setOnMarkerClickListener(this);//设置监听事件放这里
        aMap.setOnInfoWindowClickListener(this);
        tab1=findViewById(R.id.tab1);
        zs=findViewById(R.id.zs);
        chat=findViewById(R.id.chat);//网格搜索
        Text2=findViewById(R.id.Text2);
        R1=findViewById(R.id.R1);
        info_text01 = findViewById(R.id.text01);//提示框内容

        R1.setVisibility(View.VISIBLE);//开启搜索
        Text2.setText("网格地图");//标题栏
        chat.setOnClickListener(new View.OnClickListener() {//搜索点击监听
            @Override
            public void onClick(View v) {
                if(!iswebbing){//判断标志信息是否真
                    iswebbing=true;//把标志信息改成真
                    // An EditText built in code serves as the dialog body; its text is read only
                    // when the confirm button is pressed.
                    final EditText inputServer = new EditText(WGDT_Map.this);//程序内创建对话框模拟文本内容的输入
                    new AlertDialog.Builder(WGDT_Map.this).setTitle("请输入企业名称")//参数是对话框的标题
                            .setView(inputServer)//文本内容
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    iswebbing=false;
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    iswebbing=false;
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The text is not trimmed. Empty input sends an empty
                                    // keyEnterprise, which is the value the field starts with.
                                    search = inputServer.getText().toString();
                                    onRefresh();
                                    iswebbing=false;
                                    dialog.dismiss();
                                }
                            }).show();
                }

            }
        });

        // These two strings are also the only values qylx takes here, and the tab listener
        // compares each tab's text against them.
        final List<String> mTabTitles= Arrays.asList("企业","个体工商户");//选择项
        tab1.setTitle(mTabTitles);
        // Selecting a tab reloads page 1 for that type. Tab text matching neither title leaves
        // qylx and the list unchanged.
        tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {//选择项监听
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();//选择项的控件
                TextView tv = v.findViewById(R.id.tab_layout_text);// 获得文本控件
                if(tv.getText().equals("企业")){
                    qylx = "企业";
                    onRefresh();
                }
                else  if(tv.getText().equals("个体工商户")){
                    qylx = "个体工商户";
                    onRefresh();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Does the same as onTabSelected, so tapping the tab that is already selected reloads
            // it too.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();//选择项的控件
                TextView tv = v.findViewById(R.id.tab_layout_text);// 获得文本控件
                if(tv.getText().equals("企业")){
                    qylx = "企业";
                    onRefresh();
                }
                else  if(tv.getText().equals("个体工商户")){
                    qylx = "个体工商户";
                    onRefresh();
                }
            }
        });
    }


    /**
     * Builds a new adapter over the given list object, so later changes to that same object show
     * up after notifyDataSetChanged.
     */
    private void setData(List<QD_QYlist> list) {
        listViewAdapter = new WGListadapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    /***
     *网格服务
     * */
    private void getinfo() {
        // Loading dialog for the first load. Every path of the thread below, whether it succeeds,
        // gets a "0" reply or throws an Exception, ends in message 1, which closes the dialog.
        dialog2= new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        // Runs the request off the main thread. Entries are appended to the list field from this
        // thread, and only message 1 hands them to the views.
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pageIndex", "" + page);
                params.put("pageSize","10");
                params.put("sjwg", sjwg);
                params.put("ejwg", ejwg);
                params.put("qylx", qylx);
                params.put("keyEnterprise", search);
                params.put("selDQ", dname);
                params.put("selZRDW", "");
                params.put("rangeCreateDate", "");
                params.put("rangeOverDate", "");
                params.put("userid", name);
                try {
                    // Posts params to AppConfig.wgdtlist and returns the reply as text.
                    String info = UploadUtil.post(AppConfig.wgdtlist, params, null);
                    // Each char up to U+00FF turns back into one byte, and those bytes are then
                    // decoded as UTF-8. A body that had been read as one char per byte therefore
                    // comes out as its proper text.
                    byte[] ch = info.getBytes("ISO-8859-1");//先以ISO-8859-1的格式解码
                    json = new String(ch, "UTF-8");//转换成utf-8
                    Log.d("yin", "网格list：" + json);
                    // A reply of "0" means no data, and then an empty message 1 is sent. A reply
                    // missing "count" or "data" throws here; the catch logs it and sends 1 too.
                    if (json != null && !json.equals("0")) {
                        //这里加一个判断列表是否是空的，解析使用的是gson解析
                        JSONObject jsonObjectp = new JSONObject(json);
                        QYXX_Bean wordMean = new QYXX_Bean();
                        wordMean.setTotalCount(jsonObjectp.getString("count"));
                        // record holds the server's "count" text unchanged, and the handler shows
                        // it in the total label. Example: a count of "37" is shown as 共37家.
                        record = wordMean.getTotalCount();

                        JsonParser parser = new JsonParser();  //创建JSON解析器
                        JsonObject object = (JsonObject) parser.parse(json);  //创建JsonObject对象

                        JsonArray mlist = object.getAsJsonArray("data");//得到为data的数组
                        Gson gson = new Gson();

                        // Gson turns each element of "data" into one QD_QYlist. An empty array
                        // adds nothing, and message 1 then draws no markers.
                        for (JsonElement mn : mlist) {
                            QD_QYlist emp = new QD_QYlist();
                            emp = gson.fromJson(mn, new TypeToken<QD_QYlist>() {
                            }.getType());
                            // Appends without clearing first, so this path depends on getinfo
                            // running only once, on a list that is still empty.
                            list.add(emp);
                        }
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        //解析完成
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
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and may touch views and the map. Code 1 is the first load, 2 a refresh that replaces the
     * list, 3 a load-more whose page in msg.obj is added to it, 5 a failed load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog2.dismiss();
                setData(list);
                // Removes every marker before redrawing from the list, including a marker added by
                // tapping a list row.
                aMap.clear();
                setMarke("全部");
                // If no reply has set record yet, it is null and the label reads 共null家.
                zs.setText("共"+ record+"家");
            } else if(msg.what==2){
                // For a refresh, the old entries are dropped and the adapter gets the new page.
                // After a "0" reply record keeps its last value, because only a parsed reply sets
                // it.
                dialog1.dismiss();
                list.clear();
                // From here on the list field is the same object the adapter holds, so later
                // load-more pages added in message 3 reach both.
                list= (List<QD_QYlist>) msg.obj;
                // Needs listViewAdapter to be non-null, which means message 1 must have been
                // handled first.
                listViewAdapter.setmes((List<QD_QYlist>) msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                listViewAdapter.notifyDataSetChanged();
                aMap.clear();
                setMarke("全部");
                zs.setText("共"+ record+"家");
            } else if (msg.what == 4) {
                dialog1.dismiss();
                mListView.stopRefresh();
            }else if (msg.what==3){
                // Adds the new page to list. A "0" reply never reaches this branch; it arrives as
                // message 5 instead.
                list.addAll((List<QD_QYlist>) msg.obj);
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                aMap.clear();
                setMarke("全部");
                zs.setText("共"+ record+"家");
            } else if (msg.what == 5) {
                // The failed page is asked for again on the next load-more.
                page--;
                mListView.stopLoadMore();
            }

        }
    };

    /**
     * For a row with a usable coordinate string, centers the camera on that point and adds a
     * marker whose info window opens at once; otherwise it shows a toast. Both type branches take
     * the same steps, and row position p maps to list.get(p - 1), so row 1 shows the first entry.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(list.get(position - 1).getUnitType_Name().equals("个体工商户")) {
            if (list.get(position - 1).getUnit_FRDBLXFS() == null
                    || list.get(position - 1).getUnit_FRDBLXFS().length() == 0
                    || list.get(position - 1).getUnit_FRDBLXFS().equals("null")
                    || list.get(position - 1).getUnit_FRDBLXFS().equals("|") || !list.get(position - 1).getUnit_FRDBLXFS().contains("|")) {
                Toast.makeText(getApplicationContext(), "该企业暂无定位", Toast.LENGTH_SHORT).show();
            } else {
                String data = list.get(position - 1).getUnit_FRDBLXFS();
                String[] jwd = data.split("\\|");
                Double longitude_b = new Double("" + jwd[0]);
                Double latitude_b = new Double("" + jwd[1]);
                // The CameraPosition arguments are target, zoom 15, tilt 0 and a bearing of 30
                // degrees.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng
                        (longitude_b, latitude_b), 15, 0, 30));//发送位置更新信息!这里把地图中心定位到定位点
                aMap.moveCamera(update);

                // The title gets a second line with the grid names, so it does not equal the
                // entry's bare enterprise name and onInfoWindowClick finds no entry for this
                // marker.
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(longitude_b, latitude_b))
                        .title(list.get(position - 1).getEnterprise()
                                + "\n" +
                        "所属网格：" + list.get(position - 1).getAreaname() + " - " + list.get(position - 1).getUnit_zd9() + " - " + list.get(position - 1).getUnit_zd4())
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.dw))
                        .draggable(true);
                // This marker stays until the next list message clears the map.
                Marker marker = aMap.addMarker(markerOptions);
                marker.showInfoWindow();//打开信息窗口

            }
        }
        else{
            if (list.get(position - 1).getUnit_FRDBLXFS() == null
                    || list.get(position - 1).getUnit_FRDBLXFS().length() == 0
                    || list.get(position - 1).getUnit_FRDBLXFS().equals("null")
                    || list.get(position - 1).getUnit_FRDBLXFS().equals("|") || !list.get(position - 1).getUnit_FRDBLXFS().contains("|")) {
                Toast.makeText(getApplicationContext(), "该企业暂无定位", Toast.LENGTH_SHORT).show();
            } else {
                String data = list.get(position - 1).getUnit_FRDBLXFS();
                String[] jwd = data.split("\\|");
                Double longitude_b = new Double("" + jwd[0]);
                Double latitude_b = new Double("" + jwd[1]);
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng
                        (longitude_b, latitude_b), 15, 0, 30));//发送位置更新信息!这里把地图中心定位到定位点
                aMap.moveCamera(update);

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(longitude_b, latitude_b))
                        .title(list.get(position - 1).getEnterprise()
                                + "\n" +
                        "所属网格：" + list.get(position - 1).getAreaname() + " - " + list.get(position - 1).getUnit_zd9() + " - " + list.get(position - 1).getUnit_zd4())
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.dw))
                        .draggable(true);
                Marker marker = aMap.addMarker(markerOptions);
                marker.showInfoWindow();//打开信息窗口

            }

        }
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Called by pulling the list down, by the search dialog and by the tabs. It always asks
        // for page 1 and sends message 2 with a new list, or message 4 if anything throws.
        page = 1;//重要，将页面设置为第一页
        // Non-cancellable dialog kept in dialog1; message 2 or message 4 closes it.
        dialog1= new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                // Filling a new list leaves the rows on screen untouched until the handler swaps
                // this list in on the main thread.
                List<QD_QYlist> list1 = new ArrayList<>();
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pageIndex", "" + page);
                params.put("pageSize","10");
                params.put("sjwg", sjwg);
                params.put("ejwg", ejwg);
                params.put("qylx", qylx);
                params.put("keyEnterprise", search);
                params.put("selDQ", dname);
                params.put("selZRDW", "");
                params.put("rangeCreateDate", "");
                params.put("rangeOverDate", "");
                params.put("userid", name);
                try {
                    String info = UploadUtil.post(AppConfig.wgdtlist, params, null);
                    byte[] ch = info.getBytes("ISO-8859-1");//先以ISO-8859-1的格式解码
                    json = new String(ch, "UTF-8");//转换成utf-8
                    Log.d("yin", "网格list：" + json);
                    if (json != null && !json.equals("0")) {
                        //这里加一个判断列表是否是空的，解析使用的是gson解析
                        JSONObject jsonObjectp = new JSONObject(json);
                        QYXX_Bean wordMean = new QYXX_Bean();
                        wordMean.setTotalCount(jsonObjectp.getString("count"));
                        record = wordMean.getTotalCount();

                        JsonParser parser = new JsonParser();  //创建JSON解析器
                        JsonObject object = (JsonObject) parser.parse(json);  //创建JsonObject对象

                        JsonArray mlist = object.getAsJsonArray("data");//得到为data的数组
                        Gson gson = new Gson();

                        for (JsonElement mn : mlist) {
                            QD_QYlist emp = new QD_QYlist();
                            emp = gson.fromJson(mn, new TypeToken<QD_QYlist>() {
                            }.getType());
                           list1.add(emp);


                        }
                        //解析完成
                    }
                    // Also sent after a "0" reply, with list1 empty, so such a refresh empties
                    // both the rows and the map.
                    Message message = new Message();
                    message.what = 2;
                    message.obj = list1;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }
    //上拉加载
    @Override
    public void onLoadMore() {
        // page is raised on the main thread before the thread starts, and the thread reads it when
        // it builds params. Message 3 adds the page to the list, and message 5 takes the increase
        // back.
        Log.d("yuan","加载更多已经被执行到…………");
        //上拉加载的时候，要将要添加的内容 编辑到list集合中
        page++;
        // Declared final so the thread can fill it; it is handed over as msg.obj.
        final List<QD_QYlist> more = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("pageIndex", "" + page);
                params.put("pageSize","10");
                params.put("sjwg", sjwg);
                params.put("ejwg", ejwg);
                params.put("qylx", qylx);
                params.put("keyEnterprise", search);
                params.put("selDQ", dname);
                params.put("selZRDW", "");
                params.put("rangeCreateDate", "");
                params.put("rangeOverDate", "");
                params.put("userid", name);
                try {
                    String info = UploadUtil.post(AppConfig.wgdtlist, params, null);
                    byte[] ch = info.getBytes("ISO-8859-1");//先以ISO-8859-1的格式解码
                    json = new String(ch, "UTF-8");//转换成utf-8
                    Log.d("yin", "网格list：" + json);
                    if (json != null && !json.equals("0")) {
                        //这里加一个判断列表是否是空的，解析使用的是gson解析
                        JSONObject jsonObjectp = new JSONObject(json);
                        QYXX_Bean wordMean = new QYXX_Bean();
                        wordMean.setTotalCount(jsonObjectp.getString("count"));
                        record = wordMean.getTotalCount();

                        JsonParser parser = new JsonParser();  //创建JSON解析器
                        JsonObject object = (JsonObject) parser.parse(json);  //创建JsonObject对象

                        JsonArray mlist = object.getAsJsonArray("data");//得到为data的数组
                        Gson gson = new Gson();

                        for (JsonElement mn : mlist) {
                            QD_QYlist emp = new QD_QYlist();
                            emp = gson.fromJson(mn, new TypeToken<QD_QYlist>() {
                            }.getType());
                            // Collects the page apart; message 3 adds it to the list the adapter
                            // also holds on the main thread, then redraws the list and the markers.
                            more.add(emp);
                        }
                        Message m3 = new Message();
                        m3.what = 3;
                        m3.obj = more;
                        handler.sendMessage(m3);
                        //解析完成
                    } else {
                        // A "0" reply counts as a failed page, so page is lowered and the same
                        // index is asked for next time.
                        handler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        }).start();
    }
    /**
     * The light status bar flag exists only from API 23 onward, hence the version check; on older
     * versions the default bar is left as it is.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LIGHT_STATUS_BAR
            // draws the status bar icons dark.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
    /**
     * 返回
     */
    public void bt_back(View view){
        // Has the public (View) signature that a layout's android:onClick attribute needs.
        // Finishing the activity leads to onPause and onDestroy, which pass the lifecycle on to
        // mapView.
        finish();
    }
}
