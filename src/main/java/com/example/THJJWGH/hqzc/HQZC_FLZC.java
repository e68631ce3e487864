/*
 * Shows a pull-to-refresh list of records from a server, filtered by two tab rows (types and
 * regions) and by a search text. onCreate reads login values from shared preferences, then starts
 * three worker threads: the first page of records, the type list and the region list. Each thread
 * ends by posting a message code to the main-thread handler, which fills the list or builds tab
 * titles with a parallel id array. Selecting a tab or confirming a search updates fljbid, flxzid
 * or searchstr and calls onRefresh, whose rows replace the shown list. The fields json, list and
 * record are written on worker threads and read in the handler.
 */
package com.example.THJJWGH.hqzc;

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
import com.example.THJJWGH.hqzc.adapter.HQZC_FLAdapter;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGH.hqzc.model.HQZC_DQ_Bean;
import com.example.THJJWGH.hqzc.model.HQZC_JS_Bean;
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

import org.json.JSONObject;

/**
 * The activity is its own XListView listener, so the list view's pull gestures call onRefresh and
 * onLoadMore here; onItemClick is empty, so tapping a row does nothing.
 */
public class HQZC_FLZC extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Set to this in onCreate, so it holds the most recently created instance of the activity.
     */
    public static HQZC_FLZC instance = null;
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }
    private String spname ;
    private String phone ;
    private String enterprise ;
    private String udqname ;
    private String name ;
    private String loginkey;
    private String uid ;
    /**
     * xid is always sent as the empty string, because nothing in this class assigns it again.
     */
    private String xid = "";
    /**
     * An empty flxzid stands for the "全部" type tab. It is set by tab1's listener and read by every
     * record request.
     */
    private String flxzid = "";
    /**
     * "0" is the starting region filter and is also the value region tab 0 ("全部") maps to, so the
     * first load and the 全部 tab send the same value.
     */
    private String fljbid = "0";
    private String utype;
    private ImageView sosu;
    /**
     * Empty until the user confirms a search. The text then stays in every later request,
     * including those started by tab changes.
     */
    private String searchstr = "";
    private TextView bt;
    private String btname;
    /**
     * Intent extra read in findview. Only the value "1" hides the title bar.
     */
    private String more;
    private static final int DIALOG = 1;
    RelativeLayout title;
    private XListView mListView;
    private String json;
    private String json2;
    private String json3;
    /**
     * Total count as a string, copied from "count" in each response by every record-fetching
     * thread, and shown by messages 1, 2 and 3.
     */
    private String record = "";  //记录总数
    private Message message;
    /**
     * Reset to 1 by onRefresh, raised by onLoadMore and lowered again by message 7 after a failed
     * load-more.
     */
    private int page = 1;

    /**
     * Null until message 1 calls setData, so messages 2 and 3 need message 1 to have arrived
     * first.
     */
    private HQZC_FLAdapter listViewAdapter;
    /**
     * Used only on the main thread, by message 2, to label the refresh time as month-day
     * hour:minute.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");

    /**
     * Shared list: getinfo and onLoadMore append to it on worker threads, and message 2 replaces
     * it with the refreshed list.
     */
    private List<HQZC_Bean> list = new ArrayList<HQZC_Bean>();  //信息速递内容
    /**
     * Filled only by getdz and read by message 4 to build the type tabs.
     */
    private List<HQZC_JS_Bean> list2 = new ArrayList<HQZC_JS_Bean>();  //类型
    /**
     * Filled only by getdq and read by message 5 to build the region tabs.
     */
    private List<HQZC_DQ_Bean> list3 = new ArrayList<HQZC_DQ_Bean>();  //地区
    MyTabLayout tab1 ;
    MyTabLayout tab2 ;
    /**
     * ta1/listtab1 and ta2/listtab2 are id and title lists kept in step by index: entry i of one
     * matches entry i of the other.
     */
    List<String> ta1 = new ArrayList<String>();
    List<String> ta2 = new ArrayList<String>();
    List<String> listtab1 = new ArrayList<String>();
    List<String> listtab2 = new ArrayList<String>();
    private TextView zs ;//数量
    LoadingDialog dialog1 ;
    LoadingDialog dialog2 ;
    LoadingDialog dialog3 ;
    /**
     * Keeps the search dialog from opening twice. Every way the dialog closes (cancel, negative,
     * positive) sets it back to false.
     */
    private Boolean iswebbing = false;
    //接收刷新活动列表Handler
    private Handler handler = new Handler() {
        // Message codes: 1 is the first page from getinfo, 2 is a pull-refresh result, 3 is a
        // load-more result, 4 is the type list, 5 is the region list, 6 is a failed refresh and 7
        // is a failed load-more. This handler is built on the main thread, so all list and view
        // changes here run on the UI thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // dialog1 is dismissed only here. getinfo sends 1 both on success and from its
                // catch, so it closes either way. setData creates the first real adapter. Codes 2
                // and 3 call listViewAdapter, so they depend on this branch having run once.
                dialog1.dismiss();
                setData(list);
                zs.setText("总数："+record+"条");
            } else if (msg.what == 2) {
                list.clear();
                // After this line, list and msg.obj are the same object, so a later load-more
                // appends to the refreshed rows.
                list = (List<HQZC_Bean>) msg.obj;
                listViewAdapter.setmes((List<HQZC_Bean>) msg.obj);
                mListView.stopRefresh();
                // Only a successful refresh updates the label; a failed one (message 6) leaves the
                // old time.
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                zs.setText("总数："+record+"条");
                listViewAdapter.notifyDataSetChanged();
            } else if (msg.what == 3) {
                // The worker thread has already appended the new rows to list, so the same list is
                // handed to the adapter again before notifying it.
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                zs.setText("总数："+record+"条");
            } else if (msg.what == 4) {     //类型
                dialog2.dismiss();
                // The loop appends to ta1 and listtab1, and getdz runs once per activity, so the
                // lists are filled only once.
                for(int i = 0; i < list2.size(); i++){
                    ta1.add(list2.get(i).getFlxzid());
                    listtab1.add(list2.get(i).getFlxz());
                }
                // Puts "全部" before the type titles: types A and B give the titles [全部, A, B].
                String yw1[]=listtab1.toArray(new String[0]);
                String tabone[]={"全部"};
                String tabtwo[]=new String[tabone.length+yw1.length];
                for(int i=0;i<tabtwo.length;i++){
                    if(i<tabone.length){
                        tabtwo[i]=tabone[i];
                    }
                    else
                        tabtwo[i]=yw1[i-tabone.length];
                }

                List title =  Arrays.asList(tabtwo);
                tab1.setTitle(title);
                // The id array gets a leading " " so that it lines up with the titles by position.
                // With types A (id 5) and B (id 9), tab position 2 yields "9", and position 0
                // holds the placeholder that the 全部 check below replaces with "".
                String tba1[]=ta1.toArray(new String[0]);
                String tbtab1[]={" "};
                String HQZC_tba1[]=new String[tbtab1.length+tba1.length];
                for(int i=0;i<HQZC_tba1.length;i++){
                    if(i<tbtab1.length){
                        HQZC_tba1[i]=tbtab1[i];
                    }
                    else HQZC_tba1[i]=tba1[i-tbtab1.length];
                }

                try{
                    // Registered when message 4 arrives. getdz sends 4 on success and on failure,
                    // so the listener is attached even when no types were parsed.
                    tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tabLayout) {
                            // The 全部 tab is recognised by its shown text, read back from the tab's
                            // custom view, and not by its position.
                            TextView tv = (TextView)tabLayout.getCustomView().findViewById(R.id.tab_layout_text);
                            // flxzid is sent as the type id of the tab, in step with the titles.
                            // "全部" maps to the empty string, the same value it starts with.
                            if(tv.getText().toString().equals("全部")){
                                flxzid = "";
                            }
                            else{
                                flxzid =HQZC_tba1[tabLayout.getPosition()];
                            }
                            // Each tab change restarts from page 1 with the new filter.
                            onRefresh();
                        }
                        @Override
                        public void onTabUnselected(TabLayout.Tab tabLayout) {
                        }
                        @Override
                        public void onTabReselected(TabLayout.Tab tabLayout) {

                        }
                    });
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else if (msg.what == 5) {     //地区
                dialog3.dismiss();
                for(int i = 0; i < list3.size(); i++){
                    ta2.add(list3.get(i).getLid());
                    listtab2.add(list3.get(i).getLname());
                }
                // Same construction as the type tabs, but here the leading id is "0". Tab 0
                // therefore sends fljbid "0", which is also the starting value.
                String yw1[]=listtab2.toArray(new String[0]);
                String tabone[]={"全部"};
                String tabtwo[]=new String[tabone.length+yw1.length];
                for(int i=0;i<tabtwo.length;i++){
                    if(i<tabone.length){
                        tabtwo[i]=tabone[i];
                    }
                    else
                        tabtwo[i]=yw1[i-tabone.length];
                }

                List title =  Arrays.asList(tabtwo);
                tab2.setTitle(title);
                String tba1[]=ta2.toArray(new String[0]);
                String tbtab1[]={"0"};
                String JFWY_tba2[]=new String[tbtab1.length+tba1.length];
                for(int i=0;i<JFWY_tba2.length;i++){
                    if(i<tbtab1.length){
                        JFWY_tba2[i]=tbtab1[i];
                    }
                    else JFWY_tba2[i]=tba1[i-tbtab1.length];
                }

                try{
                    tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tabLayout) {
                            TextView tv = (TextView)tabLayout.getCustomView().findViewById(R.id.tab_layout_text);
                            // The position is passed as an Integer. getArryVal turns it into the
                            // string "2", splits that into ["2"] and returns JFWY_tba2[2], the
                            // second region id; position 0 returns "0".
                            Integer sb = tabLayout.getPosition();    //获取标签当前位置
                            String st = getArryVal(JFWY_tba2, sb);     //获取对应的值
                            fljbid = st;
                            onRefresh();
                        }
                        @Override
                        public void onTabUnselected(TabLayout.Tab tabLayout) {
                        }
                        @Override
                        public void onTabReselected(TabLayout.Tab tabLayout) {

                        }
                    });
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else if (msg.what == 6) {
                // The list, the count and the refresh-time label stay as they were.
                mListView.stopRefresh();
            } else if (msg.what == 7) {
                // The failed page is asked for again on the next load-more.
                page--;
                mListView.stopLoadMore();
            }
        }
    };
    /**
     * Splits val's text on ';', uses each piece as an index into system and joins the picked
     * values with "、". With system [a, b, c], "0;2" gives "a、c" and "1" gives "b". A null val
     * returns "". A piece that is not a number throws NumberFormatException, and an index outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    private static String getArryVal(String[] system, Object val) {
        StringBuffer sf = new StringBuffer();
        String str = "";
        if (val == null || val == "") {
            return "";
        } else {
            String[] valarr = val.toString().split(";");
            for (int i = 0; i < valarr.length; i++) {
                sf.append(system[Integer.valueOf(valarr[i])]);
                if (i != (valarr.length - 1)) {
                    sf.append("、");
                }
                // str is updated on each pass, so after the last piece it holds the whole joined
                // text.
                str = sf.toString();
            }
        }
        return str;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_xxfb);
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  //默认隐藏软键盘
        // Every value comes from the "sdlxLogin" preferences in private mode (0). A missing key
        // gives "", which is then sent as is in the requests.
        spname = getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", 0).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", 0).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", 0).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", 0).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", 0).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", 0).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", 0).getString("utype", "");
        mListView = (XListView) findViewById(R.id.XKListView);
        // listViewAdapter is still null at this point; the real adapter is set when message 1
        // calls setData.
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(false);
        // 点击item事件
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        findview();
        getinfo();
        getdz();
        getdq();
        initStatusBar();
    }

    /**
     * Wraps the given list in a new adapter and attaches it. Called with the field list, so the
     * adapter and the field start out sharing one list object.
     */
    private void setData(List<HQZC_Bean> list) {
        listViewAdapter = new HQZC_FLAdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    /**
     * Reads the intent extras, binds the views the handler later updates, and wires the search
     * button.
     */
    private void findview() {
        more = getIntent().getStringExtra("more");
        btname = getIntent().getStringExtra("btname");
        bt = (TextView) findViewById(R.id.Text2);
        title= (RelativeLayout) findViewById(R.id.title);
        title.setVisibility(View.GONE);
        tab1= (MyTabLayout) findViewById(R.id.tab1);
        tab2= (MyTabLayout) findViewById(R.id.tab2);
        zs= (TextView) findViewById(R.id.zs);
        bt.setText(btname);
        // The title bar is hidden when more is "1" and shown for any other value.
        if(more.equals("1")){
             title.setVisibility(View.GONE);
        }
        else {
             title.setVisibility(View.VISIBLE);
        }
        sosu = (ImageView) findViewById(R.id.chat);
        sosu.setVisibility(View.VISIBLE);
        sosu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while the dialog is open is ignored.
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(HQZC_FLZC.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(HQZC_FLZC.this);
                    builder.setTitle("请输入搜索内容").setView(inputServer)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    iswebbing = false;
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    iswebbing = false;
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The search text becomes a filter alongside the current tab
                                    // filters, and onRefresh sends all of them together from page
                                    // 1.
                                    searchstr = inputServer.getText().toString();
                                    onRefresh();
                                    iswebbing = false;
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }});
    }
    /**
     * Shows a loading dialog the user cannot cancel, then on a worker thread posts the current
     * filters with page "1", stores the count in record and appends each row to list. Message 1 is
     * sent on success and on failure alike, so the dialog always closes.
     */
    private void getinfo() {
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();  //速递请求
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("fljbid", fljbid);
                map.put("flxzid", flxzid);
                map.put("xid", xid);
                map.put("iPageNo", "1");
                map.put("search", searchstr);
                try {
                    String s = UploadUtil.post(AppConfig.hqzcstr, map, null);
                    // Turns the response's characters back into bytes as ISO-8859-1 and reads
                    // those bytes as UTF-8. This gives correct text when a UTF-8 body was first
                    // decoded as Latin-1.
                    json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    // The logged copy leaves out adminkey, so the login key does not reach the
                    // log; the request itself still sends it.
                    Map<String, String> logMap = new HashMap<String, String>(map);
                    logMap.remove("adminkey");
                    Log.d("HQZC", "信息速递：" + logMap);
                    // getString throws if "subbodySix" or "count" is missing, which sends control
                    // to the catch before any row is added.
                    JSONObject jsonObject = new JSONObject(json).getJSONObject("subbodySix");
                    HQZC_Bean bean = new HQZC_Bean();
                    bean.setCount(jsonObject.getString("count"));
                    record = bean.getCount();      //记录条数
                    // The same text is parsed a second time, with Gson's parser, to get the "rows"
                    // array.
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(json).getAsJsonObject().getAsJsonObject("subbodySix");
                    JsonArray jsonArrayList = object.getAsJsonArray("rows");

                    Gson gson = new Gson();
                    // Each element of "rows" is mapped by Gson to an HQZC_Bean and appended to the
                    // shared list, still on this worker thread.
                    for (JsonElement jsonElement : jsonArrayList) {
                        bean = new HQZC_Bean();
                        bean = gson.fromJson(jsonElement, new TypeToken<HQZC_Bean>() {}.getType());
                        list.add(bean);     //速递内容
                    }
                    Message message = new Message();
                    message.what = 1;
                    // Any parse or network exception skips this message, and the catch sends
                    // message 1 instead, with the rows read so far.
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
        page = 1;
        new Thread() {
            @Override
            public void run() {
                // This local list2 hides the type-list field of the same name, so inside this
                // thread list2 means the new rows.
                List<HQZC_Bean> list2 = new ArrayList<>();
                HQZC_Bean bean2 = null;
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("fljbid", fljbid);
                map.put("flxzid", flxzid);
                map.put("xid", xid);
                map.put("iPageNo", "1");
                map.put("search", searchstr);
                try {
                    String s = UploadUtil.post(AppConfig.hqzcstr, map, null);
                    json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Map<String, String> logMap = new HashMap<String, String>(map);
                    logMap.remove("adminkey");
                    Log.d("HQZC", "信息速递：" + logMap);
                    JSONObject jsonObject = new JSONObject(json).getJSONObject("subbodySix");
                    HQZC_Bean bean = new HQZC_Bean();
                    bean.setCount(jsonObject.getString("count"));
                    record = bean.getCount();      //记录条数
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(json).getAsJsonObject().getAsJsonObject("subbodySix");
                    JsonArray jsonArrayList = object.getAsJsonArray("rows");

                    Gson gson = new Gson();
                    for (JsonElement jsonElement : jsonArrayList) {
                        bean2 = new HQZC_Bean();
                        bean2 = gson.fromJson(jsonElement, new TypeToken<HQZC_Bean>() {}.getType());
                        list2.add(bean2);     //内容信息
                    }
                    Message message = new Message();
                    message.obj = list2;   //内容信息
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
        page++;
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();   //内容
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("fljbid", fljbid);
                map.put("flxzid", flxzid);
                map.put("xid", xid);
                map.put("iPageNo", "1");
                map.put("search", searchstr);
                try {
                    String s = UploadUtil.post(AppConfig.hqzcstr, map, null);
                    json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Map<String, String> logMap = new HashMap<String, String>(map);
                    logMap.remove("adminkey");
                    Log.d("HQZC", "信息速递：" + logMap);
                    Log.d("HQZC", "信息速递刷新2：" + json);
                    JSONObject jsonObject = new JSONObject(json).getJSONObject("subbodySix");
                    HQZC_Bean bean = new HQZC_Bean();
                    bean.setCount(jsonObject.getString("count"));
                    record = bean.getCount();      //记录条数
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(json).getAsJsonObject().getAsJsonObject("subbodySix");
                    JsonArray jsonArrayList = object.getAsJsonArray("rows");

                    Gson gson = new Gson();
                    for (JsonElement jsonElement : jsonArrayList) {
                        bean = new HQZC_Bean();
                        bean = gson.fromJson(jsonElement, new TypeToken<HQZC_Bean>() {}.getType());
                        // Rows added here are shown only when message 3 reaches the handler.
                        list.add(bean);
                    }
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(7);
                }
            }
        }.start();
    }
    /**
     * Fetches the type list, maps each element of the "body" array to an HQZC_JS_Bean and appends
     * it to list2. Message 4 is sent on success and on failure, so dialog2 always closes; after a
     * failure tab1 gets "全部" plus only the types parsed before the error.
     */
    private void getdz() {
        dialog2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                try {
                    String s = UploadUtil.post(AppConfig.hqzcjs, map, null);
                    json2 = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("HQZC", "信息速递党政：" + json2);
                    JsonParser jp = new JsonParser();
                    JsonObject jo = jp.parse(json2).getAsJsonObject();
                    JsonArray jsonArrayList = jo.getAsJsonArray("body");

                    Gson gson = new Gson();
                    for (JsonElement jsonElement : jsonArrayList) {
                        HQZC_JS_Bean bean = new HQZC_JS_Bean();
                        bean = gson.fromJson(jsonElement, new TypeToken<HQZC_JS_Bean>() {
                        }.getType());
                        list2.add(bean);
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
     * Fetches the region list the same way, filling list3 with HQZC_DQ_Bean entries and sending
     * message 5 on both paths, so dialog3 always closes and tab2 is always built.
     */
    private void getdq() {
        dialog3 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog3.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                try {
                    String s = UploadUtil.post(AppConfig.xxsddq2, map, null);
                    json3 = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("HQZC", "信息速递地区：" + json3);
                    JsonParser jp = new JsonParser();
                    JsonObject jo = jp.parse(json3).getAsJsonObject();
                    JsonArray jsonArrayList = jo.getAsJsonArray("body");

                    Gson gson = new Gson();
                    for (JsonElement jsonElement : jsonArrayList) {
                        HQZC_DQ_Bean bean = new HQZC_DQ_Bean();
                        bean = gson.fromJson(jsonElement, new TypeToken<HQZC_DQ_Bean>() {
                        }.getType());
                        list3.add(bean);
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
    //返回
    public void bt_back(View view) {
        finish();
    }

    /**
     * On API 23 and above, lays the content out behind the status bar, asks for dark status-bar
     * icons and sets the bar color. Below API 23 it changes nothing.
     */
    private void initStatusBar() {
        //android6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
}
