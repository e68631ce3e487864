/*
 * Loads the logged-in unit's record and shows six of its values in text fields. onCreate reads
 * Unit_ID from the sdlxLogin preferences, binds the fields, then calls getxt. getxt shows a
 * loading dialog that cannot be cancelled and posts the id on a worker thread. The worker parses
 * the reply's body array into listmy and sends message 1, or message 0 on any exception. The
 * main-thread handler then fills the fields from the first record, so json and listmy are only
 * read after the worker has finished writing them.
 */
package com.example.THJJWGHNew.page.XXCJ.GTGS;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYXX_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GTGS_GGXX extends AppCompatActivity {
    private String json;
    private String spname;
    private String Unit_ID;
    private List<MYXX_Bean> listmy = new ArrayList<>();
    LoadingDialog dialog1;
    EditText xt1;
    EditText xt2;
    EditText xt3;
    EditText xt4;
    EditText xt5;
    EditText xt6;
    /**
     * Set to the newest instance in onCreate; nothing in this file clears it.
     */
    public static GTGS_GGXX instance = null;
    /**
     * Created on the main thread, so handleMessage runs there and may touch views; the worker
     * thread posts message 1 on success and message 0 on failure.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is not cancelable, so it is dismissed for every reply.
            dialog1.dismiss();
            if (msg.what == 1) {
                // Both checks must pass: the reply text must contain the success marker and at
                // least one record must have parsed; otherwise the fields keep their layout
                // contents.
                if (json.contains("操作成功") && !listmy.isEmpty()) {

                    xt1.setText(listmy.get(0).getGGLD());

                    xt2.setText(listmy.get(0).getGGDH());

                    xt3.setText(listmy.get(0).getZRBM());

                    xt4.setText(listmy.get(0).getUnit_zd4());

                    xt5.setText(listmy.get(0).getUnit_zd5());

                    xt6.setText(listmy.get(0).getUnit_zd6());
                }
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xxcj_gtgsd_ggxx);
        instance = this;
        spname = this.getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        Unit_ID = this.getSharedPreferences("sdlxLogin", 0).getString("Unit_ID", "");
        findview();
        getxt();
    }

    private void findview() {
        xt1 = (EditText) this.findViewById(R.id.e1);
        xt2 = (EditText) this.findViewById(R.id.e2);
        xt3 = (EditText) this.findViewById(R.id.e3);
        xt4 = (EditText) this.findViewById(R.id.e4);
        xt5 = (EditText) this.findViewById(R.id.e5);
        xt6 = (EditText) this.findViewById(R.id.e6);
    }

    private void getxt() {
        dialog1 = new LoadingDialog.Builder(GTGS_GGXX.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", Unit_ID);
                try {
                    String retSrc = UploadUtil.post(AppConfig.myxx, params, null);
                    // Each char of retSrc is turned back into one byte as ISO-8859-1 and the bytes
                    // are decoded as UTF-8, so Chinese text comes out right only when every char
                    // of retSrc is at most U+00FF.
                    json = new String(retSrc.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "我的信息：" + params);


                    JsonParser parser = new JsonParser();
                    // The reply must be a JSON object; if it has no body member, getAsJsonArray
                    // returns null and the loop below throws, which leads to message 0.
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
                    // Sent only after every element has parsed; any exception sends message 0
                    // instead and no field is filled.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }
}
