/*
 * Offers three reminder actions, each a button that asks for confirmation and then posts the
 * stored login name as userid to its own AppConfig URL on a worker thread. The reply text is left
 * in the shared field jsoncb. A message to handler, which runs on the UI thread, closes the
 * loading dialog and reports success only if the reply contains "操作成功".
 */
package com.example.THJJWGHNew2.yjcb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键催办: reminds of business reports (scztcb), check-ins (dkjlcb) and appeal handling (bbjlcb).
 */
public class YJCB_New extends AppCompatActivity {

    private String name;
    private String jsoncb;
    /**
     * One dialog field serves all three buttons. It is not cancelable, so a second request cannot
     * start before the handler dismisses the first.
     */
    LoadingDialog dialogcb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yjcb_new);
        name = getSharedPreferences("sdlxLogin", 0).getString("name", "");
        ((TextView) findViewById(R.id.bt)).setText("一键催办");
        findViewById(R.id.R1).setOnClickListener(new CbListener(AppConfig.scztcb));
        findViewById(R.id.R2).setOnClickListener(new CbListener(AppConfig.dkjlcb));
        findViewById(R.id.R3).setOnClickListener(new CbListener(AppConfig.bbjlcb));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Binds one button to one endpoint, so the three buttons share all code except the URL.
     */
    private class CbListener implements View.OnClickListener {
        private final String url;

        CbListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(YJCB_New.this);
            builder.setMessage("确定是否催办？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogcb = new LoadingDialog.Builder(YJCB_New.this).setMessage("正在催办...")
                            .setCancelable(false).create();
                    dialogcb.show();
                    new Thread() {
                        public void run() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("userid", name);
                            try {
                                String checkvalue = UploadUtil.post(url, params, null);
                                // Re-encoding with ISO-8859-1 gives back one byte per char, and
                                // those bytes are decoded as UTF-8. This restores text decoded as
                                // Latin-1 so it can be matched against "操作成功".
                                jsoncb = new String(checkvalue.getBytes("ISO-8859-1"), "UTF-8");
                                Log.d("yjcb", "催办：" + jsoncb);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An empty string rather than null lets the handler's contains
                                // check run and report failure. A null reply also lands here,
                                // through the NullPointerException from getBytes.
                                jsoncb = "";
                            }
                            // The value 4 is not read; any message triggers the result handling.
                            handler.sendEmptyMessage(4);
                        }
                    }.start();
                }
            }).show();
        }
    }

    /**
     * Created on the UI thread, so it runs there. jsoncb is written before sendEmptyMessage, which
     * makes that write visible here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialogcb.dismiss();
            if (jsoncb.contains("操作成功")) {
                Toast.makeText(getApplicationContext(), "催办成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "催办失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void bt_back(View view) {
        finish();
    }
}
