/*
 * Collects the fields of a new record and posts them to the server. onCreate reads the login
 * values from the "sdlxLogin" preferences, binds the form, starts loading the region list and sets
 * up the date picker. The location comes back from Map_poi through onActivityResult, the type is
 * picked from a string-array dialog, and the region from the fetched list once the handler sees
 * what=1. Save checks the required fields and then calls uodate, which posts every field along
 * with the credentials; a reply containing the success text closes the screen and asks ZTXX_list
 * to refresh. Worker threads reach the UI only through the handler, using codes 1 to 4.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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

public class WGYXX_JBXX_Add extends AppCompatActivity {
    RelativeLayout R1;
    /**
     * Set in onCreate; onActivityResult stores the picked coordinates through it.
     */
    public static WGYXX_JBXX_Add instance;
    private CustomDatePicker datePicker, datePicker2;
    LoadingDialog dialog1, dialog3;
    /**
     * Session values from preferences default to "" when missing; time holds the moment the picker
     * was set up and is where the picker opens.
     */
    private String uid, loginkey, utype, ujs, name, dname, time, phone, json, udqname, json3;
    private EditText e1, e2, e3, e4, e5, e6, e7, e8, e9;
    private Button save, sb;
    private EditText qydw;
    /**
     * These start empty and are filled only by the map screen's result, so a location typed by
     * hand into qydw leaves JD and WD empty.
     */
    private String WD = "", JD = "", wz = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_wgyd_jb);
        //设置软键盘显示方式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance = this;
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("utype", "");
        ujs = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("ujs", "");
        name = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("name", "");
        dname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("dname", "");
        phone = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("phone", "");
        udqname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("udqname", "");
        findview();
        // getdz shows dialog3 and loads the regions in the background while the rest of the setup
        // continues.
        getdz();
        initPicker();
        initStatusBar();
    }

    private void findview() {
        R1 = (RelativeLayout) findViewById(R.id.R1);
        R1.setVisibility(View.VISIBLE);
        e1 = (EditText) findViewById(R.id.e1);
        e2 = (EditText) findViewById(R.id.e2);
        e3 = (EditText) findViewById(R.id.e3);
        e4 = (EditText) findViewById(R.id.e4);
        e5 = (EditText) findViewById(R.id.e5);
        sb = (Button) findViewById(R.id.sb);
        e6 = (EditText) findViewById(R.id.e6);
        e7 = (EditText) findViewById(R.id.e7);
        e8 = (EditText) findViewById(R.id.e8);
        e9 = (EditText) findViewById(R.id.e9);
        save = (Button) findViewById(R.id.save);
        qydw = (EditText) findViewById(R.id.qydw);
        sb.setVisibility(View.GONE);
        // e5 starts with the user's dname and can later be replaced by a choice from the region
        // picker.
        e5.setText(dname);
        qydw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(WGYXX_JBXX_Add.this, Map_poi.class);
                // Request code 8 is what onActivityResult checks for before reading the
                // coordinates.
                startActivityForResult(i, 8);
            }
        });
        e3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mItems[] = getResources().getStringArray(R.array.ztlx);
                AlertDialog.Builder builder = new AlertDialog.Builder(WGYXX_JBXX_Add.this, 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index in the ztlx array.
                        e3.setText(mItems[which]);
                    }
                });
                builder.create().show();
            }
        });
        e6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the time captured in initPicker, that is, when the screen
                // was set up.
                datePicker.show(time);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // e1, e3, e4, e5, e6, e7, e9 and qydw must be non-empty; e2 (address) and e8
                // (contact) are optional.
                if (e1.getText().toString().equals("") || e3.getText().toString().equals("") || e4.getText().toString().equals("") ||
                        e5.getText().toString().equals("") ||
                        e6.getText().toString().equals("") || e7.getText().toString().equals("") ||
                        e9.getText().toString().equals("") || e9.getText().toString().equals("") ||
                        qydw.getText().toString().equals("")
                        ) {
                    Toast.makeText(getApplicationContext(), "请填完必填项", Toast.LENGTH_SHORT).show();
                } else {
                    uodate();
                }

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏字体深色
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    private void initPicker() {
        String beginTime = "1900-01-01 00:00";
        String endTime = "2097-12-31 23:59";
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker = new CustomDatePicker(this, "投运时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns yyyy-MM-dd HH:mm, and splitting on the space keeps only the
                // yyyy-MM-dd part for beginDate.
                e6.setText(time.split(" ")[0]);
            }
        }, beginTime, endTime);
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }

    /**
     * Posts the form on a background thread. On an exception the stack trace is printed, dialog1
     * is dismissed and an error is shown.
     */
    private void uodate() {
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {
                // The text is read from the EditTexts on the worker thread; name is sent as both
                // dutyPerson2 and userid, dname as both userdw and unitName1, and seq is fixed at
                // "0".
                Map<String, String> map = new HashMap<String, String>();
                map.put("JD", JD);
                map.put("WD", WD);
                map.put("address", e2.getText().toString());
                map.put("beginDate", e6.getText().toString());
                map.put("landBuildArea", e7.getText().toString().trim());
                map.put("landNum", e9.getText().toString().trim());
                map.put("proName", e1.getText().toString().trim());
                map.put("proProfession", e3.getText().toString().trim());
                map.put("prodq", e5.getText().toString().trim());
                map.put("relationPerson1", e8.getText().toString().trim());
                map.put("seq", "0");
                map.put("unitName2", e4.getText().toString().trim());
                map.put("locationNumber", wz);
                map.put("userdw",dname);
                map.put("dutyHeadship1", "");
                map.put("dutyPerson2", name);
                map.put("relationPhone2", phone);
                map.put("unitName1", dname);
                map.put("userid", name);
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");

                try {
                    String result = UploadUtil.post(AppConfig.wgyztxxadd, map, null);
                    // Same ISO-8859-1 to UTF-8 re-decoding as in getdz; json is later checked by
                    // the handler for the success text.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<String, String>(map);
                    logMap.remove("adminkey");
                    Log.d("appLog", "载体信息新建：" + logMap);
                    Message message = new Message();
                    // what=2 is sent whenever the post returns; whether it succeeded is decided
                    // only from the reply text in the handler.
                    message.what = 2;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 30 carries the JD, WD and WZ extras; qydw then shows wz, which setWz has
        // just updated.
        if (requestCode == 8 && resultCode == 30) {
            instance.setJD(data.getStringExtra("JD"));
            instance.setWD(data.getStringExtra("WD"));
            instance.setWz(data.getStringExtra("WZ"));
            qydw.setText(wz);
        }

    }

    /**
     * Region names in the same order as list2, so a dialog index maps to the matching entry;
     * filled by the handler on what=1.
     */
    List<String> ta1 = new ArrayList<>();

    /**
     * Fetches the region list with empty admin credentials. If it fails, dialog3 is dismissed and
     * e5 never gets a picker.
     */
    private void getdz() {
        dialog3 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog3.show();
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", "");
                map.put("adminkey", "");
                map.put("admintype", "userapp");
                try {
                    String result = UploadUtil.post(AppConfig.hqzcjd, map, null);
                    json3 = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("appLog", "注册地区：" + json3);
                    // The reply must be a JSON object whose body array holds one region per
                    // element; a missing body throws and leads to what=4.
                    JsonArray array = new JsonParser().parse(json3).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement jsonElement : array) {
                        HQZC_JD_Bean bean1 = new HQZC_JD_Bean();
                        bean1 = gson.fromJson(jsonElement, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        // list2 is filled on the worker thread and read on the UI thread only
                        // after the what=1 message is handled.
                        list2.add(bean1);
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    private List<HQZC_JD_Bean> list2 = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog3.dismiss();
                // getdz is called only from onCreate, so this loop runs once and ta1 stays the
                // same size as list2.
                for (int i = 0; i < list2.size(); i++) {
                    ta1.add(list2.get(i).getAreaname());
                }
                // The region picker is attached to e5 only after a successful load; before that,
                // tapping e5 does nothing special.
                e5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The array is sized to list2.size(), which equals ta1's size, so toArray
                        // fills it and returns that same array.
                        final String mItems1[] = new String[list2.size()];
                        final String mItems[] = ta1.toArray(mItems1);
                        AlertDialog.Builder builder = new AlertDialog.Builder(WGYXX_JBXX_Add.this);
                        builder.setItems(mItems, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                e5.setText(mItems[which]);
                            }
                        });
                        builder.create().show();
                    }
                });


            } else if (msg.what == 2) {
                dialog1.dismiss();
                // If the reply lacks the success text, the dialog closes and the form stays open
                // with no message.
                if (json.contains("操作成功")) {
                    finish();
                    if (ZTXX_list.instance != null) {
                        // Asks the list screen, if one exists, to reload so the new record
                        // appears.
                        ZTXX_list.instance.onRefresh();
                    }
                }
            } else if (msg.what == 3) {
                dialog1.dismiss();
                Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4) {
                dialog3.dismiss();
                Toast.makeText(getApplicationContext(), "地区加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void bt_back(View view) {
        finish();
    }

    public static WGYXX_JBXX_Add getInstance() {
        return instance;
    }

    public static void setInstance(WGYXX_JBXX_Add instance) {
        WGYXX_JBXX_Add.instance = instance;
    }

    public String getWD() {
        return WD;
    }

    /**
     * setJD, setWD and setWz are called from onActivityResult through the static instance.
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
}
