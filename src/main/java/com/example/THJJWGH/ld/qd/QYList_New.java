/*
 * Fetches all of the logged-in user's enterprises in one request on a worker thread and fills
 * listItems with Gson. The handler then shows them through a QYlistadapter. A tap copies seven of
 * the row's fields into intent extras. If the screen was started for a result they go back to the
 * caller; otherwise the same intent opens QD_XJ along with the qdtime extra this screen received.
 * The screen finishes in both cases.
 */
package com.example.THJJWGH.ld.qd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The enterprises assigned to the user (qddqgs), to check in at one of them. Started for a result
 * (QD_XJ, request 8) it answers result 30 with the enterprise's fields; opened from QDList it
 * goes on to QD_XJ.
 */
public class QYList_New extends AppCompatActivity {
    private ListView listView;
    /**
     * Filled on the worker before the handler runs and never cleared, so it holds only the single
     * load made in onCreate.
     */
    private List<QD_QYlist> listItems = new ArrayList<QD_QYlist>();
    private LoadingDialog dialog;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            // The adapter is set even when nothing came back, giving an empty list.
            if (listItems.isEmpty()) {
                Toast.makeText(QYList_New.this, "暂无服务对象", Toast.LENGTH_SHORT).show();
            }
            listView.setAdapter(new QYlistadapter(QYList_New.this, listItems));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qylist_new);
        StatusBarUtils.setStatusBarColor(this, R.color.btground);
        listView = (ListView) findViewById(R.id.lv_qy);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listItems directly, as no header row is added to this list.
                choose(listItems.get(position));
            }
        });
        getinfo();
    }

    private void choose(QD_QYlist item) {
        Intent intent = new Intent();
        intent.putExtra("enterprise", item.getEnterprise());
        intent.putExtra("tittle", item.getTittle());
        intent.putExtra("areaname", item.getAreaname());
        intent.putExtra("uid", item.getUid());
        intent.putExtra("Unit_YYZZ", item.getUnit_YYZZ());
        intent.putExtra("address", item.getAddress());
        intent.putExtra("Unit_FRDBLXFS", item.getUnit_FRDBLXFS());
        // Non-null only after a start with startActivityForResult; a plain startActivity gives
        // null and takes the else path.
        if (getCallingActivity() != null) {
            setResult(30, intent);
        } else {
            intent.setClass(this, QD_XJ.class);
            intent.putExtra("qdtime", getIntent().getStringExtra("qdtime"));
            startActivity(intent);
        }
        // finish runs after setResult so the result reaches the caller, and after startActivity so
        // going back skips this list.
        finish();
    }

    private void getinfo() {
        dialog = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog.show();
        final Context context = getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String uid = context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
                params.put("adminid", uid);
                params.put("adminkey", context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", ""));
                params.put("admintype", "userapp");
                params.put("enterprise", "");
                params.put("pageIndex", "1");
                // Page 1 with a page size of 10000 fetches every row in one go; rows beyond that
                // are never requested.
                params.put("pageSize", "10000");
                params.put("uid", uid);
                try {
                    String response = UploadUtil.post(AppConfig.qddqgs, params, null);
                    // The reply is turned back into its bytes as ISO-8859-1 and read again as
                    // UTF-8, so Chinese text decoded with the wrong charset comes out right.
                    String json = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    // The server answers a bare "0" when there are no rows; any other reply must
                    // be an object with a "body" array.
                    if (!json.equals("0")) {
                        Gson gson = new Gson();
                        for (JsonElement data : new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body")) {
                            listItems.add(gson.fromJson(data, QD_QYlist.class));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    public void bt_back(View v) {
        finish();
    }
}
