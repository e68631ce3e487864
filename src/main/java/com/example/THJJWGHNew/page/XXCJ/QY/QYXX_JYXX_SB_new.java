/*
 * Shows one month's business-information record for a unit and lets the user submit it, or delete
 * it once it has been submitted. onCreate reads login values from the sdlxLogin preferences.
 * findview then takes the record passed in the intent, fills the fields from that record or from a
 * server lookup, and wires the pickers and buttons. Loading, saving and deleting each post on a
 * new thread, store the decoded reply in a field, and send a numbered message to the shared
 * handler. The handler dismisses the matching loading dialog on the main thread and, on a success
 * reply, closes the screen and refreshes any open list screens.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.qd.QD_XJ;
import com.example.THJJWGH.ld.qd.QD_XJ;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWZY_JYXX_ND;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QYXX_JYXX_SB_new extends AppCompatActivity {
    /**
     * esj shows the record's year and month. e1 through e7 hold zd1, zd2, zd3, sz6, sz7, zd4 and
     * zd5 in that order, both when filled and when sent.
     */
    private EditText esj, e1, e2, e3, e4, e5, e6, e7;
    private Button save, bj;
    Double allcount, allcount2;
    private String loginkey;
    private String uid;
    private String utype;
    private String ujs;
    /**
     * Holds the decoded reply of both the unit lookup and the save; the handler reads it for
     * message 1.
     */
    private String json;
    private String json2;
    /**
     * Decoded reply of the delete request, read by the handler for message 3.
     */
    private String json3;
    private String Unit_ID = "";
    LinearLayout ljtdh_jt;
    /**
     * Record received in the intent under DZGG. findview dereferences it without a null check, so
     * the intent must carry it.
     */
    JYXX_NDBean.BodyBean.JYXXBean ap;

    /**
     * Replaced wholesale by the lookup thread with the parsed body list.
     */
    private List<JYXX_NDBean.BodyBean> list = new ArrayList<JYXX_NDBean.BodyBean>();
    /**
     * Assigned the current activity in onCreate.
     */
    public static QYXX_JYXX_SB_new instance = null;
    /**
     * Each operation creates its own dialog, and the handler dismisses it by message number: 1
     * dismisses dialog1 (save), 3 dismisses dialog3 (delete) and 4 dismisses dialog2 (lookup).
     */
    LoadingDialog dialog1, dialog2, dialog3;
    /**
     * Formats with at least one integer digit, exactly two decimals and no grouping, e.g. 1234.5
     * becomes "1234.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thwg_xxcj_qyd_jyxxnew);
        // Keeps the soft keyboard hidden when the screen opens, even though it is full of text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance = this;
        // All four values come from the same preferences file and default to an empty string when
        // absent. uid and loginkey are later sent as credentials with save and delete.
        uid = getSharedPreferences("sdlxLogin",
                Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin",
                Context.MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin",
                Context.MODE_PRIVATE).getString("utype", "");
        ujs = getSharedPreferences("sdlxLogin",
                Context.MODE_PRIVATE).getString("ujs", "");
        findview();
        initStatusBar();
    }


    private void findview() {
        ap = (JYXX_NDBean.BodyBean.JYXXBean) getIntent().getSerializableExtra("DZGG");
        Unit_ID = getIntent().getStringExtra("Unit_ID");
        bj = (Button) findViewById(R.id.bj);
        save = (Button) findViewById(R.id.save);
        esj = (EditText) findViewById(R.id.esj);
        e1 = (EditText) findViewById(R.id.e1);
        e2 = (EditText) findViewById(R.id.e2);
        e3 = (EditText) findViewById(R.id.e3);
        e4 = (EditText) findViewById(R.id.e4);
        e5 = (EditText) findViewById(R.id.e5);
        e6 = (EditText) findViewById(R.id.e6);
        e7 = (EditText) findViewById(R.id.e7);
        ljtdh_jt = (LinearLayout) findViewById(R.id.ljtdh_jt);
        // Concatenates sz1 and sz2 with the year and month suffixes, so sz1 = 12 and sz2 = 3
        // display as 12年3月.
        esj.setText(ap.getUnitJY_sz1() + "年" + ap.getUnitJY_sz2() + "月");
        //先判断是不是已经填报了 如果填报了就直接显示填报的数据
        if (ap.getUnitJY_zd1() != null && (ap.getUnitJY_zd1().length() != 0) && (!ap.getUnitJY_zd1().equals("null"))) {
            e1.setText(ap.getUnitJY_zd1());
            e2.setText(ap.getUnitJY_zd2());
            e3.setText(ap.getUnitJY_zd3());
            e4.setText(ap.getUnitJY_sz6());
            e5.setText(ap.getUnitJY_sz7());
            e6.setText(ap.getUnitJY_zd4());
            e7.setText(ap.getUnitJY_zd5());
        }
        //如果没填报就直接调用此方法填充数据
        else {
            // Fills the fields asynchronously; until message 4 arrives they stay as laid out.
            getinfoset();
        }
        // The text is replaced only by picking an entry from R.array.sf, not by typing.
        e7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] mItems = getResources().getStringArray(R.array.sf);
                AlertDialog.Builder builder4 = new AlertDialog.Builder(QYXX_JYXX_SB_new.this, AlertDialog.THEME_HOLO_LIGHT);
                builder4.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        e7.setText(mItems[which]);
                    }
                });
                builder4.create().show();
            }
        });
        //如果返回的sz10不为空则代表已填报数据，将提示删除数据后重新填报
        if ((ap.getUnitJY_sz10() != null && (ap.getUnitJY_sz10().length() != 0) && (!ap.getUnitJY_sz10().equals("null")))) {
            // Only on this branch does bj become a visible delete button; otherwise it is hidden
            // and cannot trigger Delete.
            bj.setVisibility(View.VISIBLE);
            bj.setText("删除");
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle("提示");
            builder.setMessage("如需修改“请删除已上报数据，重新填报当月数据”");
            // The listener is empty; the positive button closes the notice by itself.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        } else {
            bj.setVisibility(View.GONE);
        }

        // e1 is chosen from R.array.yyzt, while e2 and e7 share R.array.sf.
        e1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] mItems = getResources().getStringArray(R.array.yyzt);
                AlertDialog.Builder builder4 = new AlertDialog.Builder(QYXX_JYXX_SB_new.this, AlertDialog.THEME_HOLO_LIGHT);
                builder4.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        e1.setText(mItems[which]);
                    }
                });
                builder4.create().show();
            }
        });

        e2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] mItems = getResources().getStringArray(R.array.sf);
                AlertDialog.Builder builder4 = new AlertDialog.Builder(QYXX_JYXX_SB_new.this, AlertDialog.THEME_HOLO_LIGHT);
                builder4.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        e2.setText(mItems[which]);
                    }
                });
                builder4.create().show();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only e2 to e5 are required; e1, e6 and e7 may be blank. The check uses untrimmed
                // text, so a field holding only spaces passes here and is then sent as an empty
                // string after the trim in uodate.
                if (e2.getText().toString().equals("") || e3.getText().toString().equals("") || e4.getText().toString().equals("") || e5.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请填完必填项", Toast.LENGTH_SHORT).show();
                } else {
                    uodate();
                }

            }
        });
        // Delete runs only after the user confirms in this dialog.
        bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_JYXX_SB_new.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder.setTitle("提示");
                builder.setMessage("是否确定删除?");
                // Cancel does nothing beyond closing the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Delete();
                    }
                });
                builder.create()
                        .show();

            }
        });
    }

    private void getinfoset() {
        // Non-cancelable, so it closes only through message 4 or the catch block below.
        dialog2 = new LoadingDialog.Builder(QYXX_JYXX_SB_new.this)
                .setMessage("加载中...")
                .setCancelable(false).create();
        dialog2.show();
        // The blocking post runs on a worker thread; results reach the UI only through the
        // handler.
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // The lookup sends only the unit ID, with no login credentials.
                map.put("id", Unit_ID);
                try {
                    String str = UploadUtil.post(AppConfig.myxx, map, null);
                    // Reinterprets each character of the reply as one ISO-8859-1 byte and decodes
                    // those bytes as UTF-8. For example, the bytes E6 88 90, read as three Latin-1
                    // characters, come back as one Chinese character.
                    json = new String(str.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "企业年度信息：" + json);
                    // Parsed with fastjson; a null info or body here throws into the catch, so
                    // message 4 is not sent.
                    JYXX_NDBean info = JSONObject.parseObject(json, JYXX_NDBean.class);
                    list = info.getBody();
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // On any exception no message is posted; instead the catch posts a dismiss of
                    // the non-cancelable loading dialog.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        public void run() {
                            dialog2.dismiss();
                        }
                    });
                }
            }
        }.start();
    }

    private void uodate() {
        dialog1 = new LoadingDialog.Builder(QYXX_JYXX_SB_new.this)
                .setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // Identifiers and year/month are copied from the record. sz3, sz8 and sz9 go
                // blank, and sz4, sz5 and sz10 go as "0". The remaining keys take the trimmed
                // field text in the same field-to-key order findview uses to display a saved
                // record.
                map.put("UnitJY_ID", ap.getUnitJY_ID());
                map.put("UnitJY_UnitID", ap.getUnitJY_UnitID());
                map.put("UnitJY_sz1", ap.getUnitJY_sz1());
                map.put("UnitJY_sz2", ap.getUnitJY_sz2());
                map.put("UnitJY_sz3", "");
                map.put("UnitJY_sz4", "0");
                map.put("UnitJY_sz5", "0");
                map.put("UnitJY_sz6", e4.getText().toString().trim());
                map.put("UnitJY_sz7", e5.getText().toString().trim());
                map.put("UnitJY_sz8", "");
                map.put("UnitJY_sz9", "");
                map.put("UnitJY_sz10", "0");
                map.put("UnitJY_zd1", e1.getText().toString().trim());
                map.put("UnitJY_zd2", e2.getText().toString().trim());
                map.put("UnitJY_zd3", e3.getText().toString().trim());
                map.put("UnitJY_zd4", e6.getText().toString().trim());
                map.put("UnitJY_zd5", e7.getText().toString().trim());
                // Credentials read in onCreate; admintype is always the fixed value "userapp".
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                try {
                    String str = UploadUtil.post(AppConfig.jyxxsb, map, null);
                    // Same Latin-1 to UTF-8 re-decoding as the lookup reply.
                    json = new String(str.getBytes("ISO-8859-1"), "UTF-8");
                    //日志中不输出登录密钥
                    Map<String, String> logMap = new HashMap<String, String>(map);
                    logMap.remove("adminkey");
                    Log.d("yin", "经营信息上报：" + logMap);
                    Message msg = new Message();
                    msg.what = 1;
                    // Sent only after json is assigned, so the handler never reads a reply from
                    // before this request.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // On failure json is cleared and message 1 is still sent, so dialog1 is
                    // dismissed.
                    e.printStackTrace();
                    json = "";
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Created during construction on the main thread and bound to its looper, so handleMessage may
     * touch views and dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Save result. Success is detected only by the reply containing the success text; any
            // other reply closes the dialog, shows no message and keeps the screen with its
            // inputs.
            if (msg.what == 1) {
                dialog1.dismiss();
                if (json.contains("操作成功")) {
                    // Finishes first and then asks each open listing screen to reload. The null
                    // checks skip screens that are not open.
                    QYXX_JYXX_SB_new.this.finish();
                    if (QYXX_JYXX_ND.instance != null) {
                        QYXX_JYXX_ND.instance.onRefresh();
                    }
                    if (FWZY_JYXX_ND.instance != null) {
                        FWZY_JYXX_ND.instance.onRefresh();
                    }
                    if (QD_XJ.list_Act != null) {
                        QD_XJ.list_Act.getJYXX();
                    }
                    if (QD_XJ.list_Act != null) {
                        QD_XJ.list_Act.getJYXX();
                    }
                }
            } else if (msg.what == 3) {
                dialog3.dismiss();
                if (json3.contains("操作成功")) {
                    QYXX_JYXX_SB_new.this.finish();
                    if (QYXX_JYXX_ND.instance != null) {
                        QYXX_JYXX_ND.instance.onRefresh();
                    }
                    if (FWZY_JYXX_ND.instance != null) {
                        FWZY_JYXX_ND.instance.onRefresh();
                    }
                    if (QD_XJ.list_Act != null) {
                        QD_XJ.list_Act.getJYXX();
                    }
                    if (QD_XJ.list_Act != null) {
                        QD_XJ.list_Act.getJYXX();
                    }
                }
            } else if (msg.what == 4) {
                dialog2.dismiss();
                // Only the first body entry is used; an empty body leaves the fields as they are.
                // list was replaced by the worker thread before message 4 was sent.
                if (list.isEmpty()) {
                    return;
                }
                // Maps zd1, YB, YHZH, zd2, QYBM, BZ and zd3 of the first entry into e1 through e7.
                e1.setText(list.get(0).getUnit_zd1());
                e2.setText(list.get(0).getUnit_YB());
                e3.setText(list.get(0).getUnit_YHZH());
                e4.setText(list.get(0).getUnit_zd2());
                e5.setText(list.get(0).getUnit_QYBM());
                e6.setText(list.get(0).getUnit_BZ());
                e7.setText(list.get(0).getUnit_zd3());
            }
        }
    };

    /**
     * Removes the submitted record by its UnitJY_ID, reachable only through the confirm dialog on
     * bj.
     */
    private void Delete() {
        dialog3 = new LoadingDialog.Builder(QYXX_JYXX_SB_new.this)
                .setMessage("加载中...")
                .setCancelable(false).create();
        dialog3.show();
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // Only the record ID and credentials are sent; no field values are needed to
                // delete.
                map.put("jyid", ap.getUnitJY_ID());
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                try {
                    String str = UploadUtil.post(AppConfig.jyxxdelete, map, null);
                    json3 = new String(str.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "经营信息删除：" + json3);
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // On failure json3 is cleared and message 3 is still sent, so dialog3 is
                    // dismissed and the record is kept.
                    e.printStackTrace();
                    json3 = "";
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    /**
     * Closes the screen without saving; unsaved input is discarded.
     */
    public void bt_back(View v) {
        finish();
    }

    private void initStatusBar() {
        //设置状态栏颜色并使字体颜色为黑色
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LIGHT_STATUS_BAR
            // turns its icons dark to suit the colour set next.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    //json转换时字符串为null则自动转为空字符串
    public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {

        /**
         * Returning null for non-String types tells Gson to fall back to its other adapters, so
         * only String fields are affected.
         */
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    //json转换时字符串为null则自动转为空字符串
    public class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            // A JSON null becomes an empty string; any other token is read with nextString, so a
            // number token comes back as its text.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing is not the inverse of reading: null is written as JSON null, while an empty
            // string read from a null is written back as "".
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
}
