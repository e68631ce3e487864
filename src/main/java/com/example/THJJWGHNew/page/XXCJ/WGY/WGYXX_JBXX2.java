/*
 * Edits one record passed in through the launching intent: the fields are filled from it, and the
 * user can save the edited values or submit the record for reporting, each as a form POST on a
 * worker thread. Every network call hands its outcome to the shared handler by message number (1
 * region list, 2 save, 3 report), which dismisses that call's loading dialog and acts on the reply
 * on the main thread. Location text and the JD and WD values come back from a map picker and are
 * kept in fields until the save call sends them. A successful save or report closes the screen and
 * asks any live list screens to refresh.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.map.Map_poi;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.widge.CustomDatePicker;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWZY_JYXX_ND;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYJY_Bean;
import com.example.THJJWGHNew.page.XXCJ.QY.QYXX_JYXX_ND;
import com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX.ZTXX_list;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WGYXX_JBXX2 extends AppCompatActivity {
    private CustomDatePicker datePicker, datePicker2;
    private EditText proNameField, addressField, professionField, unitNameField, regionField,
            beginDateField, landAreaField, relationPersonField, landNumField, qydw;
    private String uid;
    private String loginkey;
    private String utype;
    private String ujs;
    private String name;
    private String dname;
    RelativeLayout hiddenLayout;
    private String time;
    private Button save, reportButton;
    private String json;
    /**
     * Record being edited; findview reads it without a null check, so the intent must carry a
     * MYJY_Bean under the extra "DZGG". Its seq identifies the record in both the save and report
     * requests.
     */
    MYJY_Bean proBean;
    LoadingDialog dialog1, dialog2;
    /**
     * Stays empty unless the record or the map picker supplies a value; sent as it stands in the
     * save request.
     */
    private String WD = "";

    public static WGYXX_JBXX2 getInstance() {
        return instance;
    }

    public static void setInstance(WGYXX_JBXX2 instance) {
        WGYXX_JBXX2.instance = instance;
    }

    /**
     * Set to the live screen in onCreate so other code can reach it; handleActivityResult writes
     * the map result through it.
     */
    public static WGYXX_JBXX2 instance;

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

    private String JD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_wgyd_jb);
        instance = this;
        // All six session values come from the same "sdlxLogin" preferences and default to empty
        // strings when not stored; uid and loginkey later go out as adminid and adminkey, name and
        // dname as userid and userdw.
        SharedPreferences myshared3 = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        uid = myshared3.getString("uid", "");
        SharedPreferences myshared = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        loginkey = myshared.getString("loginkey", "");
        SharedPreferences myshared1 = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        utype = myshared1.getString("utype", "");
        SharedPreferences myshared2 = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        ujs = myshared2.getString("ujs", "");
        SharedPreferences myshared4 = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        name = myshared4.getString("name", "");
        SharedPreferences myshared5 = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        dname = myshared5.getString("dname", "");

        // getdz starts the region request here, so the region picker exists only once message 1
        // arrives; initPicker runs before any tap can reach the date field's listener, which
        // relies on datePicker and time.
        findview();
        getdz();
        initPicker();
        initStatusBar();

    }

    private void findview() {
        hiddenLayout = (RelativeLayout) findViewById(R.id.R1);
        hiddenLayout.setVisibility(View.GONE);

        proNameField = (EditText) findViewById(R.id.e1);
        addressField = (EditText) findViewById(R.id.e2);
        professionField = (EditText) findViewById(R.id.e3);
        unitNameField = (EditText) findViewById(R.id.e4);
        regionField = (EditText) findViewById(R.id.e5);
        beginDateField = (EditText) findViewById(R.id.e6);
        landAreaField = (EditText) findViewById(R.id.e7);
        relationPersonField = (EditText) findViewById(R.id.e8);
        landNumField = (EditText) findViewById(R.id.e9);
        save = (Button) findViewById(R.id.save);
        qydw = (EditText) findViewById(R.id.qydw);
        reportButton = (Button) findViewById(R.id.sb);

        save.setText("提交");

        proBean = (MYJY_Bean) getIntent().getSerializableExtra("DZGG");

        proNameField.setEnabled(false);
        // A missing, empty or literal "null" value leaves the field at "", so a record stored with
        // JD "null" sends JD "" on save rather than the word null.
        if (proBean.getJD() != null && proBean.getJD().length() != 0 && !proBean.getJD().equals("null")) {
            JD = proBean.getJD();
        }
        if (proBean.getWD() != null && proBean.getWD().length() != 0 && !proBean.getWD().equals("null")) {
            WD = proBean.getWD();
        }
        proNameField.setText(proBean.getProName());
        addressField.setText(proBean.getAddress());
        qydw.setText(proBean.getLocationNumber());
        professionField.setText(proBean.getProProfession());
        unitNameField.setText(proBean.getUnitName2());
        regionField.setText(proBean.getProdq());
        beginDateField.setText(proBean.getBeginDate());
        landAreaField.setText(proBean.getLandBuildArea());
        relationPersonField.setText(proBean.getRelationPerson1());
        landNumField.setText(proBean.getLandNum());

        qydw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(WGYXX_JBXX2.this, Map_poi.class);
                // Started through the parent activity, so the result is delivered to the parent
                // and not to this screen's onActivityResult; handleActivityResult is public so
                // that result can be passed on with request code 30.
                getParent().startActivityForResult(intent, 30);
            }
        });

        professionField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Choices come from the ztlx string array; tapping one replaces the whole field
                // text.
                final String[] mItems = WGYXX_JBXX2.this.getResources().getStringArray(R.array.ztlx);
                AlertDialog.Builder builder = new AlertDialog.Builder(WGYXX_JBXX2.this, AlertDialog.THEME_HOLO_LIGHT);

                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        professionField.setText(mItems[which]);
                    }
                });
                builder.create().show();

            }
        });

        beginDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(time);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address and contact person are the only text fields not checked here; any other
                // empty field, including the location text, stops the save with a toast.
                if ((proNameField.getText().toString()).equals("") || (professionField.getText().toString()).equals("") || (unitNameField.getText().toString()).equals("") || (regionField.getText().toString()).equals("") || (beginDateField.getText().toString()).equals("") || (landAreaField.getText().toString()).equals("") || (landNumField.getText().toString()).equals("") || (landNumField.getText().toString()).equals("") || (qydw.getText().toString()).equals("")) {
                    Toast.makeText(getApplicationContext(), "请填完必填项", Toast.LENGTH_SHORT).show();
                } else {
                    uodate();
                }
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same required-field check as save, but reporting sends only the record's seq,
                // not the edited values, so unsaved edits are not part of the report.
                if ((proNameField.getText().toString()).equals("") || (professionField.getText().toString()).equals("") || (unitNameField.getText().toString()).equals("") || (regionField.getText().toString()).equals("") || (beginDateField.getText().toString()).equals("") || (landAreaField.getText().toString()).equals("") || (landNumField.getText().toString()).equals("") || (landNumField.getText().toString()).equals("") || (qydw.getText().toString()).equals("")) {
                    Toast.makeText(getApplicationContext(), "请填完必填项", Toast.LENGTH_SHORT).show();
                } else {
                    uodateSB();
                }
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 30) {
            try {
                // If the picker returns no data intent, the call on data throws and the catch
                // ignores it, leaving JD, WD and the location text as they were. The text shown is
                // WZ, read back after being set through instance.
                instance.setJD(data.getStringExtra("JD"));
                instance.setWD(data.getStringExtra("WD"));
                instance.setWz(data.getStringExtra("WZ"));
                qydw.setText(WZ);
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    private void initPicker() {
        // Current time as the picker's starting selection; its pattern matches the range bounds
        // given below.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker = new CustomDatePicker(this, "投运时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Keeps only the part before the space, so a pick formatted yyyy-MM-dd HH:mm is
                // stored as yyyy-MM-dd.
                beginDateField.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", "2097-12-31 23:59");
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }

    private void uodate() {
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();

        // Field text is read on this worker thread, so the request carries the values present when
        // the thread runs.
        new Thread() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();

                map.put("JD", JD);
                map.put("WD", WD);
                map.put("address", addressField.getText().toString());
                map.put("beginDate", beginDateField.getText().toString());
                map.put("landBuildArea", landAreaField.getText().toString().trim());
                map.put("landNum", landNumField.getText().toString().trim());
                map.put("proName", proNameField.getText().toString().trim());
                map.put("proProfession", professionField.getText().toString().trim());
                map.put("prodq", regionField.getText().toString().trim());
                map.put("relationPerson1", relationPersonField.getText().toString().trim());
                map.put("seq", proBean.getSeq());
                map.put("unitName2", unitNameField.getText().toString().trim());

                map.put("userdw", dname);
                map.put("userid", name);
                map.put("locationNumber", qydw.getText().toString().trim());
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");

                try {
                    String result = UploadUtil.post(AppConfig.wgyztxxadd, map, null);
                    // Reinterprets the reply's characters as ISO-8859-1 bytes and decodes them as
                    // UTF-8, which turns UTF-8 text that was read as Latin-1 back into readable
                    // characters; the handler's check for the success phrase depends on it.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "载体信息新建：" + map);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty reply cannot contain the success phrase, so on any failure the
                    // handler only closes the dialog and the screen stays open for another try.
                    json = "";
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    String json2;

    private void uodateSB() {
        dialog2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();

        new Thread() {
            public void run() {

                Map<String, String> map = new HashMap<String, String>();
                // The record's seq goes under the key uid here; the user's own uid is sent as
                // adminid.
                map.put("uid", proBean.getSeq());
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");

                try {
                    String result = UploadUtil.post(AppConfig.wgyzbxxsb, map, null);
                    json2 = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "基本信息上报：" + map);
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    json2 = "";
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only reacts to request code 8 with result code 30; picks started with request code 30
        // through the parent arrive via handleActivityResult instead.
        if (requestCode == 8 && resultCode == 30) {
            instance.setJD(data.getStringExtra("JD"));
            instance.setWD(data.getStringExtra("WD"));
            instance.setWz(data.getStringExtra("WZ"));
            qydw.setText(WZ);
        }
    }

    /**
     * Regions parsed from the getdz reply; filled on the worker thread and read by the handler
     * only after message 1.
     */
    private List<HQZC_JD_Bean> list2 = new ArrayList<HQZC_JD_Bean>();

    LoadingDialog dialog3;

    private void getdz() {
        dialog3 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog3.show();

        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // This request sends empty adminid and adminkey, unlike the save and report calls.
                map.put("adminid", "");
                map.put("adminkey", "");
                map.put("admintype", "userapp");
                try {
                    String result = UploadUtil.post(AppConfig.hqzcjd, map, null);
                    json3 = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "注册地区：" + json3);
                    // Expects an object with a "body" array. On a parse error the catch still
                    // sends message 1, so the region picker gets the rows read so far.
                    JsonArray jsonArray = new JsonParser().parse(json3).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement user : jsonArray) {
                        // This local shadows the proBean field, so the record being edited is not
                        // touched while regions are parsed.
                        HQZC_JD_Bean proBean = new HQZC_JD_Bean();
                        proBean = gson.fromJson(user,
                                new TypeToken<HQZC_JD_Bean>() {
                                }.getType());
                        list2.add(proBean);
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

    /**
     * Display names built from list2 in the same order, so the index the dialog returns lines up
     * with list2.
     */
    List<String> areaNames = new ArrayList<>();

    public String getWz() {
        return WZ;
    }

    public void setWz(String WZ) {
        this.WZ = WZ;
    }

    private String WZ = "";
    private String json3;

    /**
     * Created on the main thread as a field initializer, so handleMessage runs there and may touch
     * views; each what value matches one request and dismisses only that request's dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog3.dismiss();
                // Message 1 is sent once per getdz call, so names are added once; a request that
                // fails before any row is read leaves both lists empty and the picker shows no
                // choices.
                for (int i = 0; i < list2.size(); i++) {
                    areaNames.add(list2.get(i).getAreaname());
                }
                // The region picker is attached only after the area request ends, loaded or
                // failed. Taps before then do nothing.
                regionField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] ss = new String[list2.size()];
                        final String[] mItems = areaNames.toArray(ss);
                        AlertDialog.Builder builder = new AlertDialog.Builder(WGYXX_JBXX2.this);

                        builder.setItems(mItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                regionField.setText(mItems[which]);
                            }
                        });
                        builder.create().show();
                    }
                });
            } else if (msg.what == 2) {
                dialog1.dismiss();
                // Success is judged only by the reply text containing this phrase; any other reply
                // keeps the screen open without a message.
                if (json.contains("操作成功")) {
                    WGYXX_JBXX2.this.finish();
                    // The list screen reloads only if its static instance is set.
                    if (ZTXX_list.instance != null) {
                        ZTXX_list.instance.onRefresh();
                    }
                }
            } else if (msg.what == 3) {
                dialog2.dismiss();
                if (json2.contains("操作成功")) {
                    WGYXX_JBXX2.this.finish();
                    // Refreshes each of these three list screens whose static instance is set.
                    if (QYXX_JYXX_ND.instance != null) {
                        QYXX_JYXX_ND.instance.onRefresh();
                    }
                    if (FWZY_JYXX_ND.instance != null) {
                        FWZY_JYXX_ND.instance.onRefresh();
                    }
                    if (WGY_JYXX_ND.instance != null) {
                        WGY_JYXX_ND.instance.onRefresh();
                    }
                }
            }
        }
    };

    /**
     * Closes without saving; the View parameter matches the signature a layout onClick attribute
     * requires.
     */
    public void bt_back(View view) {
        WGYXX_JBXX2.this.finish();
    }
}
