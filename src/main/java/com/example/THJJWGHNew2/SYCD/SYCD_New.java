/*
 * Builds a role-dependent home screen from data fetched over the network, with a grid of menu
 * tiles, an image carousel, a date badge, a scrolling news ticker and a pop-up contact card.
 * onCreate reads login values from the "sdlxLogin" preferences and runs two background downloads,
 * the menu and the news. Each download posts a numbered message to one shared Handler, which
 * builds the UI on the main thread: 1 fills the grid, 2 fills the ticker, and 3 follows a count
 * request. Tile and carousel taps choose a target activity by comparing the tile name, spname,
 * ujs, jiaose and pname against fixed strings.
 */
package com.example.THJJWGHNew2.SYCD;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.THJJWGH.AnimUtil;
import com.example.THJJWGH.DB_Bean;
import com.example.THJJWGH.R;
import com.example.THJJWGH.WJDC;
import com.example.THJJWGH.blsx.BLSX;
import com.example.THJJWGH.fwtd.FWTD_New;
import com.example.THJJWGH.fwzx.FWZX_New;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGH.ld.fwcx.FWCXActivity2;
import com.example.THJJWGH.ld.fwcx.FWCXActivity;
import com.example.THJJWGH.ld.qd.QDList;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_GGLD;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_QZBM;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_WQFW;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ImageCycleView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.xxsd.XXSD;
import com.example.THJJWGHNew.autoverticalviewproject.AutoVerticalViewDataData;
import com.example.THJJWGHNew.autoverticalviewproject.AutoVerticalViewView;
import com.example.THJJWGHNew.page.FWBB.FWBB_WTTS;
import com.example.THJJWGHNew.page.HQZC.HQZC;
import com.example.THJJWGHNew.page.SY.SYDT_XQ;
import com.example.THJJWGHNew.page.WGDT.WGDT_Map_new;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWDX_XXCJ;
import com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX.ZTXX_list;
import com.example.THJJWGHNew.page.XXCJ.XXCJ_GTGS;
import com.example.THJJWGHNew.page.XXCJ.XXCJ_QYD;
import com.example.THJJWGHNew2.QYPY.QYPY_SJFX;
import com.example.THJJWGHNew2.QYPY.QYPY_new;
import com.example.THJJWGHNew2.SYCD.model.MyClass;
import com.example.THJJWGHNew2.SYCD.model.SYCD_Bean;
import com.example.THJJWGHNew2.XXFB_New;
import com.example.THJJWGHNew2.ZCDX.ZCDX_new;
import com.example.THJJWGHNew2.wtbb.GOGAO_SL_BMNew;
import com.example.THJJWGHNew2.wtbb.xmfw.XMFW_list;
import com.example.THJJWGHNew2.yjcb.YJCB_New;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main menu activity; most of its fields are written by worker threads and then read in the
 * handler after the matching message arrives.
 */
public class SYCD_New extends AppCompatActivity {
    private TextView tv;
    private String json;
    private String json2;
    private View adverView;
    /**
     * One tile per entry of list.get(0).getSubArray(), in the same order, so a grid position also
     * indexes that sub-array.
     */
    List<MyClass> liv;
    private Context mContext;
    /**
     * Points at the most recently created instance; it is set in onCreate and never cleared here.
     */
    public static SYCD_New instance;
    private String jiaose;
    private  TextView textday,textmonth;
    private String jsoncount;
    private String zs;
    private String ptypename="";
    private String pname="";
    private TextView title;
    private TextView tv_1;
    private TextView tv_2;
    TextView tv_3;
    ImageView iv_3;
    private TextView btname;
    private String GGLD;
    private String GGDH;
    private String ujs;
    private GridView grid_photo;
    private BaseAdapter mAdapter = null;
    private ArrayList<MyClass> mData = null;
    private ImageCycleView mImageCycleView;
    private PopupWindow mPopupWindow;
    private AnimUtil animUtil;
    private float bgAlpha = 1f;
    /**
     * False means the next toggleBright run dims the window and true means it restores it; the
     * animation end listener flips it after every run.
     */
    private boolean bright = false;
    /**
     * The dim animation runs 500 ms, between window alpha 0.7 and 1.
     */
    private static final long DURATION = 500;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private String spname;
    private ImageView tx;
    private String Unit_ZZJGDM="";
    private String WJDCUrl;
    private String WJDCName;
    /**
     * Menu groups parsed from the first download; only the first group is ever read, by getin and
     * by the grid click listener.
     */
    private List<SYCD_Bean> list=new ArrayList<SYCD_Bean>();
    private AutoVerticalViewView autoVerticalViewView;
    /**
     * Ticker entries handed to autoVerticalViewView; a ticker click position indexes this list.
     */
    final List<AutoVerticalViewDataData> data = new ArrayList<>();
    /**
     * News rows parsed from body.rows of the second download.
     */
    private List<HQZC_Bean> list2=new ArrayList<HQZC_Bean>();
 /**
  * dialog1 covers the menu download and dialog2 the news download; each is dismissed on success by
  * the handler and on failure by a posted runnable.
  */
 LoadingDialog dialog1,dialog2;
    /**
     * Order matters: findview must run before getinfo because getinfo builds its URL from
     * ptypename, which findview reads from the launching Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aactivityn_synew);
        instance=this;
        // Every preference read falls back to an empty string, so the later equals calls on these
        // fields never see null from this source.
        ujs = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("ujs", "");
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("spname", "");
        GGLD= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("GGLD", "");
        GGDH= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("GGDH", "");
        jiaose= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("jiaose", "");
        Unit_ZZJGDM= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("Unit_ZZJGDM", "");
        WJDCUrl= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("WJDCUrl", "");
        WJDCName= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE)
                .getString("WJDCName", "");
        // Inflated with no parent and added to the window only by loadYMAds.
        adverView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.advertisement, null);
        mContext = this;
        // Binds views and installs the grid listener; it dereferences pname, so the launching
        // Intent must carry a "pname" extra.
        findview();
        // Both downloads start at once and each shows its own non-cancelable loading dialog, so
        // two dialogs can be on screen together.
        getinfo();
        getinfo2();
        initialize();
        setDate();
        // Only attaches the avatar click handler; tx is visible only for the two client-side pname
        // values.
        GGLD();
        pname.equals("企业端");
        // Runs last so the status bar flags are applied after the content view exists.
        initStatusBar();
    }
//记录APP是否首次运行
    private void isdilog() {
        // 第一次运行
        SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
        // Defaults to true when the key has never been written, so a fresh install reads true once
        // and later reads false after the commit.
        boolean isFristRun = sp.getBoolean("isFirstRun", true);
        SharedPreferences.Editor editor = sp.edit();
        if (isFristRun) {
            Log.e("debug", "第一次运行");
            editor.putBoolean("isFirstRun", false);
            editor.commit();
        }
    }
    /**
     * A tap on the avatar opens the contact pop-up and starts the dim animation; the pop-up's
     * dismiss listener runs the matching restore.
     */
    private void GGLD() {
        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
                toggleBright();
            }
        });

    }
    /**
     * Overlays the full-screen advert view on the activity and starts the countdown that hides it.
     */
    private void loadYMAds() {
        FrameLayout.LayoutParams layoutParams = new
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
         tv = (TextView) adverView.findViewById(R.id.time);
        final LinearLayout download = (LinearLayout) adverView.findViewById(R.id.download);
        final LinearLayout shut = (LinearLayout) adverView.findViewById(R.id.shut);
        final LinearLayout L1 = (LinearLayout) adverView.findViewById(R.id.L1);
        // The first tick comes after one second and the task repeats each second; a Timer instance
        // can schedule this task only once.
        timer.schedule(task, 1000, 1000);       // timeTask
        // Alpha 100 of 255 leaves the panel background about 40 percent opaque.
        L1.getBackground().setAlpha(100);
        shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adverView.setVisibility(View.GONE);
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(SYCD_New.this,WJDC.class);
                startActivity(intent);
                adverView.setVisibility(View.GONE);
            }
        });
        // addContentView stacks the advert above the existing layout instead of replacing it.
        addContentView(adverView, layoutParams);
    }
    /**
     * Besides binding views, reads the "ptypename" and "pname" extras, creates the PopupWindow and
     * AnimUtil reused on every avatar tap, and sets up tile routing.
     */
    private void findview() {
        tx=(ImageView)findViewById(R.id.tx);
        // ptypename is appended to the menu URL in getinfo and is not otherwise checked here.
        ptypename=getIntent().getStringExtra("ptypename");
        pname=getIntent().getStringExtra("pname");
        grid_photo = (GridView) findViewById(R.id.grid_photo);
        mPopupWindow = new PopupWindow(this);
        animUtil = new AnimUtil();
        btname=(TextView)findViewById(R.id.btname);
        textday=(TextView)findViewById(R.id.day);
        textmonth=(TextView)findViewById(R.id.month);

        btname.setText(pname);
        // The avatar and its contact pop-up are offered only to these two client-side values of
        // pname.
        if(pname.equals("企业端")||pname.equals("个体工商户端"))
        {
            tx.setVisibility(View.VISIBLE);
        }
        else
        {
            tx.setVisibility(View.GONE);
        }
        // A transparent selector removes the default highlight drawn behind a pressed tile.
        grid_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each branch compares the tapped tile's name from list.get(0); a name matches at
                // most one branch, and an unmatched name does nothing.
                if(list.get(0).getSubArray().get(i).getName().equals("服务专线")){
                    Intent intent=new Intent(SYCD_New.this, FWZX_New.class);
                    SYCD_New.this.startActivity(intent);
                }
                if(list.get(0).getSubArray().get(i).getName().equals("信息速递")){
                    Intent intent =new Intent(SYCD_New.this,XXSD.class);
                    intent.putExtra("did", "");
                    intent.putExtra("isshow","yes");
                    SYCD_New.this.startActivity(intent);

                }
                if(list.get(0).getSubArray().get(i).getName().equals("惠企政策")){
                    Intent intent =new Intent(SYCD_New.this,HQZC.class);
                    intent.putExtra("did", "");
                    intent.putExtra("isshow","yes");
                    SYCD_New.this.startActivity(intent);
                }
                // Opens a form only for the two client-side pname values; any other pname ignores
                // the tap.
                if(list.get(0).getSubArray().get(i).getName().equals("数据填报")){
                    if(pname.equals("企业端")){
                        Intent intent=new Intent();
                        intent.setClass(SYCD_New.this,XXCJ_QYD.class);
                        intent.putExtra("btn","yes");
                        SYCD_New.this.startActivity(intent);
                    }else if(pname.equals("个体工商户端")){
                        Intent intent=new Intent();
                        intent.setClass(SYCD_New.this,XXCJ_GTGS.class);
                        intent.putExtra("btn","yes");
                        SYCD_New.this.startActivity(intent);
                    }
                }
                if(list.get(0).getSubArray().get(i).getName().equals("办理手续")){
                    Intent intent =new Intent(SYCD_New.this,BLSX.class);
                    SYCD_New.this.startActivity(intent);
                }
                if(list.get(0).getSubArray().get(i).getName().equals("部门职能")){
                    Intent intent =new Intent(SYCD_New.this,FWTD_New.class);
                    SYCD_New.this.startActivity(intent);
                }
                if(list.get(0).getSubArray().get(i).getName().equals("服务打卡")){
                    Intent intent =new Intent(SYCD_New.this,QDList.class);
                    SYCD_New.this.startActivity(intent);
                }
                // ujs "区直部门" wins first; otherwise the second branch applies only when spname is
                // not the excluded value, so that single spname gets no screen.
                if(list.get(0).getSubArray().get(i).getName().equals("服务帮办"))
                {
                    if(ujs.equals("区直部门")){
                        Intent intent=new Intent();
                        intent.setClass(SYCD_New.this,GOGAO_SL_QZBM.class);
                        intent.putExtra("xmmc","");
                        intent.putExtra("page","0");
                        SYCD_New.this.startActivity(intent);
                    }else if(!spname.equals("为企服务办")&&!ujs.equals("区直部门")){
                        Intent intent=new Intent();
                        intent.setClass(SYCD_New.this,GOGAO_SL_GGLD.class);
                        intent.putExtra("xmmc","");
                        intent.putExtra("page","0");
                        intent.putExtra("wd","");
                        SYCD_New.this.startActivity(intent);
                    }
                }
                if(list.get(0).getSubArray().get(i).getName().equals("企业信息")){
                    Intent intent =new Intent(SYCD_New.this,FWDX_XXCJ.class);
                    SYCD_New.this.startActivity(intent);
                }
                // A listed spname value or jiaose "1001" opens FWCXActivity; every other user gets
                // FWCXActivity2.
                if(list.get(0).getSubArray().get(i).getName().equals("服务查询")){
                    if(spname.equals("为企服务办")||spname.equals("陈晓东") || jiaose.equals("1001")) {
                        Intent intent =new Intent(SYCD_New.this,FWCXActivity.class);
                        SYCD_New.this.startActivity(intent);
                    }else{
                        Intent intent =new Intent(SYCD_New.this,FWCXActivity2.class);
                        SYCD_New.this.startActivity(intent);
                    }
                }
                if(list.get(0).getSubArray().get(i).getName().equals("项目服务")){
                    Intent intent=new Intent(SYCD_New.this, XMFW_list.class);
                    intent.putExtra("wantto","签约项目");
                    intent.putExtra("name","项目服务");
                    SYCD_New.this.startActivity(intent);
                }
                // Three-way routing by spname and jiaose; users matching neither listed condition
                // fall to GOGAO_SL_BMNew.
                if(list.get(0).getSubArray().get(i).getName().equals("问题帮办")){
                    if(spname.equals("为企服务办")){
                        Intent intent=new Intent();
                        intent.setClass(SYCD_New.this,GOGAO_SL_WQFW.class);
                        intent.putExtra("xmmc","");
                        intent.putExtra("page","0");
                        SYCD_New.this.startActivity(intent);
                    }else if (spname.equals("陈晓东") || jiaose.equals("1001")) {
                        Intent intent=new Intent();
                        intent.setClass(SYCD_New.this,GOGAO_SL_GGLD.class);
                        intent.putExtra("xmmc","");
                        intent.putExtra("page","0");
                        intent.putExtra("wd","");
                        SYCD_New.this.startActivity(intent);
                    }else {
                        Intent intent = new Intent(SYCD_New.this, GOGAO_SL_BMNew.class);
                        intent.putExtra("xmmc", "");
                        intent.putExtra("page", "0");
                        SYCD_New.this.startActivity(intent);
                    }
                }
                if(list.get(0).getSubArray().get(i).getName().equals("问题看板")){
                    Intent intent =new Intent(SYCD_New.this,FWBB_WTTS.class);
                    SYCD_New.this.startActivity(intent);
                }
                if(list.get(0).getSubArray().get(i).getName().equals("信息发布")){
                    Intent intent =new Intent(SYCD_New.this,XXFB_New.class);
                    SYCD_New.this.startActivity(intent);
                }
                if(list.get(0).getSubArray().get(i).getName().equals("一键催办")){
                    Intent intent =new Intent(SYCD_New.this,YJCB_New.class);
                    SYCD_New.this.startActivity(intent);
                }
                if(list.get(0).getSubArray().get(i).getName().equals("载体信息")){
                    Intent intent =new Intent(SYCD_New.this,ZTXX_list.class);
                    SYCD_New.this.startActivity(intent);
                }
                if(list.get(0).getSubArray().get(i).getName().equals("我的网格")){
                    Intent intent =new Intent(SYCD_New.this,WGDT_Map_new.class);
                    SYCD_New.this.startActivity(intent);
                }
                if(list.get(0).getSubArray().get(i).getName().equals("企业培育")){
                    if(spname.equals("为企服务办")||spname.equals("陈晓东")||ujs.equals("区直部门")){
                        Intent intent =new Intent(SYCD_New.this, QYPY_SJFX.class);
                        SYCD_New.this.startActivity(intent);
                    }else{
                        Intent intent =new Intent(SYCD_New.this, QYPY_new.class);
                        SYCD_New.this.startActivity(intent);
                    }
                }
                // Users on the fixed spname list or with jiaose "1001" open ZCDX_new directly; all
                // others go through GetCount, whose reply is handled as message 3.
                if(list.get(0).getSubArray().get(i).getName().equals("政策兑现")){
                    if(spname.equals("纪工委")||
                            spname.equals("监审局")||spname.equals("财政金融局")||spname.equals("审计中心")||spname.equals("高新技术中心")||spname.equals("为企服务办")||spname.equals("陈晓东")||
                            spname.equals("刘建华")||spname.equals("周文强")||
                            jiaose.equals("1001")) {
                        Intent intent =new Intent(SYCD_New.this,ZCDX_new.class);
                        SYCD_New.this.startActivity(intent);
                    }else{
                        GetCount();
                    }

                }
                // This tile only shows a short toast.
                if(list.get(0).getSubArray().get(i).getName().equals("服务超市")){
                    Toast.makeText(getApplicationContext(),"功能待开发",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Posts the user id to AppConfig.ifzcdx on a worker thread and stores the reply body in zs,
     * then posts message 3 so the main thread opens the next screen.
     */
    private void GetCount() {
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // Client-side users are identified by their organization code; any other user is
                // identified by spname.
                if(pname.equals("企业端")||pname.equals("个体工商户端")){
                    map.put("userid",Unit_ZZJGDM);
                }else {
                    map.put("userid",spname);
                }
                try {
                    String path = AppConfig.ifzcdx;
                    String result = UploadUtil.post(path, map, null);
                    // The reply is re-read as UTF-8. For example, bytes E4 B8 AD decoded as
                    // ISO-8859-1 become three chars; getBytes("ISO-8859-1") restores those three
                    // bytes and the UTF-8 decode yields one Chinese character.
                    jsoncount = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "总数："+jsoncount);
                    DB_Bean b=new Gson().fromJson(jsoncount, DB_Bean.class);
                    // zs is set from this worker thread on this activity before message
                    // 3 is sent, so the handler reads the new value.
                    SYCD_New.this.setZs(b.getBody());
                    Message msg2 = new Message();
                    msg2.what = 3;
                    handler.sendMessage(msg2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * The pop-up content is re-inflated on each call, so tv_1 and tv_2 always refer to the latest
     * views and show the current GGLD and GGDH values.
     */
    private void showPop() {
        mPopupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.pop_add, null));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable must be set, otherwise an outside touch does not dismiss the
        // pop-up on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);// 使其聚集
        mPopupWindow.setTouchable(true);// 设置是否可以触摸
        // Focusable plus outside-touchable means a tap anywhere else dismisses the pop-up, which
        // fires onDismiss and starts the restore animation.
        mPopupWindow.setOutsideTouchable(true);// 设置非pop区域可触摸
        // Anchored under the avatar and shifted 30 px left and 40 px down.
        mPopupWindow.showAsDropDown(tx, -30,40);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        tv_1=(TextView) mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2=(TextView) mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_1.setText("服务专员："+GGLD);
        tv_2.setText("联系电话："+GGDH);
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with GGDH filled in, so no call-phone
                // permission is needed; an empty GGDH opens the dialer with no number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + GGDH));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SYCD_New.this.startActivity(intent);
            }
        });

    }
    /**
     * 切换背景透明度：半透明<--->正常
     */
    private void toggleBright() {
        // 调光
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        // The same AnimUtil instance is reused, so every toggle registers its update and end
        // listeners on it again before starting.
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // While dimming, bright is false and alpha = 1.7 − progress, so progress 0.7→1
                // maps to alpha 1→0.7; while restoring, alpha equals progress and rises 0.7→1.
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);

                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // 在一次动画结束的时候，翻转状态
                bright = !bright;
            }
        });
        // An avatar tap dims and the pop-up dismissal restores, so the two runs alternate and
        // bright returns to false after each pair.
        animUtil.startAnimator();
    }
    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     */
    private void backgroundAlpha(float bgAlpha) {

        // Alpha below 1 on the whole window attributes makes the activity translucent behind the
        // pop-up; 1 makes it fully opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        // The dim-behind flag is only added here, never cleared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    /**
     * Grid adapter over liv; each tile shows the content text and an icon loaded by Glide.
     */
    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return liv.size();
        }

        @Override
        public Object getItem(int position) {
            return liv.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every tile reports id 0; the click listener relies on the position argument instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyClass mc = liv.get(position);
            // Reuses a recycled tile view when one is given and inflates a new one only when none
            // is available.
            if (convertView == null) {
                // 没有可复用的View时重新创建
                convertView = View.inflate(SYCD_New.this, R.layout.sycd_item2_new, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img_icon);
            TextView txt = (TextView) convertView.findViewById(R.id.txt_icon);
            txt.setText(mc.getContent());
            Glide.with(SYCD_New.this).load(WebServiceUtil.getURL2()+mc.getImg()+"@3x.png").into(img);
            return convertView;
        }

    }
    /**
     * Runs on the main thread from message 1 and rebuilds liv from the first menu group, pairing
     * each icon with its name.
     */
    private void getin() {
        liv =new ArrayList<MyClass>();
        // Throws if the server returned no groups, because list.get(0) is read without a size
        // check.
        for(int i=0;i<list.get(0).getSubArray().size();i++) {
            MyClass mc = new MyClass(list.get(0).getSubArray().get(i).getIcon(),list.get(0).getSubArray().get(i).getName());
            liv.add(mc);
        }

        ImageAdapter im=new   ImageAdapter();
        grid_photo.setAdapter(im);
    }
    /**
     * Downloads the menu for ptypename with a GET on a worker thread; success posts message 1, and
     * any exception, including a null reply, dismisses the dialog and leaves the grid empty.
     */
    private void getinfo() {
        dialog1 = new LoadingDialog.Builder(SYCD_New.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                try {
                    // The menu type is appended to AppConfig.sycd as-is, so a missing extra
                    // appends the text "null".
                    String path = AppConfig.sycd+ptypename;
                    String result = UploadUtil.HttpGETData(path,"");
                    json2 = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "服务专线："+json2);
                    // Replaces the whole list field from the worker thread; the handler reads it
                    // only after message 1, which is sent after this assignment.
                    list=JSONObject.parseArray(json2,SYCD_Bean.class);
                    Message msg2 = new Message();
                    msg2.what = 1;
                    handler.sendMessage(msg2);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Dismissal is posted to the handler so that it runs on the main thread.
                    handler.post(new Runnable() {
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
     * Click handler for the back button, bound by name from the layout XML; it closes this screen.
     */
    public void bt_back(View view)
    {
        this.finish();
    }
    /**
     * Only on API 23 and above does it switch to dark status bar icons, lay content out under the
     * status bar and set the bar colour; older versions keep the default bar.
     */
    private void  initStatusBar(){
            if (Build.VERSION.SDK_INT >= 23) {
                //Android 6.0以上版本 直接拿来设置
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                StatusBarUtils.setStatusBarColor(this, R.color.btground);

            }
        }
    /**
     * Sets up the auto-scrolling carousel; the value field of each ImageInfo decides what a tap on
     * that slide opens.
     */
    private void initialize() {
        mImageCycleView = (ImageCycleView) findViewById(R.id.icv_topView);
        mImageCycleView.setAutoCycle(true);
        // Slides advance every 3000 ms.
        mImageCycleView.setCycleDelayed(3000);
        mImageCycleView.setIndicationStyle(ImageCycleView.IndicationStyle.COLOR, 0, 0, 1f);

        //轮播图片
        List<ImageCycleView.ImageInfo> list = new ArrayList<ImageCycleView.ImageInfo>();
        // Five slides with values "1" to "5"; only values 1, 2 and 3 have click actions below.
        list.add(new ImageCycleView.ImageInfo("http://images.example:61641/CAD/lnb1.jpg", "1", "1"));
        list.add(new ImageCycleView.ImageInfo("http://images.example:61641/CAD/lnb2.png", "2", "2"));
        list.add(new ImageCycleView.ImageInfo("http://images.example:61641/CAD/lnb3.jpg", "3", "3"));
        list.add(new ImageCycleView.ImageInfo("http://images.example:61641/CAD/lnb4.png", "4", "4"));
        list.add(new ImageCycleView.ImageInfo("http://images.example:61641/CAD/lnb5.jpg", "5", "5"));

        //设置点击事件监听
        mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView,
                                ImageCycleView.ImageInfo imageInfo) {
                // Slide "2" follows the same spname and jiaose rule as the policy tile, so
                // unlisted users go through GetCount first.
                if (imageInfo.value.equals("2") ) {
                    if(spname.equals("纪工委")||spname.equals("监审局")||spname.equals("财政金融局")||spname.equals("审计中心")||spname.equals("高新技术中心")||spname.equals("为企服务办")||spname.equals("陈晓东")||
                            spname.equals("刘建华")||spname.equals("周文强")||
                            jiaose.equals("1001")) {
                        Intent intent =new Intent(SYCD_New.this,ZCDX_new.class);
                        SYCD_New.this.startActivity(intent);
                    }else{
                        GetCount();
                    }

                } else if (imageInfo.value.equals("1")) {
                    Intent intent =new Intent();
                    intent.setClass(SYCD_New.this,WJDC.class);
                    intent.putExtra("url", WJDCUrl);
                    intent.putExtra("title", "调查问卷");
                    startActivity(intent);
                } else if (imageInfo.value.equals("3")) {
                    Intent intent =new Intent();
                    intent.setClass(SYCD_New.this,WJDC.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("url", "https://v.youku.com/v_show/id_XNTgwMDc5MTQwMA==.html");
                    startActivity(intent);
                }
            }
        });
        // The callback builds a fresh ImageView per slide and lets BitmapUtils load it
        // asynchronously.
        mImageCycleView.loadData(list, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                BitmapUtils bitmapUtils = new BitmapUtils(SYCD_New.this);
                ImageView imageView = new ImageView(SYCD_New.this);
                bitmapUtils.display(imageView, imageInfo.image.toString());
                return imageView;
            }
        });
    }

    /**
     * Maps each decimal digit to its Chinese numeral one by one, with no place words; for example
     * 12 becomes "一二" and 0 becomes "零".
     */
    public static   String numToUpper(int num){
        String u[] = {"零","一","二","三","四","五","六","七","八","九"};
        char[] str = String.valueOf(num).toCharArray();
        String rstr = "";
        for(int i=0;i<str.length;i++){
            // A negative number throws NumberFormatException here, because parseInt("-") fails.
            rstr = rstr + u[Integer.parseInt(str[i]+"")];
        }
        return rstr;
    }
    /**
     * Builds a month name for 1 to 12. For example 7 gives "七", 10 gives "十", and 12 gives "十"
     * plus numToUpper(2), which is "十二".
     */
    public static String monthToUppder(int month){
        // Values 0 to 9 map through numToUpper; this is correct only for 1 to 12.
        if(month<10){
            return numToUpper(month);
        }else if(month==10){
            return "十";
        }else{
            return "十"+numToUpper(month-10);
        }
    }
    /**
     * Fills the date badge with today's two-digit day and the Chinese month name.
     */
    private void setDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0 and needs the +1.
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);

        SimpleDateFormat format = new SimpleDateFormat();

        // "dd" always pads to two digits, so the 5th shows as "05".
        format.applyPattern("dd"); //  dd表示天数
        Date curDate = new Date();
        String str = format.format(curDate);
        textday.setText(str+"");
        textmonth.setText(monthToUppder(month)+"月");
    }
    /**
     * Posts an empty form to AppConfig.sydt on a worker thread and keeps the raw reply in json;
     * success posts message 2, and failure only dismisses dialog2.
     */
    private void getinfo2() {
        dialog2 = new LoadingDialog.Builder(SYCD_New.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        new Thread() {
            public void run() {
                Map<String, String> map =new HashMap<String,String>();
                try {
                    String path = AppConfig.sydt;
                    // No fields are sent; the empty map just makes this a parameterless POST.
                    String result = UploadUtil.post(path, map, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "新闻动态："+json);
                    Message msg2 = new Message();
                    msg2.what = 2;
                    handler.sendMessage(msg2);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted so the dialog is dismissed on the main thread; the ticker stays
                    // empty.
                    handler.post(new Runnable() {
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
     * Fills the vertical ticker with the titles and ids of the first six news rows.
     */
    private void setView() {
        autoVerticalViewView = (AutoVerticalViewView) findViewById(R.id.tb);

        // If fewer than six rows arrived, list2.get throws before setViews runs, the empty catch
        // swallows it, and the ticker never receives data.
        for(int i=0; i<7;i++){
            try {
                data.add(new AutoVerticalViewDataData("",list2.get(0).getTittle(),list2.get(0).getId()));
                data.add(new AutoVerticalViewDataData("",list2.get(1).getTittle(),list2.get(1).getId()));
                data.add(new AutoVerticalViewDataData("",list2.get(2).getTittle(),list2.get(2).getId()));
                data.add(new AutoVerticalViewDataData("",list2.get(3).getTittle(),list2.get(3).getId()));
                data.add(new AutoVerticalViewDataData("",list2.get(4).getTittle(),list2.get(4).getId()));
                data.add(new AutoVerticalViewDataData("",list2.get(5).getTittle(),list2.get(5).getId()));
                autoVerticalViewView.setViews(data);
                autoVerticalViewView.setOnItemClickListener(new AutoVerticalViewView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent =new Intent(SYCD_New.this,SYDT_XQ.class);
                        // The third constructor argument, the row id, is read back through getUrl
                        // and passed as "xwid".
                        intent.putExtra("xwid", data.get(position).getUrl());
                        SYCD_New.this.startActivity(intent);
                    }
                });
            }catch (Exception e){
            }


        }
    }
    /**
     * Created as an activity field on the main thread, so it is bound to the main looper and every
     * handleMessage call can touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1: the menu list has been assigned, so the grid can be built.
            if(msg.what == 1){
                dialog1.dismiss();
                getin();
            }else if(msg.what == 2){
                 dialog2.dismiss();
                 // An empty or "[]" reply skips parsing, leaving the ticker untouched.
                 if(json != null && !json.equals("") && !json.equals("[]")){
                    // Expects an object whose "body" object holds a "rows" array; any other shape
                    // throws here on the main thread.
                    JsonArray asJsonArray = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("body").getAsJsonArray("rows");
                    Gson gson = new Gson();
                    for (JsonElement bean : asJsonArray) {
                        HQZC_Bean b=new HQZC_Bean();
                        b=gson.fromJson(bean, new TypeToken<HQZC_Bean>(){}.getType());
                        list2.add(b);
                    }
                     setView();
                }
            }else if(msg.what == 3) {
                // Either count opens ZCDX_new.
                if (zs.equals("0")) {
                    Intent intent = new Intent(SYCD_New.this, ZCDX_new.class);
                    SYCD_New.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(SYCD_New.this, ZCDX_new.class);
                    SYCD_New.this.startActivity(intent);
                }
            }
        }
    };
    /**
     * zs holds the body field of the count reply that GetCount stores through setZs.
     */
    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }


    /**
     * Countdown value shown on the advert; the task decrements it before each display.
     */
    private int recLen = 5;//跳过倒计时提示5秒
    /**
     * Cancelled once the countdown passes zero, which also ends its background thread.
     */
    Timer timer = new Timer();

    /**
     * Reads tv, which only loadYMAds assigns, so it must not run before loadYMAds.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The timer fires on its own thread, so updates are pushed to the main thread to
            // change views.
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen--;
                    tv.setText(recLen + " S");
                    // From 5, the ticks show 4, 3, 2, 1, 0 and then -1; on that sixth tick, about
                    // six seconds in, the timer stops and the advert and label are hidden.
                    if (recLen < 0) {
                        timer.cancel();
                        adverView.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                    }
                }
            });
        }
    };
}
