/*
 * Edits one enterprise record on Android: it fills a form from a server lookup, lets the user pick
 * a location, a date, categories and two sets of photos, and posts the whole form back. onCreate
 * reads login values from the sdlxLogin preferences and the record in the DZGG extra, wires the
 * views in findview, and draws the two photo grids from the record's stored paths. It then starts
 * background requests whose replies return through handler as message codes 1 to 6. Photo and map
 * requests are started through the parent activity, and their results go through
 * handleActivityResult, which rebuilds the grids, uploads pending files and appends each returned
 * server path to imgs or imgs2. Those two "|"-joined strings, the WD|JD pair and the form fields
 * are what uodate, uodate2 and uodate22 send to one update endpoint.
 */
package com.example.THJJWGHNew.page.XXCJ.FWZY;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import com.example.THJJWGH.ld.model.QD_QYlist;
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
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYXX_Bean;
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

//企业信息编辑2
public class QYXX_BJ2 extends AppCompatActivity implements AMapLocationListener {

    /**
     * Path of the file the camera is asked to write. photo(), photo1() and photo2() set it just
     * before each capture, and getRefresh, getRefresh_2 and getRefreshbj_2 read it when the result
     * comes back. Only the most recent capture's path is held, so only that capture can be picked
     * up.
     */
    private String Camerapath, Camerapath2; // 相机路径

    int len;

    /**
     * Form inputs. uodate, uodate2 and uodate22 each read these by name into one request key, for
     * example e1 into Unit_Name, e4 into DQ_MC and xt4 into Unit_DWXZ. Message 3 fills them from
     * the first loaded bean. qydw, qylx, e2, e4 and xt2 to xt5 get their text from dialogs or
     * location rather than from typing.
     */
    EditText  e1, e2, e3, e4, e5, x1, x2, x3, x4, t10,qydw,xt1,xt2,xt3,xt4,xt5,qylx,
            zczb,e18,e10,e11,e12,e13,e20,zyyw;
    /**
     * Shows the date picked in datePicker, or the loaded Unit_ZCIP, and is sent back as Unit_ZCIP;
     * the save button refuses it when empty.
     */
    TextView clsj;
    private Button save,sb;
    /**
     * dialog1 covers uodate and is closed by message 2. dialog2 covers photo uploads and is closed
     * by message 1. dialog3 covers getdz and is closed by message 4. All are built non-cancelable,
     * so each stays up until its matching message dismisses it.
     */
    LoadingDialog dialog1, dialog2,dialog3,dialogxg;
    /**
     * detail shows the Unit_JSFZRAQKHZH photos: stored server paths, or the pending files held in
     * email. detail2 shows the Unit_JSFZR photos backed by email2.
     */
    private NoScrollGridView detail,detail2,detail_bj;
    /**
     * Decoded reply text written by SBUplod, uodate, uodate22 and getxt; messages 2 and 6 read it,
     * so it holds whichever of those requests wrote last. json3 holds only the getdz reply.
     */
    String json,json3;
    /**
     * jsoonxg holds only the uodate2 reply, which message 5 checks for 操作成功.
     */
    private String json2,jsoonxg;
    private SharedPreferences sharedPreferences;
    /**
     * Filled from the sdlxLogin preferences in onCreate. uid is sent as userid for uploads and as
     * adminid for SBUplod, and loginkey as adminkey. name fills Unit_ZZDJ, Unit_CreaterID and
     * Unit_CreaterName. time holds the picker's starting value set in initPicker.
     */
    private String uid, loginkey, Unit_QYBM,Unit_ZCIP,Unit_YYZZ,Unit_DWXZ,Unit_FRDBLXFS,Unit_SHZT
            ,time,did,name,enterprise,phone, officeTel,utx,spname,GGLD,GGDH,udqid,udqname,zw,dname,jiaose;
    private String Unit_Type = "";
    /**
     * Record id from the Unit_ID intent extra; getxt sends it as id to load the form, and every
     * update sends it as Unit_ID.
     */
    private String Unit_ID;
    /**
     * Created and started only in initLocal; its fixes arrive in onLocationChanged.
     */
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Latitude (WD) and longitude (JD) as text, sent together as WD + "|" + JD under
     * Unit_FRDBLXFS. They start empty and are set from the record in onCreate, from the map picker
     * under request 30, or by onLocationChanged. With both still empty the value sent is just "|".
     */
    private String WD = "",JD="";
    /**
     * Address text from the map picker or a location fix, copied into qydw.
     */
    private String wz="";
    /**
     * datePicker is built in initPicker, and both clsj and RSJ open it.
     */
    private CustomDatePicker datePicker,datePicker2;
    /**
     * Record from the DZGG extra, read in findview. Its stored photo paths seed the grids and imgs
     * and imgs2, its "|" pair seeds WD and JD, and SBUplod sends its uid.
     */
    QD_QYlist ap;
    private String  checkflg;
    /**
     * Server paths joined by "|": imgs for Unit_JSFZR (grid detail2) and imgs2 for
     * Unit_JSFZRAQKHZH (grid detail). imgs3 is scratch space for rebuilding imgs2 after a stored
     * photo is deleted.
     */
    String imgs="",imgs2="",imgs3="";
    /**
     * Raw reply of the latest single upload, written on the upload threads of saveqytp and
     * saveqytp2 before the path is cut out of it.
     */
    private String request,request2;
    List<Integer> liv;
    /**
     * Area beans parsed from the getdz reply, in reply order. Message 4 copies their names into
     * ta1, whose order therefore matches list2.
     */
    private List<HQZC_JD_Bean> list2 = new ArrayList<>();
    List<String> ta1 = new ArrayList<String>();
    private MyBean email = new MyBean();
    /**
     * Same role for detail2: getRefresh_2 and request 3 append, deletepic2 removes, and saveqytp2
     * uploads each entry.
     */
    private MyBean email2 = new MyBean();
    /**
     * Beans parsed from the getxt reply; message 3 fills the form from the first one and ignores
     * the rest.
     */
    private List<MYXX_Bean> listmy = new ArrayList<>();
    /**
     * Row around the date that opens the same picker as clsj.
     */
    private RelativeLayout RSJ;
    /**
     * ssqylx is made visible by message 3 only when the loaded type name is 四上企业.
     */
    LinearLayout dtr1,ssqylx;
    /**
     * Set to this in onCreate. Request 30 in handleActivityResult writes the picked coordinates
     * and address through it.
     */
    public static QYXX_BJ2 instance;
    private String utype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard is kept hidden whenever this window takes focus, so it appears only
        // once a text field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.thwg_xxcj_qyd_jb);
        // Request 30 writes through this static field, so it has to be set before any map result
        // can arrive.
        instance=this;
        // Every login value comes from the private sdlxLogin preferences. A missing key reads as
        // "", so uploads and updates then send empty user fields.
        name = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
        Unit_SHZT= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("Unit_SHZT", "");
        Unit_DWXZ= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("Unit_DWXZ", "");
        uid= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
        loginkey= getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
        initStatusBar();
        // Must run before setfirstphoto and setfirstphoto2 because it is where ap is read from the
        // intent, and both of those dereference ap at once.
        findview();
        setfirstphoto();
        setfirstphoto2();
        setdate();
        // getdz and getxt only start worker threads. The area list on e4 and the loaded form
        // values appear later, when messages 4 and 3 reach handler.
        getdz();
        getxt();
        // initPicker sets time and builds datePicker. The clsj and RSJ listeners from findview
        // touch datePicker only when tapped, so building it after findview is enough.
        initPicker();
        // imgs starts from the record's Unit_JSFZR, with null, empty and the text "null" all
        // treated as no photos, so a save that adds nothing sends the stored value back as it was.
        if(ap.getUnit_JSFZR()==null ||ap.getUnit_JSFZR().length()==0 
                || ap.getUnit_JSFZR().equals("null")){
            imgs="";
        }else{
            imgs=ap.getUnit_JSFZR();
        }
        // imgs2 is seeded the same way from Unit_JSFZRAQKHZH, the paths behind the detail grid.
        if(ap.getUnit_JSFZRAQKHZH()==null|| ap.getUnit_JSFZRAQKHZH().length()==0
                || ap.getUnit_JSFZRAQKHZH().equals("null")){
            imgs2="";
        }else{
            imgs2=ap.getUnit_JSFZRAQKHZH();
        }
        // Coordinates are stored as "latitude|longitude": "31.2|121.5" splits into WD "31.2" and
        // JD "121.5". A lone "|", or a value with no "|", leaves both empty.
        if(ap.getUnit_FRDBLXFS()!=null && ap.getUnit_FRDBLXFS().length()!=0
                &&!ap.getUnit_FRDBLXFS().equals("null")
                && !ap.getUnit_FRDBLXFS().equals("|") && ap.getUnit_FRDBLXFS().contains("|")){
            // The pipe is escaped because split takes a regex, and a bare "|" there means an
            // alternation of two empty patterns.
            String[] ls=ap.getUnit_FRDBLXFS().split("\\|");
            JD=ls[1];
            WD=ls[0];
        }
    }

    private void findview() {
        // The DZGG extra has to hold a QD_QYlist. The cast is unchecked, and the photo grids built
        // right after findview need ap to be non-null.
        ap=(QD_QYlist) getIntent().getSerializableExtra("DZGG");
        Unit_ID = getIntent().getStringExtra("Unit_ID");

        // 重置 VmPolicy，以便用 file:// Uri 调用相机
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        save = findViewById(R.id.save);
        detail = findViewById(R.id.gridView);
        detail2 = findViewById(R.id.gridView2);
        e1 = findViewById(R.id.e1);
        e2 = findViewById(R.id.e2);
        e3 = findViewById(R.id.e3);
        e4 = findViewById(R.id.e4);
        e5 = findViewById(R.id.e5);
        x1 = findViewById(R.id.x1);
        x2 = findViewById(R.id.x2);
        x3 = findViewById(R.id.x3);
        x4 = findViewById(R.id.x4);
        t10 = findViewById(R.id.t10);
        xt1 = findViewById(R.id.xt1);
        xt2 = findViewById(R.id.xt2);
        xt3 = findViewById(R.id.xt3);
        xt4 = findViewById(R.id.xt4);
        xt5 = findViewById(R.id.xt5);
        RSJ =(RelativeLayout)  findViewById(R.id.RSJ);
        dtr1 = findViewById(R.id.dtr1);
        qydw = findViewById(R.id.qydw);
        zczb = findViewById(R.id.zczb);
        clsj = findViewById(R.id.clsj);
        sb = findViewById(R.id.sb);
        qylx = findViewById(R.id.qylx);
        zyyw = findViewById(R.id.zyyw);
        e18 = findViewById(R.id.e18);
        e10 = findViewById(R.id.e10);
        e11 = findViewById(R.id.e11);
        e12 = findViewById(R.id.e12);
        e13 = findViewById(R.id.e13);
        e20 = findViewById(R.id.e20);
        ssqylx = findViewById(R.id.ssqylx);

        qydw.setText(Unit_YYZZ);
        zczb.setText(Unit_QYBM);
        clsj.setText(Unit_ZCIP);

        // The report button calls SBUplod; on a reply containing 操作成功, message 6 closes this
        // screen and FWDX_XXCJ's.
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SBUplod();
            }
        });
        qydw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(QYXX_BJ2.this, Map_poi.class);
                // This activity has to be hosted in a parent activity. getParent() supplies it,
                // and the result for code 30 is delivered to that parent rather than to this
                // screen, so it comes back in through handleActivityResult.
                getParent().startActivityForResult(intent, 30);
            }
        });

        qylx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Item texts come from R.array.zb1. The chosen text is what the update methods
                // turn into a Unit_Type code.
                final String[] mItems = getResources().getStringArray(R.array.zb1);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ2.this, 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        qylx.setText(mItems[which]);

                    }
                });
                builder.create().show();
            }
        });


        e2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Two-level picker. The first list (R.array.sshy) picks a sector, and only 制造业,
                // 服务业 and 农业 open a second list (zzylx, fwylx or nylx). The item from the second
                // list, not the sector, goes into e2 and is sent as Unit_AQSCXKZBH. Any other
                // first-level item closes the dialog and leaves e2 unchanged.
                final String[] mItems = getResources().getStringArray(R.array.sshy);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ2.this, 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(mItems[which].equals("制造业")){
                            final String[] stringArray = getResources().getStringArray(R.array.zzylx);
                            android.app.AlertDialog.Builder builder4 = new android.app.AlertDialog.Builder(QYXX_BJ2.this);
                            builder4.setItems(stringArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int pp) {
                                    e2.setText(stringArray[pp]);
                                }
                            });
                            builder4.setNegativeButton("取消", null);
                            builder4.create().show();
                        }else if(mItems[which].equals("服务业")){
                            final String[] stringArray = getResources().getStringArray(R.array.fwylx);
                            android.app.AlertDialog.Builder builder4 = new android.app.AlertDialog.Builder(QYXX_BJ2.this);
                            builder4.setItems(stringArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int pp) {
                                    e2.setText(stringArray[pp]);
                                }
                            });
                            builder4.setNegativeButton("取消", null);
                            builder4.create().show();
                        }else if(mItems[which].equals("农业")){
                            final String[] stringArray = getResources().getStringArray(R.array.nylx);
                            android.app.AlertDialog.Builder builder4 = new android.app.AlertDialog.Builder(QYXX_BJ2.this);
                            builder4.setItems(stringArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int pp) {
                                    e2.setText(stringArray[pp]);
                                }
                            });
                            builder4.setNegativeButton("取消", null);
                            builder4.create().show();
                        }
                    }
                });
                builder.create().show();
            }
        });

        // Both taps pass time, the moment initPicker ran, to datePicker.show; the date currently
        // shown in clsj is not passed.
        clsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(time);
            }
        });
        RSJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(time);
            }
        });
        xt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices come from R.array.yyzt; the chosen text is sent as Unit_zd1.
                final String[] mItems = getResources().getStringArray(R.array.yyzt);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ2.this, 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        xt2.setText(mItems[which]);
                    }
                });
                builder.create().show();
            }
        });
        xt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // xt3, xt4 and xt5 all offer R.array.sf. Their texts are sent as Unit_Email,
                // Unit_DWXZ and Unit_zd3 in that order.
                final String[] mItems = getResources().getStringArray(R.array.sf);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ2.this, 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        xt3.setText(mItems[which]);
                    }
                });
                builder.create().show();
            }
        });
        xt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] mItems = getResources().getStringArray(R.array.sf);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ2.this, 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        xt4.setText(mItems[which]);
                    }
                });
                builder.create().show();
            }
        });
        xt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] mItems = getResources().getStringArray(R.array.sf);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ2.this, 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        xt5.setText(mItems[which]);
                    }
                });
                builder.create().show();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // e1 to e5 must be neither empty nor the text "null", while clsj, zczb and e18
                // need only be non-empty; spaces count as filled. Only when all pass does uodate
                // run.
                if (e1.getText().toString().equals("")
                        || e1.getText().toString().equals("null")
                        || e2.getText().toString().equals("")
                        || e2.getText().toString().equals("null")
                        || e3.getText().toString().equals("")
                        || e3.getText().toString().equals("null")
                        || e4.getText().toString().equals("")
                        || e4.getText().toString().equals("null")
                        || e5.getText().toString().equals("")
                        || e5.getText().toString().equals("null")
                        || clsj.getText().toString().equals("")
                        || zczb.getText().toString().equals("")
                        || e18.getText().toString().equals("")
                ) {
                    Toast.makeText(getApplicationContext(),"请填写必填项",Toast.LENGTH_SHORT).show();
                } else {
                    uodate();
                }
            }
        });

    }
    //上报
    private void SBUplod() {
        // The report call runs on a worker thread. It sends ap's uid as uid, the login uid and
        // loginkey as adminid and adminkey, and the fixed admintype userapp.
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", ap.getUid());
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                try {
                    String request = UploadUtil.post(AppConfig.fuzysb, params, null);

                    // Each char of the reply is turned back into one byte with ISO-8859-1 and the
                    // bytes are re-read as UTF-8. This recovers Chinese text such as 操作成功 when the
                    // reply's UTF-8 bytes were read as Latin-1.
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "服务专员信息上报：" + json);
                    Message message = new Message();
                    // Message 6 lets handler close the screens when json contains 操作成功. Any other
                    // reply shows nothing, and an exception sends no message at all.
                    message.what = 6;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private void initPicker() {
        // time is the current moment in the "yyyy-MM-dd HH:mm" form the picker takes, the same
        // form as its two bounds.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker = new CustomDatePicker(this, "成立时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // A pick arrives as "yyyy-MM-dd HH:mm"; only the part before the space, the
                // yyyy-MM-dd date, goes into clsj.
                clsj.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", "2097-12-31 23:59");
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动

        datePicker.setDayIsLoop(true);

        datePicker.setMonIsLoop(true);
    }
    private void uodate() {
        // dialog1 cannot be cancelled and stays until message 2. The catch below sends message 2
        // on failure too.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();

        new Thread() {
            @Override
            public void run() {
                Map params = new HashMap<String, String>();
                params.put("DQ_MC", e4.getText().toString());
                // Person_ZP, Unit_zd4, Unit_zd6 and all ten Unit_sz keys are always sent empty.
                params.put("Person_ZP", "");
                // imgs2 and imgs are sent as they stand. Paths from uploads still running in
                // saveqytp or saveqytp2 are included only once those threads have appended them.
                params.put("Unit_JSFZRAQKHZH", imgs2);
                params.put("Unit_JSFZR", imgs);
                params.put("Unit_AQSCXKZBH", e2.getText().toString());
                params.put("Unit_Addr", e5.getText().toString());
                params.put("Unit_CZDH", x2.getText().toString());
                params.put("Unit_DWXZ", Unit_DWXZ);
                params.put("Unit_FRDB", x1.getText().toString());
                params.put("Unit_ID", Unit_ID);
                params.put("Unit_JGZC", t10.getText().toString());
                params.put("Unit_LXFS", x4.getText().toString());
                params.put("Unit_LXR", x3.getText().toString());
                params.put("Unit_Name", e1.getText().toString());
                params.put("Unit_ZZJGDM", e3.getText().toString());
                // Sent as "WD|JD", e.g. "31.2|121.5", the same layout onCreate splits.
                params.put("Unit_FRDBLXFS", WD+"|"+JD);
                params.put("Unit_YYZZ",qydw.getText().toString());
                params.put("Unit_QYBM",zczb.getText().toString());
                params.put("Unit_ZCIP",clsj.getText().toString());
                params.put("Unit_zd1",xt2.getText().toString());
                params.put("Unit_zd2",e10.getText().toString());
                params.put("Unit_zd3",xt5.getText().toString());
                params.put("Unit_zd4","");
                params.put("Unit_zd5",e20.getText().toString());
                params.put("Unit_zd6","");
                params.put("Unit_zd7",e11.getText().toString());
                params.put("Unit_zd8",e12.getText().toString());
                params.put("Unit_zd9",e18.getText().toString());
                params.put("Unit_zd10",e13.getText().toString());
                params.put("Unit_sz1","");
                params.put("Unit_sz2","");
                params.put("Unit_sz3","");
                params.put("Unit_sz4","");
                params.put("Unit_sz5","");
                params.put("Unit_sz6","");
                params.put("Unit_sz7","");
                params.put("Unit_sz8","");
                params.put("Unit_sz9","");
                params.put("Unit_sz10","");
                // Unit_DWXZ was already put from the preference value above. HashMap keeps the
                // later put, so the text of xt4 is what is sent.
                params.put("Unit_DWXZ",xt4.getText().toString());
                params.put("Unit_Email",xt3.getText().toString());
                // Type text becomes a code: 四上企业 → ZT01, 一般企业 → ZT02, 个体工商户 → ZT04. Any other
                // text, including empty, leaves Unit_Type out of the request.
                if(qylx.getText().toString().equals("四上企业")){
                    params.put("Unit_Type","ZT01");
                }else if(qylx.getText().toString().equals("一般企业")){
                    params.put("Unit_Type","ZT02");
                }else if(qylx.getText().toString().equals("个体工商户")){
                    params.put("Unit_Type","ZT04");
                }
                // The login name fills all three user fields.
                params.put("Unit_ZZDJ",name);
                params.put("Unit_CreaterID",name);
                params.put("Unit_CreaterName",name);

                try {
                    // The form goes out without files. Message 2 then closes dialog1 and, on 操作成功,
                    // finishes this screen and FWDX_XXCJ's.
                    String request = UploadUtil.post(AppConfig.qyxxUpdate, params, null);
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改："+params);
                    Message message=new Message();
                    message.what=2;
                    // If the post or the decoding throws, the catch sends message 2 with an
                    // empty json, so the non-cancelable dialog1 closes and 修改失败 is shown.
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = "";
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }
    private void getdz() {
        // dialog3 cannot be cancelled and closes on message 4, which both the success and the
        // catch paths send.
        dialog3 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog3.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                // The area list is requested with empty admin credentials and admintype userapp.
                params.put("adminid", "");
                params.put("adminkey", "");
                params.put("admintype", "userapp");
                try {
                    String request = UploadUtil.post(AppConfig.hqzcjd, params, null);
                    json3 = new String(request.getBytes("ISO-8859-1"), "UTF-8");

                    Log.d("yin", "注册地区：" + json3);
                    // The reply must be an object with a "body" array. Anything else throws here,
                    // and the catch still sends message 4, which closes dialog3.
                    JsonArray jsonarr = new JsonParser().parse(json3).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    // Each body element becomes one HQZC_JD_Bean appended to list2 in reply order.
                    // The list is filled on this thread and read on the main thread after message
                    // 4.
                    for (JsonElement json : jsonarr) {
                        HQZC_JD_Bean method = new HQZC_JD_Bean();
                        method = gson.fromJson(json,
                                new TypeToken<HQZC_JD_Bean>() {
                                }.getType());
                        list2.add(method);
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

    // 显示选择拍照/从相册选择对话框
    private void photo() {
        // Source menu for the detail grid. Item 0 starts the camera under request 0, and item 1
        // opens AlbumActivity4 under request 1. Dismissing the menu starts neither.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "从相册中选择"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Date dates = new Date();
                    // The file name is the current time to the second, fourteen digits plus .jpg,
                    // placed in the woyeapp folder of external storage.
                    SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMddHHmmss");
                    String names = sdfs.format(dates);

                    Camerapath = Environment.getExternalStorageDirectory().toString()
                            + "/woyeapp/" + names + ".jpg";
                    File filePath = new File(Camerapath);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT tells the camera app to write the image to Camerapath. The
                    // result handlers read the file from that path rather than from the returned
                    // intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(filePath));

                    getParent().startActivityForResult(intent, 0);
                } else if (which == 1) {
                    Intent intent = new Intent(QYXX_BJ2.this, AlbumActivity4.class);
                    Bundle bundle = new Bundle();
                    // An empty dataList is passed in. The picks come back under the same dataList
                    // key and are read by request 1.
                    bundle.putStringArrayList("dataList", new ArrayList<String>());
                    intent.putExtras(bundle);
                    getParent().startActivityForResult(intent, 1);
                }
            }

        });
        builder.create().show();
    }
    // 显示选择拍照/从相册选择对话框
    private void photo1() {
        // Same menu for detail2: the camera result comes back as request 2, and AlbumActivity2
        // comes back as request 3.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "从相册中选择"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Date dates = new Date();
                    SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMddHHmmss");
                    String names = sdfs.format(dates);

                    Camerapath = Environment.getExternalStorageDirectory().toString()
                            + "/woyeapp/" + names + ".jpg";
                    File filePath = new File(Camerapath);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(filePath));

                    getParent().startActivityForResult(intent, 2);
                } else if (which == 1) {
                    Intent intent = new Intent(QYXX_BJ2.this, AlbumActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dataList", new ArrayList<String>());
                    intent.putExtras(bundle);
                    getParent().startActivityForResult(intent, 3);
                }
            }

        });
        builder.create().show();
    }
    // 显示选择拍照/从相册选择对话框
    private void photo2() {
        // Same menu, used while detail shows stored photos. The camera result comes back as
        // request 4 and AlbumActivity4 as request 5; both handlers keep the stored paths at the
        // front of imgs2 instead of clearing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "从相册中选择"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Date dates = new Date();
                    SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMddHHmmss");
                    String names = sdfs.format(dates);

                    Camerapath = Environment.getExternalStorageDirectory().toString()
                            + "/woyeapp/" + names + ".jpg";
                    File filePath = new File(Camerapath);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(filePath));

                    getParent().startActivityForResult(intent, 4);
                } else if (which == 1) {
                    Intent intent = new Intent(QYXX_BJ2.this, AlbumActivity4.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dataList", new ArrayList<String>());
                    intent.putExtras(bundle);
                    getParent().startActivityForResult(intent, 5);
                }
            }

        });
        builder.create().show();
    }
    //拍照、选图及选点返回
    public void handleActivityResult(int requestCode, int resultCode,
                                     Intent data) {
        // Photo codes 0 to 5 are handled in this switch and map code 30 in the second; any other
        // code passes through both, and only super.onActivityResult runs.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // The captured file lives on external storage. If that is not mounted, a toast
                    // shows and the method returns before super.onActivityResult.
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();

                        return;
                    } else {
                        // getRefresh appends the new file to email. imgs2 is then emptied because
                        // saveqytp re-uploads every entry of email and rebuilds imgs2 from the
                        // replies, so stored server paths are not carried in imgs2 on this path.
                        getRefresh();
                        imgs2="";
                        saveqytp();
                    }
                } else {
                    // Any non-OK result, including backing out of the camera, shows 取消拍照.
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();

                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // Request 1 returns the picked file paths as a serializable list under
                    // dataList; the cast to ArrayList<String> is unchecked.
                    ArrayList<String> dataList = (ArrayList<String>) data
                            .getExtras().getSerializable("dataList");
                    if (dataList != null) {
                        String[] urls;
                        int num = 0;
                        // 检测email对象的urls属性是否为null
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            num = email.getUrls().length;
                        }
                        // urls gets email's entries followed by the picks, and urls2 gets one more
                        // slot for the plus tile. With two files already in email and three
                        // picked, urls has 5 entries and urls2 has 6, with the plus image at index
                        // 5.
                        urls = new String[num + dataList.size()];
                        String[] urls2 = new String[num + dataList.size() + 1];
                        // 将原有的图片追加到urls中
                        if (num != 0) {
                            for (int j = 0; j < num; j++) {
                                urls[j] = email.getUrls()[j];
                                urls2[j] = email.getUrls()[j];
                            }
                        }
                        // 添加现有选中的图片
                        for (int i = 0; i < dataList.size(); i++) {
                            urls[i + num] = "file://" + dataList.get(i);
                            urls2[i + num] = "file://" + dataList.get(i);
                        }
                        // 添加"类型"为String的"加号"图片
                        urls2[urls2.length - 1] = "assets://photoadd.png";
                        email.setUrls(urls);

                        // final2Index marks the plus tile. Clicking it reopens photo(), and
                        // clicking another tile browses email's list at that index, which lines up
                        // because urls2 starts with exactly email's entries.
                        final int final2Index = urls2.length-1;
                        detail.setVisibility(View.VISIBLE);
                        detail.setAdapter(new
                                MyGridAdapter_Four(
                                urls2
                                ,
                                this
                        ));

                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                if (position == final2Index) { // 点击最后一张“加号”图片时继续添加
                                    photo();
                                } else { // 查看大图页面
                                    imageBrower(position, email.getUrls());
                                }
                            }
                        });
                        // Long-pressing a photo (not the plus tile) asks for confirmation. Then
                        // deletepic removes that entry from email and redraws detail, and
                        // ImageUtil.dropPath is applied to imgs2 at the same position.
                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                if (position != final2Index) {
                                    new AlertDialog.Builder(QYXX_BJ2.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 删除图片
                                                    deletepic(position, email.getUrls());
                                                    imgs2 = ImageUtil.dropPath(imgs2, position);
                                                }

                                            }).show();
                                }
                                // Returning true consumes the long press, so no item click is
                                // dispatched after it.
                                return true;
                            }
                        });
                    }
                    // This runs even when dataList is null: imgs2 is emptied and saveqytp
                    // re-uploads all of email, rebuilding imgs2 from the replies.
                    imgs2="";
                    saveqytp();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();

                        return;
                    } else {
                        // getRefresh_2 appends the captured file to email2 and redraws detail2
                        // with a plus tile that opens photo1.
                        getRefresh_2();
                        // imgs is cleared first because saveqytp2 uploads every entry of email2
                        // again and appends each returned path.
                        imgs="";
                        saveqytp2();

                    }
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();

                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // Same merge as request 1, applied to email2 and the detail2 grid.
                    ArrayList<String> dataList2 = (ArrayList<String>) data
                            .getExtras().getSerializable("dataList");
                    if (dataList2 != null) {
                        String[] urls;
                        int num = 0;
                        // 检测email2对象的urls属性是否为null
                        if (email2.getUrls() != null && email2.getUrls().length > 0) {
                            num = email2.getUrls().length;
                        }
                        urls = new String[num + dataList2.size()];
                        String[] urls2 = new String[num + dataList2.size() + 1];
                        // 将原有的图片追加到urls中
                        if (num != 0) {
                            for (int j = 0; j < num; j++) {
                                urls[j] = email2.getUrls()[j];
                                urls2[j] = email2.getUrls()[j];
                            }
                        }
                        // 添加现有选中的图片
                        for (int i = 0; i < dataList2.size(); i++) {
                            urls[i + num] = "file://" + dataList2.get(i);
                            urls2[i + num] = "file://" + dataList2.get(i);
                        }
                        email2.setUrls(urls);

                        // The last slot is an empty string rather than the plus image. Through
                        // final2Index it still acts as the add tile and opens photo1.
                        urls2[urls2.length - 1] = "";
                        final String[] TP_urls = urls2;

                        final int final2Index = urls2.length-1;
                        detail2.setVisibility(View.VISIBLE);
                        detail2.setAdapter(new
                                MyGridAdapter_ONE(
                                TP_urls
                                ,
                                this
                        ));

                        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                if (position == final2Index) { // 点击最后一格时继续添加
                                    photo1();
                                } else { // 查看大图页面
                                    imageBrower(position, email2.getUrls());
                                }
                            }
                        });  //点击查看图片
                        detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                if (position != final2Index) {
                                    new AlertDialog.Builder(QYXX_BJ2.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 删除图片
                                                    deletepic2(position, email2.getUrls());
                                                    // deletepic2 has already removed the entry from
                                                    // email2 and redrawn detail2. imgs is emptied and is
                                                    // rebuilt only by the next saveqytp2.
                                                    imgs="";
                                                }

                                            }).show();
                                }
                                return true;
                            }
                        });
                    }
                    // As with request 1, this runs even when dataList2 is null.
                    imgs="";
                    saveqytp2();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Request 4 comes from photo2, which is used while detail shows stored
                        // photos. getRefreshbj_2 appends the capture to email and redraws detail
                        // from email.
                        getRefreshbj_2();
                        // imgs2 restarts from the stored value with every "null" substring
                        // removed, and saveqytp appends the new uploads after it. With stored
                        // "a|b|" and one upload reply c, imgs2 becomes "a|b|c|".
                        imgs2=ap.getUnit_JSFZRAQKHZH().replace("null","");
                        saveqytp();
                    }
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();

                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> dataList = (ArrayList<String>) data
                            .getExtras().getSerializable("dataList");
                    if (dataList != null) {
                        String[] urls;
                        int num = 0;
                        // 检测email对象的urls属性是否为null
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            num = email.getUrls().length;
                        }
                        // Split as in setfirstphoto. Java drops trailing empty elements, so "a|b|"
                        // with the extra "|" still gives two paths. Each is prefixed with
                        // WebServiceUtil.SERVICE_URL2 only when the first element is non-empty.
                        String[] pic_url = (ap.getUnit_JSFZRAQKHZH() + "|").split("\\|");

                        String[] b11 = new String[pic_url.length + 5];
                        if (pic_url.length > 0 && !pic_url[0].equals("")) {
                            for (int j = 0; j < pic_url.length; j++) {
                                pic_url[j] = WebServiceUtil.SERVICE_URL2 + pic_url[j];
                                b11[j] = pic_url[j];
                            }
                        }

                        // email's entries and the new picks are merged exactly as in request 1.
                        // urls becomes email's list, and urls2 keeps an extra empty last slot.
                        urls = new String[num + dataList.size()];
                        String[] urls2 = new String[num + dataList.size() + 1];
                        // 将原有的图片追加到urls中
                        if (num != 0) {
                            for (int j = 0; j < num; j++) {
                                urls[j] = email.getUrls()[j];
                                urls2[j] = email.getUrls()[j];
                            }
                        }
                        // 添加现有选中的图片
                        for (int i = 0; i < dataList.size(); i++) {
                            urls[i + num] = "file://" + dataList.get(i);
                            urls2[i + num] = "file://" + dataList.get(i);
                        }

                        // 已上传的图片在前，新选的图片在后
                        String[] url12 = Arrays.copyOf(pic_url, (pic_url.length + urls2.length));
                        System.arraycopy(urls2,0,url12,pic_url.length,urls2.length);
                        System.out.println("123123123"+ Arrays.toString(url12));
                        url12[url12.length - 1] = "assets://photoadd.png";
                        email.setUrls(urls);

                        final String[] TP_urls2 = url12;
                        final int final2Index = url12.length-1;
                        detail.setVisibility(View.VISIBLE);
                        detail.setAdapter(new
                                MyGridAdapter_Four(
                                TP_urls2
                                ,
                                this));

                        // Only the plus tile responds to a click here; neither stored nor new
                        // photos open the viewer from this grid.
                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                if (position == final2Index) { // 点击最后一张“加号”图片时继续添加
                                    photo2();
                                }
                            }
                        });

                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                // Only new picks can be deleted; positions below pic_url.length
                                // are stored photos and are ignored. A tile at position p maps to
                                // email index p − pic_url.length, so in the example above position
                                // 2 means email entry 0.
                                if (position != final2Index && position >= pic_url.length) {
                                    new AlertDialog.Builder(QYXX_BJ2.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 删除图片
                                                    imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position - pic_url.length);
                                                    // deletepic redraws detail from email alone, so the
                                                    // stored tiles leave the grid until setfirstphoto
                                                    // runs again from message 5.
                                                    deletepic(position - pic_url.length, email.getUrls());
                                                    // uodate2 sends the changed imgs2 straight away. If
                                                    // its reply contains 操作成功, message 5 redraws detail
                                                    // through setfirstphoto.
                                                    uodate2();
                                                }

                                            }).show();
                                }
                                return true;
                            }
                        });
                    }
                    imgs2="";
                    // As in request 4, imgs2 restarts from the stored value even when dataList is
                    // null, and saveqytp appends the uploads of every entry in email after it.
                    imgs2=ap.getUnit_JSFZRAQKHZH().replace("null","");
                    saveqytp();
                }
                break;

            default:
                break;
        }
        switch (requestCode) {
            case 30:
                try {
                    // Request 30 runs whatever the result code. The picker's JD, WD and WZ extras
                    // are written through instance and the address is put in qydw. A null data
                    // intent throws inside the try and is caught, leaving the fields as they were.
                    instance.setJD(data.getStringExtra("JD"));
                    instance.setWD(data.getStringExtra("WD"));
                    instance.setWz(data.getStringExtra("WZ"));
                    qydw.setText(wz);
                }catch (Exception e){}
                break;
        }
        // Called after both switches except when a camera result returns early because storage is
        // unmounted.
        super.onActivityResult(requestCode, resultCode, data);
    }
    //上传图片
    private void saveqytp() {
        // dialog2 cannot be cancelled and is closed by message 1 once the upload loop ends.
        dialog2 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog2.show();
        new Thread() {
            @Override
            public void run() {
                // Files are uploaded one after another on a single worker thread in email order,
                // so the paths appended to imgs2 follow the grid order.
                if (email.getUrls() != null && email.getUrls().length > 0) {
                    //一次上传多张
                    for (int i = 0; i < email.getUrls().length; i++) {
                        try {
                            Date dates = new Date();
                            SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMddHHmmss");
                            String names = sdfs.format(dates);

                            Map<String, String> params = new HashMap<String, String>();
                            // The filename parameter is the current time to the second plus .png,
                            // sent with the login uid as userid and type 2.
                            params.put("filename", names + ".png");
                            params.put("userid", uid);
                            params.put("type", "2");
                            Map<String, File> files = new HashMap<String, File>();
                            files.put("uploadfile", yaosuo(email.getUrls()[i].substring(6, email.getUrls()[i].length())));
                            request = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", params, files);
                            Log.d("dd2", request);
                            // The reply wraps the stored path in an XML string element. The line
                            // breaks, the XML declaration with its opening tag, and the closing
                            // tag are removed, and the bare path is appended with a trailing "|".
                            // Uploads answering p1 then p2 turn an empty imgs2 into "p1|p2|".
                            imgs2 =  imgs2+request.replace("\r\n", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">", "").replace("</string>", "")+"|";
                            len =email.getUrls().length;
                            Log.d("imgs2", imgs2);
                        } catch (IOException e) {
                            // A failed upload is only printed; its path is not appended and the
                            // loop goes on to the next file.
                            e.printStackTrace();
                        }
                    }
                    // Message 1 is sent once, after the whole loop, so dialog2 closes only after
                    // every file has been tried.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }
    //上传图片
    private void saveqytp2() {
        // Same upload loop for email2. Paths are joined into imgs in email2 order, as the comment
        // inside the loop describes.
        dialog2 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog2.show();
        new Thread() {
            @Override
            public void run() {
                if (email2.getUrls() != null && email2.getUrls().length > 0) {
                    //一次上传多张
                    for (int i = 0; i < email2.getUrls().length; i++) {
                        try {
                            Date dates = new Date();
                            SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMddHHmmss");
                            String names = sdfs.format(dates);

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("filename", names + ".png");
                            params.put("userid", uid);
                            params.put("type", "2");
                            Map<String, File> files = new HashMap<String, File>();
                            files.put("uploadfile", yaosuo(email2.getUrls()[i].substring(6, email2.getUrls()[i].length())));
                            request2 = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", params, files);
                            Log.d("dd2", request2);
                            // Replies are joined with "|" between them, so a single photo stays a
                            // bare path, whereas in saveqytp each path added to imgs2 ends in "|".
                            imgs = (imgs.length() == 0 ? "" : imgs + "|") + request2.replace("\r\n", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">", "").replace("</string>", "");
                            len =email2.getUrls().length;
                            Log.d("imgs", imgs);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Message 1 closes the shared dialog2 for this batch as well.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }
    //查看大图
    private void imageBrower(int position, String[] urls) {
        if (urls[position].contains(".mp4")) {
            File file = new File(urls[position].replace("file://", ""));
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the video player start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "video/*");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
    }
    //保存拍照的图片Url
    public void getRefresh() {
        // 获取到拍照图片的路径
        String picPath = PhotoBitmapUtils.amendRotatePhoto(Camerapath, QYXX_BJ2.this);
        // PhotoBitmapUtils.amendRotatePhoto is given Camerapath, and the path it returns is the
        // one stored.
        String[] urls;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            // 已有图片：保存的列表追加新图，显示的列表再追加“加号”图片
            String[] newUrls = new String[email.getUrls().length + 1];
            // With two files already in email, newUrls gets three entries and the displayed urls
            // gets four, with the plus image at index 3, which becomes final2Index.
            urls = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                newUrls[i] = email.getUrls()[i];
                urls[i] = email.getUrls()[i];
            }
            newUrls[email.getUrls().length] = "file://" + picPath;
            urls[email.getUrls().length] = "file://" + picPath;
            urls[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(newUrls);
        } else {
            // 执行到这里，说明email还没有一个图片url
            urls = new String[2];
            urls[0] = "file://" + picPath;
            urls[1] = "assets://photoadd.png";
            email.setUrls(new String[]{"file://" + picPath});
        }

        // The display array always ends with the plus tile, and email holds the same entries
        // without it, so grid positions below final2Index are email indexes.
        final int final2Index = urls.length-1;
        detail.setAdapter(new
                MyGridAdapter_Four(
                urls
                ,
                this
        ));

        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == final2Index) { // 如果“增加按钮形状的”图片的位置是最后一张，才能点击
                    photo();
                } else { // 查看大图页面
                    imageBrower(position, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position != final2Index) {
                    new AlertDialog.Builder(QYXX_BJ2.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 删除图片
                                    deletepic(position, email.getUrls());
                                    // deletepic has removed the entry and redrawn detail. dropPath
                                    // is applied to imgs2 at the same position, and uodate2 then
                                    // sends the result to the server at once.
                                    imgs2 = ImageUtil.dropPath(imgs2, position);
                                    uodate2();
                                }
                            }).show();
                }
                return true;
            }
        });
    }
    //保存拍照的图片Url
    public void getRefreshbj_2() {
        // 获取到拍照图片的路径
        String picPath = PhotoBitmapUtils.amendRotatePhoto(Camerapath,this);
        String[] urls;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            // 已有图片：保存的列表追加新图，显示的列表再追加“加号”图片
            String[] newUrls = new String[email.getUrls().length + 1];
            urls = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                newUrls[i] = email.getUrls()[i];
                urls[i] = email.getUrls()[i];
            }
            newUrls[email.getUrls().length] = "file://" + picPath;
            urls[email.getUrls().length] = "file://" + picPath;
            urls[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(newUrls);
        } else {
            // 执行到这里，说明email还没有一个图片url
            urls = new String[2];
            urls[0] = "file://" + picPath;
            urls[1] = "assets://photoadd.png";
            email.setUrls(new String[]{"file://" + picPath});
        }

        final int final2Index = urls.length-1;
        detail.setAdapter(new
                MyGridAdapter_Four(
                urls
                ,
                this
        ));

        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == final2Index) { // 如果“增加按钮形状的”图片的位置是最后一张，才能点击
                    // Unlike getRefresh, the plus tile opens photo2, so later captures and picks
                    // come back as request 4 or 5, which keep the stored paths in imgs2.
                    photo2();
                } else { // 查看大图页面
                    imageBrower(position, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position != final2Index) {
                    new AlertDialog.Builder(QYXX_BJ2.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 删除图片
                                    imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position);
                                    deletepic(position, email.getUrls());
                                    uodate2();
                                }
                            }).show();
                }
                return true;
            }
        });
    }
    //删除图片
    private void deletepic(int index, String[] urls) {
        // Removing the last remaining file empties email and leaves only the plus tile. Long
        // presses are switched off, and any click opens photo().
        if (urls.length == 1) {
            email.setUrls(null);
            detail.setOnItemLongClickListener(null);
            detail.setAdapter(new MyGridAdapter(new String[]{"assets://photoadd.png"}, this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    photo();
                }
            });
        } else {
            // Copies every entry except index. With urls [u0,u1,u2] and index 1, email becomes
            // [u0,u2], the grid becomes [u0,u2,plus], and final2Index is 2.
            String[] newUrls = new String[urls.length - 1];
            for (int i = 0; i < index; i++) {
                newUrls[i] = urls[i];
            }
            for (int i = index; i < newUrls.length; i++) {
                newUrls[i] = urls[i + 1];
            }
            email.setUrls(newUrls);
            int lastIndex = newUrls.length;
            newUrls = new String[newUrls.length + 1];
            for (int i = 0; i < lastIndex; i++) newUrls[i] = email.getUrls()[i];
            newUrls[lastIndex] = "assets://photoadd.png";
            final int final2Index = lastIndex;

            // The redrawn grid uses MyGridAdapter, and its plus tile opens photo() whichever adder
            // was used before.
            detail.setAdapter(new MyGridAdapter(newUrls, this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position == final2Index) { // 如果“增加按钮形状的”图片的位置是最后一张，才能点击
                        photo();
                    } else { // 查看大图页面
                        imageBrower(position, email.getUrls());
                    }
                }
            });
            detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != final2Index) {
                        new AlertDialog.Builder(QYXX_BJ2.this)
                                .setMessage("删除此照片！")
                                .setTitle("注意")
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 删除图片
                                        imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position);
                                        deletepic(position, email.getUrls());
                                    }
                                }).show();
                    }
                    return true;
                }
            });
        }
    }
    //删除图片2
    private void deletepic2(int index, String[] urls) {
        // Same removal for email2 and detail2. One remaining entry resets the grid to a single
        // plus tile that opens photo1.
        if (urls.length == 1) {
            email2.setUrls(null);
            detail2.setOnItemLongClickListener(null);
            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(new String[]{"assets://photoadd.png"}, this));
            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    photo1();
                }
            });
        } else {
            // Copies every entry except index into email2, then adds the plus image at the end, as
            // deletepic does.
            String[] newUrls = new String[urls.length - 1];
            for (int i = 0; i < index; i++) {
                newUrls[i] = urls[i];
            }
            for (int i = index; i < newUrls.length; i++) {
                newUrls[i] = urls[i + 1];
            }
            email2.setUrls(newUrls);
            int lastIndex = newUrls.length;
            newUrls = new String[newUrls.length + 1];
            for (int i = 0; i < lastIndex; i++) newUrls[i] = email2.getUrls()[i];
            newUrls[lastIndex] = "assets://photoadd.png";
            final int final2Index = lastIndex;

            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(newUrls, this));
            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position == final2Index) { // 如果“增加按钮形状的”图片的位置是最后一张，才能点击
                        photo1();
                    } else { // 查看大图页面
                        imageBrower(position, email2.getUrls());
                    }
                }
            });
            detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (position != final2Index) {
                        new AlertDialog.Builder(QYXX_BJ2.this)
                                .setMessage("删除此照片！")
                                .setTitle("注意")
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 删除图片
                                        deletepic2(position, email2.getUrls());
                                        // After the removal, uodate22 starts a background send of
                                        // the form, and imgs is emptied until the next saveqytp2
                                        // rebuilds it.
                                        uodate22();
                                        imgs="";
                                    }
                                }).show();
                    }
                    return true;
                }
            });
        }
    }
    //显示已上传的图片（Unit_JSFZRAQKHZH）
    private void setfirstphoto() {
        // With no stored value, detail shows a single plus tile that opens photo(), so the first
        // photos come back as request 0 or 1.
        if (ap.getUnit_JSFZRAQKHZH() == null || ap.getUnit_JSFZRAQKHZH().length() == 0
                || ap.getUnit_JSFZRAQKHZH().equals("null")) {
            final String[] urls = new String[]{"assets://photoadd.png"};
            detail.setAdapter(new MyGridAdapter_ONE(urls, this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    photo();
                }
            });

        } else {
            // Stored paths are shown with SERVICE_URL2 in front. A value made only of separators,
            // such as "|", splits into zero elements and takes the plus-only branch below.
            String[] TP_urls2 = (ap.getUnit_JSFZRAQKHZH() + "|").split("\\|");
            String[] b1 = new String[TP_urls2.length + 1];
            if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                for (int j = 0; j < TP_urls2.length; j++) {
                    TP_urls2[j] = WebServiceUtil.SERVICE_URL2 + TP_urls2[j];
                    b1[j] = TP_urls2[j];
                }
                if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                    b1[TP_urls2.length] = "assets://photoadd.png";
                    // b1 has one slot more than the stored paths. The plus tile goes right after
                    // the paths in that last slot, so "a|b" gives [prefixed a, prefixed b, plus]
                    // with final2Index 2.
                    final int final2Index = b1.length-1;
                    detail.setAdapter(new MyGridAdapter_Four(b1, this));
                    // The plus tile opens photo2, so the results (requests 4 and 5) keep the
                    // stored paths in imgs2. Other tiles browse TP_urls2, the list of prefixed
                    // stored paths.
                    detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            if (position == final2Index) { // 如果“增加按钮形状的”图片的位置是最后一张，才能点击
                                photo2();
                            } else { // 查看大图页面
                                imageBrower(position, TP_urls2);
                            }
                        }
                    });

                } else {
                    detail.setVisibility(View.GONE);
                }
            } else {
                final String[] urls = new String[]{"assets://photoadd.png"};
                detail.setAdapter(new MyGridAdapter_Four(urls, this));
                detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        photo2();
                    }
                });
            }

            // Set in both branches. When the stored value split into nothing, TP_urls2 is empty,
            // so every press returns early.
            detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    // Stored photos only; the plus tile is not deletable.
                    if (position >= TP_urls2.length) {
                        return true;
                    }
                    new AlertDialog.Builder(QYXX_BJ2.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 删除图片
                                    List<String> lab2 = Arrays.asList((ap.getUnit_JSFZRAQKHZH() + "|").split("\\|"));
                                    List ta = new ArrayList<String>(lab2);
                                    ta.remove(position);
                                    System.out.println(ta);
                                    imgs2 = "";
                                    imgs3 = "";
                                    for (int k = 0; k < ta.size(); k++) {
                                        String tp = (String) ta.get(k);
                                        imgs3 = imgs3 + tp + "|";
                                    }
                                    imgs2 = imgs3;
                                    // uodate2 sends the shortened imgs2 at once. On 操作成功, message
                                    // 5 calls setfirstphoto, which draws from ap again.
                                    uodate2();
                                    getinfo();
                                    // The grid is redrawn from the new imgs2 without a plus tile.
                                    // If nothing is left, "".split gives one empty element, and
                                    // the single plus tile opening photo2 is shown instead.
                                    final String[] TP_urls2 = imgs2.split("\\|");
                                    if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                                        for (int j = 0; j < TP_urls2.length; j++) {
                                            TP_urls2[j] = WebServiceUtil.SERVICE_URL2 + TP_urls2[j];
                                        }
                                        if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                                            detail.setAdapter(new MyGridAdapter_Four(TP_urls2, QYXX_BJ2.this));
                                            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                                    imageBrower(position, TP_urls2);
                                                }
                                            });
                                        } else {
                                            detail.setVisibility(View.GONE);
                                        }

                                    } else {
                                        final String[] urls2 = new String[]{"assets://photoadd.png"};
                                        detail.setAdapter(new MyGridAdapter_Four(urls2, QYXX_BJ2.this));
                                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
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
    //显示已上传的图片（Unit_JSFZR）
    private void setfirstphoto2() {
        // With no stored Unit_JSFZR, detail2 shows a single plus tile that opens photo1, so
        // results come back as request 2 or 3.
        if (ap.getUnit_JSFZR() == null || ap.getUnit_JSFZR().length() == 0
                || ap.getUnit_JSFZR().equals("null")) {
            final String[] urls = new String[]{"assets://photoadd.png"};
            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(urls, this));
            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    photo1();
                }
            });

        } else {
            // Stored Unit_JSFZR paths are shown prefixed with no plus tile, so a click only opens
            // the viewer, and adding a photo first needs the long-press reset below.
            String[] TP_urls2 = (ap.getUnit_JSFZR() + "|").split("\\|");
            if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                for (int j = 0; j < TP_urls2.length; j++) {
                    TP_urls2[j] = WebServiceUtil.SERVICE_URL2 + TP_urls2[j];
                }
                if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                    detail2.setVisibility(View.VISIBLE);
                    detail2.setAdapter(new MyGridAdapter_ONE(TP_urls2, this));
                    detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            imageBrower(position, TP_urls2);
                        }
                    });
                } else {
                    detail2.setVisibility(View.GONE);
                }
            } else {
                final String[] urls = new String[]{"assets://photoadd.png"};
                detail2.setVisibility(View.VISIBLE);
                detail2.setAdapter(new MyGridAdapter(urls, this));
                detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        photo1();
                    }
                });
            }

            // A long press on any tile offers deletion. Confirming does not remove one photo: it
            // starts uodate22, empties imgs and replaces the whole grid with a single plus tile.
            detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    new AlertDialog.Builder(QYXX_BJ2.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 删除图片

                                        final String[] urls = new String[]{"assets://photoadd.png"};
                                        uodate22();
                                        imgs = "";
                                        detail2.setVisibility(View.VISIBLE);
                                        detail2.setAdapter(new MyGridAdapter_ONE(urls, QYXX_BJ2.this));
                                        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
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
    //照片压缩
    private File yaosuo(String path) {
        // Returns the file to upload. It is null when the path does not exist; the file itself
        // when it is 1024 KB or less, or when decoding fails; otherwise a scaled-down JPEG copy.
        File file = new File(path);
        Bitmap bitmap = null;
        // 原始文件存在，并且大于1M，就进行压缩处理
        if (file.exists()) {
            try {
                // available() on a new FileInputStream serves as the file size, and dividing by
                // 1024 gives KB. A 3,000,000-byte file gives 2929 and is scaled down; a 900 KB
                // file goes up as it is.
                int size = new FileInputStream(file).available() / 1024;
                if (size > 1024) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 4 keeps every fourth pixel in each direction, so a 4000×3000
                    // photo decodes to 1000×750, one sixteenth of the pixels.
                    options.inSampleSize = 4;
                    bitmap = BitmapFactory.decodeFile(path, options);
                    // A file BitmapFactory cannot decode, such as a video, yields null and is
                    // returned unchanged.
                    if (bitmap == null) { return file; }
                } else {
                    return file;
                }

                BufferedOutputStream bos = null;
                try {
                    // The JPEG at quality 100 goes to the cache folder under the same name and that
                    // copy is returned, so the captured or picked file stays as it is. Any
                    // exception is swallowed and the original File is returned.
                    File copy = new File(getCacheDir(), file.getName());
                    bos = new BufferedOutputStream(new FileOutputStream(copy));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    bitmap = null;
                    file = copy;
                } catch (IOException e) {

                }
            } catch (Exception e) {
            }

            return file;
        } else {
            // A missing file gives null, which saveqytp and saveqytp2 then put into the upload map
            // under uploadfile.
            return null;
        }
    }
    //状态栏变色
    private void initStatusBar() {
        // From API level 23 (M) the layout extends under the status bar with dark status icons,
        // and StatusBarUtils tints the bar with btground; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
    //返回
    public void bt_back(View view) {
        // Public and taking a View, the shape a layout onClick attribute calls. It closes the
        // screen without saving anything.
        finish();
    }
    /**
     * Camera counterpart of getRefresh for email2 and detail2: it appends the captured file and
     * redraws the grid with a plus tile that opens photo1.
     */
    public void getRefresh_2() {
        // 获取到拍照图片的路径
        String picPath = PhotoBitmapUtils.amendRotatePhoto(Camerapath,this);
        String[] urls;
        if (email2.getUrls() != null && email2.getUrls().length > 0) {
            // 已有图片：保存的列表追加新图，显示的列表再追加“加号”图片
            String[] newUrls = new String[email2.getUrls().length + 1];
            // With one file already in email2, newUrls gets two entries and the displayed urls
            // three, with the plus image at index 2.
            urls = new String[email2.getUrls().length + 2];
            for (int i = 0; i < email2.getUrls().length; i++) {
                newUrls[i] = email2.getUrls()[i];
                urls[i] = email2.getUrls()[i];
            }
            newUrls[email2.getUrls().length] = "file://" + picPath;
            urls[email2.getUrls().length] = "file://" + picPath;
            urls[email2.getUrls().length + 1] = "assets://photoadd.png";
            email2.setUrls(newUrls);
        } else {
            // 执行到这里，说明email2还没有一个图片url
            urls = new String[2];
            urls[0] = "file://" + picPath;
            urls[1] = "assets://photoadd.png";
            email2.setUrls(new String[]{"file://" + picPath});
        }

        // Positions below final2Index are email2 indexes, since the display array starts with
        // exactly email2's entries.
        final int final2Index = urls.length-1;
        detail2.setVisibility(View.VISIBLE);
        detail2.setAdapter(new MyGridAdapter_ONE(urls
                , this
        ));

        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == final2Index) { // 如果“增加按钮形状的”图片的位置是最后一张，才能点击
                    photo1();
                } else { // 查看大图页面
                    imageBrower(position, email2.getUrls());
                }
            }
        });  //点击查看图片
        detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position != final2Index) {
                    new AlertDialog.Builder(QYXX_BJ2.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 删除图片
                                    deletepic2(position, email2.getUrls());
                                    // The same sequence as deletepic2's own long press: remove the
                                    // entry, start uodate22, and empty imgs.
                                    uodate22();
                                    imgs = "";
                                }
                            }).show();
                }
                return true;
            }
        });
    }
    /**
     * Sends the same form as uodate, but without a dialog and without any message to handler. The
     * reply goes into the shared json field, and failures are only printed.
     */
    private void uodate22() {

        new Thread() {
            @Override
            public void run() {
                Map params = new HashMap<String, String>();
                params.put("DQ_MC", e4.getText().toString());
                params.put("Person_ZP", "");
                // Sends imgs2 and imgs as they are when the thread reads them.
                params.put("Unit_JSFZRAQKHZH", imgs2);
                params.put("Unit_JSFZR", imgs);
                params.put("Unit_AQSCXKZBH", e2.getText().toString());
                params.put("Unit_Addr", e5.getText().toString());
                params.put("Unit_CZDH", x2.getText().toString());
                params.put("Unit_DWXZ", Unit_DWXZ);
                params.put("Unit_FRDB", x1.getText().toString());
                params.put("Unit_ID", Unit_ID);
                params.put("Unit_JGZC", t10.getText().toString());
                params.put("Unit_LXFS", x4.getText().toString());
                params.put("Unit_LXR", x3.getText().toString());
                params.put("Unit_Name", e1.getText().toString());
                params.put("Unit_ZZJGDM", e3.getText().toString());
                params.put("Unit_FRDBLXFS", WD+"|"+JD);
                params.put("Unit_YYZZ",qydw.getText().toString());
                params.put("Unit_QYBM",zczb.getText().toString());
                params.put("Unit_ZCIP",clsj.getText().toString());
                params.put("Unit_zd1",xt2.getText().toString());
                params.put("Unit_zd2",e10.getText().toString());
                params.put("Unit_zd3",xt5.getText().toString());
                params.put("Unit_zd4","");
                params.put("Unit_zd5",e20.getText().toString());
                params.put("Unit_zd6","");
                params.put("Unit_zd7",e11.getText().toString());
                params.put("Unit_zd8",e12.getText().toString());
                params.put("Unit_zd9",e18.getText().toString());
                params.put("Unit_zd10",e13.getText().toString());
                params.put("Unit_sz1","");
                params.put("Unit_sz2","");
                params.put("Unit_sz3","");
                params.put("Unit_sz4","");
                params.put("Unit_sz5","");
                params.put("Unit_sz6","");
                params.put("Unit_sz7","");
                params.put("Unit_sz8","");
                params.put("Unit_sz9","");
                params.put("Unit_sz10","");
                params.put("Unit_DWXZ",xt4.getText().toString());
                params.put("Unit_Email",xt3.getText().toString());
                if(qylx.getText().toString().equals("四上企业")){
                    params.put("Unit_Type","ZT01");
                }else if(qylx.getText().toString().equals("一般企业")){
                    params.put("Unit_Type","ZT02");
                }else if(qylx.getText().toString().equals("个体工商户")){
                    params.put("Unit_Type","ZT04");
                }
                params.put("Unit_ZZDJ",name);
                params.put("Unit_CreaterID",name);
                params.put("Unit_CreaterName",name);

                try {
                    String request = UploadUtil.post(AppConfig.qyxxUpdate, params, null);
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修222改："+params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * The same request as uodate, but silent: the reply goes to jsoonxg, and message 5 redraws
     * detail through setfirstphoto when it contains 操作成功. A failure sends no message.
     */
    private void uodate2() {

        new Thread() {
            @Override
            public void run() {
                Map params = new HashMap<String, String>();
                params.put("DQ_MC", e4.getText().toString());
                params.put("Person_ZP", "");
                params.put("Unit_JSFZRAQKHZH", imgs2);
                params.put("Unit_JSFZR", imgs);
                params.put("Unit_AQSCXKZBH", e2.getText().toString());
                params.put("Unit_Addr", e5.getText().toString());
                params.put("Unit_CZDH", x2.getText().toString());
                params.put("Unit_DWXZ", Unit_DWXZ);
                params.put("Unit_FRDB", x1.getText().toString());
                params.put("Unit_ID", Unit_ID);
                params.put("Unit_JGZC", t10.getText().toString());
                params.put("Unit_LXFS", x4.getText().toString());
                params.put("Unit_LXR", x3.getText().toString());
                params.put("Unit_Name", e1.getText().toString());
                params.put("Unit_ZZJGDM", e3.getText().toString());
                params.put("Unit_FRDBLXFS", WD+"|"+JD);
                params.put("Unit_YYZZ",qydw.getText().toString());
                params.put("Unit_QYBM",zczb.getText().toString());
                params.put("Unit_ZCIP",clsj.getText().toString());
                params.put("Unit_zd1",xt2.getText().toString());
                params.put("Unit_zd2",e10.getText().toString());
                params.put("Unit_zd3",xt5.getText().toString());
                params.put("Unit_zd4","");
                params.put("Unit_zd5",e20.getText().toString());
                params.put("Unit_zd6","");
                params.put("Unit_zd7",e11.getText().toString());
                params.put("Unit_zd8",e12.getText().toString());
                params.put("Unit_zd9",e18.getText().toString());
                params.put("Unit_zd10",e13.getText().toString());
                params.put("Unit_sz1","");
                params.put("Unit_sz2","");
                params.put("Unit_sz3","");
                params.put("Unit_sz4","");
                params.put("Unit_sz5","");
                params.put("Unit_sz6","");
                params.put("Unit_sz7","");
                params.put("Unit_sz8","");
                params.put("Unit_sz9","");
                params.put("Unit_sz10","");
                params.put("Unit_DWXZ",xt4.getText().toString());
                params.put("Unit_Email",xt3.getText().toString());
                if(qylx.getText().toString().equals("四上企业")){
                    params.put("Unit_Type","ZT01");
                }else if(qylx.getText().toString().equals("一般企业")){
                    params.put("Unit_Type","ZT02");
                }else if(qylx.getText().toString().equals("个体工商户")){
                    params.put("Unit_Type","ZT04");
                }
                params.put("Unit_ZZDJ",name);
                params.put("Unit_CreaterID",name);
                params.put("Unit_CreaterName",name);

                try {
                    String request = UploadUtil.post(AppConfig.qyxxUpdate, params, null);
                    // jsoonxg is kept apart from json, so this reply does not affect messages 2
                    // and 6.
                    jsoonxg = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改："+params);

                    Message message=new Message();
                    message.what=5;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 is used. Longitude goes to JD, latitude to WD, and the
        // address to wz and qydw; the other values read here are not kept. A fix with a non-zero
        // code is logged with its code and info.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // 可在其中解析amapLocation获取相应内容。
                int priLo = aMapLocation.getLocationType();
                // The doubles become text through String.valueOf, e.g. 121.5 gives "121.5", and
                // the update methods later send them as WD|JD.
                JD = String.valueOf(aMapLocation.getLongitude()); //获取经度
                WD = String.valueOf(aMapLocation.getLatitude()); //获取纬度
                //定位精度
                float acc = aMapLocation.getAccuracy();
                //定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = df.format(new Date(aMapLocation.getTime()));
                String adr = aMapLocation.getAddress();
                String country = aMapLocation.getCountry();
                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                String distinct = aMapLocation.getDistrict();
                String street = aMapLocation.getStreet();
                String numb = aMapLocation.getStreetNum();
                // The address replaces whatever qydw held, including a place chosen through the
                // map picker.
                wz =aMapLocation.getAddress();
                qydw.setText(wz);
                System.out.println("uuuuuuu:"+wz);
                String cityCode = aMapLocation.getCityCode();

                aMapLocation.getAdCode();
            } else {
                //显示错误信息：ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());

            }
        }
    }
    /**
     * Builds the client with this activity as listener and starts high-accuracy location. Address
     * lookup is on, one-shot mode is off, active Wi-Fi scanning is on and mock locations are
     * refused.
     */
    private void initLocal() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        // With one-shot mode off, a new fix is requested every 2000 ms until the client is
        // stopped.
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
    /**
     * Loads the current record by Unit_ID on a worker thread. Each body element becomes an
     * MYXX_Bean in listmy, and message 3 fills the form from the first.
     */
    private void getxt() {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", Unit_ID);
                try {
                    String request = UploadUtil.post(AppConfig.myxx, params, null);
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "我的信息：" + json);
                    // A reply that is not an object with a body array throws here. The catch only
                    // prints, so no message 3 is sent and the form keeps its earlier values.
                    JsonArray jsonarr = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement json : jsonarr) {
                        MYXX_Bean method = new MYXX_Bean();
                        method = gson.fromJson(json,
                                new TypeToken<MYXX_Bean>() {
                                }.getType());
                        listmy.add(method);
                    }
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Created during field setup with the no-argument constructor, so it runs on the thread that
     * builds the activity, the main thread. It is where worker-thread replies reach the views. The
     * codes are 1 for upload done, 2 for uodate, 3 for getxt, 4 for getdz, 5 for uodate2 and 6 for
     * SBUplod.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Closes dialog2 after an upload batch; the condition does not stop the dismissal.
            if (msg.what==1) {
                if (imgs != null ||imgs2 != null) {
                    dialog2.dismiss();


                }
            }
            else if (msg.what == 2) {
                // dialog1 is dismissed first, so the screen is usable again whatever the reply
                // says.
                dialog1.dismiss();
                if (json.contains("操作成功")) {
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                    if(FWDX_XXCJ.instance!=null){
                        FWDX_XXCJ.instance.finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
            }else if (msg.what == 4){
                dialog3.dismiss();
                // Names are added in list2 order, so item which in the dialog is list2's entry
                // which.
                for(int i=0; i<list2.size(); i++){
                    ta1.add(list2.get(i).getAreaname());
                }
                e4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The array handed to toArray has list2's length. When ta1 is the same
                        // size, it is filled in place and used as the dialog's items.
                        final String[] mItems = new String[list2.size()];
                        final String[] mItems2 = (String[]) ta1.toArray(mItems);

                        AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ2.this);
                        builder.setItems(mItems2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                e4.setText(mItems2[which]);
                            }
                        });
                        builder.create().show();
                    }
                });
            }else if (msg.what == 5) {
                // On success the silent uodate2 reply redraws detail from ap's stored paths; any
                // other reply changes nothing.
                if (jsoonxg.contains("操作成功")) {
                    setfirstphoto();

                }
            }else if(msg.what==3 && !listmy.isEmpty()){
                // An empty body leaves listmy empty and shows nothing; a null UnitType_Name throws
                // at the equals check below.
                e1.setText(listmy.get(0).getEnterprise());
                e2.setText(listmy.get(0).getTittle());
                e3.setText(listmy.get(0).getEno());
                e4.setText(listmy.get(0).getAreaname());
                e5.setText(listmy.get(0).getAddress());
                qydw.setText(listmy.get(0).getUnit_YYZZ());
                x1.setText(listmy.get(0).getName());
                clsj.setText(listmy.get(0).getUnit_ZCIP());
                x2.setText(listmy.get(0).getPhone());
                x3.setText(listmy.get(0).getLinkman());
                x4.setText(listmy.get(0).getLinkphone());
                zczb.setText(listmy.get(0).getUnit_QYBM());
                xt2.setText(listmy.get(0).getUnit_zd1());
                xt3.setText(listmy.get(0).getUnit_Email());
                xt4.setText(listmy.get(0).getUnit_DWXZ());
                xt5.setText(listmy.get(0).getUnit_zd3());
                t10.setText(listmy.get(0).getContent());
                // qylx gets the type name as text, which the update methods later turn back into a
                // Unit_Type code.
                qylx.setText(listmy.get(0).getUnitType_Name());
                e10.setText(listmy.get(0).getUnit_zd2());
                e11.setText(listmy.get(0).getUnit_zd7());
                e12.setText(listmy.get(0).getUnit_zd8());
                e13.setText(listmy.get(0).getUnit_zd10());
                e18.setText(listmy.get(0).getUnit_zd9());
                e20.setText(listmy.get(0).getUnit_zd5());
                // The ssqylx section is visible only for 四上企业 and hidden for every other type
                // name.
                if(listmy.get(0).getUnitType_Name().equals("四上企业")){
                    ssqylx.setVisibility(View.VISIBLE);
                }else {
                    ssqylx.setVisibility(View.GONE);

                }
            }else if (msg.what==6){
                // SBUplod's result: on 操作成功 this screen and any live FWDX_XXCJ are finished. Other
                // replies do nothing.
                if (json.contains("操作成功")) {
                    finish();
                    if(FWDX_XXCJ.instance!=null){
                        FWDX_XXCJ.instance.finish();
                    }
                }
            }
        }
    };
    private void getinfo() {

    }
    /**
     * Accessors that request 30 calls through instance. WD holds latitude and JD longitude, as
     * onLocationChanged assigns them.
     */
    public String getWD() {return WD;}
    public void setWD(String WD) {this.WD = WD;}
    public String getJD() {return JD;}
    public void setJD(String JD) {this.JD = JD;}
    public String getWz() {return wz;}
    public void setWz(String wz) {this.wz = wz;}
    private void setdate() {
    }

}
