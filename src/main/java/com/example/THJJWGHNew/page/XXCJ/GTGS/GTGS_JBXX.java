/*
 * Edits the unit's basic information. onCreate reads three values from the sdlxLogin preferences
 * and sets up views and the date picker. It then starts two independent worker threads: getxt
 * fills the form through message 1, and getdz loads the area list through message 2. Tapping qydw
 * opens Map_poi with request 30, and handleActivityResult stores the returned JD, WD and WZ
 * through the static instance. Save needs every required field filled, after which uodate posts
 * the form and message 3 closes the screen. Dialogs and the picker are built on getParent(), so
 * this activity must be hosted inside a parent activity.
 */
package com.example.THJJWGHNew.page.XXCJ.GTGS;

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

public class GTGS_JBXX extends AppCompatActivity implements AMapLocationListener {
    /**
     * Set in onCreate; handleActivityResult writes the map result through this reference rather
     * than through this.
     */
    public static GTGS_JBXX instance = null;
    private Button sb, save;
    private EditText e1, e2, e3, e4, e5, e6, e8, e9, e10;
    private List<MYXX_Bean> listmy = new ArrayList<>();
    /**
     * json holds the latest reply from either getxt or uodate; json3 holds only the area reply.
     */
    private String Unit_ID, Unit_DWXZ, Unit_SHZT, json, json3;

    private EditText hzlxdh, qydw;
    /**
     * Both start empty, and uodate sends WD + "|" + JD. With no map pick the value is just "|".
     * With WD "30.1" and JD "120.2" it is "30.1|120.2".
     */
    private String WD = "", JD = "", wz = "";

    LoadingDialog dialog1, dialog3;
    private TextView e7, e11;
    /**
     * Area names, in the same order as list2; built when message 2 arrives.
     */
    List<String> ta1 = new ArrayList<>();

    private List<HQZC_JD_Bean> list2 = new ArrayList<>();

    private CustomDatePicker datePicker;
    /**
     * Set only in initPicker. The picker callback's parameter shadows it, so picking a date writes
     * only e7, and every reopen starts from the time set at startup.
     */
    private String time;    //时间变量（年月日 时间选择器）

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && !listmy.isEmpty()) {
                // Only the first record of body is used; an empty body shows nothing.
                e1.setText(listmy.get(0).getEnterprise());  //单位名称
                e2.setText(listmy.get(0).getEno());   //单位代码
                e3.setText(listmy.get(0).getTittle()); //许可证编号
                e4.setText(listmy.get(0).getAreaname()); //地区名称
                e5.setText(listmy.get(0).getAddress());
                // e6 fills from Unit_zd3, and uodate sends e6 back as both Unit_FRDB and Unit_zd3.
                e6.setText(listmy.get(0).getUnit_zd3());
                e7.setText(listmy.get(0).getUnit_ZCIP());
                e8.setText(listmy.get(0).getLinkman());
                e9.setText(listmy.get(0).getLinkphone());
                e10.setText(listmy.get(0).getUnit_zd2());
                e11.setText(listmy.get(0).getUnit_zd1());
                qydw.setText(listmy.get(0).getUnit_YYZZ());  //地址定位拿到的位置

                // hzlxdh round-trips through Unit_zd7, which uodate sends back unchanged in
                // meaning.
                hzlxdh.setText(listmy.get(0).getUnit_zd7());

            } else if (msg.what == 2) {
                // The area picker on e4 is attached only here, so e4 opens no list until the area
                // reply has been parsed or the area request has failed.
                dialog3.dismiss();
                // ta1 is appended each time message 2 arrives, and getdz sends exactly one per
                // call.
                for (int i = 0; i < list2.size(); i++) {
                    ta1.add(list2.get(i).getAreaname());
                }
                e4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final String[] mItems = new String[list2.size()];
                        // mItems has exactly list2.size() slots, and ta1 has the same length, so
                        // index which in citydm matches the list2 entry. If parsing failed
                        // partway, only the records parsed before the failure are offered.
                        final String[] citydm = ta1.toArray(mItems);
                        android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(GTGS_JBXX.this.getParent());
                        mBuilder.setItems(citydm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                e4.setText(citydm[which]);
                            }
                        });
                        mBuilder.create().show();
                    }
                });

            } else if (msg.what == 3) {
                // dialog1 exists here because only uodate sends message 3, and it creates the
                // dialog before starting its thread.
                dialog1.dismiss();
                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                GTGS_JBXX.this.finish();
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xxcj_gtgsd_jb);
        // Keeps the keyboard closed when the screen opens, even though e1 is editable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Missing keys give empty strings.
        Unit_ID = this.getSharedPreferences("sdlxLogin", 0).getString("Unit_ID", "");
        Unit_DWXZ = this.getSharedPreferences("sdlxLogin", 0).getString("Unit_DWXZ", "");
        Unit_SHZT = this.getSharedPreferences("sdlxLogin", 0).getString("Unit_SHZT", "");
        instance = this;
        // findview must run after Unit_SHZT is read because it chooses save's visibility from it,
        // and initPicker must run before e7 can be tapped. getxt and getdz run concurrently, and
        // their messages may arrive in either order.
        findview();
        initPicker();
        getxt();
        getdz();
    }


    private void findview() {
        e1 = (EditText) this.findViewById(R.id.e1);
        e2 = (EditText) this.findViewById(R.id.e2);
        e3 = (EditText) this.findViewById(R.id.e3);
        e4 = (EditText) this.findViewById(R.id.e4);
        e5 = (EditText) this.findViewById(R.id.e5);
        e6 = (EditText) this.findViewById(R.id.e6);
        e7 = (TextView) this.findViewById(R.id.e7);
        e8 = (EditText) this.findViewById(R.id.e8);
        e9 = (EditText) this.findViewById(R.id.e9);
        e10 = (EditText) this.findViewById(R.id.e10);
        e11 = (TextView) this.findViewById(R.id.e11);

        hzlxdh = (EditText) this.findViewById(R.id.hzlxdh);


        qydw = (EditText) this.findViewById(R.id.qydw);

        save = (Button) this.findViewById(R.id.save);
        sb = (Button) this.findViewById(R.id.sb);
        // 8 is View.GONE and 0 is View.VISIBLE, so sb is always hidden.
        sb.setVisibility(8);
        // Any value other than these two, including the empty default, leaves save as the layout
        // declares it.
        if (Unit_SHZT.equals("9999")) {
            save.setVisibility(8);
        } else if (Unit_SHZT.equals("8888")) {
            save.setVisibility(0);
        }

        qydw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GTGS_JBXX.this, Map_poi.class);
                // Because the parent starts the map screen, the result is delivered to the
                // parent's onActivityResult, and qydw is filled only when handleActivityResult is
                // called from there.
                getParent().startActivityForResult(intent, 30);
            }
        });
///下拉菜单
        e3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item which of the resource array yyfw is copied as-is into e3.
                final String[] mItems = getResources().getStringArray(R.array.yyfw);

                //实例化一个AlertDialog的建造者
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(GTGS_JBXX.this.getParent(), AlertDialog.THEME_HOLO_LIGHT);
                //为建造者设置单选内容处理方法
                mBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e3.setText(mItems[which]);     //将点击的相应位置的值给到原本的textview区

                    }
                });
                //创建对话框
                AlertDialog oneDialog = mBuilder.create();
                //显示对话框
                oneDialog.show();
            }
        });

        e11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] mItems = getResources().getStringArray(R.array.yyzt);    //查询资源目录的数组
                //实例化一个AlertDialog的建造者
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(GTGS_JBXX.this.getParent(), AlertDialog.THEME_HOLO_LIGHT);
                //为建造者设置单选内容处理方法
                mBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e11.setText(mItems[which]);  //将点击到的值给到 e11区
                    }
                });
                //创建对话框
                AlertDialog oneDialog = mBuilder.create();
                //显示对话框
                oneDialog.show();
            }
        });

        e7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens on the time captured in initPicker; see time.
                datePicker.show(time);
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each of the twelve fields must be non-empty, and a field holding only spaces
                // counts as filled. hzlxdh is not checked.
                if ((e1.getText().toString().equals("")) || (e2.getText().toString().equals("")) || (e3.getText().toString().equals("")) || (e4.getText().toString().equals("")) || (e5.getText().toString().equals("")) || (e6.getText().toString().equals("")) || (e7.getText().toString().equals("")) || (e8.getText().toString().equals("")) || (e9.getText().toString().equals("")) || (e10.getText().toString().equals("")) || (e11.getText().toString().equals("")) || (qydw.getText().toString().equals(""))) {
                    Toast.makeText(getApplicationContext(), "请填完必填项", Toast.LENGTH_SHORT).show();
                } else {
                    uodate();
                }
            }
        });
    }


    private void getxt() {

        new Thread() {

            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", Unit_ID);
                try {
                    String retSrc = UploadUtil.post(AppConfig.myxx, params, null);
                    json = new String(retSrc.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "我的信息：" + params);


                    JsonParser parser = new JsonParser();
                    JsonArray Jarray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");

                    Gson gson = new Gson();
                    for (JsonElement obj : Jarray) {
                        MYXX_Bean cse = new MYXX_Bean();
                        cse = gson.fromJson(obj, new TypeToken<MYXX_Bean>() {
                        }.getType());
                        listmy.add(cse);
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    // Unlike getdz, a failure here sends no message, so the form stays blank with
                    // no notice.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Not an override. It handles request 30 from the map screen when a place comes back (backing
     * out brings no data), stores the values on the static instance, and then passes every result
     * to the base onActivityResult.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any result with data is taken.
        if (requestCode == 30 && data != null) {
            instance.setJD(data.getStringExtra("JD"));
            instance.setWD(data.getStringExtra("WD"));
            instance.setWz(data.getStringExtra("WZ"));
            // Shows this object's wz, which equals the value just stored only when instance refers
            // to this object.
            qydw.setText(wz);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getdz() {
        dialog3 = new LoadingDialog.Builder(GTGS_JBXX.this.getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog3.show();

        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", "");
                params.put("adminkey", "");
                params.put("admintype", "userapp");
                try {
                    String retSrc = UploadUtil.post(AppConfig.hqzcjd, params, null);
                    json3 = new String(retSrc.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "注册地区：" + json3);


                    JsonParser parser = new JsonParser();
                    JsonArray Jarray = parser.parse(json3).getAsJsonObject().getAsJsonArray("body");

                    Gson gson = new Gson();
                    for (JsonElement obj : Jarray) {
                        HQZC_JD_Bean cse3 = new HQZC_JD_Bean();
                        cse3 = gson.fromJson(obj, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        list2.add(cse3);
                    }
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure still sends message 2, so dialog3 is dismissed and the e4 picker is
                    // attached with whatever list2 holds.
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    private void uodate() {
        dialog1 = new LoadingDialog.Builder(GTGS_JBXX.this.getParent())
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();

        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();

                // Field texts are read here on the worker thread, after save has passed the
                // required-field check.
                params.put("DQ_MC", e4.getText().toString());
                params.put("Person_ZP", "");
                params.put("Unit_JSFZRAQKHZH", "");
                params.put("Unit_JSFZR", "");
                params.put("Unit_AQSCXKZBH", e3.getText().toString());
                params.put("Unit_Addr", e5.getText().toString());
                // e9 is sent as both Unit_CZDH and Unit_LXFS.
                params.put("Unit_CZDH", e9.getText().toString());
                params.put("Unit_DWXZ", Unit_DWXZ);

                params.put("Unit_FRDB", e6.getText().toString());
                params.put("Unit_ID", Unit_ID);
                params.put("Unit_JGZC", "");
                params.put("Unit_LXFS", e9.getText().toString());
                params.put("Unit_LXR", e8.getText().toString());
                params.put("Unit_Name", e1.getText().toString());
                params.put("Unit_ZZJGDM", e2.getText().toString());

                params.put("Unit_FRDBLXFS", WD + "|" + JD);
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
                    String retSrc = UploadUtil.post(AppConfig.qyxxUpdate, params, null);
                    json = new String(retSrc.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改：" + params);

                    // Posted whatever the reply contains; only an exception skips it, and then
                    // the catch posts a dismiss of dialog1.
                    Message msg = new Message();
                    // Message 3 shows a success toast and finishes the screen.
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The Runnable runs on the main thread, because the handler was created there.
                    // The dialog closes with no message, and the screen stays open so save can be
                    // pressed again.
                    handler.post(new Runnable() {
                        public void run() {
                            dialog1.dismiss();
                        }
                    });
                }
            }
        }.start();
    }

    private void initPicker() {

        // Current time in the picker's yyyy-MM-dd HH:mm format, which the range bounds below also
        // use.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());  //获取当前的系统时间，按照年月日，时分
//        通过时间选择器弹出时间选择新对话框，并获取到选取的时间
        datePicker = new CustomDatePicker(this.getParent(), "成立时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // A pick in the form yyyy-MM-dd HH:mm is cut at the space, so e7 gets only the
                // yyyy-MM-dd part.
                e7.setText(time.split(" ")[0]);   //只取选中时间的日期部分给到e7输入框中
            }
        }, "1900-01-01 00:00", "2097-12-31 23:59"); // 起止时间格式为：yyyy-MM-dd HH:mm
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动

        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }


    /**
     * These accessors are how handleActivityResult stores the map result on instance; WD and JD
     * feed Unit_FRDBLXFS in uodate.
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

    @Override
    public void onLocationChanged(AMapLocation location) {

    }
}
