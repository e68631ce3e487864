/*
 * Collects a unit's registration details in a form and posts them to a server. On creation it
 * reads the logged-in user's values from the sdlxLogin preferences, prefills four fields, sets up
 * the founding-date picker and starts loading the area list in the background. Several fields are
 * filled only by picking from lists: most come from string-array resources, the area list comes
 * from the server, and the unit-type list depends on a second request made each time e4 is tapped.
 * Network calls run on plain threads and hand their results back through the shared handler with
 * message codes 2, 4 and 5, where loading dialogs close and the UI changes. Saving checks the
 * required fields, then uodate sends the form, and the handler either closes the screen or keeps
 * it open.
 */
package com.example.THJJWGHNew3.NEW;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.navi.R;
import com.example.THJJWGH.fwzx.model.Messg_Bean;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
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

public class Add_SCZT extends AppCompatActivity {
    /**
     * Form inputs bound in findview; e1, e4, e4_1, e5, e5_1, e7, e14, e15 and e20 get their text
     * from choice dialogs opened by their click listeners.
     */
    EditText e1, e2, e3, e4, e4_1, e5, e5_1, e5_2, e6, e7, e8, e9, e10, e11, e12,
            e13, e14, e15, e16, e17, e18, e19, e20, e21,e21_0, e21_1, e22, e23, e24, e25;
    Button save;
    /**
     * Raw decoded responses written by the worker threads and read in the handler: json from the
     * save request (null after a failure), json3 from the area request, json4 from the type-list
     * request.
     */
    private String json, json3,json4;
    /**
     * dialog1 is reused: getdz creates one for the area load and uodate replaces it for the save,
     * and handler messages 4 and 2 dismiss whichever is current. dialog2 covers only the type-list
     * request.
     */
    LoadingDialog dialog1,dialog2;
    /**
     * Area rows parsed by getdz; ta1 receives their names in the same order when message 4
     * arrives, so picker index i matches list2 index i.
     */
    private List<HQZC_JD_Bean> list2 = new ArrayList<>();
    List<String> ta1 = new ArrayList<>();
    /**
     * Joined with a vertical bar into Unit_FRDBLXFS by uodate; not reassigned anywhere in this
     * class.
     */
    private String WD = "";
    private String JD = "";
    private String wz = "";
    /**
     * Login values copied from the sdlxLogin preferences in onCreate; a missing key gives an empty
     * string.
     */
    private String spname;
    private String loginkey;
    private String username;
    private String phone;
    private String uid;
    private String dname;
    private String cun;
    private String name;
    private String Unit_SHZT;
    private String Unit_DWXZ;
    /**
     * Only HYT uses this field; the other pickers declare local arrays with the same name.
     */
    private String[] mItems;
    /**
     * lxtwo is shown only when e4 is set to 四上企业, and hytwo is hidden only when e5 is set to 农业.
     */
    LinearLayout lxtwo,hytwo;
    /**
     * Points at the most recently created screen so other code can reach it; assigned in onCreate.
     */
    public static Add_SCZT instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.THJJWGH.R.layout.thwg_addqy_newsb);
        // Keeps the soft keyboard from opening on its own when the form is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance = this;
        // Preferences are read before findview, which copies spname, phone, dname and cun into
        // their fields.
        SharedPreferences sp4 = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        spname = sp4.getString("spname", "");
        name = sp4.getString("name", "");
        Unit_SHZT = sp4.getString("Unit_SHZT", "");
        Unit_DWXZ = sp4.getString("Unit_DWXZ", "");
        uid = sp4.getString("uid", "");
        loginkey = sp4.getString("loginkey", "");
        phone = sp4.getString("phone", "");
        dname = sp4.getString("dname", "");
        cun = sp4.getString("cun", "");

        findview();
        // The picker must exist before e7 is tapped, because e7's listener calls datePicker.show.
        initPicker();
        // Starts the area download; e1 gets its click listener only when that download ends.
        getdz();
        initStatusBar();
    }

    /**
     * Fetches the flag that decides which type list e4 offers, once per tap of e4. The request
     * sends no parameters; success posts message 5, while failure only closes the dialog, so no
     * list appears.
     */
    private void getqylx() {
        dialog2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        new Thread() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<String, String>();

                try {
                    String s = UploadUtil.post(AppConfig.GetSFEdit, map, null);
                    // Turns each char of the response back into one byte and decodes those bytes
                    // as UTF-8, which recovers Chinese text only if the response had been decoded
                    // as ISO-8859-1.
                    json4 = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "注册地区：" + json4);
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Dialogs must be touched on the UI thread, so the dismiss is posted to the
                    // handler instead of running on this worker thread.
                    handler.post(new Runnable() {
                        public void run() {
                            dialog2.dismiss();
                        }
                    });
                }

            }
        }.start();
    }

    /**
     * Binds every view, prefills the user's own fields and wires the save button and the picker
     * fields. Each listener calls one picker method below, which writes its choice back into a
     * single field.
     */
    private void findview() {
        e21_0 = findViewById(com.example.THJJWGH.R.id.e21_0);
        e1 = findViewById(com.example.THJJWGH.R.id.e1);
        e2 = findViewById(com.example.THJJWGH.R.id.e2);
        e3 = findViewById(com.example.THJJWGH.R.id.e3);
        e4 = findViewById(com.example.THJJWGH.R.id.e4);
        e4_1 = findViewById(com.example.THJJWGH.R.id.e4_1);
        e5_1 = findViewById(com.example.THJJWGH.R.id.e5_1);
        e5 = findViewById(com.example.THJJWGH.R.id.e5);
        e6 = findViewById(com.example.THJJWGH.R.id.e6);
        e7 = findViewById(com.example.THJJWGH.R.id.e7);
        e8 = findViewById(com.example.THJJWGH.R.id.e8);
        e9 = findViewById(com.example.THJJWGH.R.id.e9);
        e10 = findViewById(com.example.THJJWGH.R.id.e10);
        e11 = findViewById(com.example.THJJWGH.R.id.e11);
        e12 = findViewById(com.example.THJJWGH.R.id.e12);
        e13 = findViewById(com.example.THJJWGH.R.id.e13);
        e14 = findViewById(com.example.THJJWGH.R.id.e14);
        e15 = findViewById(com.example.THJJWGH.R.id.e15);
        e16 = findViewById(com.example.THJJWGH.R.id.e16);
        e17 = findViewById(com.example.THJJWGH.R.id.e17);
        e18 = findViewById(com.example.THJJWGH.R.id.e18);
        e19 = findViewById(com.example.THJJWGH.R.id.e19);
        e20 = findViewById(com.example.THJJWGH.R.id.e20);
        e21 = findViewById(com.example.THJJWGH.R.id.e21);
        e21_1 = findViewById(com.example.THJJWGH.R.id.e21_1);
        e22 = findViewById(com.example.THJJWGH.R.id.e22);
        e23 = findViewById(com.example.THJJWGH.R.id.e23);
        e24 = findViewById(com.example.THJJWGH.R.id.e24);
        e25 = findViewById(com.example.THJJWGH.R.id.e25);
        e5_2 = findViewById(com.example.THJJWGH.R.id.e5_2);
        save = findViewById(com.example.THJJWGH.R.id.save);
        lxtwo = findViewById(com.example.THJJWGH.R.id.lxtwo);
        hytwo = findViewById(com.example.THJJWGH.R.id.hytwo);

        // e21_1, e22 and e21 are among the required fields, so they start filled; e21_0 is sent
        // but not checked.
        e21_1.setText(spname);
        e22.setText(phone);
        e21.setText(dname);
        e21_0.setText(cun);

        save .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listed field must be non-empty, and whitespace counts as filled. e4_1,
                // e5_1 and e21_0 are not checked and may be sent empty.
                if (e1.getText().toString().equals("")
                        || e2.getText().toString().equals("")
                        || e3.getText().toString().equals("")
                        || e4.getText().toString().equals("")
                        || e5_2.getText().toString().equals("")
                        || e5.getText().toString().equals("")
                        || e6.getText().toString().equals("")
                        || e7.getText().toString().equals("")
                        || e8.getText().toString().equals("")
                        || e9.getText().toString().equals("")
                        || e10.getText().toString().equals("")
                        || e11.getText().toString().equals("")
                        || e12.getText().toString().equals("")
                        || e13.getText().toString().equals("")
                        || e14.getText().toString().equals("")
                        || e15.getText().toString().equals("")
                        || e16.getText().toString().equals("")
                        || e17.getText().toString().equals("")
                        || e18.getText().toString().equals("")
                        || e19.getText().toString().equals("")
                        || e20.getText().toString().equals("")
                        || e21.getText().toString().equals("")
                        || e21_1.getText().toString().equals("")
                        || e22.getText().toString().equals("")
                        || e23.getText().toString().equals("")
                        || e24.getText().toString().equals("")
                        || e25.getText().toString().equals("")
                ){
                    Toast.makeText(getApplicationContext(),"请填写必填项",Toast.LENGTH_SHORT).show();
                }else {
                    uodate();
                }

            }
        });

        e7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at the time captured once in initPicker.
                datePicker.show(time);
            }
        });

        e4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap repeats the type-list request; the list dialog itself appears from
                // message 5.
                getqylx();
            }
        });

        e4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSQY();
            }
        });

        e5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SSHY();
            }
        });
        e5_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HYT();
            }
        });

        e14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhuangtai();
            }
        });
        e15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                youbian();
            }
        });
        e20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                youbian2();
            }
        });

    }

    /**
     * Shows the ssqy array and puts the chosen entry into e4_1; the tapped index maps directly
     * into mItems.
     */
    private void SSQY() {
        final String[] mItems = getResources().getStringArray(com.example.THJJWGH.R.array.ssqy);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int i) {
                e4_1.setText(mItems[i]);
            }
        });
        builder.create().show();
    }

    /**
     * Sets e5 from the sshy array and toggles hytwo. HYT reads e5 at each tap to choose its own
     * list.
     */
    private void SSHY() {
        final String[] mItems = getResources().getStringArray(com.example.THJJWGH.R.array.sshy);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int i) {
                e5.setText(mItems[i]);
                if (mItems[i].equals("农业")){
                    hytwo.setVisibility(View.GONE);
                }else{
                    hytwo.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.create().show();
    }
    /**
     * R here is the imported com.amap.api.navi.R class, so sf is looked up there, unlike the
     * arrays named through the app's fully qualified R. The choice goes into e15.
     */
    private void youbian() {
        final String[] mItems = getResources().getStringArray(R.array.sf);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int i) {
                e15.setText(mItems[i]);
            }
        });
        builder.create().show();
    }
    /**
     * Offers the yyzt array and writes the choice to e14.
     */
    private void zhuangtai() {
        final String[] mItems = getResources().getStringArray(com.example.THJJWGH.R.array.yyzt);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int i) {
                e14.setText(mItems[i]);
            }
        });
        builder.create().show();
    }
    /**
     * Uses the same sf list as youbian, but writes the choice to e20.
     */
    private void youbian2() {
        final String[] mItems = getResources().getStringArray(R.array.sf);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int i) {
                e20.setText(mItems[i]);
            }
        });
        builder.create().show();
    }
    //地市
    private void getdz() {
        // Loads the area names for e1 and reports back with message 4. If the request or parsing
        // throws, the catch still sends message 4, so e1 lists the rows read so far.
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<String, String>();

                // The request identifies itself only by admintype userapp; adminid and adminkey
                // are sent empty.
                map.put("adminid", "");
                map.put("adminkey", "");
                map.put("admintype", "userapp");
                try {
                    String s = UploadUtil.post(AppConfig.hqzcjd, map, null);
                    json3 = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "注册地区：" + json3);
                    // Expects a JSON object whose body member is an array, and each element
                    // becomes one HQZC_JD_Bean appended to list2. A non-object reply or a missing
                    // body ends in the catch below.
                    JsonArray arry = new JsonParser().parse(json3).getAsJsonObject()
                            .getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement user : arry) {
                        HQZC_JD_Bean userBean = new HQZC_JD_Bean();
                        userBean = gson.fromJson(user, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        list2.add(userBean);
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
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * touch the views and dialogs that the worker threads hand off. Codes: 2 for the save, 4 for
     * the area list, 5 for the type list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                dialog1.dismiss();
                // Any response text containing 存在 means the enterprise is already registered, so
                // the form stays open, as it does when the request failed. Any other response
                // closes the activity.
                if (json == null) {
                    Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                } else if (json.contains("存在")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Add_SCZT.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setTitle("提示");
                    builder.setMessage("企业已存在");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int i) {

                                }

                            }
                    );
                    builder.create().show();
                }else {
                    finish();
                }
            }else if (msg.what == 4) {
                dialog1.dismiss();
                // Names are appended, so ta1 would grow if message 4 arrived again; getdz sends it
                // once per onCreate.
                for (int i = 0; i < list2.size(); i++) {
                    ta1.add(list2.get(i).getAreaname());
                }
                // e1 only becomes clickable once the area request has ended, loaded or failed.
                // Tapping it earlier does nothing.
                e1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toArray fills ss because ta1 holds one name per list2 row; with no rows
                        // the dialog shows an empty list.
                        String[] ss = new String[list2.size()];
                        final String[] ss1 = ta1.toArray(ss);
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(Add_SCZT.this);
                        builder4.setItems(ss1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int i) {
                                e1.setText(ss1[i]);
                            }
                        });
                        builder4.create().show();
                    }
                });
            }else if (msg.what == 5) {
                dialog2.dismiss();
                final String[] mItems ;
                // A body value of 0 selects the qylx2 list and any other value selects zb1; both
                // arrays come from the imported R.
                Messg_Bean json5 = new Gson().fromJson(json4, Messg_Bean.class);
                if (json5.getBody().equals("0")){
                    mItems = getResources().getStringArray(R.array.qylx2);
                }else {
                    mItems = getResources().getStringArray(R.array.zb1);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(Add_SCZT.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int i) {
                        e4.setText(mItems[i]);
                        // Only 四上企业 shows the extra lxtwo section; uodate maps this label to type
                        // code ZT01.
                        if (mItems[i].equals("四上企业")){
                            lxtwo.setVisibility(View.VISIBLE);
                        }else{
                            lxtwo.setVisibility(View.GONE);
                        }
                    }
                });
                builder.create().show();
            }
        }
    };

    private CustomDatePicker datePicker;
    private String time;
    private void initPicker() {

        // Captured once, so every later tap of e7 opens the picker at the moment the screen was
        // created.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker = new CustomDatePicker(this, "成立时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns yyyy-MM-dd HH:mm text; only the part before the space, the
                // date, is kept in e7, which uodate sends as Unit_ZCIP.
                e7.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", "2097-12-31 23:59");
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true); // 日允许循环滚动
        datePicker.setMonIsLoop(true); // 月允许循环滚动
    }

    /**
     * Collects every field into the request map on a worker thread and posts it to qyxxUpdate.
     * Message 2 follows in every case: json then holds the decoded reply, or null if the post or
     * the decoding threw.
     */
    private void uodate() {
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {

                Map map = new HashMap<>();

                // Keys do not follow field order: for instance e5 goes to Unit_AQSCXKZBH, e7's
                // date to Unit_ZCIP and e8 to Unit_QYBM.
                map.put("DQ_MC",   e1.getText().toString());
                map.put("Person_ZP","");
                map.put("Unit_JSFZRAQKHZH","");
                map.put("Unit_JSFZR","");
                map.put("Unit_AQSCXKZBH",   e5.getText().toString());
                map.put("Unit_Addr",   e6.getText().toString());
                map.put("Unit_CZDH",   e11.getText().toString());
                map.put("Unit_DWXZ","");
                map.put("Unit_FRDB",   e10.getText().toString());
                map.put("Unit_ID","0");
                map.put("Unit_JGZC",   e9.getText().toString());
                map.put("Unit_LXFS",   e13.getText().toString());
                map.put("Unit_LXR",   e12.getText().toString());
                map.put("Unit_Name",   e2.getText().toString());
                map.put("Unit_ZZJGDM",   e3.getText().toString());
                // Joins WD and JD with a vertical bar.
                map.put("Unit_FRDBLXFS",   WD+"|"+ JD);
                map.put("Unit_YYZZ","");
                map.put("Unit_QYBM",   e8.getText().toString());
                map.put("Unit_ZCIP",   e7.getText().toString());

                map.put("Unit_YB",   e15.getText().toString());
                map.put("Unit_zd1",   e14.getText().toString());
                map.put("Unit_YHZH",   e16.getText().toString());
                map.put("Unit_BZ",   e19.getText().toString());
                map.put("Unit_ZZZH",   e23.getText().toString());
                map.put("Unit_ZZDJ",   e24.getText().toString());
                map.put("Unit_AQFZR", e25.getText().toString());
                //补充字段
                map.put("Unit_zd2",   e17.getText().toString());
                map.put("Unit_zd3",  e20.getText().toString());
                map.put("Unit_zd4",   e21.getText().toString());
                map.put("Unit_zd5",   e21_1.getText().toString());
                map.put("Unit_zd6",   e22.getText().toString());
                map.put("Unit_zd7","");
                map.put("Unit_zd8","");
                map.put("Unit_zd9",  e21_0.getText().toString());
                map.put("Unit_zd10","");
                map.put("Unit_sz1","");
                map.put("Unit_sz2","");
                map.put("Unit_sz3","");
                map.put("Unit_sz4","");
                map.put("Unit_sz5","");
                map.put("Unit_sz6","");
                map.put("Unit_sz7","");
                map.put("Unit_sz8","");
                map.put("Unit_sz9","");
                map.put("Unit_sz10","");
                // Replaces the empty Unit_DWXZ put above, since a HashMap keeps the last value put
                // for a key; the Unit_DWXZ preference value is not used here.
                map.put("Unit_DWXZ",   e4_1.getText().toString());
                map.put("Unit_KHYH",   e5_1.getText().toString());
                map.put("Unit_Email","");
                // Maps the e4 label to a type code: 四上企业 to ZT01, 一般企业 to ZT02, 个体工商户 to ZT04. Any
                // other text leaves Unit_Type out of the request.
                if (e4.getText().toString().equals("四上企业")){
                    map.put("Unit_Type","ZT01");
                }else if (e4.getText().toString().equals("一般企业")){
                    map.put("Unit_Type","ZT02");
                }else if (e4.getText().toString().equals("个体工商户")){
                    map.put("Unit_Type","ZT04");
                }
                map.put("Unit_ZZDJ",   name);
                // Creator id and creator name both take the name preference, not uid.
                map.put("Unit_CreaterID",   name);
                map.put("Unit_CreaterName",   name);
                map.put("Unit_SJLY",   e5_2.getText().toString());


                try {
                    String s = UploadUtil.post(AppConfig.qyxxUpdate, map, null);
                    json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改：" + map);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing json makes the handler show the failure toast instead of reusing an
                    // earlier reply.
                    json = null;
                }
                // Sent after success and failure alike, so the loading dialog always closes.
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }.start();
    }


    //        返回键
    public void bt_back(View view) {
        // Closes the form without sending anything.
        finish();
    }


    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep the default
        // status bar. LAYOUT_FULLSCREEN lets the layout draw beneath the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 状态栏颜色
            StatusBarUtils.setStatusBarColor(this, com.example.THJJWGH.R.color.btground);
        }
    }

    private void HYT() {
        // Picks the e5_1 list from e5's current text: 服务业 gives fwylx from the imported R, and
        // anything else, including an empty e5, gives the app's zzylx.
        if (e5.getText().toString().equals("服务业")){
            mItems = getResources().getStringArray(R.array.fwylx);
        }else {
            mItems = getResources().getStringArray(com.example.THJJWGH.R.array.zzylx);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Add_SCZT.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int i) {
                e5_1.setText(mItems[i]);
            }
        });
        builder.create().show();
    }
}
