/*
 * Shows the logged-in user's appeals, 20 a page, in two tabs, and lets a replied appeal be rated.
 * Each list request runs on its own thread through getinfo and comes back to handler as a Message
 * whose `what` picks the action: replace the rows, append a page, or end a failed load. Tapping a
 * row posts one detail request through post; the reply opens a dialog in showDetail, and its 评价
 * button leads to choosescore, which posts the rating and reloads page 1 through onRefresh. The
 * shared state is the current tab (replayflg), the page counter and the list that the adapter
 * shows.
 */
package com.example.THJJWGH.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.adapter.FWListViewAdapter;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.fwzx.yjysq_new;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的诉求: the appeals the logged-in user filed (fwzxnstr1), in the tabs 待回复 and 已回复. A row opens
 * the appeal with its replies (fwzxsqxq); a replied one not yet rated can be rated (savepj). yjysq_new
 * refreshes the open instance after a submit.
 */
public class MYSQ extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Set to the newest screen in onCreate and never cleared here.
     */
    public static MYSQ instance = null;
    LoadingDialog dialog1;
    private XListView mListView;
    private FWListViewAdapter listViewAdapter;
    private List<FWZX_Bean> list = new ArrayList<>();
    /**
     * replayflg is "0" for the first tab and "1" for any other; it goes to the server and also
     * tags each list reply.
     */
    private String uid, loginkey, replayflg = "0";
    /**
     * One-based page index; onRefresh sets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int page = 1;
    /**
     * Shared static formatter, used only inside handler, so only on the main thread.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 1 replaces the rows (first load, refresh, tab change), 2 appends a page, 3 shows an appeal's
     * detail, 4 is the rating reply, 5 ends a page that failed to load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops a list reply whose tab tag (arg1) no longer matches the selected tab. Example:
            // the user switches from tab 0 to tab 1 before tab 0's reply arrives; that reply has
            // arg1 0 while replayflg is "1", so it only closes the spinner.
            if ((msg.what == 1 || msg.what == 2) && !replayflg.equals(String.valueOf(msg.arg1))) {
                dialog1.dismiss();
                return; // the reply of a tab that is no longer selected
            }
            if (msg.what == 1) {
                dialog1.dismiss();
                // The new list becomes both the field and, through setmes, the adapter's data, so
                // later appends in case 2 reach the shown rows.
                list = (List<FWZX_Bean>) msg.obj;
                listViewAdapter.setmes(list);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
            } else if (msg.what == 2) {
                // Appends to the list the adapter was given by the last setmes.
                list.addAll((List<FWZX_Bean>) msg.obj);
                listViewAdapter.notifyDataSetChanged();
                mListView.stopLoadMore();
            } else if (msg.what == 3) {
                showDetail((String) msg.obj);
            } else if (msg.what == 4) {
                // The rating counts as done only when the reply text contains 操作成功; any other
                // reply shows nothing.
                if (((String) msg.obj).contains("操作成功")) {
                    Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
                    // Reloads page 1 so the rated appeal shows its score and loses the 评价 button.
                    onRefresh();
                }
            } else if (msg.what == 5) {
                // A failed request may have been a refresh or a load-more, so both spinners are
                // stopped.
                dialog1.dismiss();
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fwzx_list);
        instance = this;
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
        ((TextView) findViewById(R.id.bt)).setText("我的诉求");
        mListView = (XListView) findViewById(R.id.XKListView);
        listViewAdapter = new FWListViewAdapter(this, list);
        mListView.setAdapter(listViewAdapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(this);
        TabLayout tab = (TabLayout) findViewById(R.id.tab);
        // One tab per entry of R.array.hqzcfl; only position 0 maps to "0", every other position
        // to "1".
        for (String name : getResources().getStringArray(R.array.hqzcfl)) {
            tab.addTab(tab.newTab().setText(name));
        }
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                // Changing tabs restarts from page 1 with the new flag.
                replayflg = t.getPosition() == 0 ? "0" : "1";
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }
        });
        ImageView chat = (ImageView) findViewById(R.id.chat);
        chat.setVisibility(View.VISIBLE);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MYSQ.this, yjysq_new.class));
            }
        });
        // The blocking spinner is shown only for the first load; cases 1, 2 and 5 dismiss it.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        getinfo(1);
        initStatusBar();
    }

    /** Asks for page `page` of the user's appeals in the current tab and hands the rows to handler as `what`. */
    private void getinfo(final int what) {
        // Captures the tab at request time so the reply can be tagged with it even if the user
        // switches tabs meanwhile.
        final String flag = replayflg;
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put("uid", uid);
                map.put("replayflg", flag);
                // page is read when the thread runs, after onRefresh or onLoadMore has set it.
                map.put("pageIndex", "" + page);
                map.put("pageSize", "20");
                try {
                    String s = UploadUtil.post(AppConfig.fwzxnstr1, map, null);
                    // Turns each char back into its ISO-8859-1 byte and decodes those bytes as
                    // UTF-8, recovering the Chinese text of a reply that was read as Latin-1.
                    String json = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("debug", "我的诉求：" + json);
                    JsonArray jay = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    List<FWZX_Bean> rows = new ArrayList<>();
                    Gson g = new Gson();
                    for (JsonElement e : jay) {
                        rows.add(g.fromJson(e, FWZX_Bean.class));
                    }
                    // arg1 carries the captured tab (0 or 1) for the stale-reply check in handler.
                    handler.sendMessage(handler.obtainMessage(what, Integer.parseInt(flag), 0, rows));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any network or parse failure only stops the spinners; the rows already shown
                    // stay.
                    handler.sendEmptyMessage(5);
                }
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list's own adapter, so header rows are already
        // accounted for; a position without a bean is ignored.
        final FWZX_Bean bean = (FWZX_Bean) parent.getItemAtPosition(position);
        if (bean == null) {
            return;
        }
        post(AppConfig.fwzxsqxq, "id", bean.getId(), null, 3);
    }

    /** Posts one call with the login params, id and (if given) score, and hands the reply text to handler as `what`. */
    private void post(final String url, final String key, final String id, final String score, final int what) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("adminid", uid);
                map.put("adminkey", loginkey);
                map.put("admintype", "userapp");
                map.put(key, id);
                // Only the rating call passes a score; the detail call passes null and omits the
                // field.
                if (score != null) {
                    map.put("score", score);
                }
                try {
                    String s = UploadUtil.post(url, map, null);
                    handler.sendMessage(handler.obtainMessage(what, new String(s.getBytes("ISO-8859-1"), "UTF-8")));
                } catch (Exception e) {
                    // No message is sent on failure, so a failed detail or rating request shows
                    // nothing to the user.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** The appeal's content and replies; a replied appeal not yet rated offers 评价. */
    private void showDetail(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // The appeal itself is the first element of "body"; its replies are in "subbody".
            final JSONObject ap = object.getJSONArray("body").getJSONObject(0);
            JSONArray replies = object.getJSONArray("subbody");
            StringBuilder text = new StringBuilder(ap.getString("acname") + "  " + ap.getString("subminttime")
                    + "\n" + ap.getString("content") + "\n\n");
            if (replies.length() == 0) {
                text.append("暂无回复");
            }
            for (int i = 0; i < replies.length(); i++) {
                JSONObject r = replies.getJSONObject(i);
                text.append(r.getString("acname") + "  " + r.getString("subminttime") + "\n" + r.getString("content") + "\n");
            }
            // An empty score means the appeal has not been rated yet.
            if (!ap.getString("score").equals("")) {
                text.append("\n评价：" + ap.getString("score") + "分");
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(ap.getString("title"))
                    .setMessage(text.toString()).setNegativeButton("关闭", null);
            // The 评价 button appears only for an appeal whose state is not "0" and that has no
            // score yet.
            if (!ap.getString("state").equals("0") && ap.getString("score").equals("")) {
                builder.setPositiveButton("评价", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // optString yields "" rather than throwing when the appeal has no id
                        // field.
                        choosescore(ap.optString("id"));
                    }
                });
            }
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** R.array.pjfs lists the ratings from 5 down to 1. */
    private void choosescore(final String id) {
        new AlertDialog.Builder(this).setTitle("评价").setItems(R.array.pjfs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // `which` is the index of the tapped item, so the posted score is that item's text
                // from the same array.
                post(AppConfig.savepj, "id", id, getResources().getStringArray(R.array.pjfs)[which], 4);
            }
        }).show();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Draws the layout under the status bar with dark icons, then colours the bar; this
            // applies only on API 23 and later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    public void bt_back(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and replaces the rows (what 1).
        page = 1;
        getinfo(1);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and the reply is appended (what 2).
        page++;
        getinfo(2);
    }
}
