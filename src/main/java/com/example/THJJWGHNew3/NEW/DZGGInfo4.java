/*
 * Shows one task's notice, lets the user mark it complete, and opens the list of its addressees.
 * On start, getinfo() shows a loading dialog and posts the task id with the stored uid and
 * loginkey to ViewDZGG on a worker thread; on success, the reply's first "body" item replaces the
 * bean passed in. handler then fills the text views and disables the complete button if the user's
 * own entry already reads "已完成". complete() posts the same parameters to Complete and, on success,
 * disables the button and asks the task list to reload.
 */
package com.example.THJJWGHNew3.NEW;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew3.NEW.model.MYRW_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * One task of "我的任务": its notice (ViewDZGG), marking it complete (Complete) and the list of its
 * addressees (ZQYZT_TZGG).
 */
public class DZGGInfo4 extends AppCompatActivity {

    private MYRW_Bean bean;
    private String uid, loginkey, json, jsonwc;
    private TextView t1, t2, t3, ck;
    private Button wc;
    LoadingDialog dialog1;

    /**
     * Message codes: 1 means loaded, 3 means the load failed, so only the dialog closes and the
     * text views are not filled, and 2 means a completion reply is in jsonwc. A completion reply
     * without "操作成功" changes nothing on screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dialog1.dismiss();
                t1.setText(bean.getDZGG_BT());
                t2.setText("发布人：" + bean.getDZGG_CreaterName() + "  发布时间：" + bean.getDZGG_CreateTime());
                t3.setText(bean.getDZGG_NR());
                // Every entry is checked. A match needs both the stored uid and the exact text, so
                // another user's finished entry leaves the button enabled.
                for (MYRW_Bean.YylistItem yy : bean.getYylist()) {
                    if (uid.equals(yy.getDZGGYYR_YYRID()) && "已完成".equals(yy.getDZGGYYR_IP())) {
                        wc.setEnabled(false);
                        wc.setText("已完成");
                    }
                }
            } else if (msg.what == 3) {
                dialog1.dismiss();
            } else if (msg.what == 2) {
                if (jsonwc.contains("操作成功")) {
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    wc.setEnabled(false);
                    wc.setText("已完成");
                    // The static instance may be null, in which case only this screen updates.
                    if (MyRW_new.instance != null) {
                        MyRW_new.instance.onRe();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dzgginfo4);
        SharedPreferences sp = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        uid = sp.getString("uid", "");
        loginkey = sp.getString("loginkey", "");
        // The caller must put a serializable MYRW_Bean under "DZGG"; its id drives the first
        // request.
        bean = (MYRW_Bean) getIntent().getSerializableExtra("DZGG");
        ((TextView) findViewById(R.id.bt)).setText("任务详情");
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        wc = (Button) findViewById(R.id.wc);
        ck = (TextView) findViewById(R.id.ck);
        wc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DZGGInfo4.this, ZQYZT_TZGG.class);
                // Passes the bean as last set, so after a successful load this is the server's
                // copy, not the one from the Intent.
                intent.putExtra("LanGongGao", bean);
                intent.putExtra("which", "已完成");
                startActivity(intent);
            }
        });
        getinfo();
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Built fresh for each call from the current bean, so after getinfo() replaces the bean, the
     * id comes from the server copy. uid is sent both as uid and as adminid.
     */
    private Map<String, String> params() {
        Map<String, String> m = new HashMap<String, String>();
        m.put("ggid", bean.getDZGG_ID());
        m.put("uid", uid);
        m.put("adminid", uid);
        m.put("adminkey", loginkey);
        m.put("admintype", "userapp");
        return m;
    }

    // 任务详情
    private void getinfo() {
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                try {
                    String result = UploadUtil.post(AppConfig.ViewDZGG, params(), null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    if (json.contains("操作成功")) {
                        // Only the first element of "body" is read; an empty array throws and is
                        // reported as code 3.
                        bean = new Gson().fromJson(new JsonParser().parse(json).getAsJsonObject()
                                .getAsJsonArray("body").get(0), MYRW_Bean.class);
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    // 完成任务
    private void complete() {
        new Thread() {
            public void run() {
                try {
                    // Sends the same five parameters as the detail request; only the URL differs.
                    String result = UploadUtil.post(AppConfig.Complete, params(), null);
                    jsonwc = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void bt_back(View view) {
        finish();
    }
}
