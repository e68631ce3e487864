/*
 * Loads one unit's record, chosen by the "Unit_ID" extra, into a form, then lets the user post the
 * edited form or send a separate submit request. onCreate reads the login values from the
 * "sdlxLogin" preferences and wires the views. It then starts two background posts: one fetches
 * the record into listmy, the other fetches area names into list2. Each network call runs on its
 * own thread and reports back to the shared handler by message number, so all view changes happen
 * on the main thread. Dialogs, the date picker and the map launch are built on getParent(), so the
 * screen depends on being hosted inside a parent activity, which also forwards the map result to
 * handleActivityResult.
 */
package com.example.THJJWGHNew.GTGSXX;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.map.Map_poi;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.widge.CustomDatePicker;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWDX_XXCJ;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYXX_Bean;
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

public class GTGS_JBXX2 extends AppCompatActivity implements AMapLocationListener {
    /**
     * Static handle that onCreate sets to the most recently created instance; handleActivityResult
     * writes the picked place through it.
     */
    public static GTGS_JBXX2 instance;
    private Button save;
    /**
     * json is written by getxt, SBUplod and uodate, each from its own thread. Message 6 reads
     * whatever text was written last.
     */
    private String json, spname, Unit_ID, Unit_SHZT, Unit_DWXZ, uid, loginkey, json3;
    private EditText e1, e2, e3, e4, e5, e6, e8, e9, e10, hzlxdh, qydw;
    private TextView e7, e11;
    LoadingDialog dialog1, dialog3;
    private String json2;
    private String enterprise, time, jiaose, utx, udqid, udqname, name, zw, phone,
            GGLD, utype, did, dname, GGDH, jsoonxg;
    private Button sb;
    /**
     * getxt fills this from the "body" array of the response; only its first entry reaches the
     * form.
     */
    private List<MYXX_Bean> listmy = new ArrayList<MYXX_Bean>();
    private CustomDatePicker datePicker;
    /**
     * Set only from the map result and sent joined as WD|JD. While no place has been picked, both
     * stay empty and the joined value is just "|".
     */
    private String WD = "";
    private String JD = "";
    private String wz = "";
    /**
     * Labels built from list2 when message 2 arrives, kept in the same order so a picked index
     * lines up with list2.
     */
    List<String> ta1 = new ArrayList<String>();
    private List<HQZC_JD_Bean> list2 = new ArrayList<HQZC_JD_Bean>();

    /**
     * Message codes: 1 means the record loaded, 2 means the area list loaded or failed, 3 means
     * the update finished, 7 means the update failed, and 6 means the submit was answered.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The isEmpty check guards the get(0) calls below when the body array came back empty.
            if (msg.what == 1 && !listmy.isEmpty()) {
                // Only the first record is shown; an empty body shows nothing.
                e1.setText(listmy.get(0).getEnterprise());
                e2.setText(listmy.get(0).getEno());
                e3.setText(listmy.get(0).getTittle());
                e4.setText(listmy.get(0).getAreaname());
                e5.setText(listmy.get(0).getAddress());
                e6.setText(listmy.get(0).getUnit_zd3());
                e7.setText(listmy.get(0).getUnit_ZCIP());
                e8.setText(listmy.get(0).getLinkman());
                e9.setText(listmy.get(0).getLinkphone());
                e10.setText(listmy.get(0).getUnit_zd2());
                e11.setText(listmy.get(0).getUnit_zd1());
                qydw.setText(listmy.get(0).getUnit_YYZZ());
                hzlxdh.setText(listmy.get(0).getUnit_zd7());
                    // Both buttons are hidden as soon as a record is shown, so their click
                    // handlers can run only while no record is displayed.
                    save.setVisibility(View.GONE);
                    sb.setVisibility(View.GONE);

            }else if(msg.what == 2){
                dialog3.dismiss();
                // Appends to ta1 rather than replacing it. getdz sends message 2 once per run, so
                // the labels are added once. If parsing stopped partway, only the entries read
                // before the error appear.
                for (int j = 0; j < list2.size(); j++) {
                    ta1.add(list2.get(j).getAreaname());
                }

                // The e4 chooser is attached only here, so tapping e4 opens nothing until the area
                // request has finished.
                e4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The array is sized from list2 and filled from ta1. Both have the same
                        // length after the loop above, so toArray fills this array in place. With
                        // an empty list the dialog opens with no items.
                        String[] array = new String[list2.size()];
                        String[] mItems = ta1.toArray(array);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                        builder.setItems(mItems, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                e4.setText(mItems[which]);
                            }
                        });
                        android.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                });

            } else if(msg.what == 3){
                // Runs for any reply that arrives without an exception; the reply text in json is
                // not read on this path.
                dialog1.dismiss();
                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else if (msg.what == 7) {
                dialog1.dismiss();
            }else if (msg.what == 6) {

                // The submit counts as done only when the reply text contains this phrase.
                // Otherwise nothing visible happens and the screen stays open.
                if (json.contains("操作成功")) {
                    finish();

                    // The list screen is refreshed only when its static instance is set, so
                    // closing this screen also works when that one is not alive.
                    if (FWDX_XXCJ.instance != null
                    ) {
                        FWDX_XXCJ.instance.onRefresh();
                    }
                }

            };
        }

    ;
};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_gtgsd_jb);
        // Each of these five reads defaults to "", so a missing login sends empty strings rather
        // than null.
        spname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("spname", "");
        Unit_SHZT = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_SHZT", "");
        Unit_DWXZ = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_DWXZ", "");
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Unit_ID is null if the extra is absent, and it goes into the request maps as it is.
        Unit_ID = getIntent().getStringExtra("Unit_ID");
        instance = this;
        // findview must run first, because every later step and the handler use the views it looks
        // up. initPicker runs before any tap on e7 can call datePicker.show. getxt and getdz then
        // run in parallel, so messages 1 and 2 may arrive in either order.
        findview();
        initPicker();
        getxt();
        getdz();
    }

    private void findview() {
        e1 = (EditText) findViewById(R.id.e1);
        e2 = (EditText) findViewById(R.id.e2);
        e3 = (EditText) findViewById(R.id.e3);
        e4 = (EditText) findViewById(R.id.e4);
        e5 = (EditText) findViewById(R.id.e5);
        sb = (Button) findViewById(R.id.sb);
        e6 = (EditText) findViewById(R.id.e6);
        e7 = (TextView) findViewById(R.id.e7);
        e8 = (EditText) findViewById(R.id.e8);
        e9 = (EditText) findViewById(R.id.e9);
        e10 = (EditText) findViewById(R.id.e10);
        e11 = (TextView) findViewById(R.id.e11);
        hzlxdh = (EditText) findViewById(R.id.hzlxdh);
        qydw = (EditText) findViewById(R.id.qydw);
        save = (Button) findViewById(R.id.save);

        qydw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GTGS_JBXX2.this, Map_poi.class);
                // The map is started through the parent, so the result lands in the parent
                // activity. The parent passes it on to handleActivityResult with request code 30.
                getParent().startActivityForResult(intent, 30);
            }

        });
        e3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] mItems = getResources().getStringArray(R.array.yyfw);
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent(), 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        e3.setText(mItems[which]);
                    }
                });
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        e11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] mItems = getResources().getStringArray(R.array.yyzt);
                AlertDialog.Builder builder = new AlertDialog.Builder(getParent(), 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        e11.setText(mItems[which]);
                    }
                });
                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        e7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker opens at the moment initPicker ran, not at the date already shown in
                // e7.
                datePicker.show(time);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Twelve fields must be non-empty: e1 to e11 and qydw. hzlxdh is not checked and
                // may be sent empty. Text is compared exactly, so a field holding only spaces
                // passes.
                if (e1.getText().toString().equals("") || e2.getText().toString().equals("") || e3.getText().toString().equals("") || e4.getText().toString().equals("") || e5.getText().toString().equals("") ||
                        e6.getText().toString().equals("") ||e7.getText().toString().equals("")|| e8.getText().toString().equals("")|| e9.getText().toString().equals("")|| e10.getText().toString().equals("")
                        || e11.getText().toString().equals("")
                        ||  qydw.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),
                            "请填完必填项", Toast.LENGTH_SHORT).show();
                } else {
                    uodate();

                }

            }
        });
        // Applies the same check as save, but on success it calls SBUplod, which sends only ids
        // and keys, not the form contents.
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e1.getText().toString().equals("") || e2.getText().toString().equals("") || e3.getText().toString().equals("") || e4.getText().toString().equals("") || e5.getText().toString().equals("") ||
                        e6.getText().toString().equals("") || e7.getText().toString().equals("") || e8.getText().toString().equals("")|| e9.getText().toString().equals("")|| e10.getText().toString().equals("")
                        || e11.getText().toString().equals("")
                        || qydw.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),
                            "请填完必填项", Toast.LENGTH_SHORT).show();
                } else {
                    SBUplod();
                }

            }
        });
    }

    /**
     * Posts the unit id as "uid", with the logged-in user's uid and loginkey as "adminid" and
     * "adminkey". No loading dialog is shown. On an exception no message is sent, so a failed
     * submit gives no feedback.
     */
    private void SBUplod() {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", Unit_ID);
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");

                try {
                    String result = UploadUtil.post(AppConfig.fuzysb, params, null);
                    // The response string is turned back into ISO-8859-1 bytes and decoded again
                    // as UTF-8. This yields readable text only if post built its string by reading
                    // UTF-8 bytes as Latin-1.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "个体工商信息上报：" + json);
                    Message msg = new Message();
                    msg.what = 6;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Fetches the record for Unit_ID. Gson maps each element of the "body" array to an MYXX_Bean,
     * which is appended to listmy, and then message 1 is sent. A parse or network error only
     * prints the trace, so no message is sent and the form stays blank.
     */
    private void getxt() {
        new Thread() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("id", Unit_ID);

                try {
                    String result = UploadUtil.post(AppConfig.myxx, params, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    // Logs the request params, not the response.
                    Log.d("yin", "我的信息：" + params);

                    JsonArray movieEBody = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement element : movieEBody) {
                        MYXX_Bean NewEventListBody = new MYXX_Bean();
                        NewEventListBody = gson.fromJson(element, new TypeToken<MYXX_Bean>() {

                        }.getType());
                        listmy.add(NewEventListBody);
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Public and not an override, because the map result is delivered to the parent activity,
     * which calls this. Case 30 reads the "JD", "WD" and "WZ" extras of the place picked; backing out
     * of the map brings no data and changes nothing.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 30:
                if (data == null) break;
                // The three extras are stored through the static instance, and qydw then shows the
                // "WZ" text.
                instance.setJD(data.getStringExtra("JD"));
                instance.setWD(data.getStringExtra("WD"));
                instance.setWz(data.getStringExtra("WZ"));
                qydw.setText(wz);

                break;
            default:
                break;
        }
        // Runs for every request code, including 30, after the switch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Required by AMapLocationListener. The body is empty, so any location update changes nothing.
     */
    public void onLocationChanged(AMapLocation arg0) {

    }

    /**
     * Loads the area list with empty adminid and adminkey, fills list2 from the "body" array, and
     * sends message 2 on both success and failure.
     */
    private void getdz() {

        // Not cancelable, so it closes only when message 2 arrives; if the request fails the
        // catch sends message 2 too.
        dialog3 = new LoadingDialog.Builder(getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog3.show();

        new Thread() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", "");
                params.put("adminkey", "");
                params.put("admintype", "userapp");
                try {
                    String result = UploadUtil.post(AppConfig.hqzcjd, params, null);
                    json3 = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "注册地区：" + json3);
                    // A reply that is not an object, or has no "body" array, throws here and is
                    // caught, leaving list2 empty or partly filled.
                    JsonArray movieEBody = new JsonParser().parse(json3).getAsJsonObject().getAsJsonArray("body");
                    Gson gson = new Gson();
                    for (JsonElement element : movieEBody) {
                        HQZC_JD_Bean NewEventListBody = new HQZC_JD_Bean();
                        NewEventListBody = gson.fromJson(element, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        list2.add(NewEventListBody);
                    }

                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }



    /**
     * Posts the whole form to qyxxUpdate as a flat map of names to text; many keys are always sent
     * empty.
     */
    private void uodate() {

        // This non-cancelable dialog closes on message 3, or on message 7 if the request fails.
        dialog1 = new LoadingDialog.Builder(getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                // e9 is sent under both Unit_CZDH and Unit_LXFS, and e6 under both Unit_FRDB and
                // Unit_zd3.
                params.put("DQ_MC", e4.getText().toString());
                params.put("Person_ZP", "");
                params.put("Unit_JSFZRAQKHZH", "");
                params.put("Unit_JSFZR", "");
                params.put("Unit_AQSCXKZBH", e3.getText().toString());
                params.put("Unit_Addr", e5.getText().toString());
                params.put("Unit_CZDH", e9.getText().toString());
                params.put("Unit_DWXZ", Unit_DWXZ);
                params.put("Unit_FRDB", e6.getText().toString());
                params.put("Unit_ID", Unit_ID);
                params.put("Unit_JGZC", "");
                params.put("Unit_LXFS", e9.getText().toString());
                params.put("Unit_LXR", e8.getText().toString());
                params.put("Unit_Name", e1.getText().toString());
                params.put("Unit_ZZJGDM", e2.getText().toString());
                // Joins the map values with a bar, so WD "30.5" and JD "114.3" give "30.5|114.3".
                params.put("Unit_FRDBLXFS", WD + "|" + JD);
                // Holds the "WZ" text from the map result, or the loaded record's Unit_YYZZ value
                // if no place was picked.
                params.put("Unit_YYZZ", qydw.getText().toString());
                params.put("Unit_QYBM", "");
                params.put("Unit_ZCIP", e7.getText().toString());
                params.put("Unit_zd1", e11.getText().toString());
                params.put("Unit_zd2", e10.getText().toString());
                params.put("Unit_zd3", e6.getText().toString());
                params.put("Unit_zd7", hzlxdh.getText().toString());
                params.put("Unit_zd8", "");
                params.put("Unit_sz1", "");
                params.put("Unit_sz2", "");
                params.put("Unit_sz3", "");
                params.put("Unit_sz4", "");
                params.put("Unit_sz5", "");
                params.put("Unit_sz6", "");
                params.put("Unit_sz7", "");
                params.put("Unit_sz8", "");
                params.put("Unit_sz9", "");
                params.put("Unit_sz10", "");
                params.put("Unit_Email", "");
                try {
                    String result = UploadUtil.post(AppConfig.qyxxUpdate, params, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改：" + params);
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Message 7 only closes the dialog. The screen stays open with the form as
                    // typed, and no error is shown.
                    handler.sendEmptyMessage(7);
                }
            }

        }.start();
    }

    private void initPicker() {

        // time is the current moment in yyyy-MM-dd HH:mm form. It is the picker's starting point
        // and is not updated after a pick.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
        datePicker = new CustomDatePicker(getParent(), "成立时间",
                new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker returns the date and the time separated by a space. Only the
                        // part before the space is kept, so a value in yyyy-MM-dd HH:mm form is
                        // shown as yyyy-MM-dd.
                        e7.setText(time.split(" ")[0]);
                    }
                }, "1900-01-01 00:00", "2097-12-31 23:59");
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }

    /**
     * These accessors are what handleActivityResult uses, through the static instance, to store
     * the picked place.
     */
    public String getWD() {
        return WD;
    }

    public void setWD(String wD) {
        WD = wD;
    }

    public String getJD() {
        return JD;
    }

    public void setJD(String jD) {
        JD = jD;
    }

    public String getWz() {
        return wz;
    }

    public void setWz(String wz) {
        this.wz = wz;
    }
}
