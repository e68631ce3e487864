/*
 * Runs a check-in screen for a visit to an enterprise. It takes one location fix and loads the
 * enterprise list for the logged-in user. When exactly one enterprise comes back, it fills the
 * form and loads that enterprise's business report rows to see whether the current month's or
 * quarter's figures are in. Camera photos pass through an editor, collect in a grid backed by
 * email's URL array, and are re-uploaded as a batch after each change, which leaves the upload
 * replies in imgs. Worker threads make every network call and post results to handler by message
 * code, and handler updates the views on the main thread. The save button checks the form and
 * submits it, but if the fix lies more than 2 km from the enterprise's stored point, its listener
 * is swapped for a warning until another enterprise is picked.
 */
package com.example.THJJWGH.ld.qd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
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

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.model.MyBean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyGridAdapter;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_JYXX_SB;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;
import com.example.THJJWGHNew.page.XXCJ.QY.QYXX_JYXX_SB;
import com.example.THJJWGHNew2.wtbb.xmfw.PhotosEdit;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements AMapLocationListener itself, so initLocal registers the activity and each location
 * result lands in onLocationChanged.
 */
public class QD_XJ extends Activity implements AMapLocationListener{

    /**
     * Static handle to the most recently created instance, set in onCreate. Message 3 and request
     * 8 write the enterprise fields through it, so those writes reach this activity only while it
     * is that newest instance.
     */
    public static QD_XJ list_Act = null;
    /**
     * WD and JD hold the latitude and longitude of the latest successful fix as decimal strings.
     * Both stay null until onLocationChanged gets one, and request 8 checks WD for null before it
     * measures distance.
     */
    private String WD;
    private String JD;
    private String jdz;
    private String wdz;
    private String phone;
    private String udqname;
    private String spname;
    private MyBean email = new MyBean();
    private NoScrollGridView detail;
    /**
     * Upload replies joined with a trailing "|" after each, e.g. "a.jpg|b.jpg|". saveqdtp rebuilds
     * it from scratch on each run, and ediqd sends it without the last "|".
     */
    String imgs = "";
    /**
     * Last upload reply. It stays null until an upload returns and is reset to null when the last
     * photo is deleted; the save check reads null as no photo uploaded.
     */
    String request;
    String imagejson;
    LoadingDialog dialog1, dialog2, dialog_n;
    private String name;
    private String did = "";
    private String loginkey, uid_n;
    private String dname = "";
    private String utype;
    private String enterprise = "";
    private String wz;
    private String Camerapath;
    private String Camerapath2;
    /**
     * Distance in metres from the latest fix to the enterprise's stored point. Above 2000 the save
     * button is disarmed.
     */
    private double distance;
    private String unittype = "";
    private String officeTel;

    private String tittle;
    private String areaname;
    private String uid;
    private String Unit_YYZZ;
    /**
     * json carries the report-list reply in getJYXX and the check-in reply in ediqd; message 2
     * reads it as the check-in reply.
     */
    private String json, json2, json3;
    private String deptName = "";
    /**
     * Page totalCount of the enterprise list from getinfo. Message 3 fills the form only when it
     * is exactly "1", and a failed load sets it to "".
     */
    private String record = "";
    private String address;
    private String Unit_FRDBLXFS;
    RelativeLayout R1, R2, R3, R4, R5, R6;
    private String json_n;

    private static final int DIALOG = 1;
    /**
     * month is Calendar.MONTH, which is zero-based (January is 0), while month2 is the one-based
     * month.
     */
    int month, month2;
    /**
     * quarter maps month2 1-3 to 1, 4-6 to 2, 7-9 to 3 and 10-12 to 4; e.g. August gives (8 + 2) /
     * 3 = 3.
     */
    int quarter;

    private ProgressDialog progressDialog;
    private EditText e1;
    private EditText e2, e7n, e8n, sqbte, sqnre;

    /**
     * Rows of the enterprise list from getinfo, appended in reply order; message 3 reads only the
     * first.
     */
    private List<QD_QYlist> listItems = new ArrayList<QD_QYlist>();
    /**
     * Business report rows of the chosen enterprise, reversed after download. Message 4 and the
     * e8n click pick one row by a month or quarter index.
     */
    private List<JYXX_NDBean.BodyBean.JYXXBean> list = new ArrayList<>();
    private TextView t10, t101;
    private TextView t2;
    private TextView t4;
    private TextView t6;
    private LinearLayout sqnew;

    private AMapLocationClient mLocationClient = null;
    /**
     * Latest result from the location client, stored even when its error code is not 0, so message
     * 3 can replay it once the enterprise coordinates arrive.
     */
    private AMapLocation fix;
    public AMapLocationClientOption mLocationOption = null;


    //定义Button对象
    private Button save;
    /**
     * Keeps the validating save listener built in findview, so request 8 can put it back after a
     * distance warning has replaced it.
     */
    private View.OnClickListener saveListener;
    /**
     * Serialises saveqdtp runs, so two upload threads never rebuild imgs at the same time.
     */
    private final Object uploadLock = new Object();

    /**
     * Enterprise latitude (WDDT) and longitude (JDDT) as strings. They stay empty until message 3
     * or request 8 sets them, and onLocationChanged skips the distance check while WDDT is empty.
     */
    private String WDDT = "";
    private String JDDT = "";
    private TextView tdt_1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every user value comes from the "sdlxLogin" preferences, with "" for an absent key. did
        // must hold a decimal integer, because ediqd parses it with Integer.parseInt.
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("phone", "");
        udqname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("udqname", "");
        dname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("dname", "");
        name = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
        did = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("did", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("utype", "");
        uid_n = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");

        // Set before any setter is called through list_Act, which message 3 and the intent path
        // below both use.
        list_Act = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.qd_xj);

        Calendar calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH);
        month2 = calendar.get(Calendar.MONTH) + 1;
        // Example: in November month is 10, month2 is 11 and quarter is 13 / 3 = 4.
        quarter = (month2 + 2) / 3;
        initLocal();
        // Order matters: findview binds detail before setfirstphoto fills it with the add cell,
        // and getinfo shows dialog_n, which message 3 later dismisses.
        findview();
        setfirstphoto();
        getinfo();
        // Opened from QYList_New, the enterprise picked there comes in the fields of a request-8 result.
        if (getIntent().hasExtra("enterprise")) {
            onActivityResult(8, 30, getIntent());
        }
        initStatusBar();

    }

    /**
     * Downloads the chosen enterprise's report rows on a worker thread, keyed by the uid set in
     * message 3, and posts message 4 once they are in list. Any failure, including a reply with an
     * empty body array, is only logged, so message 4 never comes and e8n keeps its previous text.
     */
    public void getJYXX() {
        new Thread() {
            public void run() {
                Map paramsMap = new HashMap();
                paramsMap.put("id", uid);
                try {
                    json = UploadUtil.post(AppConfig.myxx, paramsMap, null);
                    // Turns the reply back into its raw bytes as ISO-8859-1 and decodes them again
                    // as UTF-8. This assumes the reply text holds UTF-8 bytes that were read as
                    // one character per byte.
                    json = new String(json.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "企业年度信息123：" + paramsMap);

                    JYXX_NDBean bean = JSONObject.parseObject(json, JYXX_NDBean.class);

                    // Only the JYXX list of the first body element is used.
                    list = bean.getBody().get(0).getJYXX();


                    // Reversed in place, so the indexes message 4 uses count from the end of the
                    // server's order; e.g. with 12 rows, list.get(0) is the server's last row.
                    Collections.reverse(list);
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Binds the form views and wires their listeners; the save listener created here is kept in
     * saveListener.
     */
    private void findview() {
        sqbte = (EditText) QD_XJ.this.findViewById(R.id.sqbte);
        sqnre = (EditText) QD_XJ.this.findViewById(R.id.sqnre);
        sqnew = (LinearLayout) QD_XJ.this.findViewById(R.id.sqnew);
        e1 = (EditText) QD_XJ.this.findViewById(R.id.e1);

        e2 = (EditText) QD_XJ.this.findViewById(R.id.e2);
        detail = (NoScrollGridView) QD_XJ.this.findViewById(R.id.gridView);
        R1 = (RelativeLayout) QD_XJ.this.findViewById(R.id.R1);
        R2 = (RelativeLayout) QD_XJ.this.findViewById(R.id.R2);
        R3 = (RelativeLayout) QD_XJ.this.findViewById(R.id.R3);
        R4 = (RelativeLayout) QD_XJ.this.findViewById(R.id.R4);
        R5 = (RelativeLayout) QD_XJ.this.findViewById(R.id.R5);
       tdt_1 = (TextView) QD_XJ.this.findViewById(R.id.tdt_1);
        t2 = (TextView) QD_XJ.this.findViewById(R.id.t2);
        // Picking an enterprise opens QYList_New with request 8; onActivityResult acts only on
        // result code 30 with the enterprise extras.
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(QD_XJ.this, QYList_New.class), 8);
            }
        });
        t4 = (TextView) QD_XJ.this.findViewById(R.id.t4);
        t6 = (TextView) QD_XJ.this.findViewById(R.id.t6);
        t10 = (TextView) QD_XJ.this.findViewById(R.id.t10);
        e7n = (EditText) QD_XJ.this.findViewById(R.id.e7n);
        t101 = (TextView) QD_XJ.this.findViewById(R.id.t101);
        save = (Button) QD_XJ.this.findViewById(R.id.save);


        //7.0以上Uri适配
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Tapping e7n opens the need picker instead of relying on typed text.
        e7n.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showChooseDialog(DIALOG);
            }
        });
        e8n = (EditText) QD_XJ.this.findViewById(R.id.e8n);

        // The checks run in order, and the first one that fails shows its toast and stops the
        // rest. ediqd submits only when every check passes.
        save.setOnClickListener(saveListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // tdt_1 shows this text when the enterprise has no usable coordinates, as set in
                // message 3 or request 8.
                if (tdt_1.getText().toString().equals("该企业信息未完善")) {
                    Toast.makeText(getApplicationContext(), "请通知企业完善地图信息", Toast.LENGTH_SHORT)
                            .show();
                } else if (t101.getText().toString().equals("位置获取中")) {
                    Toast.makeText(getApplicationContext(), "定位失败！请检查定位权限是否打开",
                            Toast.LENGTH_SHORT).show();

                } else if (e1.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入接待人员", Toast.LENGTH_SHORT)
                            .show();

                } else if (t2.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择企业名称", Toast.LENGTH_SHORT)
                            .show();

                } else if (e7n.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择企业经营困难或需求",
                            Toast.LENGTH_SHORT).show();

                } else if (e2.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入服务事项", Toast.LENGTH_SHORT)
                            .show();

                } else if (e8n.getText().toString().equals("未上报")) {
                    Toast.makeText(getApplicationContext(), "请填报企业经营情况",
                            Toast.LENGTH_SHORT).show();

                } else if (request == null) {
                    Toast.makeText(getApplicationContext(), "请先上传图片", Toast.LENGTH_SHORT)
                            .show();

                } else if (!e7n.getText().toString()
                        .equals("没有困难或需求")
                        && sqbte.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入诉求标题",
                            Toast.LENGTH_SHORT).show();
                } else if (!e7n.getText().toString()
                        .equals("没有困难或需求")
                        && sqnre.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入诉求内容",
                            Toast.LENGTH_SHORT).show();
                } else {
                    ediqd();
                }
            }

        });
    }

    /**
     * Only the DIALOG tag builds a dialog. It lists R.array.wtfl2 and copies the picked entry into
     * e7n.
     */
    private void showChooseDialog(int diaLogTag) {
        Dialog dialog = null;
        switch (diaLogTag) {
            case DIALOG:
                dialog = new AlertDialog.Builder(QD_XJ.this, 3)

                        .setItems(R.array.wtfl2,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {

                                        String[] stringArray = getResources().getStringArray(R.array.wtfl2);
                                        String text = stringArray[arg1];
                                        e7n.setText(text);
                                        // Choosing "没有困难或需求" hides the title and content block
                                        // sqnew; any other entry shows it.
                                        if (e7n.getText().toString().equals("没有困难或需求")) {
                                            sqnew.setVisibility(View.GONE);
                                        } else {
                                            sqnew.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }).create();
        }
        dialog.show();
    }

    /**
     * Submits the check-in on a worker thread and posts message 2 with the server reply in json.
     * The progress dialog stays up until message 2 handles the reply.
     */
    private void ediqd() {

        progressDialog = ProgressDialog.show(QD_XJ.this, "正在获取数据中", "请稍等...");


        new Thread() {
            public void run() {

                // Sends the longitude JD before the latitude WD, then the address from t101, imgs
                // without its last "|", spname twice around the device model, and did both as an
                // int and as text, followed by the form fields and enterprise uid.
                json = WebServiceUtil.QDNew1("0", JD, WD, t101.getText().toString(), imgs.substring(0, imgs.length() - 1), spname,
                        android.os.Build.MODEL, spname, Integer.parseInt(did), dname, did, e2.getText().toString(), t6.getText().toString(), uid,
                        t2.getText().toString(), e1.getText().toString(), e7n.getText().toString(), sqbte.getText().toString(), sqnre.getText().toString(),"0");


                Log.d("签到11", json);
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }.start();

    }

    /**
     * Created on the main thread along with the activity, so each message is handled there and may
     * touch views. Codes: 1 closes an upload dialog, 2 ends a submission, 3 fills the form from
     * getinfo, 4 shows the report state.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // msg.obj carries the dialog that the matching saveqdtp call showed, so each
                // upload closes its own dialog even after a later call has replaced dialog1.
                if (imgs != null) {
                    ((LoadingDialog) msg.obj).dismiss();

                }
            } else if (msg.what == 2) {
                // Only the exact reply "ok" counts as success. It then asks the static
                // QDList.listact to refresh and closes this screen.
                if (json.equals("ok")) {
                    progressDialog.dismiss();
                    Toast.makeText(QD_XJ.this, "打卡成功",
                            Toast.LENGTH_SHORT).show();
                    QDList.listact.onRefresh();
                    finish();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(QD_XJ.this, "打卡失败",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 3) {
                // dialog_n was shown by getinfo and is closed whatever the reply.
                dialog_n.dismiss();
                // With exactly one enterprise, that one becomes the visit target without the user
                // picking it.
                if (record.equals("1")) {
                    t2.setText(listItems.get(0).getEnterprise());
                    // Only a non-null empty title shows the incomplete-info text; a null title
                    // goes through the else branch.
                    if (listItems.get(0).getTittle() != null
                            && listItems.get(0).getTittle().equals("")) {
                        t4.setText("该企业信息未完善");

                    } else {
                        t4.setText(listItems.get(0).getTittle());
                    }
                    t6.setText(listItems.get(0).getAreaname());
                    t10.setText(listItems.get(0).getAddress());
                    // These setters go through list_Act, which is this instance while it is the
                    // newest one. The uid set here keys getJYXX and the photo uploads.
                    list_Act.setUid(listItems.get(0).getUid());
                    QD_XJ.list_Act.setUnit_FRDBLXFS(listItems.get(0).getUnit_FRDBLXFS());
                    list_Act.setUnittype(listItems.get(0).getUnittype());
                    // A lone "|" counts as missing coordinates, because both halves would be
                    // empty, and so does a value without a "|".
                    if (listItems.get(0).getUnit_FRDBLXFS() == null || listItems.get(0).getUnit_FRDBLXFS().length() == 0 || listItems.get(0).getUnit_FRDBLXFS().equals("null") || listItems.get(0).getUnit_FRDBLXFS().equals("|") || !listItems.get(0).getUnit_FRDBLXFS().contains("|")) {
                        tdt_1.setText("该企业信息未完善");
                    } else {
                        tdt_1.setText(listItems.get(0).getUnit_YYZZ());
                        // Reads the field set two lines above through list_Act, so that setter
                        // must run first. The stored value is "latitude|longitude", as the editors
                        // store it: jwd[0] is the latitude (WDDT, "lat") and jwd[1] the longitude (JDDT, "lng").
                        final String[] jwd = Unit_FRDBLXFS.split("\\|");
                        QD_XJ.list_Act.setJDDT(jwd[1]);
                        QD_XJ.list_Act.setWDDT(jwd[0]);
                        // A fix that came before this reply is checked now.
                        if (fix != null) {
                            onLocationChanged(fix);
                        }
                        tdt_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(QD_XJ.this, Mapactivity.class);
                                intent.putExtra("lat", jwd[0]);
                                intent.putExtra("lng", jwd[1]);
                                startActivity(intent);
                            }
                        });
                    }
                    // Starts the report download only on this one-enterprise path, after uid has
                    // been set.
                    getJYXX();


                }

            } else if (msg.what == 4) {


                // Unit types ZT01, ZT02 and ZT03 are checked per month; every other type is
                // checked per quarter.
                if (unittype.equals("ZT01") || unittype.equals(("ZT02")) || unittype.equals("ZT03")) {

                    // In January (month 0) row 1 is checked; otherwise row month - 1 is, e.g. in
                    // May month is 4 and row 3 is read. list must hold the row read here.
                    if (month == 0) {
                        // A row counts as reported when UnitJY_sz10 is non-null, non-empty and not
                        // the text "null". Reported shows grey "已上报"; otherwise it shows red
                        // "未上报", which the save check rejects.
                        if (list.get(1).getUnitJY_sz10() != null && list.get(1).getUnitJY_sz10().length() != 0 && !list.get(1).getUnitJY_sz10().equals("null")) {
                            e8n.setText("已上报");
                            e8n.setTextColor(Color.rgb(132, 132, 132));
                        } else {
                            e8n.setText("未上报");
                            e8n.setTextColor(Color.rgb(255, 0, 0));
                        }
                    } else {
                        if (list.get(month - 1).getUnitJY_sz10() != null && list.get(month - 1).getUnitJY_sz10().length() != 0 && !list.get(month - 1).getUnitJY_sz10().equals("null")) {
                            e8n.setText("已上报");
                            e8n.setTextColor(Color.rgb(132, 132, 132));
                        } else {
                            e8n.setText("未上报");
                            e8n.setTextColor(Color.rgb(255, 0, 0));
                        }

                    }
                } else {
                    // Quarter 1 reads row 0, and any later quarter q reads row q - 2, so quarters
                    // 1 and 2 both read row 0 and quarter 4 reads row 2.
                    if (quarter == 1) {
                        if (list.get(quarter - 1).getUnitJY_sz10() != null && list.get(quarter - 1).getUnitJY_sz10().length() != 0 && !list.get(quarter - 1).getUnitJY_sz10().equals("null")) {
                            e8n.setText("已上报");
                            e8n.setTextColor(Color.rgb(132, 132, 132));
                        } else {
                            e8n.setText("未上报");
                            e8n.setTextColor(Color.rgb(255, 0, 0));
                        }
                    } else {
                        if (list.get(quarter - 2).getUnitJY_sz10() != null && list.get(quarter - 2).getUnitJY_sz10().length() != 0 && !list.get(quarter - 2).getUnitJY_sz10().equals("null")) {
                            e8n.setText("已上报");
                            e8n.setTextColor(Color.rgb(132, 132, 132));
                        } else {
                            e8n.setText("未上报");
                            e8n.setTextColor(Color.rgb(255, 0, 0));
                        }

                    }
                }


                // Clicking e8n acts only while it reads "未上报". It opens the report editor for the
                // same row message 4 checked, passed as the serializable extra "DZGG".
                e8n.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (e8n.getText().toString().equals("未上报")) {
                            // Monthly types go to QYXX_JYXX_SB and the others to GTGS_JYXX_SB,
                            // with the same month and quarter index rules as above.
                            if (unittype.equals("ZT01") || unittype.equals(("ZT02")) || unittype.equals("ZT03")) {

                                if (month == 0) {

                                    JYXX_NDBean.BodyBean.JYXXBean bean = new JYXX_NDBean.BodyBean.JYXXBean();
                                    bean = list.get(1);
                                    Intent intent = new Intent();
                                    intent.setClass(QD_XJ.this, QYXX_JYXX_SB.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("DZGG", bean);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                } else {

                                    JYXX_NDBean.BodyBean.JYXXBean bean = new JYXX_NDBean.BodyBean.JYXXBean();
                                    bean = list.get(month-1);
                                    Intent intent = new Intent();
                                    intent.setClass(QD_XJ.this, QYXX_JYXX_SB.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("DZGG", bean);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);

                                }
                            } else {
                                if (quarter == 1) {
                                    JYXX_NDBean.BodyBean.JYXXBean bean = new JYXX_NDBean.BodyBean.JYXXBean();
                                    bean = list.get(quarter - 1);
                                    Intent intent = new Intent();
                                    intent.setClass(QD_XJ.this, GTGS_JYXX_SB.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("DZGG", bean);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);

                                } else {

                                    JYXX_NDBean.BodyBean.JYXXBean bean = new JYXX_NDBean.BodyBean.JYXXBean();
                                    bean = list.get(quarter - 2);
                                    Intent intent = new Intent();
                                    intent.setClass(QD_XJ.this, GTGS_JYXX_SB.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("DZGG", bean);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);

                                }
                            }
                        }
                    }
                });
            }
        }

        ;
    };

    /**
     * Uploads every photo in email again, one request per file, on a worker thread, and rebuilds
     * imgs from the replies. Message 1 then closes the dialog shown here. Adding, editing and
     * deleting photos each call it, so imgs follows the photo set of the latest finished run.
     */
    public void saveqdtp() {

        dialog1 = new LoadingDialog.Builder(this).setMessage("上传中...")

                .setCancelable(false).create();
        dialog1.show();
        // Captured in a final local, so message 1 closes this dialog even if another call assigns
        // dialog1 first.
        final LoadingDialog shown = dialog1;
        new Thread() {
            public void run() {

                synchronized (uploadLock) {
                // Cleared inside the lock, so a run that starts after another never adds to the
                // names that one built.
                imgs = "";
                if (email.getUrls() != null && email.getUrls().length > 0) {

                    for (int j = 0; j < email.getUrls().length; j++) {
                        try {

                            Map paramsMap = new HashMap();
                            Map fileMap = new HashMap();
                            paramsMap.put("filename", new File(email.getUrls()[j].substring(6, email.getUrls()[j].length())).getName());
                            paramsMap.put("userid", uid);
                            paramsMap.put("type", "2");
                            fileMap.put("uploadfile", new File(email.getUrls()[j].substring(6, email.getUrls()[j].length())));
                            // Each file goes as the multipart part "uploadfile", with its name,
                            // the enterprise uid and type "2" as form fields.
                            request = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", paramsMap, fileMap);
                            // The reply is wrapped in an XML string element. Removing the line
                            // breaks, the declaration with the opening tag, and the closing tag
                            // leaves the bare value, e.g. "<string ...>x.jpg</string>" becomes
                            // "x.jpg".
                            request = request.replace("\r\n", "");
                            request = request
                                    .replace(
                                            "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">",
                                            "");
                            request = request.replace("</string>", "");
                            imgs = imgs + request + "|";
                            Log.d("ddspz", imgs);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                }
                Message message = new Message();
                message.what = 1;
                message.obj = shown;
                handler.sendMessage(message);
            }
        }.start();

    }

    /**
     * Handles each location result. On success it stores the fix in JD and WD and shows its
     * address in t101. Once enterprise coordinates are known, it measures the distance and disarms
     * save beyond 2 km. Message 3 also calls it with the stored fix.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            fix = amapLocation;
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                // Coordinates are kept as decimal strings because ediqd sends them as text.
                JD = String.valueOf(amapLocation.getLongitude());
                WD = String.valueOf(amapLocation.getLatitude());
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址，如果option中设置为不需要地址信息，则此处不会有数据。
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                // setNeedAddress(true) in initLocal is what makes getAddress return text here.
                wz = amapLocation.getAddress();
                t101.setText(wz);
                System.out.println("uuuuuuu:" + wz);
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
            // Multiplying by 1000 turns kilometres into metres, so the 2000 limit below is a 2 km
            // radius around the enterprise's stored point, checked once WDDT and JDDT hold it.
            if (!WDDT.equals("")) {
            // Arguments go as current latitude, enterprise latitude, current longitude, enterprise
            // longitude, the order getDistatce expects. Example: points 0.01 degree of latitude
            // apart are about 1.112 km, so 1112 m, inside the limit; 0.02 degree gives about 2224
            // m and disarms save.
            distance = getDistatce(Double.parseDouble(String.valueOf(amapLocation.getLatitude())), Double.parseDouble(WDDT), Double.parseDouble(String.valueOf(amapLocation.getLongitude())), Double.parseDouble(JDDT)) * 1000;
            // The toast shows the raw metre value.
            Toast.makeText(getApplicationContext(), distance + "", Toast.LENGTH_SHORT).show();
            if (distance > 2000) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QD_XJ.this);
                builder.setMessage("请在与该企业有效范围内打卡");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                // Replaces the validating listener set in findview with one that only repeats the
                // warning. Choosing an enterprise again in onActivityResult restores the
                // original listener.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(QD_XJ.this, 5);
                        builder.setMessage("请在与该企业有效范围内打卡");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                });
            }
            }
        }
    }

    /**
     * Configures the AMap client for one high-accuracy fix, with address lookup on and mock
     * locations refused, then starts it; the result arrives in onLocationChanged.
     */
    private void initLocal() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        //获取一次定位结果：
        //该方法默认为false。
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为true，强制刷新。
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(1000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    // 两点间球面距离，单位公里
    public static double getDistatce(double Lat1, double Lat2, double Lon1, double Lon2) {
        // Haversine formula: a and b are half the latitude and longitude differences in radians,
        // and s is the haversine of the central angle. 2 * atan2(sqrt(s), sqrt(1 - s)) is that
        // angle, scaled by an Earth radius of 6371 km. Example: two equator points 1 degree of
        // longitude apart give b = 0.008727, s = 0.0000762 and about 111.2 km.
        double a = (Lat2 - Lat1) * Math.PI / 180 / 2;
        double h = Math.sin(a) * Math.sin(a);
        double c = Math.cos(Lat1 * Math.PI / 180) * Math.cos(Lat2 * Math.PI / 180);
        double b = (Lon2 - Lon1) * Math.PI / 180 / 2;
        double s = h + c * Math.sin(b) * Math.sin(b);
        return Math.atan2(Math.sqrt(s), Math.sqrt(1 - s)) * 2 * 6371;
    }

    /**
     * Starts the camera with request 0, writing a full-size JPEG to external storage under
     * "woyeapp" named by the current time to the second. Camerapath keeps that path for the result
     * handler, and two shots in the same second share one name.
     */
    private void photo() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = dateFormat.format(date);
        Camerapath = Environment.getExternalStorageDirectory().toString()
                + "/woyeapp/" + time + ".jpg";
        File out = new File(Camerapath);
        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        startActivityForResult(intent, 0);
    }


    /**
     * Dispatches by request code: 0 camera done, 1 photo editor done, 4 and 5 add photos to the
     * grid, 8 enterprise chosen. onCreate also calls request 8 with the launch intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {

                        // The photo goes to PhotosEdit under request 1 first; it joins the grid
                        // only when that editor returns.
                        String savePath = Camerapath;
                        Intent intent = new Intent(QD_XJ.this, PhotosEdit.class).putExtra("path", savePath);
                        QD_XJ.this.startActivityForResult(intent, 1);
                        QD_XJ.this.overridePendingTransition(R.anim.roll_up, R.anim.roll);
                        // This upload runs before the new photo is in email, so it re-sends only
                        // the photos already there.
                        imgs = "";
                        saveqdtp();

                    } else {
                        Toast.makeText(QD_XJ.this, "SD卡不可用", Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    Toast.makeText(QD_XJ.this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Reads the edited file's path from the "path3" extra; data must be non-null and
                // carry that extra, because no result code is checked.
                Camerapath2 = data.getExtras().getString("path3");
                // getRefresh2 appends that path to email before saveqdtp uploads the full set.
                getRefresh2();
                imgs = "";
                saveqdtp();
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    String savePath = Camerapath;
                    String[] fileUrls = null;
                    if (email.getUrls() != null && email.getUrls().length > 0) {
                        String[] urls = new String[email.getUrls().length + 1];
                        fileUrls = new String[email.getUrls().length + 2];
                        for (int i = 0; i < email.getUrls().length; i++) {
                            urls[i] = email.getUrls()[i];
                            fileUrls[i] = email.getUrls()[i];
                        }
                        urls[email.getUrls().length] = "file://" + savePath;
                        fileUrls[email.getUrls().length] = "file://" + savePath;
                        fileUrls[email.getUrls().length + 1] = "assets://photoadd.png";
                        email.setUrls(urls);
                    } else {
                        fileUrls = new String[1 + 1];
                        email.setUrls(new String[]{"file://" + savePath});
                        fileUrls[0] = "file://" + savePath;
                        fileUrls[1] = "assets://photoadd.png";
                    }
                    // Grid positions below addIndex match indexes in email's URLs, so a tap there
                    // opens the viewer at the same index.
                    final int addIndex = fileUrls.length - 1;
                    detail.setVisibility(View.VISIBLE);
                    detail.setAdapter(new MyGridAdapter(fileUrls, this));
                    detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapterView,
                                                View view, int index, long arg3) {
                            if (index == addIndex) {
                                photo();
                            } else {
                                imageBrower(index, email.getUrls());
                            }
                        }
                    });
                    // A long press on a photo asks before deleting it. The add cell ignores long
                    // presses but still consumes the event by returning true.
                    detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        public boolean onItemLongClick(
                                AdapterView<?> adapterView, View view,
                                int index, long arg3) {
                            if (index != addIndex) {

                                new AlertDialog.Builder(QD_XJ.this)
                                        .setMessage("删除此照片！").setTitle("注意")
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface arg0,
                                                            int arg1) {
                                                    }
                                                })
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface arg0,
                                                            int arg1) {
                                                        deletepic(index, email.getUrls());
                                                    }

                                                }).show();
                            }

                            return true;
                        }
                    });
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    ArrayList<String> longList = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (longList != null) {
                        int f = 0;
                        String[] fileUrls = null;
                        if (email.getUrls() != null
                                && email.getUrls().length > 0) {
                            f = email.getUrls().length;
                        }
                        String[] urls = new String[f + longList.size()];
                        fileUrls = new String[urls.length + 1];
                        if (f != 0) {
                            for (int i = 0; i < f; i++) {
                                urls[i] = email.getUrls()[i];
                                fileUrls[i] = email.getUrls()[i];
                            }
                        }
                        for (int i = 0; i < longList.size(); i++) {
                            urls[f + i] = "file://" + longList.get(i);
                            fileUrls[f + i] = "file://" + longList.get(i);
                        }

                        // Here the last grid cell is "" instead of the add image, but addIndex
                        // still points at it, so a tap there still calls photo().
                        fileUrls[f + longList.size()] = "";

                        email.setUrls(urls);
                        final int addIndex = fileUrls.length - 1;
                        detail.setVisibility(View.VISIBLE);
                        detail.setAdapter(new MyGridAdapter(fileUrls, this));
                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> adapterView,
                                                    View view, int index, long arg3) {
                                if (index == addIndex) {
                                    photo();
                                } else {
                                    imageBrower(index, email.getUrls());
                                }
                            }
                        });
                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            public boolean onItemLongClick(AdapterView<?> adapterView,
                                                           View view, int index, long arg3) {
                                if (index != addIndex) {

                                    new AlertDialog.Builder(QD_XJ.this)
                                            .setMessage("删除此照片！").setTitle("注意")
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface arg0,
                                                                int arg1) {
                                                        }
                                                    })
                                            .setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface arg0,
                                                                int arg1) {
                                                            deletepic(index, email.getUrls());
                                                        }
                                                    }).show();
                                }

                                return true;
                            }
                        });
                    }
                }
                break;
            case 8:
                if (resultCode == 30) {
                    // Puts back the validating listener in case a distance warning for an earlier
                    // enterprise had replaced it.
                    save.setOnClickListener(saveListener);
                    // The chosen enterprise arrives as string extras and is stored through
                    // list_Act before it is shown.
                    list_Act.setEnterprise(data.getStringExtra("enterprise"));
                    list_Act.setTittle(data.getStringExtra("tittle"));
                    list_Act.setAreaname(data.getStringExtra("areaname"));
                    list_Act.setUid(data.getStringExtra("uid"));
                    list_Act.setUnit_YYZZ(data.getStringExtra("Unit_YYZZ"));
                    list_Act.setAddress(data.getStringExtra("address"));
                    list_Act.setUnit_FRDBLXFS(data.getStringExtra("Unit_FRDBLXFS"));

                    t2.setText(enterprise);
                    t4.setText(tittle);
                    t10.setText(address);

                    // tittle and enterprise must be non-null here. An empty one leaves the text
                    // empty and shows the incomplete-info hint instead.
                    if (tittle.equals("")) {
                        t4.setHint("该企业信息未完善");
                    } else {
                        t4.setText(tittle);
                    }
                    if (enterprise.equals("")) {
                        t2.setHint("该企业信息未完善");
                    } else {
                        t2.setText(enterprise);
                    }
                    t6.setText(areaname);

                    // Coordinates use the same "latitude|longitude" form as in message 3. Before a
                    // location fix (WD null) the distance is left to onLocationChanged, which
                    // checks against WDDT and JDDT. Any parse or index failure is swallowed,
                    // leaving tdt_1 and its listeners as they were.
                    if (data.getStringExtra("Unit_FRDBLXFS") != null) {
                        try {
                            final String[] jwd = Unit_FRDBLXFS.split("\\|");
                            list_Act.setWDDT(jwd[0]);
                            list_Act.setJDDT(jwd[1]);

                            // WD null means no fix yet, so distance becomes 0 and passes;
                            // otherwise it is in metres, as in onLocationChanged.
                            distance = WD == null ? 0 : getDistatce(Double.parseDouble(WD), Double.parseDouble(jwd[0]), Double.parseDouble(JD), Double.parseDouble(jwd[1])) * 1000;
                            tdt_1.setText(Unit_YYZZ);

                            // Same warning and listener swap as in onLocationChanged.
                            if (distance > 2000) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(QD_XJ.this);
                                builder.setMessage("请在与该企业有效范围内打卡");
                                builder.setTitle("提示");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                                save.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(QD_XJ.this);
                                        builder.setMessage("请在与该企业有效范围内打卡");
                                        builder.setTitle("提示");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                                    }
                                });
                            }

                            // tdt_1 opens Mapactivity at the enterprise point, with lat from
                            // jwd[0] and lng from jwd[1].
                            tdt_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(QD_XJ.this, Mapactivity.class);
                                    intent.putExtra("lat", jwd[0]);
                                    intent.putExtra("lng", jwd[1]);
                                    startActivity(intent);
                                }
                            });
                        } catch (Exception e) {

                        }

                    } else {
                        tdt_1.setText("该企业信息未完善");

                    }
                }
            // Request 8 has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * Opens a grid item. A URL containing ".mp4" goes to any video viewer as a file Uri; anything
     * else goes to ImagePagerActivity with the whole URL array and the tapped index.
     */
    private void imageBrower(int position, String[] urls2) {
        if (urls2[position].contains(".mp4")) {
            File file = new File(urls2[position].replace("file://", ""));
            Intent intent1 = new Intent();
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.setDataAndType(Uri.fromFile(file), "video/*");
            startActivity(intent1);
        } else {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls2);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }

    }

    /**
     * Appends the edited photo at Camerapath2 to email and rebuilds the grid with the add cell
     * last; on an empty list it starts a one-photo list. Its tap and long-press listeners index
     * into email's URLs, as in request 4.
     */
    public void getRefresh2() {
        String savePath = Camerapath2;
        String[] fileUrls = null;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            String[] urls = new String[email.getUrls().length + 1];
            fileUrls = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                urls[i] = email.getUrls()[i];
                fileUrls[i] = email.getUrls()[i];
            }
            urls[email.getUrls().length] = "file://" + savePath;
            fileUrls[email.getUrls().length] = "file://" + savePath;
            fileUrls[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(urls);
        } else {
            fileUrls = new String[1 + 1];
            email.setUrls(new String[]{"file://" + savePath});
            fileUrls[0] = "file://" + savePath;
            fileUrls[1] = "assets://photoadd.png";
        }
        final int addIndex = fileUrls.length - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(fileUrls, this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int index, long arg3) {
                if (index == addIndex) {
                    photo();
                } else {
                    imageBrower(index, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapterView,
                                           View view, int index, long arg3) {
                if (index != addIndex) {

                    new AlertDialog.Builder(QD_XJ.this).setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0,
                                                            int arg1) {
                                        }
                                    }).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    deletepic(index, email.getUrls());
                                }

                            }).show();
                }

                return true;
            }
        });
    }

    /**
     * Works like getRefresh2 but appends the raw camera file at Camerapath.
     */
    public void getRefresh() {
        String savePath = Camerapath;
        String[] fileUrls = null;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            String[] urls = new String[email.getUrls().length + 1];
            fileUrls = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                urls[i] = email.getUrls()[i];
                fileUrls[i] = email.getUrls()[i];
            }
            urls[email.getUrls().length] = "file://" + savePath;
            fileUrls[email.getUrls().length] = "file://" + savePath;
            fileUrls[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(urls);
        } else {
            fileUrls = new String[1 + 1];
            email.setUrls(new String[]{"file://" + savePath});
            fileUrls[0] = "file://" + savePath;
            fileUrls[1] = "assets://photoadd.png";
        }
        final int addIndex = fileUrls.length - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(fileUrls, this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int index, long arg3) {
                if (index == addIndex) {
                    photo();
                } else {
                    imageBrower(index, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapterView,
                                           View view, int index, long arg3) {
                if (index != addIndex) {

                    new AlertDialog.Builder(QD_XJ.this).setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0,
                                                            int arg1) {
                                        }
                                    }).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    deletepic(index, email.getUrls());
                                }

                            }).show();
                }

                return true;
            }
        });
    }

    /**
     * Removes the photo at position from the array it is given, which callers pass as email's
     * URLs, and redraws the grid.
     */
    private void deletepic(int position, String[] photoes) {

        // Deleting the last photo empties email and clears imgs and request, so save refuses until
        // a new upload. The grid shows only the add cell, and long press is switched off.
        if (photoes.length == 1) {
            email.setUrls(null);
            detail.setOnItemLongClickListener(null);
            imgs = "";
            request = null;
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(new String[]{"assets://photoadd.png"}, this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int index, long arg3) {
                    photo();
                }
            });
        } else {
            // Copies the entries on either side of position; e.g. [A, B, C] with position 1 gives
            // [A, C].
            String[] fileUrls = new String[photoes.length - 1];
            String[] fileUrls2 = null;
            for (int i = 0; i < position; i++) {
                fileUrls[i] = photoes[i];
            }
            for (int k = position; k < fileUrls.length; k++) {
                fileUrls[k] = photoes[k + 1];
            }
            email.setUrls(fileUrls);
            // The remaining photos are uploaded again so that imgs drops the deleted one.
            saveqdtp();

            // fileUrls2 is the remaining list plus the add cell, whose index addIndex equals
            // fileUrls.length.
            fileUrls2 = new String[fileUrls.length + 1];
            for (int i = 0; i < fileUrls.length; i++) {
                fileUrls2[i] = fileUrls[i];
            }
            fileUrls2[fileUrls.length] = "assets://photoadd.png";

            final int addIndex = fileUrls2.length - 1;
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(fileUrls2, this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int index, long arg3) {
                    if (index == addIndex) {
                        photo();
                    } else {
                        imageBrower(index, email.getUrls());
                    }
                }
            });
            detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView,
                                               View view, int index, long arg3) {
                    if (index != addIndex) {
                        new AlertDialog.Builder(QD_XJ.this)
                                .setMessage("删除此照片！").setTitle("注意")
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0,
                                                    int arg1) {
                                            }
                                        })
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface arg0,
                                                    int arg1) {
                                                deletepic(index, email.getUrls());
                                            }

                                        }).show();
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Shows the grid with only the add cell, so the first tap starts the camera. No long-press
     * listener is set because there is nothing to delete.
     */
    private void setfirstphoto() {
        String[] fileUrls = new String[]{"assets://photoadd.png"};
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(fileUrls, this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int index, long arg3) {
                photo();
            }
        });
    }

    /**
     * Shrinks a large picture in place and returns its File, or null when nothing exists at
     * picPath. A file of at least 1,049,600 bytes by available() (allsize / 1024 must exceed 1024)
     * is decoded at a quarter of each side and rewritten as JPEG at quality 100. E.g. 3,000,000
     * bytes gives 2929 and is shrunk, while 1,000,000 gives 976 and is left alone. Errors are
     * swallowed and the file is still returned.
     */
    private File yaosuo(String picPath) {
        File file = new File(picPath);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                int allsize = fis.available();// 图片大小,单位byte
                if (allsize / 1024 > 1024) {// 根据单位kb判断图片大小
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    Bitmap bp = BitmapFactory.decodeFile(picPath, options);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        BufferedOutputStream bos = new BufferedOutputStream(out);
                        bp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                    }
                } else {
                    return file;
                }
            } catch (Exception e) {

            }
            return file;
        }
        return null;
    }

    /**
     * Loads the enterprises for the logged-in user on a worker thread and ends every path,
     * including failures, by posting message 3, so dialog_n closes.
     */
    private void getinfo() {
        dialog_n = new LoadingDialog.Builder(this).setMessage("加载中...")

                .setCancelable(false).create();
        dialog_n.show();
        new Thread() {
            public void run() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("adminid", uid_n);
                paramsMap.put("adminkey", loginkey);
                paramsMap.put("admintype", "userapp");
                paramsMap.put("enterprise", "");
                paramsMap.put("pageIndex", "1");
                // pageSize 10000 asks for the whole list in one page.
                paramsMap.put("pageSize", "10000");
                paramsMap.put("uid", uid_n);

                try {
                    json_n = UploadUtil.post(AppConfig.qddqgs, paramsMap, null);
                    // Same Latin-1 to UTF-8 recovery as in getJYXX.
                    json_n = new String(json_n.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "信息速递：" + json_n);

                    // A reply of "0" is treated as no data, and message 3 then only closes the
                    // dialog.
                    if (json_n != null && !json_n.equals("0")) {
                        // totalCount from the "page" object goes to record through QYXX_Bean. The
                        // "body" array is then parsed separately with Gson into QD_QYlist rows.
                        org.json.JSONObject body = new org.json.JSONObject(json_n);
                        org.json.JSONObject jsonObjPage = body.getJSONObject("page");
                        QYXX_Bean qyxxBean = new QYXX_Bean();
                        qyxxBean.setTotalCount(jsonObjPage
                                .getString("totalCount"));
                        record = qyxxBean.getTotalCount();

                        JsonParser parser = new JsonParser();
                        JsonObject object = (JsonObject) parser.parse(json_n);// 声明一个JsonObject,读入json字符串
                        JsonArray regions = object.getAsJsonArray("body");
                        Gson gson = new Gson();
                        Iterator<JsonElement> it = regions.iterator();
                        // Each element becomes a QD_QYlist appended to listItems, keeping the
                        // reply's order.
                        while (it.hasNext()) {
                            JsonElement json = it.next();
                            QD_QYlist listrow = new QD_QYlist();

                            listrow = gson.fromJson(json, new TypeToken<QD_QYlist>() {
                            }.getType());
                            listItems.add(listrow);
                        }
                        Message message = new Message();
                        message.what = 3;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    record = "";
                    handler.sendEmptyMessage(3);
                }

            }
        }.start();
    }

    /**
     * Plain accessors for the enterprise fields; message 3 and request 8 call the setters through
     * list_Act.
     */
    public String getUnittype() {
        return unittype;
    }

    public void setUnittype(String unittype) {
        this.unittype = unittype;
    }

    public String getEnterprise() {

        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getTittle() {

        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getAreaname() {

        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getUid() {

        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnit_YYZZ() {
        return Unit_YYZZ;
    }

    public void setUnit_YYZZ(String Unit_YYZZ) {
        this.Unit_YYZZ = Unit_YYZZ;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUnit_FRDBLXFS() {
        return Unit_FRDBLXFS;
    }

    public void setUnit_FRDBLXFS(String Unit_FRDBLXFS) {
        this.Unit_FRDBLXFS = Unit_FRDBLXFS;
    }

    /**
     * A non-empty WDDT switches on the distance check in onLocationChanged, which parses JDDT as
     * well. Message 3 sets JDDT before WDDT for that reason.
     */
    public String getWDDT() {
        return WDDT;
    }

    public void setWDDT(String WDDT) {
        this.WDDT = WDDT;
    }

    public String getJDDT() {
        return JDDT;
    }

    public void setJDDT(String JDDT) {
        this.JDDT = JDDT;
    }

    /**
     * On Android 6.0 (API 23) and later, asks for dark status-bar icons, lets the layout extend
     * under the status bar, and tints the bar with R.color.btground. Older versions keep the
     * default bar.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Takes a View so a layout can bind it as a click handler; it closes the screen without
     * submitting.
     */
    public void bt_back(View v) {
        finish();
    }
}
