/*
 * Home screen activity that wires a grid of tiles to other screens, shows a one-image carousel and
 * today's date, and loads a list of headlines from the server into a vertical ticker. onCreate
 * reads four values from the "sdlxLogin" preferences, binds the views, then calls getinfo, which
 * shows a blocking dialog and posts on a worker thread. The worker stores the response in json and
 * sends message 1 to handler on the main thread. The handler parses body.rows into list, then
 * setView fills the ticker. The dialog must exist before the worker starts, because the handler
 * always dismisses it.
 */
package com.example.THJJWGHNew.page.SY;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.example.THJJWGH.R;
import com.example.THJJWGH.blsx.BLSX;
import com.example.THJJWGH.fwtd.FWTD_New;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_QZBM;
import com.example.THJJWGH.my.ChangePassword2;
import com.example.THJJWGH.my.Msg;
import com.example.THJJWGH.my.ZCSC;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ImageCycleView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UpView;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xxsd.XXSD;
import com.example.THJJWGHNew.BBS.BBS_New;
import com.example.THJJWGHNew.autoverticalviewproject.AutoVerticalViewDataData;
import com.example.THJJWGHNew.autoverticalviewproject.AutoVerticalViewView;
import com.example.THJJWGHNew.page.FWBB.FWBB_WTTS;
import com.example.THJJWGHNew.page.HQZC.HQZC;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SY_BM extends AppCompatActivity {

    private LinearLayout L1_1;
    private LinearLayout L1_2;
    private LinearLayout L1_3;
    private LinearLayout L2_1;
    private LinearLayout L2_2;
    private LinearLayout L2_3;
    private LinearLayout L2_4;
    private LinearLayout L3_1;
    private LinearLayout L3_2;
    private LinearLayout L3_3;
    private LinearLayout L2_5;
    private LinearLayout L2_6;
    private LinearLayout L2_7;
    private LinearLayout L2_8;
    private LinearLayout L3_4;
    private TextView textmonth;

    /**
     * These four fields are read once in onCreate from the "sdlxLogin" preferences and are an
     * empty string when a key is absent.
     */
    private String spname;
    private String ujs;
    private String jiaose;
    private String utype;

    LoadingDialog dialog1;
    /**
     * Raw response text: the worker thread in getinfo writes it and the handler reads it on the
     * main thread; it stays null until a request succeeds.
     */
    private String json;
    private TextView textday;
    private ViewFlipper mViewFlipper;
    private UpView upview1;

    /**
     * Set to the newest instance in onCreate so other code can reach this screen; nothing shown
     * here resets it.
     */
    public static SY_BM instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.aactivityn_bm);
        spname=getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        ujs=getSharedPreferences("sdlxLogin", 0).getString("ujs", "");
        jiaose=getSharedPreferences("sdlxLogin", 0).getString("jiaose", "");
        utype=getSharedPreferences("sdlxLogin", 0).getString("utype","");

        // findview must run before setDate, which writes into textday and textmonth; getinfo runs
        // last so the ticker view is already laid out when data arrives.
        findview();
        initialize();
        initStatusBar();
        setDate();
        getinfo();

    }


    private void findview(){
        textday=(TextView)findViewById(R.id.day);
        textmonth=(TextView)findViewById(R.id.month);
        L1_1=(LinearLayout)findViewById(R.id.L1_1);
        L1_2=(LinearLayout)findViewById(R.id.L1_2);
        L1_3=(LinearLayout)findViewById(R.id.L1_3);
        L2_1=(LinearLayout)findViewById(R.id.L2_1);
        L2_2=(LinearLayout)findViewById(R.id.L2_2);
        L2_3=(LinearLayout)findViewById(R.id.L2_3);
        L2_4=(LinearLayout)findViewById(R.id.L2_4);
        L2_5=(LinearLayout)findViewById(R.id.L2_5);
        L2_6=(LinearLayout)findViewById(R.id.L2_6);
        L2_7=(LinearLayout)findViewById(R.id.L2_7);
        L2_8=(LinearLayout)findViewById(R.id.L2_8);
        L3_1=(LinearLayout)findViewById(R.id.L3_1);
        L3_2=(LinearLayout)findViewById(R.id.L3_2);
        L3_3=(LinearLayout)findViewById(R.id.L3_3);
        L3_4=(LinearLayout)findViewById(R.id.L3_4);

        // Opens GOGAO_SL_QZBM with an empty "xmmc" and "page" set to "0" as intent extras.
        L1_1.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent ();
                myintent.setClass(SY_BM.this,GOGAO_SL_QZBM.class);
                myintent.putExtra("xmmc","");
                myintent.putExtra("page","0");
                startActivity(myintent);
            }

        });
        L1_2.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this,FWBB_WTTS.class);
                startActivity(myintent);
            }

        });
        // This tile only shows a short toast and opens no screen.
        L1_3.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {

                Toast.makeText(getApplicationContext(),"开发中",Toast.LENGTH_SHORT).show();

            }

        });
        L2_1.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, XXSD.class);
                startActivity(myintent);
            }

        });
        // L2_2 and L2_4 to L2_7 all open HQZC and differ only in the "ptypename" extra, so a new
        // category tile needs only another name here.
        L2_2.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, HQZC.class);
                myintent.putExtra("ptypename","政策服务");
                startActivity(myintent);
            }

        });
        L2_3.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, BLSX.class);
                startActivity(myintent);
            }

        });
        L2_4.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, HQZC.class);
                myintent.putExtra("ptypename","载体服务");
                startActivity(myintent);
            }

        });
        L2_5.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, HQZC.class);
                myintent.putExtra("ptypename","人才服务");
                startActivity(myintent);
            }

        });
        L2_6.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, HQZC.class);
                myintent.putExtra("ptypename","金融服务");
                startActivity(myintent);
            }

        });
        L2_7.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, HQZC.class);
                myintent.putExtra("ptypename","科创服务");
                startActivity(myintent);
            }

        });
        L2_8.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, FWTD_New.class);
                startActivity(myintent);
            }

        });
        L3_1.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, Msg.class);
                startActivity(myintent);
            }

        });
        L3_2.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, ZCSC.class);
                startActivity(myintent);
            }

        });
        L3_3.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, BBS_New.class);
                startActivity(myintent);
            }

        });
        L3_4.setOnClickListener(new LinearLayout.OnClickListener(){

            public void onClick(View v) {
                Intent myintent=new Intent(SY_BM.this, ChangePassword2.class);
                startActivity(myintent);
            }

        });
    }
    private void initStatusBar() {
        // The light status bar flag exists from API 23 (M) on, so older devices keep the default
        // status bar and its color is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            /*设置状态栏颜色*/
            StatusBarUtils.setStatusBarColor(this, R.color.btground);//设置状态栏颜色
        }
    }
    //添加轮播图
    private ImageCycleView mImageCycleView;
    /**
     * The carousel holds one local drawable. ImageInfo carries the drawable resource id as its
     * image, which loadAndDisplay converts back to an int.
     */
    private void initialize() {

        mImageCycleView = (ImageCycleView) findViewById(R.id.icv_topView);
        mImageCycleView.setAutoCycle(true);//设置轮播
        mImageCycleView.setIndicationStyle(ImageCycleView.IndicationStyle.COLOR, 0, 0, 1);
        List<ImageCycleView.ImageInfo> list = new ArrayList<>();

        {//添加假数据轮播图
            ImageCycleView.ImageInfo imageInfo = new ImageCycleView.ImageInfo(R.mipmap.bg,"1","1");//假数据
            list.add(imageInfo);
        }

        //点击事件
        mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView,ImageCycleView.ImageInfo imageInfo) {
                if (imageInfo.value.equals("1")) {
                }else if (imageInfo.value.equals("2")) {
                }else if (imageInfo.value.equals("3")) {
                }else if (imageInfo.value.equals("4")) {
                }

            }
        });

        mImageCycleView.loadData(list, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                ImageView imageView = new ImageView(SY_BM.this);
                // The image must be a numeric resource id; any other value throws
                // NumberFormatException here.
                imageView.setImageResource(Integer.parseInt(imageInfo.image.toString()));
                return imageView;
            }
        });

    }
    /**
     * Maps each decimal digit to the numeral at that index in u, digit by digit, so 12 becomes
     * "一二", not "十二". A negative number throws, because parsing the "-" character fails.
     */
    public static String numToUpper(int num){
        String u[] = {"零","一","二","三","四","五","六","七","八","九"};
        char[] str = String.valueOf(num).toCharArray();
        String rstr = "";
        for(int i=0;i<str.length;i++){
            rstr = rstr+u[Integer.parseInt(""+str[i])];
        }
        return rstr;
    }
    /**
     * Builds month names from numToUpper: 1 to 9 map directly, 10 is "十", and 11 or 12 become "十"
     * plus the ones digit, e.g. 12 gives month-10 = 2, which gives "十二".
     */
    public static String monthToUppder(int month){
        if(month<10){
            return numToUpper(month);
        }else if(month==10){
            return "十";
        }else{
            return "十"+numToUpper(month-10);
        }
    }
    private void setDate() {
        Calendar date = Calendar.getInstance();
        int year=date.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12, the range monthToUppder
        // handles.
        int month=date.get(Calendar.MONTH)+1;
        int day=date.get(Calendar.DAY_OF_MONTH);
        // The day is shown in plain Arabic digits through string concatenation; only the month
        // uses numerals.
        textday.setText(day+"");
        textmonth.setText(monthToUppder(month)+"月");
    }

    /**
     * data and list only grow: each handler message appends to them and nothing here clears them.
     */
    List<View> views=new ArrayList<View>();
    private AutoVerticalViewView autoVerticalViewView;
    final List<AutoVerticalViewDataData> data = new ArrayList<>();
    private List<HQZC_Bean> list=new ArrayList<HQZC_Bean>();;
    /**
     * Each of the 7 loop passes appends entries 0 to 5 of list to data and calls setViews again.
     * With six or more rows, data ends with 42 entries, the first six headlines repeated seven
     * times. With, say, three rows, list.get(3) throws in every pass after three entries are
     * added. The empty catch swallows it, so data reaches 21 entries but setViews is never called.
     */
    private void setView() {
        autoVerticalViewView = (AutoVerticalViewView) findViewById(R.id.tb);
        for(int i=0;i<7;i++){
            try{
//向控件中添加数据
                data.add(new AutoVerticalViewDataData("",list.get(0).getTittle(),list.get(0).getId()));
                data.add(new AutoVerticalViewDataData("",list.get(1).getTittle(),list.get(1).getId()));
                data.add(new AutoVerticalViewDataData("",list.get(2).getTittle(),list.get(2).getId()));
                data.add(new AutoVerticalViewDataData("",list.get(3).getTittle(),list.get(3).getId()));
                data.add(new AutoVerticalViewDataData("",list.get(4).getTittle(),list.get(4).getId()));
                data.add(new AutoVerticalViewDataData("",list.get(5).getTittle(),list.get(5).getId()));
                autoVerticalViewView.setViews(data);
                autoVerticalViewView.setOnItemClickListener(new AutoVerticalViewView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent myintent=new Intent(SY_BM.this, SYDT_XQ.class);
                        // position indexes into the accumulated data list, and its getUrl value is
                        // passed as "xwid" to SYDT_XQ.
                        myintent.putExtra("xwid",data.get(position).getUrl());//需用Url取出Id
                        startActivity(myintent);
                    }
                });

            }
            catch(Exception e){

            }
        }

    }
    /**
     * Created when the activity object is built, so it is bound to the main thread's looper and
     * may touch views. Message 1 arrives both after a response and after a failed request.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // The dialog is dismissed before any check, so it closes even when json is null,
                // empty or unparsable.
                dialog1.dismiss();
                if(json!=null&&!json.equals("")&&!json.equals("[]")){
                    try {
                    JsonParser parser = new JsonParser();
                    //将json格式数据转换为json对象
                    JsonObject jsonObject = parser.parse(json).getAsJsonObject().getAsJsonObject("body");
                    JsonArray arry=jsonObject.getAsJsonArray("rows");
                    Gson gson=new Gson();
                    for(JsonElement elemt:arry){
                        HQZC_Bean item=new HQZC_Bean();
                        // Each row is mapped by Gson onto HQZC_Bean field names; the bean created
                        // on the line above is replaced at once.
                        item= gson.fromJson(elemt,new TypeToken<HQZC_Bean>(){}.getType());
                        list.add(item);
                    }
                    // setView runs once, after every row has been appended, because it reads
                    // entries 0 to 5 of list by index.
                    setView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    };
    private  void getinfo() {
        // The dialog cannot be cancelled, so the screen stays blocked until the handler dismisses
        // it.
        dialog1= new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        Thread t = new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                try {
                    // Posts an empty parameter map to the AppConfig.sydt address; the call blocks,
                    // which is why it runs off the main thread.
                    String a =  UploadUtil.post(AppConfig.sydt, params, null);
                    // Takes the text's ISO-8859-1 bytes and decodes them again as UTF-8. This
                    // restores multibyte characters when UTF-8 data had been read as Latin-1 by
                    // the upload helper.
                    json =new String(a.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin", "新闻动态："+json+"");
                    // Views can only be changed on the main thread, so the result is handed to
                    // handler instead of being applied here.
                    Message msg=new Message();
                    msg.what=1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // close the loading dialog even when the request fails
                    handler.sendEmptyMessage(1);
                }

            }
        };
        // The thread is not kept, so it cannot be cancelled, and it still posts to handler if the
        // activity is closed first.
        t.start();
    }

}
