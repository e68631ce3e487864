/*
 * Shows four statistics figures for the category passed in the intent extra "name", which also
 * titles the screen. getTJ shows a loading dialog and posts the name to GetTJSJ on a background
 * thread. It stores the reply's body array in figures and then signals the handler, which closes
 * the dialog and fills tj1 to tj4. On failure only the dialog is closed.
 */
package com.example.THJJWGHNew3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.HashMap;

/**
 * Statistics (统计分析): the market entity figures of GetTJSJ for the category the caller passes as "name" (the title).
 */
public class TJFX extends AppCompatActivity {

    private TextView tj1, tj2, tj3, tj4;
    /**
     * Written by the background thread before it sends message 1 and read only by the handler
     * after that message, so the handler always sees the parsed array.
     */
    private JsonArray figures;
    LoadingDialog dialog1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog1.dismiss();
            // The body must hold at least four entries, shown in order in tj1 to tj4.
            tj1.setText(figures.get(0).getAsString());
            tj2.setText(figures.get(1).getAsString());
            tj3.setText(figures.get(2).getAsString());
            tj4.setText(figures.get(3).getAsString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tjfx);
        ((TextView) findViewById(R.id.bt)).setText(getIntent().getStringExtra("name"));
        tj1 = (TextView) findViewById(R.id.tj1);
        tj2 = (TextView) findViewById(R.id.tj2);
        tj3 = (TextView) findViewById(R.id.tj3);
        tj4 = (TextView) findViewById(R.id.tj4);
        getTJ();
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    private void getTJ() {
        // The dialog is created before the thread starts, so both the handler and the failure path
        // find it set.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", getIntent().getStringExtra("name"));
                    String re = UploadUtil.post(AppConfig.GetTJSJ, map, null);
                    String json = new String(re.getBytes("ISO-8859-1"), "UTF-8");
                    figures = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the dialog is closed on the main thread, and tj1 to tj4 keep the
                    // layout's text.
                    handler.post(new Runnable() {
                        public void run() {
                            dialog1.dismiss();
                        }
                    });
                }
            }
        }.start();
    }

    public void bt_back(View view) {
        finish();
    }
}
