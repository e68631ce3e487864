/*
 * Loads the appeal and its handling entries on a worker thread. The handler's message 1 fills the
 * text views from the body object and the entries into the list, and message 3 reports a failed
 * load. Urge, send back and close each ask for confirmation and then post the shared parameters;
 * rating posts them with the tapped entry's id and the chosen score. Every action reply arrives as
 * message 2. A reply containing the success text refreshes the open appeal lists and reloads this
 * screen.
 */
package com.example.THJJWGH.ld.slqk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.fwzx.model.FWZX_Subbody_Bean;
import com.example.THJJWGH.ld.Adapter.YB_SQHFAdapter_N;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew.page.FWBB.FWBB_DHF_list;
import com.example.THJJWGHNew.page.FWBB.FWBB_YHF_list;
import com.example.THJJWGHNew.page.FWBB.WTTS.SQTS_list;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诉求详情: the appeal (extra DZGG = FWZX_Bean) with its handling log (fwzxsqxq). Leaders, service
 * specialists and grid workers urge (sqhfcb), send the reply back (THUIH), close (sqhfjj) and rate a
 * handling entry (saveybpj); YB_SQHF_XQ4_new_BMD is the department's version.
 */
public class YB_SQHF_XQ4_new extends AppCompatActivity {

    /**
     * The appeal passed in; its id goes into every request through params().
     */
    protected FWZX_Bean ap;
    protected String uid, loginkey;
    protected EditText et_hf;
    private TextView tv_title, tv_qy, tv_sj, tv_lb, tv_nr, tv_bm, tv_zt;
    protected ListView lv_hf;
    /**
     * The handling entries on show; replaced by each load, so a rating refers to the entries the
     * user currently sees.
     */
    protected List<FWZX_Subbody_Bean> list = new ArrayList<>();
    /**
     * Set by the worker in getinfo and read by the handler only on message 1, which is posted
     * after the assignment.
     */
    private JSONObject body;
    LoadingDialog dialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yb_sqhf_xq4);
        uid = getSharedPreferences("sdlxLogin", 0).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", 0).getString("loginkey", "");
        ap = (FWZX_Bean) getIntent().getSerializableExtra("DZGG");
        ((TextView) findViewById(R.id.bt)).setText("诉求详情");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_qy = (TextView) findViewById(R.id.tv_qy);
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        tv_lb = (TextView) findViewById(R.id.tv_lb);
        tv_nr = (TextView) findViewById(R.id.tv_nr);
        tv_bm = (TextView) findViewById(R.id.tv_bm);
        tv_zt = (TextView) findViewById(R.id.tv_zt);
        et_hf = (EditText) findViewById(R.id.et_hf);
        lv_hf = (ListView) findViewById(R.id.lv_hf);
        et_hf.setVisibility(View.GONE);
        for (int id : new int[]{R.id.b_hf, R.id.b_zj, R.id.b_xz, R.id.b_hb}) {
            findViewById(id).setVisibility(View.GONE);
        }
        findViewById(R.id.b_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // params() is built at tap time and handed to confirm, so the request carries the
                // login values read in onCreate.
                confirm("确定是否催办？", AppConfig.sqhfcb, params());
            }
        });
        findViewById(R.id.b_th).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("确定退回部门重新办理？", AppConfig.THUIH, params());
            }
        });
        findViewById(R.id.b_jj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("确定办结该诉求？", AppConfig.sqhfjj, params());
            }
        });
        // 评价: a tap on a handling entry picks its score
        lv_hf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The score sent is the chosen string itself, not its index; picking the second
                // item sends scores[1].
                final String[] scores = getResources().getStringArray(R.array.pjfs);
                new AlertDialog.Builder(YB_SQHF_XQ4_new.this).setTitle("请评价办理情况")
                        .setItems(scores, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map<String, String> map = params();
                                // This put replaces the appeal id that params() stored under the
                                // same key, so the rating names the handling entry; position
                                // indexes list directly, as no header is added.
                                map.put("id", list.get(position).getId());
                                map.put("score", scores[which]);
                                post(AppConfig.saveybpj, map);
                            }
                        }).show();
            }
        });
        getinfo();
        initStatusBar();
    }

    /** The params every action sends: the login and the appeal id. */
    protected Map<String, String> params() {
        // A new map on each call, so the rating's changes to its copy never reach another action.
        Map<String, String> map = new HashMap<>();
        map.put("adminid", uid);
        map.put("adminkey", loginkey);
        map.put("admintype", "departapp");
        map.put("uid", uid);
        map.put("id", ap.getId());
        return map;
    }

    protected void confirm(String message, final String url, final Map<String, String> map) {
        new AlertDialog.Builder(this).setMessage(message).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is sent unless 确定 is pressed; 取消 only closes the dialog.
                        post(url, map);
                    }
                }).show();
    }

    //诉求详情和办理记录
    private void getinfo() {
        // A fresh dialog for each load; the previous one was dismissed by message 1 or 3.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                try {
                    String reString = UploadUtil.post(AppConfig.fwzxsqxq, params(), null);
                    String json = new String(reString.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("applog", "诉求详情：" + json);
                    JSONObject jsons = new JSONObject(json);
                    // Only the first element of body is used; an empty array or a reply that is
                    // not this JSON object throws and ends as message 3.
                    body = jsons.getJSONArray("body").getJSONObject(0);
                    // subbody is turned back into a JSON string so Gson can read it with a
                    // TypeToken for the generic list type.
                    List<FWZX_Subbody_Bean> subbody = new Gson().fromJson(jsons.getJSONArray("subbody").toString(),
                            new TypeToken<List<FWZX_Subbody_Bean>>() {}.getType());
                    Message message = new Message();
                    message.what = 1;
                    message.obj = subbody;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    /**
     * The reply is decoded the same way as in getinfo and handed over as message 2 for the success
     * check.
     */
    protected void post(final String url, final Map<String, String> map) {
        new Thread() {
            public void run() {
                try {
                    String reString = UploadUtil.post(url, map, null);
                    Message message = new Message();
                    message.what = 2;
                    message.obj = new String(reString.getBytes("ISO-8859-1"), "UTF-8");
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog1.dismiss();
                tv_title.setText(body.optString("title"));
                tv_qy.setText("诉求企业：" + body.optString("enterprise"));
                tv_sj.setText("提交时间：" + body.optString("subminttime"));
                tv_lb.setText("诉求类别：" + body.optString("acname"));
                tv_nr.setText(body.optString("content"));
                tv_bm.setText("办理部门：" + body.optString("dname"));
                // finishflg "1" wins; otherwise state "0" means waiting and any other value, empty
                // included, counts as answered, so finishflg "0" with state "2" shows 已回复.
                tv_zt.setText("1".equals(body.optString("finishflg")) ? "已办结"
                        : "0".equals(body.optString("state")) ? "待回复" : "已回复");
                // The list is replaced before the adapter is set so later ratings index the new
                // entries.
                list = (List<FWZX_Subbody_Bean>) msg.obj;
                lv_hf.setAdapter(new YB_SQHFAdapter_N(YB_SQHF_XQ4_new.this, list));
            } else if (msg.what == 2) {
                // Success means the reply contains 操作成功 anywhere, not that it has an exact form.
                if (((String) msg.obj).contains("操作成功")) {
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    et_hf.setText("");
                    // The lists are refreshed even when this screen is finishing.
                    refreshLists();
                    // A screen already left loads nothing, as its dialog would have no window.
                    if (!isFinishing()) getinfo();
                } else {
                    Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 3) {
                dialog1.dismiss();
                Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /** The open appeal lists show the change. */
    private static void refreshLists() {
        // A null instance is skipped; each one that is set reloads through its onRefresh.
        if (DHF_list.instance != null) {
            DHF_list.instance.onRefresh();
        }
        if (YHF_list.instance != null) {
            YHF_list.instance.onRefresh();
        }
        if (FWBB_DHF_list.instance != null) {
            FWBB_DHF_list.instance.onRefresh();
        }
        if (FWBB_YHF_list.instance != null) {
            FWBB_YHF_list.instance.onRefresh();
        }
        if (SQTS_list.instance != null) {
            SQTS_list.instance.onRefresh();
        }
    }

    private void initStatusBar() {
        // On API 23 and up the status bar gets dark icons and the layout extends under it, then
        // the bar colour is set; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    public void bt_back(View view) {
        finish();
    }
}
