/*
 * Validates the old password, the new one and its repeat locally, then sends old and new with the
 * stored login to xxbj on a worker thread. The thread stores the decoded reply in json and signals
 * handler. handler dismisses the loading dialog and picks the outcome by searching the reply text.
 * On success the new password is saved as spword in the sdlxLogin prefs, and the screen closes
 * once the success dialog is confirmed.
 */
package com.example.THJJWGH.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: the old password, the new one twice; the server (AppConfig.xxbj) checks the old one.
 * On success the prefs keep the new password for the next log-in.
 */
public class ChangePassword2 extends AppCompatActivity {
    /**
     * e1 holds the old password, e2 the new one and e3 its repeat.
     */
    private EditText e1, e2, e3;
    private LoadingDialog dialog1;
    /**
     * json is written on the worker thread and read in handler only after the message arrives.
     */
    private String uid, loginkey, json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword2);
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
        e1 = (EditText) findViewById(R.id.e1);
        e2 = (EditText) findViewById(R.id.e2);
        e3 = (EditText) findViewById(R.id.e3);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        initStatusBar();
    }

    private void save() {
        // Values are trimmed, so leading and trailing spaces are never part of the password sent.
        final String oldpwd = e1.getText().toString().trim();
        final String newpwd = e2.getText().toString().trim();
        String message = null;
        // The checks run in order, and only the first failure is shown; for example, a new
        // password "abc" with repeat "abd" gives "两次输入的新密码不一致".
        if (oldpwd.equals("")) {
            message = "请输入原密码";
        } else if (newpwd.equals("")) {
            message = "请输入新密码";
        } else if (e3.getText().toString().trim().equals("")) {
            message = "请再次输入新密码";
        } else if (!newpwd.equals(e3.getText().toString().trim())) {
            message = "两次输入的新密码不一致";
        }
        if (message != null) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
            return;
        }
        // A new dialog is made on each save; handler dismisses the one made last.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("oldpwd", oldpwd);
                params.put("newpwd", newpwd);
                try {
                    String result = UploadUtil.post(AppConfig.xxbj, params, null);
                    // The reply is read as UTF-8 from its ISO-8859-1 bytes, so the Chinese markers
                    // below can match.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty string instead of null lets handler fall through to "修改失败" without
                    // a null dereference.
                    json = "";
                }
                // handler ignores the what value, so any message is handled as a reply.
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog1.dismiss();
            // The outcome rests on substrings, and the success text is tested first, so a reply
            // holding both texts counts as success.
            if (json.contains("操作成功")) {
                getSharedPreferences("sdlxLogin", MODE_PRIVATE).edit()
                        .putString("spword", e2.getText().toString().trim()).commit();
                new AlertDialog.Builder(ChangePassword2.this).setTitle("修改成功").setMessage("请使用新密码登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The screen closes only when the success dialog's button is
                                // pressed.
                                finish();
                            }
                        }).show();
            } else if (json.contains("原密码错误")) {
                Toast.makeText(ChangePassword2.this, "原密码错误", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ChangePassword2.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void bt_back(View view) {
        this.finish();
    }

    private void initStatusBar() {
        // M is API 23, the first level with the light status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
}
