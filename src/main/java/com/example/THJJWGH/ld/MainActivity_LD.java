/*
 * Shows the number of appeals awaiting a reply for the logged-in department. getinfo reads did and
 * name from sdlxLogin and posts them to AppConfig.dbcount on a worker thread. It parses the reply
 * into DB_Bean and hands its body to handler, which writes the count into dbs on the main thread.
 * The static instance lets other screens run getinfo again.
 */
package com.example.THJJWGH.ld;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.THJJWGH.DB_Bean;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.UploadUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 领导首页: the department's appeals still waiting for a reply (dbcount). Screens that change them
 * (FWBB_WTTS, GOGAO_SJFX) call instance.getinfo() as they close.
 */
public class MainActivity_LD extends AppCompatActivity {

    public static MainActivity_LD instance = null;
    private TextView dbs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getinfo, so other screens can reach this activity through instance. It always
        // points to the most recently created one.
        instance = this;
        setContentView(R.layout.ld_main);
        ((TextView) findViewById(R.id.bt)).setText("首页");
        dbs = (TextView) findViewById(R.id.dbs);
        getinfo();
    }

    public void getinfo() {
        final String did = getSharedPreferences("sdlxLogin", 0).getString("did", "");
        final String name = getSharedPreferences("sdlxLogin", 0).getString("name", "");
        new Thread() {
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("bmid", did);
                    params.put("username", name);
                    // Blocking network call, hence the worker thread. Any failure here or in
                    // parsing is only printed, and dbs keeps its previous text.
                    String sb = UploadUtil.post(AppConfig.dbcount, params, null);
                    // Turns each char back into one byte and decodes those bytes as UTF-8 before
                    // Gson reads them.
                    DB_Bean bean = new Gson().fromJson(new String(sb.getBytes("ISO-8859-1"), "UTF-8"), DB_Bean.class);
                    Message message = new Message();
                    message.obj = bean.getBody();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs there and may touch dbs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dbs.setText("待回复诉求：" + msg.obj + "条");
        }
    };

    public void bt_back(View view) {
        finish();
    }
}
