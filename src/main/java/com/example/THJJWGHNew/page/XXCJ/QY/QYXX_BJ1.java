/*
 * Edits an enterprise profile and its two photo sets, then posts them to the server. onCreate
 * restores cached unit fields from the "sdlxLogin" preferences and builds the form. It then starts
 * three background threads: getinfo re-fetches the login record, getdz loads the region list and
 * getxt loads the extra profile fields. Every worker posts a `what` code to the shared handler,
 * which updates views on the main thread: 5 refills the form, 4 wires the region picker, 3 fills
 * the xt fields, 2 reports the save result and 1 closes the upload dialog. Picked or captured
 * images live in email (grid detail) and email2 (grid detail2); saveqytp and saveqytp2 upload them
 * and collect the returned server paths, '|'-joined, into imgs2 and imgs, which uodate sends with
 * every form field. Camera, album and map screens are started through getParent() and their
 * results are processed in the public handleActivityResult.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

import android.app.Activity;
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
import com.example.THJJWGH.my.QYXX_CK;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 企业信息编辑
 */
public class QYXX_BJ1 extends AppCompatActivity implements AMapLocationListener {

    /**
     * Static handle to the most recently created screen, assigned in onCreate; the map branch of
     * handleActivityResult writes the picked coordinates and address through it.
     */
    public static QYXX_BJ1 instance = null;
    /**
     * Created, configured and started by initLocal; this class is the listener, so each position
     * fix arrives in onLocationChanged.
     */
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Latitude as text; on save it is joined as WD|JD into Unit_FRDBLXFS, the same order onCreate
     * splits it back into WD and JD.
     */
    private String WD="";
    /**
     * Longitude as text, set from the stored Unit_FRDBLXFS, from the map result (request 30) or
     * from onLocationChanged.
     */
    private String JD="";
    /**
     * Address text of the last map pick or location fix; case 30 and onLocationChanged both copy
     * it into qydw.
     */
    private String wz="";
    /**
     * Server image paths joined by '|': imgs holds the detail2 set sent as Unit_JSFZR, imgs2 the
     * detail set sent as Unit_JSFZRAQKHZH; imgs3 is scratch space used while rebuilding imgs2
     * after a delete.
     */
    String imgs="",imgs2="",imgs3="";
    /**
     * Raw reply of the most recent single upload in saveqytp (request) and saveqytp2 (request2),
     * overwritten for each file.
     */
    private String request,request2;
    /**
     * json is shared: uodate, uodate2, uodate22 and getxt all overwrite it, and handler case 2
     * reads it, so it must hold the update reply when message 2 is handled. json3 holds the
     * region-list reply.
     */
    String json,json3;
    /**
     * jsoonxg holds getinfo's decoded reply, or null when that request or its parsing failed;
     * handler case 5 checks it.
     */
    private String json2,jsoonxg;
    /**
     * save submits the form; sb is hidden in findview.
     */
    private Button save,sb;
    /**
     * Loading dialogs: dialog1 covers the form update, dialog2 each upload batch, dialog3 the
     * region fetch and dialogxg the profile re-fetch; each is dismissed by the matching handler
     * case.
     */
    LoadingDialog dialog1,dialog2,dialog3,dialogxg;
    /**
     * detail shows the Unit_JSFZRAQKHZH images (paths in imgs2) and detail2 the Unit_JSFZR images
     * (paths in imgs).
     */
    private NoScrollGridView detail,detail2,detail_bj;
    /**
     * Camerapath is the file the camera is told to write; photo, photo1 and photo2 set it just
     * before launching, and getRefresh, getRefresh_2 and getRefreshbj_2 read it after the result.
     */
    private String Camerapath,Camerapath2;
    /**
     * Set to the current image count after every upload in saveqytp and saveqytp2.
     */
    int len;
    List<Integer> liv;
    private MyBean email=new MyBean();
    /**
     * Same role as email, for the images shown in detail2.
     */
    private MyBean email2=new MyBean();
    private SharedPreferences sharedPreferences;

    /**
     * Mirror keys of the "sdlxLogin" preferences and of getinfo's login reply; server values may
     * be the literal text "null", which the form and photo code treat as empty.
     */
    private String enterprise,name,time,phone,zw,utx,uid,did,dname,spname,spword,loginkey,ujs,
            udqid,udqname,jiaose,GGLD,GGDH,Unit_ID,Unit_Addr,DQ_MC,Unit_DWXZ,Unit_Name,Unit_ZZJGDM,
            Unit_FRDB,Unit_CZDH,Unit_AQSCXKZBH,Unit_JGZC,Unit_LXR,Unit_LXFS,ZRBM,Unit_FRDBLXFS,Unit_YYZZ,
            Unit_QYBM,Unit_ZCIP,checkflg,utype,Person_ZP,Unit_JSFZR,Unit_JSFZRAQKHZH,Unit_SHZT;

    /**
     * Region beans parsed by getdz, in reply order.
     */
    private List<HQZC_JD_Bean> list2 = new ArrayList<>();
    /**
     * Area names copied from list2 by handler case 4, so a picker index maps to the same list2
     * entry.
     */
    List<String> ta1 = new ArrayList<String>();

    /**
     * datePicker fills clsj; it is built in initPicker and shown from the clsj and RSJ click
     * listeners.
     */
    private CustomDatePicker datePicker,datePicker2;
    /**
     * Form fields and the keys uodate sends them under: e1 Unit_Name, e2 Unit_AQSCXKZBH, e3
     * Unit_ZZJGDM, e4 DQ_MC, e5 Unit_Addr, x1 Unit_FRDB, x2 Unit_CZDH, x3 Unit_LXR, x4 Unit_LXFS,
     * t10 Unit_JGZC, qydw Unit_YYZZ, zczb Unit_QYBM, xt1 Unit_zd2, xt2 Unit_zd1, xt3 Unit_Email,
     * xt4 Unit_DWXZ, xt5 Unit_zd3.
     */
    EditText e1,e2,e3,e4,e5,x1,x2,x3,x4,xt1,xt2,xt3,xt4,xt5,qydw,zczb,t10;
    /**
     * Shows the chosen date and is sent as Unit_ZCIP.
     */
    TextView clsj;
    /**
     * Extra profile records parsed by getxt; only the first entry feeds the xt fields.
     */
    private List<MYXX_Bean> listmy = new ArrayList<>();
    private RelativeLayout RSJ;
    LinearLayout dtr1;
    /**
     * Built while the activity is constructed, so this no-argument Handler is bound to the main
     * thread's looper; every worker thread here reports through it, and all view changes happen in
     * handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 follows an upload batch from saveqytp or saveqytp2 and closes dialog2.
            if (msg.what == 1) {
                if (imgs != null) {
                    dialog2.dismiss();
                }
            } else if(msg.what == 2){
                // Message 2 follows uodate; a failed request leaves json as "", so the failure
                // branch runs and the screen stays open for another try.
                if (json.contains("操作成功")) {
                    dialog1.dismiss();
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                    // On success the QYXX_CK screen is also closed when one is open.
                    if (QYXX_CK.instance != null) {
                        QYXX_CK.instance.finish();
                    }
                } else {
                    dialog1.dismiss();
                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
            }else if(msg.what==4){
                // Message 4 is sent by getdz on success and on failure, so dialog3 always closes
                // and the picker is wired with whatever list2 holds, possibly nothing.
                dialog3.dismiss();
                for(int i=0;i<list2.size();i++){
                    ta1.add(list2.get(i).getAreaname());
                }
                // The listener is attached only after the regions arrive; until then tapping e4
                // opens no picker.
                e4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sized to list2 so toArray can fill it in place when ta1 holds one name
                        // per region.
                        final String[] mItems=new String[list2.size()];
                        final String[] finalMItems = ta1.toArray(mItems);
                        AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ1.this);
                        builder.setItems(finalMItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the region name goes into e4; uodate later sends that text
                                // as DQ_MC.
                                e4.setText(finalMItems[which]);
                            }
                        });

                        builder.create().show();


                    }
                });
            }else if(msg.what==5){
                // Message 5 follows getinfo, always dismissing dialogxg; the form is refilled only
                // when the reply contains the success text, otherwise the cached values shown so
                // far remain.
                dialogxg.dismiss();
                if (jsoonxg != null && jsoonxg.contains("操作成功")) {
                    // Persist first so the next onStart, which reloads preferences, reads the
                    // fresh server values; then both photo grids are rebuilt from the new path
                    // strings.
                    saveSharedPreferences();
                    setfirstphoto();
                    setfirstphoto2();

                    // Each field follows the same rule: null or the literal "null" becomes an
                    // empty box. For example Unit_Name "null" leaves e1 blank, which the save
                    // check then reports as missing.
                    if (Unit_Name != null && !Unit_Name.equals("null")) {
                        e1.setText(Unit_Name);
                    } else {
                        e1.setText("");
                    }
                    if (Unit_AQSCXKZBH != null && !Unit_AQSCXKZBH.equals("null")) {
                        e2.setText(Unit_AQSCXKZBH);
                    } else {
                        e2.setText("");
                    }
                    if (Unit_ZZJGDM != null && !Unit_ZZJGDM.equals("null")) {
                        e3.setText(Unit_ZZJGDM);
                    } else {
                        e3.setText("");
                    }
                    if (DQ_MC != null && !DQ_MC.equals("null")) {
                        e4.setText(DQ_MC);
                    } else {
                        e4.setText("");
                    }
                    if (Unit_Addr != null && !Unit_Addr.equals("null")) {
                        e5.setText(Unit_Addr);
                    } else {
                        e5.setText("");
                    }
                    if (Unit_FRDB != null && !Unit_FRDB.equals("null")) {
                        x1.setText(Unit_FRDB);
                    } else {
                        x1.setText("");
                    }
                    if (Unit_CZDH != null && !Unit_CZDH.equals("null")) {
                        x2.setText(Unit_CZDH);
                    } else {
                        x2.setText("");
                    }
                    if (Unit_LXR != null && !Unit_LXR.equals("null")) {
                        x3.setText(Unit_LXR);
                    } else {
                        x3.setText("");
                    }
                    if (Unit_LXFS != null && !Unit_LXFS.equals("null")) {
                        x4.setText(Unit_LXFS);
                    } else {
                        x4.setText("");
                    }
                    if (Unit_JGZC != null && !Unit_JGZC.equals("null")) {
                        t10.setText(Unit_JGZC);
                    } else {
                        t10.setText("");
                    }
                    if (Unit_YYZZ != null && !Unit_YYZZ.equals("null")) {
                        qydw.setText(Unit_YYZZ);
                    } else {
                        qydw.setText("");
                    }
                    if (Unit_QYBM != null && !Unit_QYBM.equals("null")) {
                        zczb.setText(Unit_QYBM);
                    } else {
                        zczb.setText("");
                    }
                    if (Unit_ZCIP != null && !Unit_ZCIP.equals("null")) {
                        clsj.setText(Unit_ZCIP);
                    } else {
                        clsj.setText("");
                    }

                    // listmy may still be empty when getinfo answers before getxt; the resulting
                    // index error is swallowed, and message 3 fills these fields when getxt
                    // finishes.
                    try {
                        xt1.setText(listmy.get(0).getUnit_zd2());
                        xt2.setText(listmy.get(0).getUnit_zd1());
                        xt3.setText(listmy.get(0).getUnit_Email());
                        xt4.setText(listmy.get(0).getUnit_DWXZ());
                        xt5.setText(listmy.get(0).getUnit_zd3());
                        setfirstphoto();
                    }catch (Exception e){
                    }
                }

            }else if(msg.what==3 && !listmy.isEmpty()){
                xt1.setText(listmy.get(0).getUnit_zd2());
                xt2.setText(listmy.get(0).getUnit_zd1());
                xt3.setText(listmy.get(0).getUnit_Email());
                xt4.setText(listmy.get(0).getUnit_DWXZ());
                xt5.setText(listmy.get(0).getUnit_zd3());
            }
        }
    };

    /**
     * Cached values are read before findview because findview and setfirstphoto use Unit_SHZT,
     * Unit_YYZZ and the photo strings right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_qyd_jb);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 隐藏软键盘
        instance = this;
        // Every key defaults to "", so equals calls on these fields cannot throw when a key was
        // never stored.
        spname = getSharedPreferences("sdlxLogin", 0).getString("spname","");
        Unit_ID = getSharedPreferences("sdlxLogin", 0).getString("Unit_ID","");
        Unit_Addr = getSharedPreferences("sdlxLogin", 0).getString("Unit_Addr","");
        DQ_MC = getSharedPreferences("sdlxLogin", 0).getString("DQ_MC","");
        Unit_DWXZ = getSharedPreferences("sdlxLogin", 0).getString("Unit_DWXZ","");
        Unit_Name = getSharedPreferences("sdlxLogin", 0).getString("Unit_Name","");
        Unit_ZZJGDM = getSharedPreferences("sdlxLogin", 0).getString("Unit_ZZJGDM","");
        Unit_FRDB = getSharedPreferences("sdlxLogin", 0).getString("Unit_FRDB","");
        Unit_CZDH = getSharedPreferences("sdlxLogin", 0).getString("Unit_CZDH","");
        Unit_AQSCXKZBH = getSharedPreferences("sdlxLogin", 0).getString("Unit_AQSCXKZBH","");
        Unit_JGZC = getSharedPreferences("sdlxLogin", 0).getString("Unit_JGZC","");
        Unit_LXR = getSharedPreferences("sdlxLogin", 0).getString("Unit_LXR","");
        Unit_LXFS = getSharedPreferences("sdlxLogin", 0).getString("Unit_LXFS","");
        ZRBM = getSharedPreferences("sdlxLogin", 0).getString("ZRBM","");
        GGLD = getSharedPreferences("sdlxLogin", 0).getString("GGLD","");
        GGDH = getSharedPreferences("sdlxLogin", 0).getString("GGDH","");
        utx = getSharedPreferences("sdlxLogin", 0).getString("utx","");
        uid = getSharedPreferences("sdlxLogin", 0).getString("uid","");
        Unit_FRDBLXFS = getSharedPreferences("sdlxLogin", 0).getString("Unit_FRDBLXFS","");
        Unit_YYZZ = getSharedPreferences("sdlxLogin", 0).getString("Unit_YYZZ","");
        Unit_QYBM = getSharedPreferences("sdlxLogin", 0).getString("Unit_QYBM","");
        Unit_ZCIP = getSharedPreferences("sdlxLogin", 0).getString("Unit_ZCIP","");
        spword = getSharedPreferences("sdlxLogin", 0).getString("spword","");
        Unit_SHZT = getSharedPreferences("sdlxLogin", 0).getString("Unit_SHZT","");
        Unit_JSFZRAQKHZH = getSharedPreferences("sdlxLogin", 0).getString("Unit_JSFZRAQKHZH","");
        Unit_JSFZR = getSharedPreferences("sdlxLogin", 0).getString("Unit_JSFZR","");

        // Views must exist before the photo grids are built and before the three fetches start,
        // because their replies write straight into the views.
        initStatusBar();
        findview();
        setfirstphoto();
        setfirstphoto2();
        setdate();
        // getinfo, getdz and getxt run in parallel and may finish in any order; the handler guards
        // each case, and getinfo's success path also redraws the grids.
        getinfo();
        getdz();
        getxt();
        // Must run before the user can tap clsj, whose listener calls datePicker.show.
        initPicker();
        // Seeds both path strings with the stored server values, minus the literal "null", so
        // saving without new uploads resends the existing images; "null" becomes "".
        imgs=Unit_JSFZR.replace("null","");
        imgs2=Unit_JSFZRAQKHZH.replace("null","");
        // Splits a stored "lat|lng" pair, e.g. "36.5|117.2" gives WD "36.5" and JD "117.2"; empty,
        // "null" or a bare "|" leaves WD and JD empty.
        if(Unit_FRDBLXFS!=null&&Unit_FRDBLXFS.length()!=0&&!Unit_FRDBLXFS.equals("null")&&!Unit_FRDBLXFS.equals("|")&&Unit_FRDBLXFS.contains("|")){
            String[] jwd=Unit_FRDBLXFS.split("\\|");
            JD=jwd[1];
            WD=jwd[0];
        }

    }
    private void findview(){

        StrictMode.VmPolicy.Builder builder2 = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder2.build());
        builder2.detectFileUriExposure();

        save=(Button)this.findViewById(R.id.save);
        sb=(Button)this.findViewById(R.id.sb);
        detail=(NoScrollGridView) findViewById(R.id.gridView);
        detail2=(NoScrollGridView) findViewById(R.id.gridView2);
        e1=(EditText)this.findViewById(R.id.e1);
        e2=(EditText) this.findViewById(R.id.e2);
        e3=(EditText) this.findViewById(R.id.e3);
        e4=(EditText)this.findViewById(R.id.e4);
        e5=(EditText) this.findViewById(R.id.e5);

        x1=(EditText) this.findViewById(R.id.x1);
        x2=(EditText) this.findViewById(R.id.x2);
        x3=(EditText) this.findViewById(R.id.x3);
        x4=(EditText) this.findViewById(R.id.x4);
        t10=(EditText) this.findViewById(R.id.t10);
        xt1=(EditText) this.findViewById(R.id.xt1);
        xt2=(EditText) this.findViewById(R.id.xt2);
        xt3=(EditText) this.findViewById(R.id.xt3);
        xt4=(EditText) this.findViewById(R.id.xt4);
        xt5=(EditText) this.findViewById(R.id.xt5);
        RSJ=(RelativeLayout)this.findViewById(R.id.RSJ);
        dtr1=(LinearLayout) this.findViewById(R.id.dtr1);
        qydw=(EditText) this.findViewById(R.id.qydw);
        zczb=(EditText) this.findViewById(R.id.zczb);
        clsj=(TextView) this.findViewById(R.id.clsj);

        // Only these three fields are filled here; the rest stay empty until handler case 5
        // refills the form.
        qydw.setText(Unit_YYZZ);
        zczb.setText(Unit_QYBM);
        clsj.setText(Unit_ZCIP);

        // save is hidden when Unit_SHZT is "9999", shown when it is "8888", and keeps its layout
        // visibility for any other value.
        sb.setVisibility(View.GONE);
        if(Unit_SHZT.equals("9999")){
            save.setVisibility(View.GONE);
        }else if(Unit_SHZT.equals("8888")){
            save.setVisibility(View.VISIBLE);
        }
        // qydw is filled from a map screen rather than typed; the result comes back as request 30
        // and sets JD, WD and the address.
        qydw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QYXX_BJ1.this, Map_poi.class);
                QYXX_BJ1.this.getParent().startActivityForResult(intent, 30);
            }
        });
        e2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Industry choices come from the R.array.hy resource; the selected text itself is
                // stored in e2.
                final String[] mItems=getResources().getStringArray(R.array.hy);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ1.this,AlertDialog.THEME_HOLO_LIGHT);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e2.setText(mItems[which]);
                    }
                });
                builder.create().show();
            }
        });

        // clsj and RSJ both open the same picker, starting at the time captured in initPicker.
        clsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 日期格式为yyyy-MM-dd HH:mm
                datePicker.show(time);
            }
        });
        RSJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 日期格式为yyyy-MM-dd HH:mm
                datePicker.show(time);
            }
        });

        xt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // xt2 takes its choices from R.array.yyzt; xt3, xt4 and xt5 below all use
                // R.array.sf.
                final String[] mItems=getResources().getStringArray(R.array.yyzt);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ1.this,AlertDialog.THEME_HOLO_LIGHT);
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
            public void onClick(View view) {
                final String[] mItems=getResources().getStringArray(R.array.sf);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ1.this,AlertDialog.THEME_HOLO_LIGHT);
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
            public void onClick(View view) {
                final String[] mItems=getResources().getStringArray(R.array.sf);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ1.this,AlertDialog.THEME_HOLO_LIGHT);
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
            public void onClick(View view) {
                final String[] mItems=getResources().getStringArray(R.array.sf);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ1.this,AlertDialog.THEME_HOLO_LIGHT);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        xt5.setText(mItems[which]);
                    }
                });
                builder.create().show();

            }
        });
        // Validation order: an empty or "null" qydw gets the map-location message before anything
        // else is checked; then e1 to e5 must be neither empty nor "null", and the remaining
        // fields only non-empty.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!qydw.getText().toString().equals("")&&!qydw.getText().toString().equals("null")){
                    if(!e1.getText().toString().equals("")&&!e1.getText().toString().equals("null")
                            &&!e2.getText().toString().equals("")&&!e2.getText().toString().equals("null")
                            &&!e3.getText().toString().equals("")&&!e3.getText().toString().equals("null")
                            &&!e4.getText().toString().equals("")&&!e4.getText().toString().equals("null")
                            &&!e5.getText().toString().equals("")&&!e5.getText().toString().equals("null")
                            &&!qydw.getText().toString().equals("")
                            &&!clsj.getText().toString().equals("")
                            &&!zczb.getText().toString().equals("")
                            &&!xt1.getText().toString().equals("")
                            &&!xt2.getText().toString().equals("")
                            &&!xt3.getText().toString().equals("")
                            &&!xt4.getText().toString().equals("")
                            &&!xt5.getText().toString().equals("")
                            &&!x1.getText().toString().equals("")
                            &&!x2.getText().toString().equals("")
                            &&!x3.getText().toString().equals("")
                            &&!x4.getText().toString().equals("")
                            ){
                        // Runs only when every required field passed; the check reads the views
                        // once, and uodate reads them again on its worker thread.
                        uodate();
                    }else{
                        Toast.makeText(getApplicationContext(), "请填写必填项", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "请选择地图信息位置", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Prepares the date picker; time is the current moment, used as the picker's starting value.
     */
    private void initPicker() {
        // 日期格式为yyyy-MM-dd HH:mm
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The picker returns "date time" text; splitting on the first space keeps only the date
        // part for clsj.
        datePicker = new CustomDatePicker(this, "成立时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                clsj.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", "2097-12-31 23:59");
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }

    /**
     * Posts the whole form with both path strings to the update endpoint on a worker thread, then
     * reports through message 2.
     */
    private void uodate() {
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();

        new Thread() {
            public void run() {
                // HashMap keeps the last value for a key, so Unit_DWXZ is sent with xt4's text
                // further down, not the cached Unit_DWXZ put here.
                Map<String, String> text = new HashMap<String, String>();
                text.put("DQ_MC", e4.getText().toString());
                text.put("Person_ZP", "");
                text.put("Unit_JSFZRAQKHZH",imgs2);
                text.put("Unit_JSFZR",imgs);
                text.put("Unit_AQSCXKZBH", e2.getText().toString());
                text.put("Unit_Addr", e5.getText().toString());
                text.put("Unit_CZDH", x2.getText().toString());
                text.put("Unit_DWXZ", Unit_DWXZ);
                text.put("Unit_FRDB", x1.getText().toString());
                text.put("Unit_ID", Unit_ID);
                text.put("Unit_JGZC", t10.getText().toString());
                text.put("Unit_LXFS", x4.getText().toString());
                text.put("Unit_LXR", x3.getText().toString());
                text.put("Unit_Name", e1.getText().toString());
                text.put("Unit_ZZJGDM", e3.getText().toString());
                // Coordinates are joined latitude first; empty WD and JD send just "|".
                text.put("Unit_FRDBLXFS", WD+"|"+JD);
                text.put("Unit_YYZZ", qydw.getText().toString());
                text.put("Unit_QYBM",zczb.getText().toString());
                text.put("Unit_ZCIP",clsj.getText().toString());
                text.put("Unit_zd1",xt2.getText().toString());
                text.put("Unit_zd2",xt1.getText().toString());
                text.put("Unit_zd3",xt5.getText().toString());
                text.put("Unit_zd4","");
                text.put("Unit_zd5","");
                text.put("Unit_zd6","");
                text.put("Unit_zd7","");
                text.put("Unit_zd8","");
                text.put("Unit_sz1","");
                text.put("Unit_sz2","");
                text.put("Unit_sz3","");
                text.put("Unit_sz4","");
                text.put("Unit_sz5","");
                text.put("Unit_sz6","");
                text.put("Unit_sz7","");
                text.put("Unit_sz8","");
                text.put("Unit_sz9","");
                text.put("Unit_sz10","");
                text.put("Unit_DWXZ", xt4.getText().toString());
                text.put("Unit_Email", xt3.getText().toString());
                try {
                    String request = UploadUtil.post(AppConfig.qyxxUpdate, text,null);
                    // Round-trips the reply through ISO-8859-1 bytes and decodes them as UTF-8,
                    // which recovers UTF-8 text when each character of the reply carries one raw
                    // byte.
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改：" + text);
                    Message Msg = new Message();
                    Msg.what = 2;
                    handler.sendMessage(Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing json makes handler case 2 show the failure toast instead of reading
                    // a stale reply.
                    json = "";
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();

    }

    /**
     * Loads the region list for the e4 picker; the dialog is built on getParent(), so this screen
     * needs a parent activity.
     */
    private void getdz() {
        dialog3 = new LoadingDialog.Builder(getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog3.show();
        new Thread() {
            public void run() {
                Map<String, String> text = new HashMap<String, String>();
                text.put("adminid", "");
                text.put("adminkey", "");
                text.put("admintype", "userapp");
                try {
                    String request = UploadUtil.post(AppConfig.hqzcjd, text, null);
                    json3 = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "注册地区：" + json3);
                    // Expects an object with a "body" array; each element is mapped by Gson onto
                    // HQZC_JD_Bean and appended to list2.
                    JsonArray jsonArray1 = new JsonParser().parse(json3).getAsJsonObject().getAsJsonArray("body");
                    Gson gson1 = new Gson();
                    for (JsonElement emp1 : jsonArray1) {
                        HQZC_JD_Bean emp2 = new HQZC_JD_Bean();
                        emp2 = gson1.fromJson(emp1, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        list2.add(emp2);

                    }

                    Message Msg = new Message();
                    Msg.what = 4;
                    handler.sendMessage(Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure still sends message 4 so dialog3 is dismissed.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    //拍照
    private void photo() {
        // Offers camera or album for the detail set; camera results return as request 0 and album
        // picks (AlbumActivity4) as request 1, both through the parent activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items={"拍照","从相册中选择"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0){
                    Date currentTime = new Date();
                    // Second-resolution timestamp names the capture file, so two captures within
                    // the same second share one path.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time=df.format(currentTime);
                    Camerapath=Environment.getExternalStorageDirectory().toString()+"/woyeapp/"+time+".jpg";
                    File file = new File(Camerapath);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The camera writes the full image to this file; getRefresh later reads it
                    // back from Camerapath.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    QYXX_BJ1.this.getParent().startActivityForResult(intent, 0);
                }else if(which==1){
                    Intent intent=new Intent(QYXX_BJ1.this, AlbumActivity4.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dataList", new ArrayList<String>());
                    intent.putExtras(bundle);
                    QYXX_BJ1.this.getParent().startActivityForResult(intent, 1);
                }
            }
        });
        builder.create().show();
    }
    /**
     * Camera or album for the detail2 set; camera returns as request 2 and AlbumActivity2 picks as
     * request 3. The dialog uses the parent's context.
     */
    private void photo1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ1.this.getParent());
        String[] items={"拍照","从相册中选择"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0){
                    Date currentTime = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time=df.format(currentTime);
                    Camerapath=Environment.getExternalStorageDirectory().toString()+"/woyeapp/"+time+".jpg";
                    File file = new File(Camerapath);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    QYXX_BJ1.this.getParent().startActivityForResult(intent, 2);
                }else if(which==1){
                    Intent intent=new Intent(QYXX_BJ1.this, AlbumActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dataList", new ArrayList<String>());
                    intent.putExtras(bundle);
                    QYXX_BJ1.this.getParent().startActivityForResult(intent, 3);
                }
            }
        });
        builder.create().show();
    }
    //拍照
    private void photo2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items={"拍照","从相册中选择"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0){
                    Date currentTime = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time=df.format(currentTime);
                    Camerapath=Environment.getExternalStorageDirectory().toString()+"/woyeapp/"+time+".jpg";
                    File file = new File(Camerapath);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    QYXX_BJ1.this.getParent().startActivityForResult(intent, 4);
                }else if(which==1){
                    Intent intent=new Intent(QYXX_BJ1.this, AlbumActivity4.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dataList", new ArrayList<String>());
                    intent.putExtras(bundle);
                    QYXX_BJ1.this.getParent().startActivityForResult(intent, 5);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Routes each result by request code: 0, 1, 4 and 5 feed detail and imgs2; 2 and 3 feed
     * detail2 and imgs; 30 is the map pick.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {// 如果返回码是可以用的
                    String state = Environment.getExternalStorageState(); // 拿到sdcard是否可用的状态码
                    if (state.equals(Environment.MEDIA_MOUNTED)) {   //如果sdcard可用
                        getRefresh();
                        // imgs2 is cleared so saveqytp rebuilds it solely from the upload replies
                        // for every image now in email.
                        imgs2="";
                        saveqytp();

                    }else {
                        Toast.makeText(QYXX_BJ1.this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {   //如果用户取消了照相
                    Toast.makeText(QYXX_BJ1.this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {// 如果返回码是可以用的
                    ArrayList<String> dataList= (ArrayList<String>)data.getExtras().getSerializable("dataList");
                    if(dataList!=null) {
                        int len=0;
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            len=email.getUrls().length;
                        }
                        // urls backs email; url adds one slot for the add tile. With 2 existing
                        // and 3 picked, urls has 5 entries, url 6, and index 5 is the add tile.
                        String[] urls = new String[0+len+dataList.size()]; // 大图URL
                        String url[] = new String[0+len+dataList.size()+1];
                        if (len != 0) {
                            for (int i=0; i<len; i++) {
                                urls[i] = email.getUrls()[i];
                                url[i] = email.getUrls()[i];
                            }
                        }

                        for (int i=0; i<dataList.size(); i++) {
                            urls[i+len] = "file://" + dataList.get(i);
                            url[i+len] = "file://" + dataList.get(i);
                        }

                        url[url.length-1] = "assets://photoadd.png";
                        email.setUrls(urls);
                        final int p = url.length-1;
                        detail.setVisibility(View.VISIBLE);

                        detail.setAdapter(new MyGridAdapter_Four(url,this));
                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int arg2, long arg3) {
                                // p is the add tile's index; any other cell opens the viewer on
                                // email's array, whose indexes match the grid.
                                if (arg2==p){
                                    photo();
                                }else{
                                    imageBrower(arg2, email.getUrls());
                                }
                            }
                        });
                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                if (position != p) {
                                    AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // deletepic rebuilds the grid without the image, and
                                                    // dropPath is given the same index to remove the
                                                    // matching entry from imgs2.
                                                    deletepic(position, email.getUrls());
                                                    imgs2 = ImageUtil.dropPath(imgs2, position);
                                                }
                                            }).show();
                                }
                                return true;
                            }
                        });


                    }
                    // Every image in email, old and new, is uploaded again and imgs2 is rebuilt
                    // from those replies.
                    imgs2="";
                    saveqytp();
                }
                break;
            case 2:

                if (resultCode == Activity.RESULT_OK) {// 如果返回码是可以用的
                    String state = Environment.getExternalStorageState(); // 拿到sdcard是否可用的状态码
                    if (state.equals(Environment.MEDIA_MOUNTED)) {   //如果sdcard可用
                        // Camera result for detail2: appends the corrected photo to email2, then
                        // re-uploads the whole set into a cleared imgs.
                        getRefresh_2();
                        imgs="";
                        saveqytp2();
                    }else {
                        Toast.makeText(QYXX_BJ1.this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {   //如果用户取消了照相
                    Toast.makeText(QYXX_BJ1.this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;

            // Album result for detail2, built like request 1 from email2.
            case 3:
                if (resultCode == Activity.RESULT_OK) {// 如果返回码是可以用的
                    ArrayList<String> dataList= (ArrayList<String>)data.getExtras().getSerializable("dataList");
                    if(dataList!=null) {
                        int len=0;
                        if (email2.getUrls() != null && email2.getUrls().length > 0) {
                            len=email2.getUrls().length;
                        }
                        String[] urls = new String[0+len+dataList.size()]; // 大图URL
                        String url[] = new String[0+len+dataList.size()+1];
                        if (len != 0) {
                            for (int i=0; i<len; i++) {
                                if (email2.getUrls() != null && email2.getUrls().length > 0) {
                                    urls[i] = email2.getUrls()[i];
                                    url[i] = email2.getUrls()[i];
                                }
                            }
                        }
                        for (int i=0; i<dataList.size(); i++) {
                            urls[i+len] = "file://" + dataList.get(i);
                            url[i+len] = "file://" + dataList.get(i);
                        }

                        // Here the extra last cell is an empty string rather than the add-tile
                        // asset; tapping that index still opens photo1.
                        url[url.length-1] = "";
                        email2.setUrls(urls);
                        final int d = url.length-1;
                        detail2.setVisibility(View.VISIBLE);
                        detail2.setAdapter(new MyGridAdapter_ONE(url,this));
                        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int arg2, long arg3) {
                                if (arg2==d){
                                    photo1();
                                }else{
                                    imageBrower(arg2, email2.getUrls());
                                }
                            }
                        });
                        detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int id, long positon) {
                                if (id != d) {
                                    AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Deleting any detail2 image clears imgs entirely;
                                                    // the paths come back only after the next upload
                                                    // batch.
                                                    deletepic2(id, email2.getUrls());
                                                    imgs="";

                                                }
                                            }).show();
                                }
                                return true;
                            }
                        });

                    }
                    imgs="";
                    saveqytp2();
                }
                break;
            // Camera result after photo2: imgs2 restarts from the stored server path string, then
            // saveqytp appends the path of each uploaded image in email.
            case 4:
                if (resultCode == Activity.RESULT_OK) {// 如果返回码是可以用的
                    String state = Environment.getExternalStorageState(); // 拿到sdcard是否可用的状态码
                    if (state.equals(Environment.MEDIA_MOUNTED)) {   //如果sdcard可用
                        getRefreshbj_2();
                        imgs2=Unit_JSFZRAQKHZH.replace("null","");
                        saveqytp();
                    }else {
                        Toast.makeText(QYXX_BJ1.this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {   //如果用户取消了照相
                    Toast.makeText(QYXX_BJ1.this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            // Album result after photo2: the grid shows the stored server images first, then local
            // images, then the add tile.
            case 5:
                if (resultCode == Activity.RESULT_OK) {// 如果返回码是可以用的
                    ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    if (dataList != null) {
                        int len = 0;
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            len = email.getUrls().length;
                        }
                        // Appending "|" before splitting keeps the count right when the stored
                        // string lacks a trailing bar; e.g. "a.jpg|b.jpg" gives 2 entries, each
                        // then prefixed with SERVICE_URL2.
                        String[] jyy = (Unit_JSFZRAQKHZH + "|").split("\\|");
                        String str[] = new String[jyy.length+5];
                        if (jyy.length > 0 && !jyy[0].equals("")) {

                            for (int i = 0; i < jyy.length; i++) {
                                jyy[i] = WebServiceUtil.SERVICE_URL2 + jyy[i];
                                str[i] = jyy[i];
                            }
                        }
                        String[] urls = new String[0 + len + dataList.size()]; // 大图URL
                        String url[] = new String[0 + len + dataList.size() + 1];
                        if (len != 0) {
                            for (int i = 0; i < len; i++) {
                                if (email.getUrls() != null && email.getUrls().length > 0) {
                                    urls[i] = email.getUrls()[i];
                                    url[i] = email.getUrls()[i];
                                }
                            }
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            urls[i + len] = "file://" + dataList.get(i);
                            url[i + len] = "file://" + dataList.get(i);
                        }
                        // Joins server entries and local entries. Example: 2 server images, no
                        // earlier picks and 1 new pick give url length 2 and oldnewArray length 4,
                        // whose last slot becomes the add tile, so p is 3 and q is 2.
                        String[] oldnewArray = Arrays.copyOf(jyy, jyy.length + url.length);
                        System.arraycopy(url, 0, oldnewArray, jyy.length, url.length);
                        System.out.println("123123123"+Arrays.toString(oldnewArray));
                        oldnewArray[oldnewArray.length-1] = "assets://photoadd.png";
                        email.setUrls(urls);
                        final int p = oldnewArray.length-1;
                        final int q = jyy.length;
                        detail.setVisibility(View.VISIBLE);

                        detail.setAdapter(new MyGridAdapter_Four(oldnewArray,this));
                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int arg2, long arg3) {
                                // Only the add tile reacts to a tap in this grid.
                                if (arg2==p){
                                    photo2();
                                }

                            }
                        });
                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                // Only local images, at positions from q up to but not including
                                // p, can be deleted; position - q is their index in email's urls.
                                if (position != p && position >= q) {
                                    AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // dropNewPath receives the image count before
                                                    // removal and the local index; deletepic then
                                                    // shortens email, and uodate2 posts the result at
                                                    // once.
                                                    imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position - q);
                                                    deletepic(position - q, email.getUrls());
                                                    uodate2();
                                                }
                                            }).show();
                                }
                                return true;
                            }
                        });

                    }
                    // Same rebuild as request 4: stored server paths, followed by fresh uploads of
                    // every image in email.
                    imgs2 = "";
                    imgs2=Unit_JSFZRAQKHZH.replace("null","");
                    saveqytp();
                }
                break;
            // Map result: the coordinates and address are stored through instance and the address
            // shown in qydw; a missing data Intent throws inside the try, leaving qydw unchanged.
            case 30:
                try {
                    QYXX_BJ1.instance.setJD(data.getStringExtra("JD"));
                    QYXX_BJ1.instance.setWD(data.getStringExtra("WD"));
                    QYXX_BJ1.instance.setWz(data.getStringExtra("WZ"));
                    qydw.setText(getWz());
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
        // Reached for every request code except when the storage check returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uploads every image in email on a worker thread and appends each returned path, followed by
     * '|', to imgs2.
     */
    private void saveqytp() {
        dialog2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        new Thread() {
            public void run() {
                // With no images no message is sent, so message 1 arrives only after a non-empty
                // batch.
                if (email.getUrls() != null && email.getUrls().length > 0) {
                    for (int i = 0; i < email.getUrls().length; i++) {
                        try {
                            Date currentTime = new Date();
                            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                            String time = df.format(currentTime);
                            Map<String, String> text = new HashMap<String, String>();
                            // Each upload is named by the current second and tagged type "2"; the
                            // other grid's batch uses type "1".
                            text.put("filename", time + ".png");
                            text.put("userid", uid);
                            text.put("type", "2");

                            Map<String, File> file = new HashMap<String, File>();
                            file.put("uploadfile", yaosuo(email.getUrls()[i].substring(6, email.getUrls()[i].length())));
                            request = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", text, file);
                            Log.d("dd2", request);
                            // The reply is an XML-wrapped string; removing the line breaks, the
                            // XML header with its opening tag, and the closing tag leaves the bare
                            // server path.
                            imgs2 += request.replace("\r\n", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">", "").replace("</string>", "") + "|";
                            len = email.getUrls().length;
                            Log.d("imgs2", imgs2);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    Message Msg = new Message();
                    Msg.what = 1;
                    handler.sendMessage(Msg);
                }
            }
        }.start();

    }

    /**
     * Same batch upload for email2; paths are appended to imgs with type "1".
     */
    private void saveqytp2() {
        dialog2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        new Thread() {
            public void run() {
                if (email2.getUrls() != null && email2.getUrls().length > 0) {
                    for (int i = 0; i < email2.getUrls().length; i++) {
                        try {
                            Date currentTime = new Date();
                            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                            String time = df.format(currentTime);
                            Map<String, String> text = new HashMap<String, String>();
                            text.put("filename", time + ".png");
                            text.put("userid", uid);
                            text.put("type", "1");

                            Map<String, File> file = new HashMap<String, File>();
                            file.put("uploadfile", yaosuo(email2.getUrls()[i].substring(6, email2.getUrls()[i].length())));
                            request2 = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", text, file);
                            Log.d("dd2", request2);
                            imgs += request2.replace("\r\n", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">", "").replace("</string>", "") + "|";
                            len = email2.getUrls().length;
                            Log.d("imgs", imgs);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    Message Msg = new Message();
                    Msg.what = 1;
                    handler.sendMessage(Msg);
                }
            }
        }.start();
    }

    /**
     * Video entries (url containing ".mp4") open in an external viewer; anything else opens
     * ImagePagerActivity at the tapped index within the whole array.
     */
    private void imageBrower(int position,String[] urls2) {
        if(urls2[position].contains(".mp4")){
            File file=new File(urls2[position].replace("file://", ""));
            Intent intent=new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),"video/*");
            startActivity(intent);

        }else{
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls2);
            intent.putExtra("image_index", position);
            startActivity(intent);

        }
    }
    /**
     * Appends the just-captured photo to email and redraws detail with an add tile at the end.
     */
    public void getRefresh() {
        // amendRotatePhoto is given the capture path and returns the path that is actually shown
        // and uploaded.
        String path = PhotoBitmapUtils.amendRotatePhoto(Camerapath, this);
        String[] urls = null; // 大图URL
        String[] url2 = null;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            // urls1 gets one extra slot for the new photo and url21 two, the photo plus the add
            // tile. With 2 images: urls1 has 3 entries, url21 4, and p is 3.
            String[] urls1 = new String[email.getUrls().length + 1];
            String[] url21 = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                urls1[i] = email.getUrls()[i];
                url21[i] = email.getUrls()[i];
            }
            urls1[email.getUrls().length] = "file://" + path;
            url21[email.getUrls().length] = "file://" + path;
            url21[email.getUrls().length+1] = "assets://photoadd.png";
            urls = urls1;
            url2 = url21;
            email.setUrls(urls);
        } else {
            urls = new String[1];
            urls[0] = "file://" + path;
            url2 = new String[2];
            url2[0] = "file://" + path;
            url2[1] = "assets://photoadd.png";
            email.setUrls(urls);
        }
        final int p = url2.length-1;
        // 缩略图GridView
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter_Four(url2,this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                if (arg2==p){
                    photo();
                }else{
                    imageBrower(arg2, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int id, long positon) {
                if (id != p) {
                    AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletion removes the image from email and redraws the grid,
                                    // drops the same index from imgs2, then posts the shorter list
                                    // through uodate2 without waiting for the user to press save.
                                    deletepic(id, email.getUrls());
                                    imgs2 = ImageUtil.dropPath(imgs2, id);
                                    uodate2();

                                }
                            }).show();
                }
                return true;
            }
        });

    }
    /**
     * Same as getRefresh, but the add tile reopens photo2 and deletion removes the path with
     * dropNewPath.
     */
    public void getRefreshbj_2() {
        String path = PhotoBitmapUtils.amendRotatePhoto(Camerapath, this);
        String[] urls = null; // 大图URL
        String[] url2 = null;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            String[] urls1 = new String[email.getUrls().length + 1];
            String[] url21 = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                urls1[i] = email.getUrls()[i];
                url21[i] = email.getUrls()[i];
            }
            urls1[email.getUrls().length] = "file://" + path;
            url21[email.getUrls().length] = "file://" + path;
            url21[email.getUrls().length+1] = "assets://photoadd.png";
            urls = urls1;
            url2 = url21;
            email.setUrls(urls);
        } else {
            urls = new String[1];
            urls[0] = "file://" + path;
            url2 = new String[2];
            url2[0] = "file://" + path;
            url2[1] = "assets://photoadd.png";
            email.setUrls(urls);
        }
        final int p = url2.length-1;
        // 缩略图GridView
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter_Four(url2,this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                if (arg2==p){
                    photo2();
                }else{
                    imageBrower(arg2, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int id, long positon) {
                if (id != p) {
                    AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The path is dropped before deletepic, so dropNewPath sees
                                    // the image count before removal.
                                    imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, id);
                                    deletepic(id, email.getUrls());
                                    uodate2();

                                }
                            }).show();
                }
                return true;
            }
        });

    }


    /**
     * Removes one image from email and redraws detail; test2 is the current url array and position
     * an index into it.
     */
    private void deletepic(int position, String[] test2) {
        // Removing the last image clears email, detaches long-press deletion and leaves only the
        // add tile, which opens photo.
        if (test2.length == 1) {
            email.setUrls(null);
            detail.setOnItemLongClickListener(null);
            detail.setVisibility(View.VISIBLE);
            String url[] = new String[1];
            url[0] = "assets://photoadd.png";
            detail.setAdapter(new MyGridAdapter(url,this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    photo();
                }
            });
        } else {
            // Copies every entry except position. Example: [a, b, c] with position 1 gives [a, c],
            // shown as [a, c, add tile] with p = 2.
            String[] email1 = new String[test2.length - 1];
            for (int i = 0; i < position; i++) {
                email1[i] = test2[i];
            }
            for (int i = position; i < email1.length; i++) {
                email1[i] = test2[i + 1];
            }
            email.setUrls(email1);
            String[] email11 = new String[email1.length + 1];
            for (int i = 0; i < email1.length; i++) {
                email11[i] = email1[i];
            }
            email11[email1.length] = "assets://photoadd.png";
            final int p = email11.length-1;
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(email11,this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    if (arg2==p){
                        photo();
                    }else{
                        imageBrower(arg2, email.getUrls());
                    }
                }
            });
            // The redrawn grid gets the same delete handler, so further deletions recurse through
            // deletepic with the new indexes.
            detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int id, long positon) {
                    if (id != p) {
                        AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                                .setMessage("删除此照片！")
                                .setTitle("注意")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, id);
                                        deletepic(id, email.getUrls());
                                    }
                                }).show();
                    }
                    return true;
                }
            });
        }
    }
    /**
     * Mirror of deletepic for email2 and detail2, with photo1 on the add tile.
     */
    private void deletepic2(int position, String[] test2) {
        if (test2.length == 1) {
            email2.setUrls(null);
            detail2.setOnItemLongClickListener(null);
            detail2.setVisibility(View.VISIBLE);
            String url[] = new String[1];
            url[0] = "assets://photoadd.png";
            detail2.setAdapter(new MyGridAdapter_ONE(url,this));
            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    photo1();
                }
            });
        } else {
            String[] email1 = new String[test2.length - 1];
            for (int i = 0; i < position; i++) {
                email1[i] = test2[i];
            }
            for (int i = position; i < email1.length; i++) {
                email1[i] = test2[i + 1];
            }
            email2.setUrls(email1);
            String[] email11 = new String[email1.length + 1];
            for (int i = 0; i < email1.length; i++) {
                email11[i] = email1[i];
            }
            email11[email1.length] = "assets://photoadd.png";
            final int p = email11.length-1;
            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(email11,this));
            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    if (arg2==p){
                        photo1();
                    }else{
                        imageBrower(arg2, email2.getUrls());
                    }
                }
            });
            detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int id, long positon) {
                    if (id != p) {
                        AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                                .setMessage("删除此照片！")
                                .setTitle("注意")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Each later delete from detail2 also posts at once
                                        // through uodate22 and clears imgs.
                                        deletepic2(id, email2.getUrls());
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
    /**
     * Draws detail from the stored Unit_JSFZRAQKHZH string: the literal "null" gives only an add
     * tile opening photo, an empty string an add tile opening photo2, and otherwise the server
     * images followed by an add tile.
     */
    private void setfirstphoto() {
        if(Unit_JSFZRAQKHZH.equals("null")){
            String[] fhpic=new String[1];
            fhpic[0]="assets://photoadd.png";
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter_ONE(fhpic, QYXX_BJ1.this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    photo();
                }
            });
        }else {

            String url1=Unit_JSFZRAQKHZH+"|";
            // urls2 and new2Array are the same array, so the SERVICE_URL2 prefix added below also
            // reaches the viewer. Example: "a.jpg|b.jpg" shows [prefix+a.jpg, prefix+b.jpg, add
            // tile] with p = 2.
            String[] new2Array = url1.split("\\|");
            final String[] urls2 = new2Array;
            final int p=new2Array.length;

            String[] url=new String[new2Array.length+1];
            if (new2Array.length > 0 && !new2Array[0].equals("")) {
                for (int i = 0; i < new2Array.length; i++) {
                    new2Array[i] = WebServiceUtil.SERVICE_URL2 + new2Array[i];
                    url[i]=new2Array[i];
                }
                if (new2Array.length > 0 && !new2Array[0].equals("")) {
                    url[url.length-1]="assets://photoadd.png";
                    detail.setVisibility(View.VISIBLE);
                    detail.setAdapter(new MyGridAdapter_Four(url, QYXX_BJ1.this));
                    detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {
                            if (arg2==p){
                                photo2();
                            }else{
                                imageBrower(arg2, urls2);
                            }
                        }
                    });
                }else {
                    detail.setVisibility(View.GONE);
                }
            } else{

                String[] fhpic=new String[1];
                fhpic[0]="assets://photoadd.png";
                detail.setVisibility(View.VISIBLE);
                detail.setAdapter(new MyGridAdapter_Four(fhpic, QYXX_BJ1.this));
                detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        photo2();

                    }
                });


            }
            detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Only server images, indexes below p, can be deleted; the add tile and
                    // anything after it are ignored.
                    if (position >= p) {
                        return true;
                    }

                    AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Works on the unprefixed stored paths: removing index 0 from
                                    // "a.jpg|b.jpg" gives "b.jpg|", which becomes the new imgs2.
                                    String newstr = "";
                                    newstr = Unit_JSFZRAQKHZH+"|";
                                    String[] new2Array = newstr.split("\\|");
                                    List<String> list = Arrays.asList(new2Array);
                                    List<String> strList = new ArrayList<String>(list);
                                    strList.remove(position);

                                    imgs2 = "";
                                    imgs3 = "";
                                    System.out.println(strList);
                                    for(int i=0;i < strList.size() ; i++){
                                        String s=strList.get(i);
                                        imgs3=imgs3+s+"|";
                                    }
                                    imgs2 = imgs3;

                                    // The shortened list is posted immediately, and getinfo
                                    // re-reads the profile; its message 5 redraws both grids from
                                    // the server's answer.
                                    uodate2();
                                    getinfo();
                                    // Until that answer arrives, the grid shows the remaining
                                    // images without an add tile, and taps open the viewer.
                                    String url1=imgs2;
                                    String[] new2Array2 = url1.split("\\|");
                                    final String[] urls2_2 = new2Array2;

                                    if (new2Array2.length > 0 && !new2Array2[0].equals("")) {
                                        for (int i = 0; i < new2Array2.length; i++) {
                                            new2Array2[i] = WebServiceUtil.SERVICE_URL2 + new2Array2[i];
                                        }
                                        if (new2Array2.length > 0 && !new2Array2[0].equals("")) {
                                            detail.setVisibility(View.VISIBLE);
                                            detail.setAdapter(new MyGridAdapter_Four(new2Array2, QYXX_BJ1.this));
                                            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                                        int arg2, long arg3) {

                                                    imageBrower(arg2, urls2_2);
                                                }
                                            });
                                        }else {
                                            detail.setVisibility(View.GONE);
                                        }
                                    } else{

                                        String[] fhpic=new String[1];
                                        fhpic[0]="assets://photoadd.png";
                                        detail.setVisibility(View.VISIBLE);
                                        detail.setAdapter(new MyGridAdapter_Four(fhpic, QYXX_BJ1.this));
                                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                                    int arg2, long arg3) {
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
     * Draws detail2 from the stored Unit_JSFZR string: the literal "null" or an empty string gives
     * an add tile opening photo1, otherwise the server images without an add tile.
     */
    private void setfirstphoto2() {
        if(Unit_JSFZR.equals("null")){
            String[] fhpic=new String[1];
            fhpic[0]="assets://photoadd.png";
            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(fhpic, QYXX_BJ1.this));
            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    photo1();
                }
            });
        }else {

            String url1=Unit_JSFZR+"|";
            String[] new2Array = url1.split("\\|");
            final String[] urls2 = new2Array;

            if (new2Array.length > 0 && !new2Array[0].equals("")) {
                for (int i = 0; i < new2Array.length; i++) {
                    new2Array[i] = WebServiceUtil.SERVICE_URL2 + new2Array[i];
                }
                if (new2Array.length > 0 && !new2Array[0].equals("")) {
                    detail2.setVisibility(View.VISIBLE);
                    detail2.setAdapter(new MyGridAdapter_ONE(new2Array, QYXX_BJ1.this));
                    detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {

                            imageBrower(arg2, urls2);
                        }
                    });
                }else {
                    detail2.setVisibility(View.GONE);
                }
            } else{

                String[] fhpic=new String[1];
                fhpic[0]="assets://photoadd.png";
                detail2.setVisibility(View.VISIBLE);
                detail2.setAdapter(new MyGridAdapter(fhpic, QYXX_BJ1.this));
                detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        photo1();

                    }
                });


            }
            // A confirmed long press on any cell clears the whole detail2 set: uodate22 posts an
            // empty Unit_JSFZR, imgs is emptied and only the add tile remains.
            detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    String fhpic[] = new String[1];
                                    fhpic[0] = "assets://photoadd.png";
                                    uodate22();
                                    imgs="";
                                    detail2.setVisibility(View.VISIBLE);
                                    detail2.setAdapter(new MyGridAdapter_ONE(fhpic, QYXX_BJ1.this));
                                    detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                                int arg2, long arg3) {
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
     * Returns the file to upload: null when srcPath does not exist, otherwise the original file or
     * a smaller copy in the cache directory.
     */
    private File yaosuo(String srcPath){
        //srcPath：原图地址
        File file = new File(srcPath);
        if(!file.exists()){
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // available() serves as the file size here and is converted to whole kilobytes; a 3 MB
            // photo gives 3072, which is above 1024 and so gets sampled.
            int fileSize=in.available();
            fileSize = fileSize / 1024;//1024为1KB

            //文件大于1M时按1/4尺寸采样后另存到缓存目录，原文件不动
            if(fileSize>1024){
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Sample size 4 reads every fourth pixel in each direction, so a 4000x3000 photo
                // decodes as 1000x750.
                options.inSampleSize = 4;
                //photo位图
                Bitmap bitmap=BitmapFactory.decodeFile(srcPath,options);
                // When the image cannot be decoded, the original file is uploaded unchanged.
                if(bitmap==null){ return file; }


                //outputStream文件字节输出流
                try {
                    // The copy keeps the original file name inside the cache directory, so a later
                    // copy of a file with the same name replaces it.
                    File copy = new File(getCacheDir(), file.getName());
                    BufferedOutputStream outputStream=new BufferedOutputStream(new FileOutputStream(copy));

                    //compress转换流
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    file = copy;
                } catch (IOException e) {
                }

            }

        } catch (Exception e) {
        }
        return file;
    }

    /**
     * From API 23 the layout extends under the status bar, the status bar uses dark icons, and it
     * takes the btground colour.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 状态栏使用浅色模式

            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
    /**
     * Has the single-View signature a layout's android:onClick needs; closes the screen without
     * saving.
     */
    public void bt_back(View view){
        finish();
    }

    /**
     * detail2 counterpart of getRefresh: appends the captured photo to email2 and redraws with
     * MyGridAdapter_ONE and photo1 on the add tile.
     */
    public void getRefresh_2() {
        String path = PhotoBitmapUtils.amendRotatePhoto(Camerapath, this);
        String[] urls = null; // 大图URL
        String[] url2 = null;
        if (email2.getUrls() != null && email2.getUrls().length > 0) {
            String[] urls1 = new String[email2.getUrls().length + 1];
            String[] url21 = new String[email2.getUrls().length + 2];
            for (int i = 0; i < email2.getUrls().length; i++) {
                urls1[i] = email2.getUrls()[i];
                url21[i] = email2.getUrls()[i];
            }
            urls1[email2.getUrls().length] = "file://" + path;
            url21[email2.getUrls().length] = "file://" + path;
            url21[email2.getUrls().length+1] = "assets://photoadd.png";
            urls = urls1;
            url2 = url21;
            email2.setUrls(urls);
        } else {
            urls = new String[1];
            urls[0] = "file://" + path;
            url2 = new String[2];
            url2[0] = "file://" + path;
            url2[1] = "assets://photoadd.png";
            email2.setUrls(urls);
        }
        final int p = url2.length-1;
        // 缩略图GridView
        detail2.setVisibility(View.VISIBLE);
        detail2.setAdapter(new MyGridAdapter_ONE(url2,this));
        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                if (arg2==p){
                    photo1();
                }else{
                    imageBrower(arg2, email2.getUrls());
                }
            }
        });
        detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int id, long positon) {
                if (id != p) {
                    AlertDialog listDlg = new AlertDialog.Builder(QYXX_BJ1.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletion here also posts an empty Unit_JSFZR via uodate22
                                    // and clears imgs.
                                    deletepic2(id, email2.getUrls());
                                    uodate22();
                                    imgs="";

                                }
                            }).show();
                }
                return true;
            }
        });

    }

    /**
     * Posts the base form fields with an empty Unit_JSFZR and the current imgs2; it sends no
     * handler message, so no dialog or toast follows.
     */
    private void uodate22() {
        new Thread() {
            public void run() {
                Map<String, String> text = new HashMap<String, String>();
                // Unlike uodate, text is trimmed and the Unit_zd*, Unit_sz* and Unit_Email keys
                // are not sent.
                text.put("DQ_MC", e4.getText().toString().trim());
                text.put("Person_ZP", "");
                text.put("Unit_JSFZRAQKHZH",imgs2);
                text.put("Unit_JSFZR","");
                text.put("Unit_AQSCXKZBH", e2.getText().toString().trim());
                text.put("Unit_Addr", e5.getText().toString().trim());
                text.put("Unit_CZDH", x2.getText().toString().trim());
                text.put("Unit_DWXZ", Unit_DWXZ);
                text.put("Unit_FRDB", x1.getText().toString().trim());
                text.put("Unit_ID", Unit_ID);
                text.put("Unit_JGZC", t10.getText().toString().trim());
                text.put("Unit_LXFS", x4.getText().toString().trim());
                text.put("Unit_LXR", x3.getText().toString().trim());
                text.put("Unit_Name", e1.getText().toString().trim());
                text.put("Unit_ZZJGDM", e3.getText().toString().trim());
                text.put("Unit_FRDBLXFS", WD+"|"+JD);
                text.put("Unit_YYZZ", qydw.getText().toString());
                text.put("Unit_QYBM",zczb.getText().toString().trim());
                text.put("Unit_ZCIP",clsj.getText().toString().trim());

                try {
                    String request = UploadUtil.post(AppConfig.qyxxUpdate, text,null);
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修222改：" + text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
    /**
     * Posts the base form fields with the current imgs and imgs2 right after a photo deletion; the
     * message 6 it sends has no branch in handleMessage, so nothing on screen changes.
     */
    private void uodate2() {
        new Thread() {
            public void run() {
                Map<String, String> text = new HashMap<String, String>();
                text.put("DQ_MC", e4.getText().toString().trim());
                text.put("Person_ZP", "");
                text.put("Unit_JSFZRAQKHZH",imgs2);
                text.put("Unit_JSFZR",imgs);
                text.put("Unit_AQSCXKZBH", e2.getText().toString().trim());
                text.put("Unit_Addr", e5.getText().toString().trim());
                text.put("Unit_CZDH", x2.getText().toString().trim());
                text.put("Unit_DWXZ", Unit_DWXZ);
                text.put("Unit_FRDB", x1.getText().toString().trim());
                text.put("Unit_ID", Unit_ID);
                text.put("Unit_JGZC", t10.getText().toString().trim());
                text.put("Unit_LXFS", x4.getText().toString().trim());
                text.put("Unit_LXR", x3.getText().toString().trim());
                text.put("Unit_Name", e1.getText().toString().trim());
                text.put("Unit_ZZJGDM", e3.getText().toString().trim());
                text.put("Unit_FRDBLXFS", WD+"|"+JD);
                text.put("Unit_YYZZ", qydw.getText().toString());
                text.put("Unit_QYBM",zczb.getText().toString().trim());
                text.put("Unit_ZCIP",clsj.getText().toString().trim());
                try {
                    String request = UploadUtil.post(AppConfig.qyxxUpdate, text,null);
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改：" + text);
                    Message Msg = new Message();
                    Msg.what = 6;
                    handler.sendMessage(Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Starts continuous high-accuracy fixes with address lookup every 2000 ms; each result arrives
     * in onLocationChanged until the client is stopped.
     */
    private void initLocal() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);//是否返回详细地址信息
        mLocationOption.setOnceLocation(false);//是否单次定位
        mLocationOption.setWifiActiveScan(true);//是否主动扫描WiFi
        mLocationOption.setMockEnable(false);// 是否允许模拟位置
        mLocationOption.setInterval(2000);//定位间隔
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    /**
     * Error code 0 marks a good fix: longitude goes to JD, latitude to WD and the address to wz
     * and qydw; the other getters here are called but their values are not kept.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                JD=String.valueOf(amapLocation.getLongitude());//获取经度
                WD=String.valueOf(amapLocation.getLatitude());//获取纬度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间

                df.format(new Date(amapLocation.getTime()));
                amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                wz=amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                qydw.setText(wz);
                System.out.println("uuuuuuu:"+getWz());
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Re-sends the stored login and password to the login endpoint to read back the current user
     * and unit fields, then always posts message 5.
     */
    private void getinfo() {
        dialogxg = new LoadingDialog.Builder(getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialogxg.show();
        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pwd", spword);
                params.put("login", spname);
                params.put("pushtoken", "");
                params.put("pushcid", "");
                params.put("ios", "android");

                try {
                    String request = UploadUtil.post(AppConfig.loginstr, params, null);
                    jsoonxg = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "上传图片："+params);
                    // A reply of exactly "0" is skipped without parsing, but jsoonxg keeps that
                    // value, which lacks the success text, so case 5 does not refill the form.
                    if (jsoonxg != null && !jsoonxg.equals("0")) {
                        Object json1 = new JSONTokener(jsoonxg).nextValue();
                        JSONArray jsonArray = ((JSONObject) json1).getJSONArray("body");
                        // User-level fields come from the first body element; it must exist,
                        // otherwise getString on null throws and the RuntimeException branch nulls
                        // jsoonxg.
                        JSONObject jsonObject = ((JSONObject) jsonArray.opt(0));
                        uid= jsonObject.getString("uid");
                        checkflg= jsonObject.getString("checkflg");
                        phone= jsonObject.getString("phone");
                        enterprise = jsonObject.getString("enterprise");
                        loginkey= jsonObject.getString("loginkey");
                        name= jsonObject.getString("name");
                        jiaose= jsonObject.getString("jiaose");
                        utype = jsonObject.getString("utype");
                        utx= jsonObject.getString("utx");
                        did= jsonObject.getString("did");
                        dname= jsonObject.getString("dname");
                        udqid= jsonObject.getString("udqid");
                        udqname= jsonObject.getString("udqname");
                        GGLD= jsonObject.getString("GGLD");
                        GGDH= jsonObject.getString("GGDH");
                        ZRBM= jsonObject.getString("ZRBM");
                        zw= jsonObject.getString("zw");
                        ujs= jsonObject.getString("ujs");

                        // Unit fields are read from every body element in turn, so with several
                        // elements the last one's unitinfo wins.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = ((JSONObject) jsonArray.opt(i)).getJSONObject("unitinfo");
                            Unit_ID = jsonObject2.getString("Unit_ID");
                            Unit_Name = jsonObject2.getString("Unit_Name");
                            Unit_Addr = jsonObject2.getString("Unit_Addr");
                            DQ_MC = jsonObject2.getString("DQ_MC");
                            Unit_DWXZ = jsonObject2.getString("Unit_DWXZ");
                            Unit_ZZJGDM = jsonObject2.getString("Unit_ZZJGDM");
                            Unit_FRDB = jsonObject2.getString("Unit_FRDB");
                            Unit_CZDH= jsonObject2.getString("Unit_CZDH");
                            Unit_AQSCXKZBH= jsonObject2.getString("Unit_AQSCXKZBH");
                            Unit_LXR = jsonObject2.getString("Unit_LXR");
                            Unit_LXFS= jsonObject2.getString("Unit_LXFS");
                            Unit_JGZC = jsonObject2.getString("Unit_JGZC");
                            Unit_FRDBLXFS= jsonObject2.getString("Unit_FRDBLXFS");
                            Unit_YYZZ= jsonObject2.getString("Unit_YYZZ");
                            Unit_QYBM= jsonObject2.getString("Unit_QYBM");
                            Unit_ZCIP= jsonObject2.getString("Unit_ZCIP");
                            Unit_JSFZR= jsonObject2.getString("Unit_JSFZR");
                            Unit_JSFZRAQKHZH= jsonObject2.getString("Unit_JSFZRAQKHZH");

                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    jsoonxg = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsoonxg = null;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    jsoonxg = null;
                }


                Message Msg = new Message();
                Msg.what = 5;
                handler.sendMessage(Msg);
            }
        }.start();
    }
    /**
     * Reads the extra profile fields for Unit_ID into listmy and posts message 3; a failure is
     * only logged and no message is sent, so the xt fields stay as they are.
     */
    private void getxt() {
        new Thread() {
            public void run() {
                Map<String, String> text = new HashMap<String, String>();
                text.put("id", Unit_ID);
                try {
                    String request = UploadUtil.post(AppConfig.myxx, text,null);
                    // Writes the shared json field too; if this finishes between uodate's reply
                    // and handler case 2, case 2 reads this reply instead.
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "我的信息：" + text);
                    JsonArray jsonArray1 = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    Gson gson1 = new Gson();
                    for (JsonElement emp : jsonArray1) {
                        MYXX_Bean emp2 = new MYXX_Bean();
                        emp2 = gson1.fromJson(emp, new TypeToken<MYXX_Bean>(){}.getType());
                        listmy.add(emp2);
                    }
                    Message Msg = new Message();
                    Msg.what = 3;
                    handler.sendMessage(Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Accessors used by the map result branch through instance.
     */
    public String getWD() {
        return WD;
    }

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
     * 个人信息的保存和读取
     */
    protected void saveSharedPreferences(){
        sharedPreferences= this.getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("spname", spname);
        editor.putString("spword", spword);
        // Stores whichever reply last wrote the shared json field.
        editor.putString("json", json);
        editor.putString("uid", uid);
        editor.putString("checkflg", checkflg);
        editor.putString("phone", phone);
        editor.putString("enterprise", enterprise);
        editor.putString("loginkey", loginkey);
        editor.putString("name", name);
        editor.putString("utype", utype);
        editor.putString("did", did);
        editor.putString("dname", dname);
        editor.putString("udqid", udqid);
        editor.putString("udqname", udqname);
        editor.putString("GGLD", GGLD);
        editor.putString("GGDH", GGDH);
        editor.putString("jiaose", jiaose);
        editor.putString("utx", utx);
        editor.putString("ujs", ujs);

        editor.putString("Unit_ID", Unit_ID);
        editor.putString("Unit_Addr", Unit_Addr);
        editor.putString("DQ_MC", DQ_MC);
        editor.putString("Unit_DWXZ", Unit_DWXZ);
        editor.putString("Unit_Name", Unit_Name);
        editor.putString("Unit_ZZJGDM", Unit_ZZJGDM);
        editor.putString("Unit_FRDB", Unit_FRDB);
        editor.putString("Unit_CZDH", Unit_CZDH);
        editor.putString("Unit_AQSCXKZBH", Unit_AQSCXKZBH);
        editor.putString("Unit_JGZC", Unit_JGZC);
        editor.putString("Unit_LXR", Unit_LXR);
        editor.putString("Unit_LXFS", Unit_LXFS);
        editor.putString("ZRBM", ZRBM);
        editor.putString("zw", zw);
        editor.putString("Unit_FRDBLXFS", Unit_FRDBLXFS);
        editor.putString("Unit_YYZZ", Unit_YYZZ);
        editor.putString("Unit_QYBM", Unit_QYBM);
        editor.putString("Unit_ZCIP", Unit_ZCIP);
        editor.putString("Unit_JSFZR", Unit_JSFZR);
        editor.putString("Unit_JSFZRAQKHZH", Unit_JSFZRAQKHZH);
        editor.commit();
    }
    /**
     * Runs after onCreate and on every return to the screen, replacing fields with the stored
     * values; case 5 saves before redrawing, keeping the two in step.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadSharedPreferences();
    }
    /**
     * Reloads the same keys saveSharedPreferences writes; Unit_SHZT is read only in onCreate, so
     * the save button's visibility is not recomputed here.
     */
    private void loadSharedPreferences() {
        sharedPreferences= this.getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        spname = sharedPreferences.getString("spname", "");
        spword= sharedPreferences.getString("spword", "");
        uid= sharedPreferences.getString("uid", "");
        checkflg= sharedPreferences.getString("checkflg", "");
        phone= sharedPreferences.getString("phone", "");
        enterprise = sharedPreferences.getString("enterprise", "");
        loginkey= sharedPreferences.getString("loginkey", "");
        name= sharedPreferences.getString("name", "");
        utype = sharedPreferences.getString("utype", "");
        did= sharedPreferences.getString("did", "");
        dname= sharedPreferences.getString("dname", "");
        udqid= sharedPreferences.getString("udqid", "");
        udqname= sharedPreferences.getString("udqname", "");
        GGLD= sharedPreferences.getString("GGLD", "");
        GGDH= sharedPreferences.getString("GGDH", "");
        utx= sharedPreferences.getString("utx", "");

        Unit_ID= sharedPreferences.getString("Unit_ID", "");
        Unit_Addr= sharedPreferences.getString("Unit_Addr", "");
        DQ_MC= sharedPreferences.getString("DQ_MC", "");
        Unit_Name= sharedPreferences.getString("Unit_Name", "");
        Unit_ZZJGDM= sharedPreferences.getString("Unit_ZZJGDM", "");
        Unit_FRDB= sharedPreferences.getString("Unit_FRDB", "");
        Unit_CZDH= sharedPreferences.getString("Unit_CZDH", "");
        Unit_AQSCXKZBH= sharedPreferences.getString("Unit_AQSCXKZBH", "");
        Unit_DWXZ= sharedPreferences.getString("Unit_DWXZ", "");
        Unit_JGZC= sharedPreferences.getString("Unit_JGZC", "");
        Unit_LXR= sharedPreferences.getString("Unit_LXR", "");
        Unit_LXFS= sharedPreferences.getString("Unit_LXFS", "");
        ZRBM= sharedPreferences.getString("ZRBM", "");
        zw= sharedPreferences.getString("zw", "");
        ujs= sharedPreferences.getString("ujs", "");
        jiaose= sharedPreferences.getString("jiaose", "");
        Unit_FRDBLXFS= sharedPreferences.getString("Unit_FRDBLXFS", "");
        Unit_YYZZ= sharedPreferences.getString("Unit_YYZZ", "");
        Unit_QYBM= sharedPreferences.getString("Unit_QYBM", "");
        Unit_ZCIP= sharedPreferences.getString("Unit_ZCIP", "");
        Unit_JSFZR= sharedPreferences.getString("Unit_JSFZR", "");
        Unit_JSFZRAQKHZH= sharedPreferences.getString("Unit_JSFZRAQKHZH", "");
    }

    private void setdate() {
    }

}
