/*
 * Implements an enterprise registration screen that checks a phone number by SMS code and then
 * posts the registration form. On start, a worker thread loads the list of regions and fills the
 * region picker. Each edit of the enterprise name starts another worker-thread search whose
 * matches appear as suggestions. Verification codes go through SMSSDK, and a successful code check
 * is what triggers save(). Worker threads hand results to the main thread through handler with
 * message codes 2 (registration reply), 4 (regions loaded) and 5 (search matches), while
 * countdownHandler drives the resend countdown.
 */
package com.example.THJJWGH;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 注册页面
 *
 */
public class ZC extends AppCompatActivity implements OnClickListener {
    private Button btn_check, btn_sure;
    private EditText e1, e3, e4, e5, e6, e7, eqydz;

    private String phone;
    /**
     * Seconds left in the resend countdown; the timer task reads and decrements it, and message 1
     * resets it to 60.
     */
    private int TIME = 60;
    private final static int CODE_REPEAT = 1;
    public String country = "86";

    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Raw reply strings written by worker threads: json holds the registration reply read in
     * message 2, and json_n holds the last enterprise search reply.
     */
    private String json, json_n, uid_n;
    private static final int DIALOG = 1;

    LoadingDialog dialog3;
    private String json3;
    /**
     * Regions parsed by getdz() on its worker thread; message 4 copies their names into areaNames
     * for the picker.
     */
    private List<HQZC_JD_Bean> list2 = new ArrayList<>();
    private String uid, loginkey;
    List<String> areaNames = new ArrayList<>();

    /**
     * Matches from the latest search, replaced as a whole by message 5; listtab1 holds their
     * enterprise names in the same order for the dropdown.
     */
    private List<QD_QYlist> listItems = new ArrayList<>();
    private List<QD_QYlist> list = new ArrayList<>();
    List<String> listtab1 = new ArrayList<>();
    private AutoCompleteTextView e2;
    private ArrayAdapter<String> adapter;
    /**
     * totalCount from the last search reply's page object, stored as text.
     */
    private String record = "";

    /**
     * Toast
     */
    private void toast(final String msg) {
        // Posts to the UI thread, so worker threads and SDK callbacks can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZC.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zc);
        // Missing keys read as empty strings; loginkey is later sent as adminkey in every
        // enterprise search.
        SharedPreferences sp = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        loginkey = sp.getString("loginkey", "");
        uid_n = sp.getString("uid", "");

        // Views must be bound first, because setdate(), getdz() and setTextWatch() all use them.
        findview();
        MobSDK.init(this);
        // The handler stays registered until onDestroy(), so code results reach this screen for as
        // long as it exists.
        SMSSDK.registerEventHandler(smsEventHandler);
        initStatusBar();
        // Installs the region picker from the bundled array first, so the region field works
        // before or without the server list; message 4 later replaces it.
        setdate();
        getdz();
        setTextWatch();
    }

    /**
     * Set to true on the first edit of the enterprise name field and not read in this class.
     */
    private boolean havesou = false;

    private void setdate() {
        e1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ZC.this.showChooseDialog(1);
            }
        });
    }

    private void setTextWatch() {
        TextWatcher textWatcher2 = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change, including each typed character, starts its own search thread;
                // typing "abc" one letter at a time starts three searches.
                havesou = true;
                Log.d("yin", "编辑" + e2.getText().toString());
                String sou = e2.getText().toString();
                // Each edit clears the previous results before a new search. The worker thread
                // then collects its results, and message 5 puts them into listItems and rebuilds
                // the dropdown.
                listItems.clear();
                getinfo(sou);
            }
        };
        e2.addTextChangedListener(textWatcher2);
    }

    private boolean isHideFirst = true;

    private void setzc() {
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void findview() {
        e1 = findViewById(R.id.e1);
        e3 = findViewById(R.id.e3);
        e4 = findViewById(R.id.e4);
        e5 = findViewById(R.id.e5);
        e6 = findViewById(R.id.e6);
        e7 = findViewById(R.id.e7);
        eqydz = findViewById(R.id.eqydz);
        btn_check = findViewById(R.id.btn_check);
        btn_sure = findViewById(R.id.btn_sure);
        e2 = findViewById(R.id.e2);

        // One listener, onClick(View), handles both buttons by view id.
        btn_check.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    /**
     * 选择企业归属地
     */
    private void showChooseDialog(int type) {
        // Type 1 is the only case, so the region dialog is built only for that value.
        Dialog dialog = null;
        switch (type) {
            case 1:
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ZC.this, 3);
                builder.setTitle("企业归属地");
                builder.setItems(R.array.qyd, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The array is read again on each click, and the tapped index maps to the
                        // same entry in R.array.qyd.
                        String s = ZC.this.getResources().getStringArray(R.array.qyd)[which];
                        e1.setText(s);
                    }
                });
                dialog = builder.create();
                break;
        }
        dialog.show();
    }

    /**
     * button:返回
     *
     * @param view
     */
    public void bt_back(View view) {
        this.finish();
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {

        // Light status bar icons need API 23 or higher, so older versions keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
            //设置状态栏为亮色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * 注册
     */
    private void save() {
        // Runs only after a successful code check in smsEventHandler; the form fields are read on
        // this worker thread when it starts.
        Thread thread = new Thread() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<>();
                params.put("code", "");
                params.put("creditCode", e3.getText().toString().trim());
                params.put("dqName", e1.getText().toString().trim());
                params.put("enterpriseName", e2.getText().toString().trim());
                // Sends the phone captured at the last btn_check press, which is the number the
                // code was verified against.
                params.put("phone", phone);
                params.put("pwd", e7.getText().toString().trim());
                params.put("userName", e6.getText().toString().trim());
                params.put("utype", "2");
                params.put("address", eqydz.getText().toString().trim());

                try {
                    // Re-decodes the reply: each char becomes one ISO-8859-1 byte, and the bytes
                    // are read again as UTF-8, so a Chinese character that arrived as three
                    // Latin-1 chars becomes one char.
                    byte temp[] = UploadUtil.post(AppConfig.zc, params, null).getBytes("ISO-8859-1");
                    json = new String(temp, "UTF-8");
                    Log.d("yin", "注册：" + json);
                    // The reply is passed through the json field rather than msg.obj; message 2
                    // reads it on the main thread.
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the request or decoding ends here without sending message 2.
                    toast("注册失败");
                }
            }
        };
        thread.start();
    }

    /**
     * Created while the activity is being constructed, so it runs its messages on the main thread,
     * where the views can be touched.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // The substrings are tested in this order and the first match wins; a reply
                // containing none of them shows a generic failure toast.
                if (json.contains("操作成功")) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                            ZC.this, 5);
                    builder.setTitle("注册成功");
                    builder.setMessage("请使用注册企业名称或注册手机号码登录").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    ZC.this.finish();
                                }
                            }).show();
                } else if (json.contains("手机号码已经被注册")) {
                    toast("手机号码已经被注册");
                } else if (json.contains("企业名称或企业信用代码已经被注册")) {
                    toast("企业名称或企业信用代码已经被注册");
                } else {
                    toast("注册失败");
                }
            } else if (msg.what == 4) {
                // Parsing succeeded, so the loading dialog shown by getdz() is closed here; the
                // failure path closes it on its own.
                dialog3.dismiss();
                // Adds to areaNames without clearing it first; getdz() runs once per onCreate, so
                // the list is filled once per screen.
                for (int i = 0; i < list2.size(); i++) {
                    areaNames.add(list2.get(i).getAreaname());
                }
                // Replaces the bundled-array listener set by setdate(), so later taps offer the
                // server's region names.
                e1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ss1 is sized from list2, which matches areaNames because every region
                        // added one name.
                        String[] ss1 = new String[list2.size()];
                        final String[] mItems = areaNames.toArray(ss1);
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                                ZC.this);
                        builder.setItems(mItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                e1.setText(mItems[which]);
                            }
                        });
                        builder.create().show();
                    }
                });
            } else if (msg.what == 5) {
                // msg.obj is the list that getinfo() built on its worker thread, and it replaces
                // the previous matches completely.
                listItems.clear();
                listItems.addAll((List<QD_QYlist>) msg.obj);
                listtab1.clear();
                for (int i = 0; i < listItems.size(); i++) {
                    listtab1.add(listItems.get(i).getEnterprise());
                }
                String[] ss = listtab1.toArray(new String[0]);
                // A new adapter is built for each result, so the dropdown shows only the latest
                // search's names.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(ZC.this, android.R.layout.simple_dropdown_item_1line, ss);
                // With a threshold of 1, suggestions appear once the field holds at least one
                // character.
                e2.setThreshold(1);
                e2.setAdapter(adapter);
                // Picking any suggestion means the enterprise already exists, so the dialog closes
                // the whole screen instead of filling the form.
                e2.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        new android.app.AlertDialog.Builder(ZC.this)
                                .setMessage("企业已存在，请勿重复注册，通过企业全称登录")
                                .setTitle("提示")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ZC.this.finish();
                                    }
                                })
                                .show();
                    }
                });
            }
        }
    };
    EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Only a completed code submission leads to save(); a completed code request only
            // shows a toast.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // 提交验证码成功，验证通过
                    toast("验证成功");
                    save();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    //验证码发送成功
                    toast("获取验证码成功");
                }
            } else {
                ((Throwable) data).printStackTrace();
                // On any non-complete result, data is treated as a Throwable and its stack trace
                // is printed; every failure, including a failed send, shows the same code-error
                // toast.
                String msg = data.toString();
                toast("验证码错误");
            }
        }
    };

    @Override
    public void onClick(View view) {
        // btn_check checks the phone and offers to send a code, and btn_sure checks the form and
        // submits the code.
        switch (view.getId()) {
            case R.id.btn_check:
                //判断下手机号码
                phone = e4.getText().toString().trim().replaceAll("\\s", "");
                // Spaces are removed first, so "138 1234 5678" is tested as "13812345678".
                if (TextUtils.isEmpty(phone)) {
                    toast("请先输入手机号");
                    return;
                }
                //通过正则表达解析出手机号并判断是否合法
                Pattern p = Pattern.compile("[1][3456789]\\d{9}");
                Matcher m = p.matcher(phone);
                // find() accepts any run of 11 digits that starts with 1 followed by 3 to 9
                // anywhere in the input, so "13812345678" passes, "12345678901" fails on its
                // second digit, and "x13812345678" also passes.
                if (m.find())
                    alterWarning();
                else
                    toast("手机号格式错误");
                break;
            case R.id.btn_sure:
                // Checks run in screen order and stop at the first failure, each showing one
                // dialog; the SMS code is checked only after all of them pass.
                if (e1.getText().toString().trim().equals("")) {
                    new android.app.AlertDialog.Builder(this, 5).setMessage("请选择企业归属地").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                    return;
                }
                if (e2.getText().toString().trim().equals("")) {
                    new android.app.AlertDialog.Builder(this, 5).setMessage("请输入企业名称").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                    return;
                }
                if (e3.getText().toString().trim().equals("")) {
                    new android.app.AlertDialog.Builder(this, 5).setMessage("请输入企业信用代码").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                    return;
                }
                if (eqydz.getText().toString().trim().equals("")) {
                    new android.app.AlertDialog.Builder(this, 5).setMessage("请输入企业地址").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                    return;
                }
                if (e6.getText().toString().trim().equals("")) {
                    new android.app.AlertDialog.Builder(this, 5).setMessage("请输入姓名").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                    return;
                }
                // The password is trimmed before measuring, so "abcd" (4) is rejected and "abcde"
                // (5) is accepted.
                if (e7.getText().toString().trim().length() < 5) {
                    new android.app.AlertDialog.Builder(this, 5).setMessage("密码长度至少应为5位数").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                    return;
                }

                // Verification uses phone as captured at the last btn_check press, and save() sends
                // that same verified phone.
                String code = e5.getText().toString().replaceAll("\\s", "");
                // The code itself is not formatted here; SMSSDK reports the outcome through
                // smsEventHandler.
                if (!TextUtils.isEmpty(code)) {
                    SMSSDK.submitVerificationCode(country, phone, code);
                } else {
                    toast("请输入验证码后再提交");
                }
                break;
        }
    }

    /**
     * Confirms the number before a code is sent; cancelling sends nothing and starts no countdown.
     */
    private void alterWarning() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, 5);
        builder.setTitle("提示");
        builder.setMessage("我们将要发送到" + phone + "验证");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The request result arrives later in smsEventHandler as
                // EVENT_GET_VERIFICATION_CODE.
                SMSSDK.getVerificationCode(country, phone);
                // btn_check stays disabled until the countdown reaches 1, which stops a second
                // request in that window.
                btn_check.setEnabled(false);
                btn_sure.setEnabled(true);
                /**
                 * 开启定时器倒计时
                 */
                countdownTimer = new Timer();
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        /**
                         * 发送当前的TIME，随后TIME减1；收到1时停止倒计时
                         */
                        countdownHandler.sendEmptyMessage(TIME--);
                    }
                };
                /**
                 * 第二个参数：表示，立即开始调度
                 * 第三个参数：表示，每隔多少毫秒调用一次
                 */
                countdownTimer.schedule(countdownTask, (long) 0, (long) 1000);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, SMSSDK would keep calling the handler of a closed screen.
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    /**
     * Receives the timer's ticks from the Timer thread on the main thread, where the button text
     * can be changed.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The ticks send 60, 59, … 1 at one-second intervals starting at once, so message 1
            // arrives about 59 seconds after the send and stops the timer.
            if (msg.what == 1) {
                btn_check.setEnabled(true);
                btn_sure.setEnabled(true);
                countdownTimer.cancel();
                countdownTask.cancel();
                TIME = 60;
                btn_check.setText("重新发送");
            } else {
                // msg.what has already been sent, and TIME was decremented after it, so the label
                // shows the next value down: after the tick for 60 it reads "59s".
                btn_check.setText(TIME + "s");
                btn_check.setTextColor(Color.parseColor("#037BFF"));
            }
        }
    };

    private void getdz() {
        // The loading dialog cannot be cancelled. It is dismissed when message 4 arrives or the
        // request fails.
        dialog3 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog3.show();
        Thread thread = new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // Sends empty admin credentials, so the region list is fetched without the stored
                // login key.
                params.put("adminid", "");
                params.put("adminkey", "");
                params.put("admintype", "userapp");
                try {
                    byte temp[] = UploadUtil.post(AppConfig.hqzcjd, params, null).getBytes("ISO-8859-1");
                    json3 = new String(temp, "UTF-8");
                    Log.d("yin", "注册地区：" + json3);
                    JsonParser parser2 = new JsonParser();
                    // Expects a top-level "body" array; any other shape throws and falls into the
                    // catch, which closes the dialog and leaves the bundled region list in place.
                    JsonObject object = parser2.parse(json3).getAsJsonObject();
                    JsonArray array = object.getAsJsonArray("body");
                    Gson gson = new Gson();
                    // Each element is mapped to one HQZC_JD_Bean in list2, keeping the server's
                    // order.
                    for (JsonElement elem : array) {
                        HQZC_JD_Bean user = new HQZC_JD_Bean();
                        user = gson.fromJson(elem, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        list2.add(user);
                    }
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The catch runs on the worker thread, so the dialog is dismissed through the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog3.dismiss();
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private void getinfo(final String sou) {
        Thread thread = new Thread() {
            @Override
            public void run() {

                // The name typed so far is sent as the enterprise filter, asking for the first
                // page of 20 results, with the stored loginkey as adminkey.
                Map<String, String> params = new HashMap<>();
                params.put("adminid", "415");
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("enterprise", sou);
                params.put("iid", "");
                params.put("isAPP", "1");
                params.put("pageIndex", "1");
                params.put("pageSize", "20");
                params.put("qid", "");
                params.put("typeflg", "4");
                params.put("unittype", "");
                params.put("utype", "2");
                params.put("sc", "");
                params.put("zd", "");

                try {
                    byte temp[] = UploadUtil.post(AppConfig.qylist1, params, null).getBytes("ISO-8859-1");
                    json_n = new String(temp, "UTF-8");
                    Log.d("yin", "企业：" + json_n);

                    // A reply of "0" sends no message, so the previous suggestions stay in the
                    // dropdown.
                    if (json_n != null && !json_n.equals("0")) {
                        //获取page对象
                        JSONObject jsonObject = new JSONObject(json_n).getJSONObject("page");
                        QYXX_Bean bean = new QYXX_Bean();
                        // The page's totalCount goes through a QYXX_Bean into record.
                        bean.setTotalCount(jsonObject.getString("totalCount"));
                        record = bean.getTotalCount();
                        //获取body数组
                        JsonParser parser = new JsonParser();
                        JsonObject object = parser.parse(json_n).getAsJsonObject();
                        JsonArray array = object.getAsJsonArray("body");

                        Gson gson = new Gson();
                        // Results are built in a local list and handed over in msg.obj, so the
                        // worker thread never changes listItems itself.
                        List<QD_QYlist> found = new ArrayList<>();
                        for (JsonElement elem : array) {
                            QD_QYlist qdStateBean = new QD_QYlist();
                            qdStateBean = gson.fromJson(elem, new TypeToken<QD_QYlist>() {
                            }.getType());
                            found.add(qdStateBean);
                        }
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = found;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Parse or request errors are only logged and send no message, so the dropdown
                    // keeps its previous contents.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
