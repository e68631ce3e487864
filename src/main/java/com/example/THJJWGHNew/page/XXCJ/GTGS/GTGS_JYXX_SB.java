/*
 * Edits one JYXX_NDBean entry passed in the DZGG extra and sends it to one of three server
 * actions: save through uodate, report through uodateSB and delete through Delete. Each action
 * shows its own non-cancelable LoadingDialog and posts on a worker thread. It stores the
 * re-decoded reply in its own field (json, json2 or json3) and sends code 1, 2 or 3. The handler
 * dismisses the matching dialog. Only when the reply contains 操作成功 does it close this screen and
 * ask the list screens reachable through static fields to reload. Which buttons show depends on
 * the entry's UnitJY_sz10 and the stored ujs role.
 */
package com.example.THJJWGHNew.page.XXCJ.GTGS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.qd.QD_XJ;
import com.example.THJJWGH.ld.qd.QD_XJ;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew.GTGSXX.GTGS_JYXX_ND2;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWZY_JYXX_ND;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;
import com.example.THJJWGHNew.page.XXCJ.QY.QYXX_JYXX_ND;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class GTGS_JYXX_SB extends AppCompatActivity {
    private Button bj;
    private String uid;
    private String loginkey;
    /**
     * Holds the sum the e2 watcher computes before it is written into e3.
     */
    Double allcount;
    Double allcount2;
    /**
     * The entry from the DZGG extra. findview reads it at once, so the starting intent must carry
     * it.
     */
    JYXX_NDBean.BodyBean.JYXXBean ap;
    private String ujs;
    private String utype;
    private EditText e1,e2,e3,e6,e7;
    private Button sb;
    private Button save;
    /**
     * Each reply field is written by its worker thread before the message is sent, and read by the
     * handler. On a failure it is set to an empty string, so the success check fails and the
     * screen stays open.
     */
    private String json;
    private String json2;
    private String json3;
    String quarter = " ";
    LoadingDialog dialog3;
    LoadingDialog dialog2;
    LoadingDialog dialog1;
    public static GTGS_JYXX_SB instance;

    /**
     * Codes 1, 2 and 3 belong to save, report and delete. Each code dismisses the dialog created
     * by the matching method, so that method must have run before its code arrives.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog1.dismiss();
                // A success reply closes this screen first, then reloads any list screen whose
                // static instance is still set.
                if (json.contains("操作成功")){
                    finish();
                    if(GTGS_JYXX_ND.instance!=null)
                    {
                        GTGS_JYXX_ND.instance.onRefresh();
                    }
                    if(GTGS_JYXX_ND2.instance!=null)
                    {
                        GTGS_JYXX_ND2.instance.onRefresh();
                    }
                    // QD_XJ.list_Act reloads through getJYXX when it is set.
                    if(QD_XJ.list_Act!=null)
                    {
                        QD_XJ.list_Act.getJYXX();
                    }
                    if(QD_XJ.list_Act!=null)
                    {
                        QD_XJ.list_Act.getJYXX();
                    }
                }
            }
            else if(msg.what == 2){
                // After a report, only GTGS_JYXX_ND2 and QD_XJ are asked to reload, not
                // GTGS_JYXX_ND.
                dialog2.dismiss();
                if (json2.contains("操作成功"))
                {
                    finish();
                    if(GTGS_JYXX_ND2.instance!=null)
                    {
                        GTGS_JYXX_ND2.instance.onRefresh();
                    }
                    if(QD_XJ.list_Act!=null)
                    {
                        QD_XJ.list_Act.getJYXX();
                    }
                    if(QD_XJ.list_Act!=null)
                    {
                        QD_XJ.list_Act.getJYXX();
                    }
                }
            }
            else if (msg.what == 3) {
                // After a delete, the QYXX_JYXX_ND and FWZY_JYXX_ND lists and QD_XJ are asked to
                // reload.
                dialog3.dismiss();
                if (json3.contains("操作成功"))
                {
                    finish();
                    if(QYXX_JYXX_ND.instance!=null)
                    {
                        QYXX_JYXX_ND.instance.onRefresh();
                    }
                    if(FWZY_JYXX_ND.instance!=null)
                    {
                        FWZY_JYXX_ND.instance.onRefresh();
                    }
                    if(QD_XJ.list_Act!=null)
                    {
                        QD_XJ.list_Act.getJYXX();
                    }
                    if(QD_XJ.list_Act!=null)
                    {
                        QD_XJ.list_Act.getJYXX();
                    }
                }

            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_gtgsd_jyxx2new);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance = this;
        SharedPreferences sharedPreferences_userInfo = getSharedPreferences("sdlxLogin", Activity.MODE_PRIVATE);
        // uid and loginkey go into every request as adminid and adminkey. ujs decides whether the
        // report button stays.
        uid = sharedPreferences_userInfo.getString("uid", "");
        loginkey = sharedPreferences_userInfo.getString("loginkey", "");
        utype = sharedPreferences_userInfo.getString("utype", "");
        ujs = sharedPreferences_userInfo.getString("ujs", "");
        findview();
        initStatusBar();
    }

    private void findview() {
        Intent intent = getIntent();
        ap = (JYXX_NDBean.BodyBean.JYXXBean)intent.getSerializableExtra("DZGG");
        bj = (Button) findViewById(R.id.bj);
        save = (Button) findViewById(R.id.save);
        sb = (Button) findViewById(R.id.sb);
        e1 = (EditText) findViewById(R.id.e1);
        e2 = (EditText) findViewById(R.id.e2);
        e3 = (EditText) findViewById(R.id.e3);
        e6 = (EditText) findViewById(R.id.e6);
        e7 = (EditText) findViewById(R.id.e7);
        e2.setText(ap.getUnitJY_sz6());
        e3.setText(ap.getUnitJY_sz7());
        e6.setText(ap.getUnitJY_sz3());
        e7.setText(ap.getUnitJY_zd1());
        e1.setText(ap.getUnitJY_sz1()+"年"+ap.getUnitJY_sz2()+"月");
        // A value counts as present only when sz10 is non-null, non-empty and not the literal text
        // null. Only then does the delete button show, labelled 删除.
        if (ap.getUnitJY_sz10()!=null&&ap.getUnitJY_sz10().length()!=0&&!ap.getUnitJY_sz10().equals("null")) {
            bj.setVisibility(View.VISIBLE);
            bj.setText("删除");
        }
        else {
            bj.setVisibility(View.GONE);
        }
        //设置季度
        Calendar cal = Calendar.getInstance();//使用日历类
        int year = cal.get(Calendar.YEAR);//得到年
        int month = cal.get(Calendar.MONTH) + 1;//得到月，因为从0开始的，所以要加1
        // Maps the current month to its quarter: month 5 falls in 4–6, so quarter becomes 2. Every
        // month from 1 to 12 matches exactly one range.
        if (month >= 1 && month <= 3) {
            quarter = "1";
        }
        if (month >= 4 && month <= 6) {
            quarter = "2";
        }
        if (month >= 7 && month <= 9) {
            quarter = "3";
        }
        if (month >= 10 && month <= 12) {
            quarter = "4";
        }
        //季度和月份判断
        if(ap.getUnitJY_sz2().equals("1")){
        }
        //设置季度2
        e1.setText(ap.getUnitJY_sz1()+"年"+ap.getUnitJY_sz2()+"季度");
        //判断是否是服务专员
        if (!ujs.equals("服务专员")) {
            sb.setVisibility(View.GONE);
        }
        //根据不同的接受情况显示按钮
        if (ap.getUnitJY_sz10()!=null&&ap.getUnitJY_sz10().length()!=0&&!ap.getUnitJY_sz10().equals("null")) {
            if (ap.getUnitJY_sz10().contains("9999")) {
                save.setVisibility(View.GONE);
                sb.setVisibility(View.GONE);
            } else if (ap.getUnitJY_sz10().contains("8888")) {
                save.setVisibility(View.VISIBLE);
            }
        }
        // The second block decides the final state. If sz10 contains 9999, both save and report
        // are hidden. With any other present value, including 8888, save is shown. If sz10 is
        // absent, both buttons keep their earlier visibility.
        if (ap.getUnitJY_sz10()!=null&&ap.getUnitJY_sz10().length()!=0&&!ap.getUnitJY_sz10().equals("null")) {
            if (ap.getUnitJY_sz10().contains("9999")) {
                save.setVisibility(View.GONE);
                sb.setVisibility(View.GONE);
            } else if (ap.getUnitJY_sz10().contains("8888")) {
                save.setVisibility(View.VISIBLE);
            }else {
                save.setVisibility(View.VISIBLE);
            }
        }
        //计算
        e2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if(ap.getUnitJY_sz7()!=null&&ap.getUnitJY_sz7().length()!=0&&!ap.getUnitJY_sz7().equals("null")){
                        allcount = Double.parseDouble(e2.getText().toString())+ Double.parseDouble(ap.getUnitJY_sz7());
                    }else {
                        allcount = Double.parseDouble(e2.getText().toString());
                    }
                    e3.setText(String.valueOf(allcount));
                }
                catch (Exception e){}
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //选择
        e7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choices come from R.array.xyd, and picking one writes it into e7.
                final String[] mItems = getResources().getStringArray(R.array.xyd);
                AlertDialog.Builder builder= new AlertDialog.Builder(GTGS_JYXX_SB.this, 3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        e7.setText(mItems[which]);

                    }
                });
                builder.create().show();
            }
        });
        //保存
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断
                if (!e2.getText().toString().equals("")
                        &&!e3.getText().toString().equals("")
                        &&!e6.getText().toString().equals("")
                        &&!e7.getText().toString().equals("")){
                    uodate();
                }
                else {
                    Toast.makeText(getApplicationContext(),"请填完必填项",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //上报
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断
                if (!e2.getText().toString().equals("")
                        &&!e3.getText().toString().equals("")
                        &&!e6.getText().toString().equals("")
                        &&!e7.getText().toString().equals("")){
                    uodateSB();
                }
                else {
                    Toast.makeText(getApplicationContext(),"请填完必填项",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //删除
        bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GTGS_JYXX_SB.this, 5);
                builder.setTitle("提示");
                builder.setMessage("是否确定删除?");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request runs only on 确定; 取消 just closes the prompt.
                        Delete();
                    }
                });
                builder.create().show();
            }
        });
    }
    //删除
    private void Delete() {
        dialog3 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog3.show();
        new Thread(){
            @Override
            public void run() {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    // The entry is identified by jyid alone, together with the admin credentials.
                    map.put("jyid", ap.getUnitJY_ID());
                    map.put("adminid", uid);
                    map.put("adminkey", loginkey);
                    map.put("admintype", "userapp");
                    String result= UploadUtil.post(AppConfig.jyxxdelete, map,null);
                    json3 =new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin","经营信息删除："+json3);
                    Message msg = new Message();
                    msg.what = 3;
                    // On a failure the generic catch clears json3 and sends message 3, which
                    // dismisses the non-cancelable dialog. Only an UnsupportedEncodingException
                    // is just printed and sends nothing.
                    handler.sendMessage(msg);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    json3 = "";
                    handler.sendEmptyMessage(3);
                }

            }
        }.start();
    }
    private void uodateSB() {
        dialog2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        new Thread(){
            @Override
            public void run() {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    // Report sends only the entry id and credentials, so edits in the form are not
                    // part of this request.
                    map.put("jyid", ap.getUnitJY_ID());
                    map.put("adminid", uid);
                    map.put("adminkey", loginkey);
                    map.put("admintype", "userapp");
                    String result= UploadUtil.post(AppConfig.jyxxqrsb, map,null);
                    json2 =new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin","经营信息上报："+json2);
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    json2 = "";
                    handler.sendEmptyMessage(2);
                }

            }
        }.start();
    }
    private void uodate() {
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread(){
            @Override
            public void run() {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    // The server receives the full record. sz1, sz2, sz4, sz5, sz10 and zd2–zd5
                    // are copied unchanged from the entry. sz3, sz6, sz7 and zd1 come from the
                    // form, and sz8 and sz9 are always sent as 0.
                    map.put("UnitJY_ID", ap.getUnitJY_ID());
                    map.put("UnitJY_UnitID", ap.getUnitJY_UnitID());
                    map.put("UnitJY_sz1", ap.getUnitJY_sz1());
                    map.put("UnitJY_sz2", ap.getUnitJY_sz2());
                    map.put("UnitJY_sz3", e6.getText().toString().trim());
                    map.put("UnitJY_sz4", ap.getUnitJY_sz4());
                    map.put("UnitJY_sz5", ap.getUnitJY_sz5());
                    map.put("UnitJY_sz6", e2.getText().toString().trim());
                    map.put("UnitJY_sz7", e3.getText().toString().trim());
                    map.put("UnitJY_sz8", "0");
                    map.put("UnitJY_sz9", "0");
                    map.put("UnitJY_sz10", ap.getUnitJY_sz10());
                    map.put("UnitJY_zd1", e7.getText().toString().trim());
                    map.put("UnitJY_zd2", ap.getUnitJY_zd2());
                    map.put("UnitJY_zd3", ap.getUnitJY_zd3());
                    map.put("UnitJY_zd4", ap.getUnitJY_zd4());
                    map.put("UnitJY_zd5", ap.getUnitJY_zd5());
                    map.put("adminid", uid);
                    map.put("adminkey", loginkey);
                    map.put("admintype", "userapp");
                    String result= UploadUtil.post(AppConfig.jyxxsb, map,null);
                    // Re-reads the reply as ISO-8859-1 bytes and decodes them as UTF-8, the same
                    // as the other two actions.
                    json =new String(result.getBytes("ISO-8859-1"),"UTF-8");
                    //日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<String, String>(map);
                    logMap.remove("adminkey");
                    Log.d("yin","经营信息上报："+logMap);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    json = "";
                    handler.sendEmptyMessage(1);
                }

            }
        }.start();
    }
    public void bt_back(View view) {
        finish();
    }
    /**
     * 修改状态栏颜色
     */
    private void initStatusBar() {
        //6.0以上设置浅色状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            // The light status bar flag needs API 23, hence the check; LAYOUT_FULLSCREEN lets the
            // content draw under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
}
