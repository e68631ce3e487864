/*
 * Edits a company profile: fields are seeded from the sdlxLogin preferences, refreshed by a login
 * call, and posted back as one form to the update endpoint. Two photo grids, detail and detail2,
 * mirror local file URLs kept in email and email2. imgs2 and imgs hold the matching pipe-joined
 * server paths, sent as Unit_JSFZRAQKHZH and Unit_JSFZR. Camera and album results arrive in
 * onActivityResult by request code; each rebuilds a grid, then re-uploads that grid's files on a
 * thread that appends every returned path. Background threads report to the main-thread handler
 * with message codes 1, 2, 4 and 5.
 */
package com.example.THJJWGH.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.map.Map_poi;
import com.example.THJJWGH.model.MyBean;
import com.example.THJJWGH.util.AlbumActivity2;
import com.example.THJJWGH.util.AlbumActivity4;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ImageUtil;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyGridAdapter;
import com.example.THJJWGH.util.MyGridAdapter_Four;
import com.example.THJJWGH.util.MyGridAdapter_ONE;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGH.util.photo.PhotoBitmapUtils;
import com.example.THJJWGH.util.widge.CustomDatePicker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements AMapLocationListener, so a location client given this activity as its listener drives
 * onLocationChanged. That method writes JD, WD and wz and shows the address in qydw. The same
 * three fields are also set from the map picker's result in onActivityResult.
 */
public class QYXX_BJ4 extends AppCompatActivity implements AMapLocationListener{
    /**
     * Assigned in onCreate and used by the map-picker branch of onActivityResult to set
     * coordinates. No method in this class resets it to null.
     */
    public static QYXX_BJ4 instance=null; //页面跳转
    /**
     * datePicker is built in initPicker, which runs after findview has attached the clsj and RSJ
     * listeners that call it. A tap can only be handled after onCreate returns, so the field is
     * set by then.
     */
    private CustomDatePicker datePicker,datePicker2; //时间选择器

    /**
     * Each loading dialog pairs with one background job. dialog1 belongs to uodate and is
     * dismissed on message 2. dialog2 belongs to saveqytp and saveqytp2 and is dismissed on
     * message 1. dialog3 belongs to getdz (message 4), and dialogxg to getinfo (message 5).
     */
    LoadingDialog dialog1,dialog2,dialog3,dialogxg;
    private  NoScrollGridView detail,detail2,detail_bj;
    private Button save;
    /**
     * json receives the re-decoded update response that message 2 inspects. request and request2
     * hold raw upload responses. imgs is the pipe-joined server path list for the detail2 grid and
     * imgs2 the one for the detail grid, each ending with a trailing pipe. imgs3 is scratch space
     * used when a cached photo is deleted.
     */
    String json,request,request2,imgs="",imgs2="",imgs3="";
    int len;
    List<Integer> liv;
    /**
     * Opened in onCreate with the name sdlxLogin. spname and spword are sent by getinfo as the
     * login and pwd parameters to fetch fresh profile data.
     */
    private SharedPreferences sharedPreferences;
    private String spname,spword;
    /**
     * Set to a timestamped .jpg path under woyeapp on external storage just before the camera is
     * launched. getRefresh, getRefreshbj_2 or getRefresh_2 reads it after the result returns, so
     * it must not change between those two points.
     */
    private String Camerapath;          //相机的存储位置（应用在工具类的照片转换）
    private String Camerapath2;
    /**
     * Filled by getdz on a worker thread. Read on the main thread only after message 4, which is
     * sent once the loop has finished or failed.
     */
    private List<HQZC_JD_Bean> list2 = new ArrayList<>();
    /**
     * 企业信息字段
     */
    private String DQ_MC,Person_ZP,Unit_JSFZRAQKHZH,Unit_JSFZR,Unit_AQSCXKZBH,Unit_Addr,Unit_CZDH,Unit_DWXZ,Unit_FRDB,Unit_ID
            ,Unit_JGZC,Unit_LXFS,Unit_LXR,Unit_Name,Unit_ZZJGDM,Unit_FRDBLXFS,Unit_YYZZ,Unit_QYBM,Unit_ZCIP;
    /**
     * e1 to e5 are sent as Unit_Name, Unit_AQSCXKZBH, Unit_ZZJGDM, DQ_MC and Unit_Addr. All five
     * must be non-empty and not the text "null" before save will post. e2 is filled from the
     * R.array.hy list, and e4 from the region names loaded by getdz.
     */
    EditText e1,e2,e3,e4,e5;
    /**
     * Sent as Unit_FRDB, Unit_CZDH, Unit_LXR and Unit_LXFS respectively. None of them is checked
     * by the save button.
     */
    EditText x1,x2,x3,x4;
    EditText t10;
    /**
     * Display only: after message 5 they show GGLD, GGDH and ZRBM, and none of them is included in
     * any update request.
     */
    EditText xt1,xt2,xt3;
    /**
     * qydw holds the map address text sent as Unit_YYZZ and must be filled before save. zczb is
     * sent as Unit_QYBM.
     */
    EditText qydw;
    EditText zczb;
    TextView clsj;
    /**
     * json3 keeps the raw region response. ta1 collects the region names that become the e4 choice
     * list.
     */
    String json3;
    List<String> ta1 = new ArrayList<>();
    /**
     * 地址位置
     */
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Latitude (WD) and longitude (JD) as strings, posted together as WD|JD. With neither set the
     * value is just "|", which onCreate treats as having no coordinates.
     */
    private String WD="",JD="";
    private String wz="";
    /**
     * Mostly written by getinfo from the first entry of the login response body. Of these, uid is
     * sent with each photo upload, GGLD, GGDH and ZRBM are shown in xt1 to xt3, and time presets
     * the date picker.
     */
    private String checkflg,did,dname,enterprise,GGDH,GGLD,jiaose,loginkey,name,phone,udqid,udqname,uid,utx,utype
    ,ZRBM,zw,ujs,officeTel,json2,time,jsoonxg;
    /**
     * email holds the file and server URLs behind the detail grid, and email2 those behind
     * detail2. Neither array includes the trailing add tile that the adapters receive, so grid
     * position i matches getUrls()[i].
     */
    private MyBean email = new MyBean();
    private MyBean email2 = new MyBean();
    /**
     * RSJ is a row that opens the same date picker as tapping clsj.
     */
    RelativeLayout RSJ;
    LinearLayout dtr1;

    /**
     * Cached preference values are read before findview, because findview writes Unit_YYZZ,
     * Unit_QYBM and Unit_ZCIP into views and setfirstphoto reads Unit_JSFZRAQKHZH. Missing keys
     * come back as "", not "null". getinfo later replaces the cached values with server data
     * through message 5.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_qyxx_bj);
        // Keeps the soft keyboard closed when the form first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance = this;
        // Mode 0 is MODE_PRIVATE, the same private preferences file the cached profile values are
        // read from.
        sharedPreferences = getSharedPreferences("sdlxLogin", 0);
        spname = sharedPreferences.getString("spname", "");
        Unit_ID = sharedPreferences.getString("Unit_ID", "");
        Unit_Addr = sharedPreferences.getString("Unit_Addr", "");
        DQ_MC = sharedPreferences.getString("DQ_MC", "");
        Unit_DWXZ = sharedPreferences.getString("Unit_DWXZ", "");
        Unit_Name = sharedPreferences.getString("Unit_Name", "");
        Unit_ZZJGDM = sharedPreferences.getString("Unit_ZZJGDM", "");
        Unit_FRDB = sharedPreferences.getString("Unit_FRDB", "");
        Unit_CZDH = sharedPreferences.getString("Unit_CZDH", "");
        Unit_AQSCXKZBH = sharedPreferences.getString("Unit_AQSCXKZBH", "");
        Unit_JGZC = sharedPreferences.getString("Unit_JGZC", "");
        Unit_LXR = sharedPreferences.getString("Unit_LXR", "");
        Unit_LXFS = sharedPreferences.getString("Unit_LXFS", "");
        ZRBM = sharedPreferences.getString("ZRBM", "");
        GGLD = sharedPreferences.getString("GGLD", "");
        GGDH = sharedPreferences.getString("GGDH", "");
        utx = sharedPreferences.getString("utx", "");
        uid = sharedPreferences.getString("uid", "");
        Unit_FRDBLXFS=sharedPreferences.getString("Unit_FRDBLXFS", "");
        Unit_YYZZ=sharedPreferences.getString("Unit_YYZZ", "");
        Unit_QYBM=sharedPreferences.getString("Unit_QYBM","");
        Unit_ZCIP=sharedPreferences.getString("Unit_ZCIP","");
        spword = sharedPreferences.getString("spword", "");
        Unit_JSFZRAQKHZH=sharedPreferences.getString("Unit_JSFZRAQKHZH", "");
        Unit_JSFZR=sharedPreferences.getString("Unit_JSFZR", "");
        // Order matters: views are bound before the photo grids are built, and the region and
        // profile requests then start their own threads and dialogs. initPicker comes last, but
        // only click handlers use it.
        initStatusBar();
        findview();
        setfirstphoto();
        setfirstphoto2();
        setdate();
        getinfo();
        getdz();
        initPicker();
        // Strips the literal text null so that later appends in saveqytp and saveqytp2 start from
        // an empty list rather than from "null". For example, "null" becomes "" and "a.jpg|" stays
        // as it is.
        imgs=Unit_JSFZR.replace("null","");
        imgs2=Unit_JSFZRAQKHZH.replace("null","");
        // Coordinates are parsed only when the cached value contains a pipe and is not just "|" or
        // "null". Otherwise WD and JD stay empty.
        if (Unit_FRDBLXFS==null || Unit_FRDBLXFS.length()==0||Unit_FRDBLXFS.equals("null")||Unit_FRDBLXFS.equals("|")||!Unit_FRDBLXFS.contains("|")){

        }else{
            // 格式为 纬度|经度
            String Unit_FRDBLXFS_new[] = Unit_FRDBLXFS.split("\\|");
            // The stored order is latitude first: "36.1|117.2" gives WD "36.1" and JD "117.2",
            // matching how uodate writes WD+"|"+JD.
            JD=Unit_FRDBLXFS_new[1];
            WD=Unit_FRDBLXFS_new[0];
        }
    }
    /**
     * find所有的控件
     */
    private void findview() {
        //放宽StrictMode，允许使用file://形式的Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        save = (Button) findViewById(R.id.save);
        detail = (NoScrollGridView) findViewById(R.id.gridView);
        detail2 = (NoScrollGridView) findViewById(R.id.gridView2);
        e1= (EditText) findViewById(R.id.e1);
        e2= (EditText) findViewById(R.id.e2);
        e3= (EditText) findViewById(R.id.e3);
        e4= (EditText) findViewById(R.id.e4);
        e5= (EditText) findViewById(R.id.e5);
        x1= (EditText) findViewById(R.id.x1);
        x2= (EditText) findViewById(R.id.x2);
        x3= (EditText) findViewById(R.id.x3);
        x4= (EditText) findViewById(R.id.x4);
        t10= (EditText) findViewById(R.id.t10);
        xt1= (EditText) findViewById(R.id.xt1);
        xt2= (EditText) findViewById(R.id.xt2);
        xt3= (EditText) findViewById(R.id.xt3);
        RSJ= (RelativeLayout) findViewById(R.id.RSJ);
        dtr1=(LinearLayout)findViewById(R.id.dtr1);
        qydw=(EditText)findViewById(R.id.qydw);
        zczb=(EditText)findViewById(R.id.zczb);
        clsj=(TextView)findViewById(R.id.clsj);
        // These three views are filled from cached values now and overwritten when message 5
        // reports a successful profile fetch.
        qydw.setText(Unit_YYZZ);
        zczb.setText(Unit_QYBM);
        clsj.setText(Unit_ZCIP);
        // Opens the map picker with request code 8. Only result code 30 from it is handled, and
        // that sets JD, WD, wz and this field's text.
        qydw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(QYXX_BJ4.this, Map_poi.class);
                startActivityForResult(intent, 8);
            }
        });
        e2.setOnClickListener(new View.OnClickListener() {  //所属行业
            @Override
            public void onClick(View view) {
                // The chosen industry string replaces e2's text and is later sent as
                // Unit_AQSCXKZBH.
                final String[] mItems =getResources().getStringArray(R.array.hy);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(QYXX_BJ4.this, 3);
                builder1.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e2.setText(mItems[which]);
                    }
                });
                builder1.create().show();
            }
        });
        // Opens the picker positioned at the time captured by initPicker. The chosen date comes
        // back through the ResultHandler defined there.
        clsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.show(time);
            }
        });
        RSJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.show(time);
            }
        });
        // Validation runs in a fixed order, and the first failing check shows its toast and stops.
        // The map location comes first, then the five required e fields. A field counts as empty
        // if it is "" or the literal text null, which cached values can contain.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(qydw.getText().toString().equals("")||qydw.getText().toString().equals("null")){
                    Toast.makeText(getApplicationContext(), "请选择地图信息位置", Toast.LENGTH_SHORT).show();
                }else if(e1.getText().toString().equals("")||e1.getText().toString().equals("null")||e2.getText().toString().equals("")
                        ||e2.getText().toString().equals("null")||e3.getText().toString().equals("")||e3.getText().toString().equals("null")
                        ||e4.getText().toString().equals("")||e4.getText().toString().equals("null")||e5.getText().toString().equals("")
                        ||e5.getText().toString().equals("null")
                ){
                    Toast.makeText(getApplicationContext(), "请填写必填项", Toast.LENGTH_SHORT).show();
                }else{
                    // Reached only when every check passes. uodate shows its own blocking dialog
                    // and finishes the screen on success.
                    uodate();
                }
            }
        });
    }
    /**
     * 日期选择器
     * 日期格式为yyyy-MM-dd
     */
    private void initPicker() {
        // The current time as yyyy-MM-dd HH:mm; both clsj and RSJ pass it to datePicker.show as
        // the initial selection.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // 日期选择器
        datePicker = new CustomDatePicker(this, "成立时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns date and time separated by a space. Only the part before the
                // first space, the yyyy-MM-dd date, is kept in clsj and later sent as Unit_ZCIP.
                String time1[] = time.split(" ");
                clsj.setText(time1[0]);
            }
        }, "1900-01-01 00:00", "2097-12-31 23:59");
        // 不显示时和分
        datePicker.showSpecificTime(false);
        // 不循环滚动
        datePicker.setIsLoop(false);
        // 循环滚动日期和月份
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }
    /**
     * 更新企业信息
     */

    private void uodate(){
        // Non-cancelable, so the user cannot interact until message 2 dismisses it on either
        // outcome.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        Thread t = new Thread() {//开启一个线程提交参数
            public void run() {
                // This local map shadows the imgs3 field, so building the form leaves the field
                // untouched. imgs and imgs2 supply the two photo path lists as they stand at the
                // moment the thread runs.
                Map<String, String> imgs3 = new HashMap<String, String>();
                imgs3.put("DQ_MC", e4.getText().toString());
                imgs3.put("Person_ZP","");
                imgs3.put("Unit_JSFZRAQKHZH",imgs2);
                imgs3.put("Unit_JSFZR",imgs);
                imgs3.put("Unit_AQSCXKZBH",e2.getText().toString());
                imgs3.put("Unit_Addr",e5.getText().toString());
                imgs3.put("Unit_CZDH",x2.getText().toString());
                imgs3.put("Unit_DWXZ",Unit_DWXZ);
                imgs3.put("Unit_FRDB",x1.getText().toString());
                imgs3.put("Unit_ID",Unit_ID);
                imgs3.put("Unit_JGZC",t10.getText().toString());
                imgs3.put("Unit_LXFS",x4.getText().toString());
                imgs3.put("Unit_LXR",x3.getText().toString());
                imgs3.put("Unit_Name",e1.getText().toString());
                imgs3.put("Unit_ZZJGDM",e3.getText().toString());
                // Coordinates go out in the latitude|longitude order that onCreate parses back.
                imgs3.put("Unit_FRDBLXFS",WD+"|"+JD);
                imgs3.put("Unit_YYZZ",qydw.getText().toString());
                imgs3.put("Unit_QYBM",zczb.getText().toString());
                imgs3.put("Unit_ZCIP",clsj.getText().toString());
                String request2 = null;
                try {
                    // The response text is turned back into bytes as ISO-8859-1 and re-read as
                    // UTF-8. This recovers the multi-byte Chinese text, such as the success marker
                    // checked in message 2, when it was first decoded byte-per-char.
                    request2 = UploadUtil.post(AppConfig.qyxxUpdate, imgs3, null);
                    String jsong = new String(request2.getBytes("ISO-8859-1"), "UTF-8");
                  json=jsong;
                    Log.d("yin", "修改："+imgs3);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure json becomes "", so message 2 takes the failure branch and
                    // still dismisses dialog1.
                    json = "";
                    handler.sendEmptyMessage(2);
                }
            }
        };
        t.start();
    }
    /**
     *   注册地区接口
     */
    private void getdz() {
        // dialog3 stays up until message 4, which both the success path and the catch path send.
        dialog3 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog3.show();
        Thread t = new Thread() {//开启一个线程提交参数
            @Override
            public void run() {
                Map<String, String> image = new HashMap<String, String>();
                image.put("adminid", "");
                image.put("adminkey", "");
                // Fixed request for the region list, with an empty admin id and key. The response
                // is a JSON object whose body array holds one region per element.
                image.put("admintype", "userapp");
                String request = null;
                try {
                    request = UploadUtil.post(AppConfig.hqzcjd, image, null);
                    String jso222on= new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    json3 = jso222on;
                    Log.d("yin", "注册地区："+json3);
                    // Gson maps each body element to an HQZC_JD_Bean and appends it to list2. If
                    // parsing fails midway, the beans already added stay in the list.
                    JsonArray asJsonArray = new JsonParser().parse(json3).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement json : asJsonArray) {
                        HQZC_JD_Bean gsonBean = new HQZC_JD_Bean();
                        gsonBean = gson.fromJson(json, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        list2.add(gsonBean);
                    }
                    android.os.Message message = new android.os.Message();
                    message.what = 4;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        };
        t.start();
    }
    /**
     * Entry point for adding to the detail grid from its empty state: the camera returns with
     * request 0 and the album with request 1. Both results feed email and imgs2.
     */
    private void photo() {//调用多照片选择
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String items[] = {"拍照", "从相册中选择"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {//照相
                    Date date = new Date();
                    // Photos are named by the time to the second, so two captures within one
                    // second share a path and the second overwrites the first.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String format = dateFormat.format(date);
                    Camerapath = Environment.getExternalStorageDirectory()
                            .toString() + "/woyeapp/"+format+".jpg";
                    File file = new File(Camerapath);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 0);
                } else if (which == 1) {//相册
                    Intent intent = new Intent(QYXX_BJ4.this,AlbumActivity4.class);
                    Bundle bundle = new Bundle();
                    List<String> arrayList = new ArrayList<>();
                    // The picker is given an empty starting selection. The chosen paths come back
                    // under the same dataList key in onActivityResult.
                    bundle.putStringArrayList("dataList", (ArrayList<String>) arrayList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });
        builder.create().show();
    }
    /**
     * Feeds the detail2 grid: camera request 2 and album request 3, both ending in email2, imgs
     * and saveqytp2.
     */
    private void photo1() {//调用单照片选择
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String items[] = {"拍照", "从相册中选择"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {//照相
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String format = dateFormat.format(date);
                    Camerapath = Environment.getExternalStorageDirectory()
                            .toString() + "/woyeapp/"+format+".jpg";
                    File file = new File(Camerapath);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 2);
                } else if (which == 1) {//相册
                    Intent intent = new Intent(QYXX_BJ4.this,AlbumActivity2.class);
                    Bundle bundle = new Bundle();
                    List<String> arrayList = new ArrayList<>();
                    bundle.putStringArrayList("dataList", (ArrayList<String>) arrayList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
            }
        });
        builder.create().show();
    }
    /**
     * Like photo but with camera request 4 and album request 5. Those branches keep the cached
     * server paths in imgs2 instead of clearing it.
     */
    private void photo2() {//调用多照片选择
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String items[] = {"拍照", "从相册中选择"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {//照相
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String format = dateFormat.format(date);
                    Camerapath = Environment.getExternalStorageDirectory()
                            .toString() + "/woyeapp/"+format+".jpg";
                    File file = new File(Camerapath);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 4);
                } else if (which == 1) {//相册
                    Intent intent = new Intent(QYXX_BJ4.this,AlbumActivity4.class);
                    Bundle bundle = new Bundle();
                    List<String> arrayList = new ArrayList<>();
                    bundle.putStringArrayList("dataList", (ArrayList<String>) arrayList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5);
                }
            }
        });
        builder.create().show();
    }
    /**
     * Request codes map as follows: 0 and 1 come from photo, 4 and 5 from photo2 (all for the
     * detail grid), 2 and 3 from photo1 (detail2), and 8 from the map picker. The camera branches
     * also require mounted external storage before reading the photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //判断是否是从拍照那个页面返回，requestCode就是你在拍照页面设置的requestCode的值
        switch (requestCode) {
            // After the captured photo is appended, imgs2 is cleared and saveqytp uploads every
            // URL in email again. The saved list then holds only paths returned for those uploads.
            case 0:
                if (resultCode == RESULT_OK) {//返回成功了
                    //判断SD卡是否用用
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {//sd卡不能用
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                    } else {//sd卡能用
                        //获取刚才拍照的存储位置
                        getRefresh();
                        imgs2="";
                        saveqytp();
                    }
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            // Album result for a grid that started with server photos. Server photos are shown
            // first and cannot be long-press deleted; local picks follow, then the add tile.
            case 5://相册的返回
                if (RESULT_OK == resultCode) {
                    //获取选择图片
                    final Intent intent2 = data;
                    ArrayList<String> dataList = (ArrayList<String>) intent2.getExtras().getSerializable("dataList");
                    if (dataList != null) {
                        //展示到photoview
                        //没有就创建
                        int old = 0;
                        //添加旧的所有数据集合
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            old = old + email.getUrls().length;
                        }
                        // Appending a pipe before splitting makes an empty list split into no
                        // entries. For example, "a.jpg|b.jpg" gives ["a.jpg","b.jpg"], each then
                        // prefixed with SERVICE_URL2.
                        String[] arr = (Unit_JSFZRAQKHZH + "|").split("\\|");
                        String[] aa=new String[arr.length+5];
                        if(arr.length>0&&!(arr[0].equals(""))) {
                            for (int k = 0; k < arr.length; k++) {
                                arr[k] = WebServiceUtil.SERVICE_URL2 + arr[k];
                                aa[k]=arr[k];
                            }
                        }
                        // allPhoto becomes the new email list. allPhoto2 has one spare null slot
                        // at the end, which becomes the last slot of allPhoto3.
                        String[] allPhoto = new String[old + dataList.size()];
                        String[] allPhoto2 = new String[old + dataList.size()+1];
                        if (old != 0) {
                            for (int i = 0; i < old; i++) {
                                allPhoto[i] = email.getUrls()[i];
                                allPhoto2[i] = email.getUrls()[i];
                            }
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            allPhoto[old + i] = "file://" + dataList.get(i);
                            allPhoto2[old + i] = "file://" + dataList.get(i);
                        }
                        // 服务器上已有的图片在前，新选的图片在后
                        String[] allPhoto3 = Arrays.copyOf(arr, arr.length+allPhoto2.length );
                        System.arraycopy(allPhoto2, 0, allPhoto3, arr.length, allPhoto2.length);
                        System.out.println("123123123"+Arrays.toString(allPhoto3));
                        allPhoto3[allPhoto3.length-1]="assets://photoadd.png";
                        email.setUrls(allPhoto);
                        // po is the add tile's position. Tapping it opens photo2, so further picks
                        // return through requests 4 and 5.
                        int po = allPhoto3.length - 1;
                        detail.setVisibility(View.VISIBLE);
                        detail.setAdapter(new MyGridAdapter_Four(allPhoto3, QYXX_BJ4.this));
                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                if (i == po) {
                                    //添加
                                    photo2();
                                }
                            }
                        });
                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                //显示删除dialog
                                if (i != po && i >= arr.length) {
                                    // Only local picks can be deleted: position i in the grid maps
                                    // to email index i - arr.length. With 2 server photos, grid
                                    // position 2 is email entry 0.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                                    builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            //取消删除
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i2) {
                                            //删除此照片
                                            imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, i - arr.length);
                                            deletepic(i - arr.length, email.getUrls());
                                            uodate2();
                                        }
                                    }).show();
                                }
                                return true;
                            }
                        });
                    }
                    // Runs whether or not dataList was null. imgs2 is reset to the cached server
                    // paths, and the upload then appends a fresh path for each URL in email.
                    imgs2="";
                    imgs2=Unit_JSFZRAQKHZH.replace("null","");
                    saveqytp();
                }
                break;



            // Camera result after photo2. The cached server paths are restored into imgs2 before
            // the re-upload, so they are kept in front of the new paths.
            case 4:
                if (resultCode == RESULT_OK) {//返回成功了
                    //判断SD卡是否用用
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {//sd卡不能用
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                    } else {//sd卡能用
                        //获取刚才拍照的存储位置
                        getRefreshbj_2();
                        imgs2=Unit_JSFZRAQKHZH.replace("null","");
                        saveqytp();
                    }
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            // Album result for detail2. Unlike the detail branches, the spare last slot is set to
            // an empty string rather than the add tile, and the last position still opens photo1.
            case 3://相册的返回
                if (RESULT_OK == resultCode) {
                    //获取选择图片
                    final Intent intent2 = data;
                    ArrayList<String> dataList = (ArrayList<String>) intent2.getExtras().getSerializable("dataList");
                    if (dataList != null) {
                        //展示到photoview
                        //没有就创建
                        int old = 0;
                        //添加旧的所有数据集合
                        if (email2.getUrls() != null && email2.getUrls().length > 0) {
                            old = old + email2.getUrls().length;
                        }
                        //将原始数组和新拿到的数据整合到一起
                        String[] allPhoto = new String[old + dataList.size()];
                        String[] allPhoto2 = new String[old + dataList.size() + 1];
                        if (old != 0) {
                            for (int i = 0; i < old; i++) {
                                allPhoto[i] = email2.getUrls()[i];
                                allPhoto2[i] = email2.getUrls()[i];
                            }
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            allPhoto[old + i] = "file://" + dataList.get(i);
                            allPhoto2[old + i] = "file://" + dataList.get(i);
                        }
                        allPhoto2[old + dataList.size()] = "";
                        email2.setUrls(allPhoto);
                        // po is the last position, so a long press on any earlier photo offers
                        // deletion through deletepic2.
                        int po = allPhoto2.length - 1;
                        detail2.setVisibility(View.VISIBLE);
                        detail2.setAdapter(new MyGridAdapter_ONE(allPhoto2, QYXX_BJ4.this));
                        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                //跳转到查看大图的页面
                                if (i == po) {
                                    //添加
                                    photo1();
                                }else{
                                    imageBrower(i, email2.getUrls());
                                }
                            }
                        });
                        detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                //显示删除dialog
                                if (i != po) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                                    builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            //取消删除
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i2) {
                                            //删除此照片
                                            deletepic2(i, email2.getUrls());
                                            // Deleting clears imgs. The remaining photos' paths
                                            // are only restored by a later saveqytp2 run.
                                            imgs = "";
                                        }
                                    }).show();
                                }
                                return true;
                            }
                        });
                    }
                    // imgs is emptied before saveqytp2 so the list is rebuilt from the uploads of
                    // every URL now in email2.
                    imgs = "";
                    saveqytp2();
                }
                break;
            // Camera result after photo1. The new photo is appended to email2, and the whole
            // detail2 set is uploaded again into an emptied imgs.
            case 2:
                if (resultCode == RESULT_OK) {//返回成功了
                    //判断SD卡是否用用
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {//sd卡不能用
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                    } else {//sd卡能用
                        //获取刚才拍照的存储位置
                        getRefresh_2();
                        imgs = "";
                        saveqytp2();
                    }
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            // Album result after photo from the detail grid. All photos here are local, so any
            // position except the add tile can be viewed or deleted.
            case 1://相册的返回
                if (RESULT_OK == resultCode) {
                    //获取选择图片
                    final Intent intent2 = data;
                    ArrayList<String> dataList = (ArrayList<String>) intent2.getExtras().getSerializable("dataList");
                    if (dataList != null) {
                        //展示到photoview
                        //没有就创建
                        int old = 0;
                        //添加旧的所有数据集合
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            old = old + email.getUrls().length;
                        }
                        //将原始数组和新拿到的数据整合到一起
                        String[] allPhoto = new String[old + dataList.size()];
                        String[] allPhoto2 = new String[old + dataList.size() + 1];
                        if (old != 0) {
                            for (int i = 0; i < old; i++) {
                                allPhoto[i] = email.getUrls()[i];
                                allPhoto2[i] = email.getUrls()[i];
                            }
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            allPhoto[old + i] = "file://" + dataList.get(i);
                            allPhoto2[old + i] = "file://" + dataList.get(i);
                        }
                        allPhoto2[old + dataList.size()] = "assets://photoadd.png";
                        email.setUrls(allPhoto);
                        int po = allPhoto2.length - 1;
                        detail.setVisibility(View.VISIBLE);
                        detail.setAdapter(new MyGridAdapter_Four(allPhoto2, QYXX_BJ4.this));
                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                //跳转到查看大图的页面
                                if (i == po) {
                                    //添加
                                    photo();
                                } else {
                                    imageBrower(i, email.getUrls());
                                }
                            }
                        });
                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                //显示删除dialog
                                if (i != po) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                                    builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            //取消删除
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i2) {
                                            //删除此照片
                                            imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, i);
                                            // ImageUtil.dropNewPath updates imgs2 for the removal
                                            // first, using the current count and index. deletepic
                                            // then rebuilds the array and grid; this branch sends
                                            // no server update.
                                            deletepic(i, email.getUrls());
                                        }
                                    }).show();
                                }
                                return true;
                            }
                        });
                    }
                    // imgs2 is cleared and rebuilt by saveqytp from every URL in email, including
                    // any chosen earlier.
                    imgs2 = "";
                    saveqytp();
                }
                break;

            // Map_poi signals a picked place with result code 30 and extras JD, WD and WZ. Any
            // other result code leaves the location as it was.
            case 8:
                // 根据返回的结果码来区别
                switch (resultCode) {
                    case 30:
                        // Goes through the static instance, which onCreate set to this activity.
                        // The new coordinates are only stored here and are sent on the next save.
                        instance.setJD(data.getStringExtra("JD"));
                        instance.setWD(data.getStringExtra("WD"));
                        instance.setWz(data.getStringExtra("WZ"));
                        qydw.setText(wz);
                        break;

                    default:
                        break;
                }
                break;

        }
    }

    /**
     * 上传企业图片,并把返回的图片路径拼接保存
     * 多选
     */

    private void saveqytp() {
        // dialog2 is dismissed by message 1, which the worker posts only when email holds at least
        // one URL.
        dialog2 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog2.show();
        Thread t = new Thread() {//开启一个线程提交参数
            public void run() {
                if (email.getUrls() != null && email.getUrls().length > 0) {
                    for (int i = 0; i < email.getUrls().length; i++) {
                        //被上传的文件
                        try {
                            Date date = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            String format = dateFormat.format(date);
                            Map<String, String> imgs3 = new HashMap<String, String>();
                            // Each upload is named after the current second with a .png suffix and
                            // tagged with uid and type "2"; saveqytp2 uses type "1" for the other
                            // grid.
                            imgs3.put("filename", format + ".png");
                            imgs3.put("userid", uid);
                            imgs3.put("type", "2");
                            Map<String, File> files = new HashMap<String, File>();
                            files.put("uploadfile", yaosuo(email.getUrls()[i].substring(6, email.getUrls()[i].length())));
                            request = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", imgs3, files);
                            // The response is the returned path wrapped in an XML string element.
                            // The wrapper and CRLFs are removed and a pipe is appended, so a
                            // returned "up/x.png" turns imgs2 "" into "up/x.png|".
                            Log.d("dd2", request);
                            // 去掉他的返回值字符以/r/n 然后  将图片的路径保存为字符串 分割取出！
                            imgs2 = imgs2 + request.replace("\r\n", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">", "").replace("</string>", "") + "|";
                            len = email.getUrls().length;
                            Log.d("imgs2", imgs2 );
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Sent once after the whole loop, not per file, so dialog2 covers all uploads.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        };
        t.start();
    }
    private void saveqytp2() {
        // Same flow as saveqytp but for email2: request2 and imgs receive the results, and the
        // type parameter is "1".
        dialog2 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog2.show();
        Thread t = new Thread() {//开启一个线程提交参数
            public void run() {
                if (email2.getUrls() != null && email2.getUrls().length > 0) {
                    for (int i = 0; i < email2.getUrls().length; i++) {
                        //被上传的文件
                        try {
                            Date date = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            String format = dateFormat.format(date);
                            Map<String, String> imgs3 = new HashMap<String, String>();
                            imgs3.put("filename", format + ".png");
                            imgs3.put("userid", uid);
                            imgs3.put("type", "1");
                            Map<String, File> files = new HashMap<String, File>();
                            files.put("uploadfile", yaosuo(email2.getUrls()[i].substring(6, email2.getUrls()[i].length())));
                            request2 = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", imgs3, files);
                            Log.d("dd2", request2);
                            // 去掉他的返回值字符以/r/n 然后  将图片的路径保存为字符串 分割取出！
                            imgs = imgs + request2.replace("\r\n", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">", "").replace("</string>", "") + "|";
                            len = email2.getUrls().length;
                            Log.d("imgs", imgs );
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        };
        t.start();
    }

    /**
     * 图片查看
     */
    private void imageBrower(int position, String[] urls2) {
        // Entries containing .mp4 are treated as video and handed to the system viewer as a file
        // Uri. Everything else goes to ImagePagerActivity with the full array and the tapped
        // index.
        if (urls2[position].contains(".mp4")) {
            //视频浏览器
            File file = new File(urls2[position].replace("file://", ""));
            //前往系统应用播放
            Intent intent = new Intent();
            // NEW_TASK lets the chooser start the external player as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "video/*");
            startActivity(intent);
        } else {
            //图片浏览器
            Intent intent = new Intent(this, ImagePagerActivity.class);
            // urls2 must be the grid's array without the add tile, so that the tapped index
            // selects the same image.
            intent.putExtra("image_urls", urls2);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
    }
    //拍照后刷新
    public void getRefresh() {
        // amendRotatePhoto returns the path of the orientation-corrected photo, and that path, not
        // Camerapath, is what gets shown and uploaded.
        String pc = PhotoBitmapUtils.amendRotatePhoto(Camerapath, this);
        //刷新（能追加就追加，没有就创建）
        //原数据
        String[] strings = null;
        String[] strings2 = null;
        //没有就创建
        if (email.getUrls() != null && email.getUrls().length > 0) {
            // strings becomes the new email list and strings2 the adapter array with the add tile.
            // With 2 existing URLs, strings has length 3 and strings2 length 4, so the tile sits
            // at po = 3.
            strings = new String[email.getUrls().length + 1];
            strings2 = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                strings[i] = email.getUrls()[i];
                strings2[i] = email.getUrls()[i];
            }
            strings[email.getUrls().length] = "file://" + pc;
            strings2[email.getUrls().length] = "file://" + pc;
            strings2[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(strings);
        } else {
            strings = new String[1];
            strings[0] = "file://" + pc;
            strings2 = new String[2];
            strings2[0] = "file://" + pc;
            strings2[1] = "assets://photoadd.png";
            email.setUrls(strings);
        }
        // From here on, tapping po adds another photo through photo (requests 0 and 1), and other
        // positions open the viewer.
        int po = strings2.length - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter_Four(strings2, QYXX_BJ4.this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转到查看大图的页面
                if (i == po) {
                    //添加
                    photo();
                } else {
                    imageBrower(i, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                //显示删除dialog
                if (i != po) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                    builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //取消删除
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i2) {
                            //删除此照片
                            imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, i);
                            // The path list is trimmed first, then the array and grid, and uodate2
                            // then pushes the reduced lists to the server without waiting.
                            deletepic(i, email.getUrls());
                            uodate2();
                        }
                    }).show();
                }
                return true;
            }
        });
    }
    //拍照后刷新
    public void getRefreshbj_2() {
        // Same as getRefresh except that the add tile opens photo2, so later picks go through
        // requests 4 and 5, which keep the cached server paths.
        String pc = PhotoBitmapUtils.amendRotatePhoto(Camerapath, this);
        //刷新（能追加就追加，没有就创建）
        //原数据
        String[] strings = null;
        String[] strings2 = null;
        //没有就创建
        if (email.getUrls() != null && email.getUrls().length > 0) {
            strings = new String[email.getUrls().length + 1];
            strings2 = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                strings[i] = email.getUrls()[i];
                strings2[i] = email.getUrls()[i];
            }
            strings[email.getUrls().length] = "file://" + pc;
            strings2[email.getUrls().length] = "file://" + pc;
            strings2[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(strings);
        } else {
            strings = new String[1];
            strings[0] = "file://" + pc;
            strings2 = new String[2];
            strings2[0] = "file://" + pc;
            strings2[1] = "assets://photoadd.png";
            email.setUrls(strings);
        }
        int po = strings2.length - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter_Four(strings2, QYXX_BJ4.this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转到查看大图的页面
                if (i == po) {
                    //添加
                    photo2();
                } else {
                    imageBrower(i, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                //显示删除dialog
                if (i != po) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                    builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //取消删除
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i2) {
                            //删除此照片
                            imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, i);
                            deletepic(i, email.getUrls());
                            uodate2();
                        }
                    }).show();
                }
                return true;
            }
        });
    }
    //拍照后刷新2
    public void getRefresh_2() {
        // The detail2 counterpart of getRefresh: it appends to email2 and uses MyGridAdapter_ONE,
        // and its add tile opens photo1.
        String pc = PhotoBitmapUtils.amendRotatePhoto(Camerapath, this);
        //刷新（能追加就追加，没有就创建）
        //原数据
        String[] strings = null;
        String[] strings2 = null;
        //没有就创建
        if (email2.getUrls() != null && email2.getUrls().length > 0) {
            strings = new String[email2.getUrls().length + 1];
            strings2 = new String[email2.getUrls().length + 2];
            for (int i = 0; i < email2.getUrls().length; i++) {
                strings[i] = email2.getUrls()[i];
                strings2[i] = email2.getUrls()[i];
            }
            strings[email2.getUrls().length] = "file://" + pc;
            strings2[email2.getUrls().length] = "file://" + pc;
            strings2[email2.getUrls().length + 1] = "assets://photoadd.png";
            email2.setUrls(strings);
        } else {
            strings = new String[1];
            strings[0] = "file://" + pc;
            strings2 = new String[2];
            strings2[0] = "file://" + pc;
            strings2[1] = "assets://photoadd.png";
            email2.setUrls(strings);
        }
        int po = strings2.length - 1;
        detail2.setVisibility(View.VISIBLE);
        detail2.setAdapter(new MyGridAdapter_ONE(strings2, QYXX_BJ4.this));
        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳转到查看大图的页面
                if (i == po) {
                    //添加
                    photo1();
                } else {
                    imageBrower(i, email2.getUrls());
                }
            }
        });
        detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                //显示删除dialog
                if (i != po) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                    builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //取消删除
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i2) {
                            //删除此照片
                            deletepic2(i, email2.getUrls());
                            // The update thread runs on its own; imgs is then emptied on the main
                            // thread.
                            uodate22();
                            imgs = "";
                        }
                    }).show();
                }
                return true;
            }
        });
    }
    //修改2
    private void uodate22() {
        // Posts the same form as uodate with trimmed text but an empty Unit_JSFZR, which clears
        // the detail2 photos on the server. It sends no handler message, so no dialog or toast
        // follows, and only json records the reply.
        Thread t = new Thread() {//开启一个线程提交参数
            public void run() {
                Map<String, String> imgs3 = new HashMap<String, String>();
                imgs3.put("DQ_MC", e4.getText().toString().trim());
                imgs3.put("Person_ZP","");
                imgs3.put("Unit_JSFZRAQKHZH",imgs2);
                imgs3.put("Unit_JSFZR","");
                imgs3.put("Unit_AQSCXKZBH",e2.getText().toString().trim());
                imgs3.put("Unit_Addr",e5.getText().toString().trim());
                imgs3.put("Unit_CZDH",x2.getText().toString().trim());
                imgs3.put("Unit_DWXZ",Unit_DWXZ);
                imgs3.put("Unit_FRDB",x1.getText().toString().trim());
                imgs3.put("Unit_ID",Unit_ID);
                imgs3.put("Unit_JGZC",t10.getText().toString().trim());
                imgs3.put("Unit_LXFS",x4.getText().toString().trim());
                imgs3.put("Unit_LXR",x3.getText().toString().trim());
                imgs3.put("Unit_Name",e1.getText().toString().trim());
                imgs3.put("Unit_ZZJGDM",e3.getText().toString().trim());
                imgs3.put("Unit_FRDBLXFS",WD+"|"+JD);
                imgs3.put("Unit_YYZZ",qydw.getText().toString());
                imgs3.put("Unit_QYBM",zczb.getText().toString().trim());
                imgs3.put("Unit_ZCIP",clsj.getText().toString().trim());
                String request2 = null;
                try {
                    request2 = UploadUtil.post(AppConfig.qyxxUpdate, imgs3, null);
                    String jsong = new String(request2.getBytes("ISO-8859-1"), "UTF-8");
                    json = jsong;
                    Log.d("yin", "修222改："+imgs3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }
    /**
     * 修改2
     */

    private void uodate2() {
        // Like uodate but without a dialog, and it sends the current imgs and imgs2. Its message 6
        // has no branch in the handler, so nothing changes on screen, and a failure is only
        // logged.
        Thread t = new Thread() {//开启一个线程提交参数
            public void run() {
                Map<String, String> imgs3 = new HashMap<String, String>();
                imgs3.put("DQ_MC", e4.getText().toString().trim());
                imgs3.put("Person_ZP","");
                imgs3.put("Unit_JSFZRAQKHZH",imgs2);
                imgs3.put("Unit_JSFZR",imgs);
                imgs3.put("Unit_AQSCXKZBH",e2.getText().toString().trim());
                imgs3.put("Unit_Addr",e5.getText().toString().trim());
                imgs3.put("Unit_CZDH",x2.getText().toString().trim());
                imgs3.put("Unit_DWXZ",Unit_DWXZ);
                imgs3.put("Unit_FRDB",x1.getText().toString().trim());
                imgs3.put("Unit_ID",Unit_ID);
                imgs3.put("Unit_JGZC",t10.getText().toString().trim());
                imgs3.put("Unit_LXFS",x4.getText().toString().trim());
                imgs3.put("Unit_LXR",x3.getText().toString().trim());
                imgs3.put("Unit_Name",e1.getText().toString().trim());
                imgs3.put("Unit_ZZJGDM",e3.getText().toString().trim());
                imgs3.put("Unit_FRDBLXFS",WD+"|"+JD);
                imgs3.put("Unit_YYZZ",qydw.getText().toString());
                imgs3.put("Unit_QYBM",zczb.getText().toString().trim());
                imgs3.put("Unit_ZCIP",clsj.getText().toString().trim());
                String request2 = null;
                try {
                    request2 = UploadUtil.post(AppConfig.qyxxUpdate, imgs3, null);
                    String jsong = new String(request2.getBytes("ISO-8859-1"), "UTF-8");
                    json = jsong;
                    Log.d("yin", "修改："+imgs3);
                    Message message = new Message();
                    message.what = 6;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Removes one URL from email and redraws the detail grid with the add tile last. When one URL
     * remains, the grid shows just the add tile, email becomes null, and long presses are switched
     * off.
     */
    private void deletepic(int position, String[] urls) {
        //极端1:剩得只剩一个照片或者点了最后一个不显示内容了
        if (urls.length == 1) {
            //展示到photoview
            email.setUrls(null);
            detail.setOnItemLongClickListener(null);
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(new String[]{"assets://photoadd.png"}, QYXX_BJ4.this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //显示弹出dialog（两种选择照片方式）
                    photo();
                }
            });
        } else {
            // Copies the entries before the removed position, then shifts the rest down by one.
            // For example, [a,b,c] with position 1 becomes [a,c].
            String[] newArray = new String[urls.length - 1];
            for (int i = 0; i < position; i++) {
                newArray[i] = urls[i];
            }
            for (int j = position; j < newArray.length; j++) {
                newArray[j] = urls[j + 1];
            }
            email.setUrls(newArray);
            // The adapter array adds the tile: [a,c] becomes [a,c,add] with po = 2. This branch
            // uses MyGridAdapter, not MyGridAdapter_Four.
            String[] newArray2 = new String[newArray.length + 1];
            for (int i = 0; i < newArray.length; i++) {
                newArray2[i] = newArray[i];
            }
            newArray2[newArray.length] = "assets://photoadd.png";
            int po = newArray2.length - 1;
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(newArray2, QYXX_BJ4.this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //跳转到查看大图的页面
                    if (i == po) {
                        //添加
                        photo();
                    } else {
                        imageBrower(i, email.getUrls());
                    }
                }
            });
            detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    //显示删除dialog
                    if (i != po) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                        builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //取消删除
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i2) {
                                //删除此照片
                                imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, i);
                                // A later deletion calls this method again on the new array. It
                                // trims imgs2 but sends no server update of its own.
                                deletepic(i, email.getUrls());
                            }
                        }).show();
                    }
                    return true;
                }
            });
        }
    }
    /**
     * Mirror of deletepic for email2 and detail2. Its nested deletion also sends uodate22 and
     * clears imgs.
     */
    private void deletepic2(int position, String[] urls) {
        //极端1:剩得只剩一个照片或者点了最后一个不显示内容了
        if (urls.length == 1) {
            //展示到photoview
            email2.setUrls(null);
            detail2.setOnItemLongClickListener(null);
            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(new String[]{"assets://photoadd.png"}, QYXX_BJ4.this));
            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //显示弹出dialog（两种选择照片方式）
                    photo1();
                }
            });
        } else {
            String[] newArray = new String[urls.length - 1];
            for (int i = 0; i < position; i++) {
                newArray[i] = urls[i];
            }
            for (int j = position; j < newArray.length; j++) {
                newArray[j] = urls[j + 1];
            }
            email2.setUrls(newArray);
            String[] newArray2 = new String[newArray.length + 1];
            for (int i = 0; i < newArray.length; i++) {
                newArray2[i] = newArray[i];
            }
            newArray2[newArray.length] = "assets://photoadd.png";
            int po = newArray2.length - 1;
            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(newArray2, QYXX_BJ4.this));
            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //跳转到查看大图的页面
                    if (i == po) {
                        //添加
                        photo1();
                    } else {
                        imageBrower(i, email2.getUrls());
                    }
                }
            });
            detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    //显示删除dialog
                    if (i != po) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                        builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //取消删除
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i2) {
                                //删除此照片
                                deletepic2(i, email2.getUrls());
                                uodate22();
                                imgs = "";
                            }
                        }).show();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can touch
     * views. Codes: 1 uploads done, 2 update result, 4 regions loaded, 5 profile fetched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (imgs!= null) {
                    dialog2.dismiss();
                }
            } else if (msg.what == 2) {

                // Success is recognised by the Chinese operation-success text inside the decoded
                // response. Any other text, including the "" set on failure, counts as failure.
                if (json.contains("操作成功")) {
                    dialog1.dismiss();
                    Toast.makeText(getApplicationContext(),"修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                    // On success the QYXX_CK screen is finished too, if its static instance is
                    // set.
                    if(QYXX_CK.instance != null)
                        QYXX_CK.instance.finish();
                } else {
                    dialog1.dismiss();
                    Toast.makeText(getApplicationContext(),"修改失败", Toast.LENGTH_SHORT).show();
                }
            }else if (msg.what == 4) {
                dialog3.dismiss();
                // Names are appended, so a second message 4 would list every region twice. getdz
                // is started once, from onCreate.
                for(int i=0;i<list2.size();i++){
                    ta1.add(list2.get(i).getAreaname());
                }
                e4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ta1 and list2 have the same length here, so the array is sized exactly.
                        // The list is read when the dialog opens, after loading has finished.
                        String[] mItems=ta1.toArray(new String[list2.size()]);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(QYXX_BJ4.this);
                        builder1.setItems(mItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                e4.setText(mItems[which]);

                            }
                        });
                        builder1.create().show();
                    }
                });
            }else if (msg.what == 5) {
                // The dialog closes on every message 5. Fields are refreshed only when the login
                // response contains the success text, and any value that is null or the literal
                // text null shows as empty.
                dialogxg.dismiss();
                if (jsoonxg != null && jsoonxg.contains("操作成功")) {
                    //单位名称
                    if (Unit_Name!=null && !Unit_Name.equals("null")){
                        e1.setText(Unit_Name);
                    }else {
                        e1.setText("");
                    }
                    //所属行业
                    if (Unit_AQSCXKZBH!=null && !Unit_AQSCXKZBH.equals("null")){
                        e2.setText(Unit_AQSCXKZBH);
                    }else {
                        e2.setText("");
                    }
                    if (Unit_ZZJGDM!=null && !Unit_ZZJGDM.equals("null")){
                        e3.setText(Unit_ZZJGDM);
                    }else {
                        e3.setText("");
                    }
                    //所属地区
                    if (DQ_MC!=null && !DQ_MC.equals("null")){
                        e4.setText(DQ_MC);
                    }else {
                        e4.setText("");
                    }
                    //注册地址
                    if (Unit_Addr!=null && !Unit_Addr.equals("null")){
                        e5.setText(Unit_Addr);
                    }else {
                        e5.setText("");
                    }
                    //法定代表人
                    if (Unit_FRDB!=null && !Unit_FRDB.equals("null")){
                        x1.setText(Unit_FRDB);
                    }else {
                        x1.setText("");
                    }
                    if (Unit_CZDH!=null && !Unit_CZDH.equals("null")){
                        x2.setText(Unit_CZDH);
                    }else {
                        x2.setText("");
                    }
                    //企业联系人
                    if (Unit_LXR!=null && !Unit_LXR.equals("null")){
                        x3.setText(Unit_LXR);
                    }else {
                        x3.setText("");
                    }

                    //联系方式
                    if (Unit_LXFS!=null && !Unit_LXFS.equals("null")){
                        x4.setText(Unit_LXFS);
                    }else {
                        x4.setText("");
                    }
                    if (Unit_JGZC!=null && !Unit_JGZC.equals("null")){
                        t10.setText(Unit_JGZC);
                    }else {
                        t10.setText("");
                    }
                    //地图位置
                    if (Unit_YYZZ!=null && !Unit_YYZZ.equals("null")){
                        qydw.setText(Unit_YYZZ);
                    }else {
                        qydw.setText("");
                    }
                    if (Unit_QYBM!=null && !Unit_QYBM.equals("null")){
                        zczb.setText(Unit_QYBM);
                    }else {
                        zczb.setText("");
                    }
                    //成立时间
                    if (Unit_ZCIP!=null && !Unit_ZCIP.equals("null")){
                        clsj.setText(Unit_ZCIP);
                    }else {
                        clsj.setText("");
                    }
                    xt1.setText(GGLD);
                    xt2.setText(GGDH);
                    xt3.setText(ZRBM);
                    // Rebuilds the detail grid from the freshly fetched Unit_JSFZRAQKHZH. The
                    // detail2 grid and the imgs and imgs2 lists are left as they were.
                    setfirstphoto();
                }
            }
        }
    };
    /**
     * 第一次加载时候的图片问题
     */
    private void setfirstphoto() {
        //展示所有照片
        //如果没有图片 直接展示一个本地照片
        if(Unit_JSFZRAQKHZH.equals("null")) {
            // The stored value is exactly the text null: the grid shows only the add tile, and
            // tapping it opens photo, using requests 0 and 1.
            String[] strings2 = {"assets://photoadd.png"};
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter_ONE(strings2, QYXX_BJ4.this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    photo();
                }
            });
        }else {//将图片加载进view
            // The trailing pipe makes the split drop the final empty entry. "p1|p2" gives
            // ["p1","p2"], while "" becomes "|", which splits into an empty array and takes the
            // add-tile-only branch.
            String[] arr = (Unit_JSFZRAQKHZH + "|").split("\\|");
            String[] aa=new String[arr.length+1];
            if(arr.length>0&&!(arr[0].equals(""))) {
                for (int k = 0; k < arr.length; k++) {
                    arr[k] = WebServiceUtil.SERVICE_URL2 + arr[k];
                    aa[k]=arr[k];
                }
                if(arr.length>0&&!(arr[0].equals(""))) {
                    aa[arr.length] = "assets://photoadd.png";
                    // aa is arr plus the add tile, so "p1|p2" gives [URL+p1, URL+p2, add] and po =
                    // 2. Taps below po view arr, which lines up because aa starts with arr.
                    int po = aa.length-1;
                    detail.setVisibility(View.VISIBLE);
                    detail.setAdapter(new MyGridAdapter_Four(aa, QYXX_BJ4.this));
                    detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (i == po) {
                                photo2();
                            } else {
                                imageBrower(i, arr);
                            }
                        }
                    });
                }else{
                    detail.setVisibility(View.GONE);
                }
            }else{
                String[] strings2 = {"assets://photoadd.png"};
                detail.setVisibility(View.VISIBLE);
                detail.setAdapter(new MyGridAdapter_Four(strings2, QYXX_BJ4.this));
                detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        photo2();
                    }
                });
            }
            detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    //显示删除dialog
                    if (i >= arr.length) {
                        // Positions at or beyond arr.length (the add tile) ignore long presses.
                        // When arr is empty, every position does.
                        return true;
                    }
                            AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                            builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //取消删除
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i2) {
                                    //删除此照片
                                    String[] arr = (Unit_JSFZRAQKHZH + "|").split("\\|");
                                    // The array is re-split from the cached string because arr has
                                    // been prefixed with the server URL. Arrays.asList is
                                    // fixed-size, so it is copied into an ArrayList before remove.
                                    List<String> list = Arrays.asList(arr);
                                    List<String> newList=new ArrayList<String>(list);
                                    // Removes by index, so long-pressing position 0 in "p1|p2|"
                                    // leaves ["p2"].
                                    newList.remove(i);
                                    System.out.println(newList);
                                    imgs2="";
                                    imgs3="";
                                    for(int k=0;k<newList.size();k++){
                                        String bb=newList.get(k);
                                        imgs3=imgs3+bb+"|";
                                    }
                                    // The remaining paths are rejoined with trailing pipes, "p2|"
                                    // in this example, and become the new imgs2.
                                    imgs2=imgs3;
                                    // uodate2 posts the reduced list and getinfo refetches the
                                    // profile; message 5 later calls this method again with the
                                    // new data. Both run on separate threads.
                                    uodate2();
                                    getinfo();
                                    // Meanwhile the grid is redrawn from imgs2 without an add
                                    // tile, and taps open the viewer.
                                    String[] urls = imgs2.split("\\|");
                                    if(urls.length>0&&!(urls[0].equals(""))) {
                                        for (int k = 0; k < urls.length; k++) {
                                            urls[k] = WebServiceUtil.SERVICE_URL2 + urls[k];
                                        }
                                        if(urls.length>0&&!(urls[0].equals(""))) {
                                            detail.setVisibility(View.VISIBLE);
                                            detail.setAdapter(new MyGridAdapter_Four(urls, QYXX_BJ4.this));
                                            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                    //跳转到查看大图的页面
                                                    imageBrower(i, urls);
                                                }
                                            });
                                        }else{
                                            detail.setVisibility(View.GONE);
                                        }
                                    }else{
                                        // All cached photos are gone, so the grid shows only the
                                        // add tile, which opens photo2.
                                        String[] strings2 = {"assets://photoadd.png"};
                                        detail.setVisibility(View.VISIBLE);
                                        detail.setAdapter(new MyGridAdapter_Four(strings2, QYXX_BJ4.this));
                                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                photo2();
                                            }
                                        });
                                    }
                                }
                            }).show();
                    return true;
                }
            });
        }
    }

    /**
     * 第一次加载时候的图片问题
     */
    private void setfirstphoto2() {

        //展示所有照片
        //如果没有图片 直接展示一个本地照片
        if(Unit_JSFZR.equals("null")) {
            // Same empty case as setfirstphoto, but for Unit_JSFZR and detail2; the tile opens
            // photo1.
            String[] strings2 = {"assets://photoadd.png"};
            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(strings2, QYXX_BJ4.this));
            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    photo1();
                }
            });
        }else {//将图片加载进view
            // Split works as in setfirstphoto: "q.jpg" becomes ["q.jpg"], and each entry is
            // prefixed with SERVICE_URL2.
            String[] arr = (Unit_JSFZR + "|").split("\\|");
            if(arr.length>0&&!(arr[0].equals(""))) {
                for (int k = 0; k < arr.length; k++) {
                    arr[k] = WebServiceUtil.SERVICE_URL2 + arr[k];
                }
                if(arr.length>0&&!(arr[0].equals(""))) {
                    detail2.setVisibility(View.VISIBLE);
                    // No add tile is added here, so every position is a server photo and a tap
                    // views it.
                    detail2.setAdapter(new MyGridAdapter_ONE(arr, QYXX_BJ4.this));
                    detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //跳转到查看大图的页面
                            imageBrower(i, arr);
                        }
                    });
                }else{
                    detail2.setVisibility(View.GONE);
                }
            }else{
                String[] strings2 = {"assets://photoadd.png"};
                detail2.setVisibility(View.VISIBLE);
                // Shown when the cached list is empty. This branch uses MyGridAdapter, not
                // MyGridAdapter_ONE.
                detail2.setAdapter(new MyGridAdapter(strings2, QYXX_BJ4.this));
                detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        photo1();
                    }
                });
            }
            // No position check: confirming deletion on any item clears the whole Unit_JSFZR list
            // on the server via uodate22 and empties imgs.
            detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    //显示删除dialog
                            AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ4.this);
                            builder.setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //取消删除
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i2) {
                                    //删除此照片
                                    String[] strings2 = {"assets://photoadd.png"};
                                    // The local grid falls back to the add tile right away,
                                    // without waiting for the update thread.
                                    uodate22();
                                    imgs = "";
                                    detail2.setVisibility(View.VISIBLE);
                                    detail2.setAdapter(new MyGridAdapter_ONE(strings2, QYXX_BJ4.this));
                                    detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            photo1();
                                        }
                                    });
                                }
                            }).show();
                    return true;
                }
            });
        }
    }

    /**
     * 获取个人信息
     */
    private void getinfo() {
        // The dialog is dismissed by message 5, which is posted after the parse block whether it
        // succeeded or threw an IOException or JSONException.
        dialogxg = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialogxg.show();
        Thread t = new Thread() {//开启一个线程提交参数
            public void run() {
                Map<String, String> imgs3 = new HashMap<String, String>();
                imgs3.put("pwd", spword);
                imgs3.put("login", spname);
                imgs3.put("pushtoken", "");
                imgs3.put("pushcid","");
                // The login request is replayed with the stored credentials. Empty push values are
                // sent, and the platform is tagged android.
                imgs3.put("ios", "android");
                String request2 = null;
                try {
                    request2 = UploadUtil.post(AppConfig.loginstr, imgs3, null);
                    String jsong = new String(request2.getBytes("ISO-8859-1"), "UTF-8");
                    jsoonxg = jsong;
                    // 参数中含有密码，只记录参数名
                    Log.d("yin", "上传图片："+imgs3.keySet() );
                    // A reply of exactly "0" is skipped. Otherwise the reply must be a JSON object
                    // with a body array.
                    if (jsoonxg != null && !jsoonxg.equals("0")) {
                        JSONTokener jsonParser = new JSONTokener(jsoonxg);
                        JSONObject hotelJson = (JSONObject) jsonParser.nextValue();
                        JSONArray hotelArray = hotelJson.getJSONArray("body");
                        // User-level fields come from the first body entry only.
                        JSONObject item_log = (JSONObject) hotelArray.opt(0);
                        uid = item_log.getString("uid");
                        checkflg = item_log.getString("checkflg");
                        phone = item_log.getString("phone");
                        enterprise = item_log.getString("enterprise");
                        loginkey = item_log.getString("loginkey");
                        name = item_log.getString("name");
                        jiaose = item_log.getString("jiaose");
                        utype = item_log.getString("utype");
                        utx = item_log.getString("utx");
                        did = item_log.getString("did");
                        dname = item_log.getString("dname");
                        udqid = item_log.getString("udqid");
                        udqname = item_log.getString("udqname");
                        GGLD = item_log.getString("GGLD");
                        GGDH = item_log.getString("GGDH");
                        ZRBM = item_log.getString("ZRBM");
                        zw = item_log.getString("zw");
                        ujs = item_log.getString("ujs");
                        // Every body entry's unitinfo is read in turn, so with two entries the
                        // second one's values are the ones kept.
                        for (int i = 0; i < hotelArray.length(); i++) {
                            JSONObject cube_log = (JSONObject) hotelArray.opt(i);
                            JSONObject unitinfo = cube_log.getJSONObject("unitinfo");
                            // getString throws JSONException for a missing key. Fields assigned
                            // before that key keep their new values, later ones keep their old
                            // ones, and message 5 still follows.
                            Unit_ID = unitinfo.getString("Unit_ID");
                            Unit_Name = unitinfo.getString("Unit_Name");
                            Unit_Addr = unitinfo.getString("Unit_Addr");
                            DQ_MC = unitinfo.getString("DQ_MC");
                            Unit_DWXZ = unitinfo.getString("Unit_DWXZ");
                            Unit_ZZJGDM = unitinfo.getString("Unit_ZZJGDM");
                            Unit_FRDB = unitinfo.getString("Unit_FRDB");
                            Unit_CZDH = unitinfo.getString("Unit_CZDH");
                            Unit_AQSCXKZBH = unitinfo.getString("Unit_AQSCXKZBH");
                            Unit_LXR = unitinfo.getString("Unit_LXR");
                            Unit_LXFS = unitinfo.getString("Unit_LXFS");
                            Unit_JGZC = unitinfo.getString("Unit_JGZC");
                            Unit_FRDBLXFS = unitinfo.getString("Unit_FRDBLXFS");
                            Unit_YYZZ = unitinfo.getString("Unit_YYZZ");
                            Unit_QYBM = unitinfo.getString("Unit_QYBM");
                            Unit_ZCIP = unitinfo.getString("Unit_ZCIP");
                            Unit_JSFZR = unitinfo.getString("Unit_JSFZR");
                            Unit_JSFZRAQKHZH = unitinfo.getString("Unit_JSFZRAQKHZH");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block. Message 5 refreshes the views only if jsoonxg contains
                // the success text.
                Message message = new Message();
                message.what = 5;
                handler.sendMessage(message);
            }
        };
        t.start();
    }
    /**
     * 压缩图片
     *
     * @return file
     */
    private File yaosuo(String s) {
        // Returns null when the file does not exist. Otherwise it returns the same File object,
        // shrunk in place when large.
        File file = new File(s);

        if (file.exists()) {

            try {
                FileInputStream fis = new FileInputStream(file);
                // 计算图片大小
                int inSampleSize = fis.available() / 1024;

                // The value stored in inSampleSize is the file size in KB. A file of about 3 MB
                // gives 3072, which is over 1024 and gets shrunk; an 800 KB file is sent
                // untouched.
                if (inSampleSize > 1024) {// 大于1M时
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 4 decodes at a quarter of the width and height, about one
                    // sixteenth of the pixels.
                    options.inSampleSize = 4;// 缩小为1/4
                    Bitmap bitmap = BitmapFactory.decodeFile(s,
                            options);
                    // If decoding fails, the original file is returned unchanged.
                    if (bitmap == null) { return file; }

                    BufferedOutputStream bos;
                    try {

                        bos = new BufferedOutputStream(
                                new FileOutputStream(file));

                        // Overwrites the source photo itself with the downsampled JPEG at quality
                        // 100. The camera or album file on disk is replaced.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        // 压缩失败时仍返回原文件
                    }

                }

            } catch (Exception e) {
                // 压缩失败时仍返回原文件
            }

        } else {
            return null;
        }

        return file;

    }

    /**
     * 初始化StatusBar
     **/
    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);//改颜色
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 means a valid fix. Any other code is logged with its number and
            // text, and the stored location is left alone.
            if (amapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                amapLocation.getLocationType();// 获取当前定位结果来源
                JD = String.valueOf(amapLocation.getLongitude());// 获取经度
                WD = String.valueOf(amapLocation.getLatitude()); // 获取纬度
                amapLocation.getAccuracy();// 获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);// 定位时间
                amapLocation.getAddress();// 地址
                amapLocation.getCountry();// 国家信息
                amapLocation.getProvince();// 省信息
                amapLocation.getCity();// 城市信息
                amapLocation.getDistrict();// 城区信息
                amapLocation.getStreet();// 街道信息
                amapLocation.getStreetNum();// 街道门牌号信息
                // The reverse-geocoded address replaces whatever the map picker put in qydw. JD
                // and WD were overwritten just above, and all three go out with the next update.
                wz=amapLocation.getAddress();//获取详细地址
                qydw.setText(wz);
                System.out.println("uuuuuuu:"+wz);
                amapLocation.getCityCode();// 城市编码
                amapLocation.getAdCode();// 地区编码
            }
            else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 定位的公共方法
     */
    private void initLocal() {
            // 初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            // 设置定位回调监听
            mLocationClient.setLocationListener(this);
            // 设置定位参数
            mLocationOption = new AMapLocationClientOption();
            // High-accuracy mode with address lookup and a repeating 2000 ms interval. While
            // running, each fix calls onLocationChanged and rewrites JD, WD and qydw.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 返回逆地理地址信息
            mLocationOption.setNeedAddress(true);
            // 持续定位
            mLocationOption.setOnceLocation(false);
            // 设置是否等待设备wifi刷新
            mLocationOption.setWifiActiveScan(true);
            // 不允许模拟定位
            mLocationOption.setMockEnable(false);
            // 设置定位间隔为2秒
            mLocationOption.setInterval(2000);
            // 保存定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
    }

    public String getWD() {
        return WD;
    }

    /**
     * Used through instance by the map-picker result branch. Values set here are sent by the next
     * uodate, uodate2 or uodate22.
     */
    public void setWD(String WD) {
        this.WD = WD;
    }

    public String getJD() {
        return JD;
    }

    public void setJD(String JD) {
        this.JD = JD;
    }

    public String getWz() {
        return wz;
    }

    public void setWz(String wz) {
        this.wz = wz;
    }

    /**
     * Closes the screen without posting edits. Upload or update threads already started keep
     * running.
     */
    public void bt_back(View view) {
        finish();
    }

    private void setdate(){
    }



}
