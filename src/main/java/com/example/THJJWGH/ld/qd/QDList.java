/*
 * Shows a paged, pull-to-refresh list of check-in records from a web service, and lets the user
 * like, unlike, comment on, edit and delete them. Each request runs on a new background thread.
 * The thread stores its result in shared fields and posts a numbered message to the handler field,
 * which updates the rows, the counter and the dialogs on the UI thread. onCreate reads the login
 * values from the sdlxLogin preferences, then starts the first page load and a separate count
 * query that decides what the search button opens. Two tab rows and a search dialog change the
 * bmmc and searchstr filters, and each change re-runs onRefresh.
 */
package com.example.THJJWGH.ld.qd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGHNew.page.SCZT.GRQDlist3;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.NetHelper;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.CircleBitmapDisplayer;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xlistview.XListViewFooter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity is its own XListView listener: the list calls onRefresh on pull-down and onLoadMore
 * on pull-up, and the handler stops the matching animation when the worker thread reports back.
 */
public class QDList extends Activity implements OnItemClickListener, XListView.IXListViewListener {
    /**
     * Formats the refresh time shown under the list as month-day and hour:minute. It is used only
     * inside the handler, so every use is on the UI thread.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Set to the running instance in onCreate. The adapter's delete confirmation calls DeleteQD
     * only when this is non-null. Being static, it holds the most recently created QDList, which
     * can be one opened from a project link in this list.
     */
    public static QDList listact;
    private Button serch;
    private String loginkey;
    private ImageView sosu;
    private XListView mListView;
    private TextView zs;
    private Handler mHandler;
    private TextView title;
    private ListView XKGListView;
    private Button login_reback_btn;
    private ImageView addsb;
    MyTabLayout tab1;
    private Animation loadAnimation;
    private Dialog progressDialog;
    private boolean isReply;
    private String uid_n;
    private String newid;
    private LinearLayout commentLinear;
    private Button commentButton;
    private EditText commentEdit;
    private int index_pos;
    private String name;
    private String str;
    private String ubmid;
    private String ulx;
    private String lng, lat;
    private String wz;
    private SharedPreferences sharedPreferences;
    private String spname = "";// 个人id
    /**
     * Total count string from the getinfo query. Handler case 9 compares it with "1" and "0" to
     * choose the search button's action.
     */
    private String records = "";
    private String pageindex = "";
    private String spword;
    private String wantto = "";
    private String proName = "";
    private String prodq = "";
    private String yearnd = "";
    private String proProfession = "";
    private String proProfessionchild = "";
    /**
     * Department filter sent with every list request; the empty string is what the all tab sets.
     * The pickers in the dq tab row set it.
     */
    private String bmmc = "";
    private String strseq = "";
    private String strseq2 = "";
    /**
     * Person filter sent with every list request. It starts as the user's own spname, is cleared
     * by the all-records tab and is replaced by the name typed into the search dialog.
     */
    private String searchstr = "";
    private int pid = 0;
    private int step = 1;
    private String pid3 = "0";
    private boolean webbing = false;
    /**
     * Rows the adapter currently shows. Only the handler replaces or extends it, so it changes on
     * the UI thread; worker threads build their own lists and hand them over in msg.obj.
     */
    private List<QDModel> list = new ArrayList<QDModel>();
    /**
     * True while the search-name dialog is open. It stops the search icon from opening a second
     * dialog, and like or unlike taps are ignored while it is set.
     */
    private Boolean iswebbing = false;
    private String json;// 项目网络请求返回
    /**
     * Reply of the DeleteQD request. It is assigned before message 4 is sent, so handler case 4
     * always sees the reply of the latest delete.
     */
    private String json2;
    /**
     * Scratch text for the like list and comment list of the record being parsed. All three list
     * loaders write these fields.
     */
    private String json3;
    private String json4;
    private String json_n;
    /**
     * Number of the last page requested. onRefresh resets it to 1, onLoadMore raises it before its
     * request, and handler case 6 lowers it again after a failed request.
     */
    private int page = 1;
    private String methodString = "";
    private Double geoLng;
    private Double geoLat;
    private String comment = "";
    /**
     * It is cleared only by handler case 7, after the follow-up refresh has been started.
     */
    private boolean zaning = false;// 是否正在点赞
    /**
     * Check-in time of the first row from the last page-1 load (getInfo or onRefresh). It is
     * passed to the screens that the search button opens.
     */
    private String qdtime = "";
    Message msg = new Message();
    private String[] mdq;
    private String[] mdqn;
    private List<QD_QYlist> listItems = new ArrayList<QD_QYlist>();

    public String getNewid() {
        return newid;
    }

    public void setNewid(String newid) {
        this.newid = newid;
    }

    public String getQdtime() {
        return qdtime;
    }

    /**
     * Called from worker threads while they parse a page; the search button reads the field when
     * it is tapped.
     */
    public void setQdtime(String qdtime) {
        this.qdtime = qdtime;
    }

    /**
     * Created while the activity is constructed on the main thread, so every message is handled
     * there. Each what code belongs to one kind of request: 1 first load, 2 refresh, 3 load more,
     * 4 delete, 5 and 6 failed refresh and failed load more, 7 like or comment finished, 9 and 10
     * count query success and failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // First load, success or failure. The dialog from getInfo is always closed. On failure
            // msg.obj is null, so the current list is kept and is still given to a new adapter.
            if (msg.what == 1) {
                dialog1.dismiss();
                // The footer's load-more hint is looked up again each time and hidden after every
                // list update.
                TextView xloadmore = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
                xloadmore.setVisibility(View.GONE);
                // record holds the count set by the worker; if parsing failed before the count was
                // read, the previous value is shown.
                zs.setText("累计打卡:" + (record) + "次");
                if (msg.obj != null)
                    list = (List<QDModel>) msg.obj;
                // setData builds a fresh adapter, so the earlier adapter is replaced rather than
                // updated.
                setData(list);
            } else if (msg.what == 2) {
                // The refresh thread set record before sending this message, so zero here means
                // the server reported no records.
                if (record == 0) {
                    Toast.makeText(QDList.this, "暂无打卡信息", Toast.LENGTH_SHORT).show();
                }
                // Clearing first empties the list object the adapter was showing. Then the field
                // and the adapter both switch to the new list from the worker.
                list.clear();
                list = (List<QDModel>) msg.obj;
                adapter.setmes((List<QDModel>) msg.obj);
                mListView.stopRefresh();
                mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                adapter.notifyDataSetChanged();
                TextView xloadmore = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
                zs.setText("累计打卡:" + (record) + "次");
                xloadmore.setVisibility(View.GONE);
            } else if (msg.what == 3) {
                if (strseq2 != "")
                    strseq = strseq2;
                // Appends the next page to the shown rows. The adapter is pointed at the same list
                // and told to redraw, then the footer animation stops.
                list.addAll((List<QDModel>) msg.obj);
                adapter.setmes(list);
                adapter.notifyDataSetChanged();
                mListView.stopLoadMore();
                TextView xloadmore = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
                zs.setText("累计打卡:" + (record) + "次");
                xloadmore.setVisibility(View.GONE);
            } else if (msg.what == 4) {
                // Only the reply "ok" gives a message and a refresh; any other reply leaves the
                // list as it is.
                if (json2.equals("ok")) {
                    Toast.makeText(QDList.this, "删除成功", Toast.LENGTH_SHORT).show();
                    onRefresh();
                }
            } else if (msg.what == 7) {
                // Sent after a like, unlike or comment request returns. The list is reloaded from
                // page 1 so the new like names and comments appear, and clearing zaning lets the
                // next like tap through.
                QDList.this.onRefresh();
                zaning = false;
            } else if (msg.what == 10) {
                // Count query failed. Only its dialog closes, and no search-button action is set
                // here.
                dialog_n.dismiss();
            } else if (msg.what == 9) {
                // Count query succeeded. The search button's action is chosen once, from records:
                // exactly "1" opens QD_XJ, "0" shows a toast, and any other count opens
                // QYList_New.
                dialog_n.dismiss();
                if (records.equals("1")) {
                    serch.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent i = new Intent();
                            i.setClass(QDList.this, QD_XJ.class);
                            // qdtime is read when the button is tapped, so it carries the time
                            // from the latest page-1 load rather than the value at this moment.
                            i.putExtra("qdtime", qdtime);
                            startActivity(i);
                        }
                    });
                } else if (records.equals("0")) {
                    serch.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getApplicationContext(), "暂无服务对象", Toast.LENGTH_SHORT).show();

                        }
                    });

                } else {
                    serch.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent i = new Intent();
                            i.setClass(QDList.this, QYList_New.class);
                            i.putExtra("qdtime", qdtime);
                            startActivity(i);
                        }
                    });
                }
            } else if (msg.what == 5) {
                // Refresh failed. Only the pull-down animation stops; the rows and the count stay
                // as they were.
                mListView.stopRefresh();
            } else if (msg.what == 6) {
                // The failed page is asked for again on the next load-more.
                page--;
                mListView.stopLoadMore();
            }
        }
    };
    /**
     * Total number of check-ins reported by the last parsed list reply. Worker threads write it
     * and the handler shows it.
     */
    private int record;

    /**
     * Created only in setData, which handler case 1 calls; cases 2 and 3 reuse it through setmes.
     */
    private QDadapter adapter;
    /**
     * dialog1 belongs to getInfo and is closed by case 1. dialog_n belongs to getinfo and is
     * closed by case 9 or case 10.
     */
    LoadingDialog dialog1, dialog_n;
    private AlertDialog dlg;
    private String ry;
    private XListViewFooter footer;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProProfessionchild() {
        return proProfessionchild;
    }

    public void setProProfessionchild(String proProfessionchild) {
        this.proProfessionchild = proProfessionchild;
    }

    /**
     * Builds a new adapter over the given list and attaches it. The adapter keeps the same list
     * reference, so later changes to that list show after notifyDataSetChanged.
     */
    private void setData(List<QDModel> list2) {
        adapter = new QDadapter(this, list2);
        mListView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though findview asks commentEdit
        // for focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.qdlst);
        // Every login value comes from the sdlxLogin preferences. A missing key reads as an empty
        // string, so the requests then send empty ids and names.
        sharedPreferences = this.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        spname = sharedPreferences.getString("spname", "");
        spword = sharedPreferences.getString("spword", "");
        ulx = sharedPreferences.getString("ulx", "");
        ubmid = sharedPreferences.getString("ubmid", "");
        name = sharedPreferences.getString("name", "");

        uid_n = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
        // Published before any request starts, so the adapter's delete callback can check it.
        listact = this;

        mListView = (XListView) findViewById(R.id.XKListView);
        // adapter is still null at this point. The list gets its real adapter from setData when
        // the first load reports back.
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setOnItemClickListener(this);
        // The list starts filtered to the user's own records, the same filter the my-records tab
        // sets.
        searchstr = spname;
        // findview has to run before anything uses zs, serch or commentEdit. The two load calls
        // then work in the background while intview builds the tabs.
        findview();
        // getInfo and getinfo each show their own loading dialog, so both can be on screen at the
        // same time.
        getInfo(spname);
        intview();
        getinfo();
        // 状态栏设置
        initStatusBar();
    }


    /**
     * Queries the qddqgs endpoint once, with a page size of 10000, for this user's records. The
     * total count ends up as a string in records, and handler case 9 uses it to choose where the
     * search button leads.
     */
    private void getinfo() {
        // Not cancelable, so it stays until message 9 or 10. The success, no-data and exception
        // paths of the worker each send one of them.
        dialog_n = new LoadingDialog.Builder(QDList.this).setMessage("加载中...").setCancelable(false).create();
        dialog_n.show();
        new Thread(){
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("adminid", uid_n);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("enterprise", "");

                params.put("pageIndex", "1");
                // Page 1 with a size of 10000 asks for the whole result in one page, so totalCount
                // and body describe all of it.
                params.put("pageSize", "10000");
                params.put("uid", uid_n);
                try {
                    String response = UploadUtil.post(AppConfig.qddqgs, params, null);
                    // The text is turned back into its ISO-8859-1 bytes and read again as UTF-8,
                    // so text sent as UTF-8 but decoded as ISO-8859-1 comes out readable. A null
                    // response throws here and ends in the catch, which sends 10.
                    json_n = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin","信息速递："+json_n);

                    // The reply "0" counts as no data, the same as null.
                    if (json_n != null && !json_n.equals("0")) {

                        JSONObject jo_n = new JSONObject(json_n);
                        // totalCount is read from the nested page object. A missing key throws
                        // JSONException, which also ends in message 10.
                        JSONObject page = jo_n.getJSONObject("page");
                        QYXX_Bean map2 = new QYXX_Bean();
                        map2.setTotalCount(page.getString("totalCount"));
                        records = map2.getTotalCount();
                        // The same text is parsed a second time with Gson, so that each element of
                        // body can be mapped onto QD_QYlist.
                        JsonParser parser = new JsonParser();
                        JsonObject json = parser.parse(json_n).getAsJsonObject();
                        JsonArray results = json.getAsJsonArray("body");
                        Gson gson = new Gson();
                        // Each element of body is appended to listItems; nothing here clears the
                        // list first.
                        for (JsonElement data : results) {
                            QD_QYlist item2 = new QD_QYlist();
                            item2 = gson.fromJson(data, new TypeToken<QD_QYlist>() {
                            }.getType());
                            listItems.add(item2);

                        }
                        Message msg = new Message();
                        msg.what = 9;
                        handler.sendMessage(msg);

                    } else {
                        handler.sendEmptyMessage(10);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(10);
                }
            }

        }.start();
    }

    /**
     * Looks up the header views and wires the search icon and the comment send button.
     * methodString comes from the starting Intent's method extra and is used only in the log
     * lines.
     */
    private void findview() {
        methodString = getIntent().getStringExtra("method");
        title = (TextView) findViewById(R.id.title);
        commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
        commentButton = (Button) findViewById(R.id.commentButton);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        zs = (TextView) findViewById(R.id.zs);
        serch = (Button) findViewById(R.id.serch);
        sosu = (ImageView) findViewById(R.id.chat);

        // The search icon is hidden, so its listener below runs only if the icon is made visible
        // again.
        sosu.setVisibility(View.GONE);
        sosu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // iswebbing blocks a second dialog while one is open. The cancel button, the
                // confirm button and a dialog cancel all reset it.
                if (!iswebbing) {
                    iswebbing = true;
                    final EditText inputServer = new EditText(QDList.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setTitle("请输入服务专员姓名").setView(inputServer).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    iswebbing = false;
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            iswebbing = false;
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed name becomes the person filter for this refresh and for
                            // every later refresh and load-more.
                            searchstr = inputServer.getText().toString();
                            onRefresh();
                            iswebbing = false;
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
        // Asking for focus here does not show the keyboard, because the window starts with the
        // soft input hidden.
        commentEdit.requestFocus();
        commentButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The text is read on the UI thread before the worker starts, because the field is
                // cleared right after the thread is started.
                final String astr = commentEdit.getText().toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // newid must hold a numeric record id, set by a comment icon tap in a row.
                        // Integer.parseInt is applied to it on the worker thread.
                        json = WebServiceUtil.everycanforStr4("UserID", "content", "", "", "reply_id", "post_id", spname, astr, "",
                                0, 0, Integer.parseInt(newid), "post_comment_create2");
                        Message msg = new Message();
                        msg.what = 7;
                        // Message 7 reloads page 1 so the new comment appears under its record.
                        handler.sendMessage(msg);
                    }
                }).start();
                commentEdit.setText("");
                commentLinear.setVisibility(View.GONE);
                // 回复评论后隐藏输入框
                commentEdit.requestFocus();
                // Hides the keyboard after the 100 ms delay in onFocusChange.
                onFocusChange(false);
            }
        });
    }

    /**
     * Builds two tab rows from string arrays. The dq row sets the department filter bmmc, and the
     * dqn row switches between all records and the user's own. The listeners are added after the
     * tabs, so adding the tabs does not start a load.
     */
    private void intview() {
        TabLayout tab2 = (TabLayout) findViewById(R.id.tab);
        mdq = getResources().getStringArray(R.array.dq);
        for (int i = 0; i < mdq.length; i++) {
            TabLayout.Tab tab = tab2.newTab();
            tab.setText(mdq[i]);
            tab2.addTab(tab);
        }
        tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The all label clears the department filter. The other labels open a picker built
                // from their own string array and set bmmc to the chosen entry.
                if (tab.getText().equals("全部")) {
                    bmmc = "";
                    onRefresh();
                } else if (tab.getText().toString().equals("区直部门")) {
                    final String[] mItems = getResources().getStringArray(R.array.qzbm);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bmmc = mItems[which];
                            onRefresh();
                        }
                    });
                    // Cancelling the picker leaves bmmc unchanged.
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (tab.getText().toString().equals("市直派驻")) {
                    final String[] mItems2 = getResources().getStringArray(R.array.sz);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setItems(mItems2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bmmc = mItems2[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }
                else if (tab.getText().toString().equals("街道")) {
                    final String[] mItems2 = getResources().getStringArray(R.array.jd);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setItems(mItems2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bmmc = mItems2[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (tab.getText().toString().equals("公司园区")) {
                    final String[] mItems2 = getResources().getStringArray(R.array.gsyq);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setItems(mItems2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            bmmc = mItems2[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }

                // This refresh runs on every selection, right after a picker is shown and before
                // the user picks, so it still uses the previous bmmc. Picking an entry starts a
                // second refresh with the new value.
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab repeats the selection logic, so a department picker can
            // be opened again to change the choice.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getText().equals("全部")) {
                    bmmc = "";
                    onRefresh();
                } else if (tab.getText().toString().equals("区直部门")) {
                    final String[] mItems = getResources().getStringArray(R.array.qzbm);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bmmc = mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (tab.getText().toString().equals("市直派驻")) {
                    final String[] mItems2 = getResources().getStringArray(R.array.sz);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setItems(mItems2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bmmc = mItems2[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }
                else if (tab.getText().toString().equals("街道")) {
                    final String[] mItems2 = getResources().getStringArray(R.array.jd);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setItems(mItems2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bmmc = mItems2[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                } else if (tab.getText().toString().equals("公司园区")) {
                    final String[] mItems2 = getResources().getStringArray(R.array.gsyq);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setItems(mItems2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bmmc = mItems2[which];

                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }

                onRefresh();
            }
        });

        TabLayout tab3 = (TabLayout) findViewById(R.id.tabn);
        mdqn = getResources().getStringArray(R.array.dqn);
        for (int i = 0; i < mdqn.length; i++) {
            TabLayout.Tab tab = tab3.newTab();
            tab.setText(mdqn[i]);
            tab3.addTab(tab);
        }
        tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The all-records label clears the person filter and runs getInfo, which shows a
                // loading dialog and installs a new adapter; then the trailing onRefresh loads
                // page 1 again. The my-records label restores the user's own spname as the filter.
                if (tab.getText().equals("全部打卡")) {
                    searchstr = "";
                    getInfo(searchstr);
                } else if (tab.getText().toString().equals("我的打卡")) {
                    searchstr = spname;
                    onRefresh();
                }
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselection checks the labels of the dq row, so a dqn tab reacts specially only if
            // its text matches one of those labels. In every case it ends with a refresh using the
            // current filters.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getText().equals("全部")) {
                    bmmc = "";
                    onRefresh();
                } else if (tab.getText().toString().equals("区直部门")) {
                    final String[] mItems = getResources().getStringArray(R.array.qzbm);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QDList.this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bmmc = mItems[which];
                            onRefresh();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }
                onRefresh();
            }
        });

    }

    // 显示/隐藏软(输入)键盘(加定延)
    private void onFocusChange(final boolean hasFocus) {
        // The keyboard change runs 100 ms later on a Handler created on the calling thread. true
        // toggles the keyboard for the comment box; false hides it using commentEdit's window
        // token.
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // toggleSoftInput flips the current state, so a call while the keyboard is
                    // already up hides it.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    public String getProProfession() {
        return proProfession;
    }

    public void setProProfession(String proProfession) {
        this.proProfession = proProfession;
    }

    public void bt_back(View v) {
        finish();
    }

    /**
     * Loads page 1 for the given person name and the current bmmc, then hands the rows to handler
     * case 1, which replaces the adapter. Without a connection it only shows an alert, and neither
     * the dialog nor the thread is started.
     */
    private void getInfo(final String searchstr) {
        if (NetHelper.IsHaveInternet(this)) {
            // Not cancelable, so it stays until message 1. The success, parse-error and no-data
            // branches of the worker all send that message.
            dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
            dialog1.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<QDModel> got = new ArrayList<QDModel>();
                    webbing = true;
                    json = WebServiceUtil.everycanforStr2("name", "xmmc", "rymc", "bmmc", "", "pageno", spname, "",
                            searchstr, bmmc, "", 1, "NewMyQDJLGR1");
                    Log.d("yuan", methodString + ":" + json);
                    // A null reply or the reply "0" counts as no data and still sends message 1,
                    // so the dialog closes.
                    if (json != null && !json.equals("0")) {
                        JSONTokener jsonParser = new JSONTokener(json);
                        try {
                            JSONObject personObject = (JSONObject) jsonParser.nextValue();
                            JSONArray arry = personObject.getJSONArray("QDList");
                            if (json != null && !json.equals("0")) {
                                Type listType2 = new TypeToken<B>() {
                                }.getType();
                                Gson gsonn = new Gson();
                                // Gson reads the whole reply into B only to take its count for
                                // record.
                                B item = gsonn.fromJson(json, listType2);
                                record = item.getCount();
                                System.out.println("ssssccc" + item.getCount());
                            }
                            for (int i = 0; i < arry.length(); i++) {
                                QDModel map = new QDModel();
                                JSONObject item = (JSONObject) arry.opt(i);
                                json3 = item.getString("likelist");
                                // likelist arrives as the text of a JSON array. Wrapping it gives
                                // an object with one key, so it can be read as a JSONObject:
                                // [{"name":"A"}] becomes {"likelist":[{"name":"A"}]}.
                                // String.replace rewrites every square bracket, so the text must
                                // hold no other brackets.
                                json3 = json3.replace("[", "{\"likelist\":[");
                                json3 = json3.replace("]", "]}");
                                System.out.println("1111" + json3);
                                json4 = item.getString("commentlist");
                                json4 = json4.replace("[", "{\"commentlist\":[");
                                json4 = json4.replace("]", "]}");
                                System.out.println("222" + json4);
                                JSONTokener jsonParser1 = new JSONTokener(json3);
                                JSONTokener jsonParser2 = new JSONTokener(json4);
                                JSONObject personObject1 = (JSONObject) jsonParser1.nextValue();
                                JSONObject personObject2 = (JSONObject) jsonParser2.nextValue();
                                JSONArray arry1 = personObject1.getJSONArray("likelist");
                                JSONArray arry2 = personObject2.getJSONArray("commentlist");
                                map.setQDXX_ID(item.getString("QDXX_ID"));
                                map.setQDXX_RYID(item.getString("QDXX_RYID"));
                                map.setQDXX_RYMC(item.getString("QDXX_RYMC"));
                                map.setQDXX_BMMC(item.getString("QDXX_BMMC"));
                                map.setQDXX_SX(item.getString("QDXX_SX"));
                                map.setQDXX_QDSJ(item.getString("QDXX_QDSJ"));
                                // The time of row 0 is stored in qdtime on every pass, so after
                                // the loop qdtime holds the first row's time.
                                JSONObject qdtimes = (JSONObject) arry.opt(0);
                                String qdtimeqdtime = qdtimes.getString("QDXX_QDSJ");
                                QDList.this.setQdtime(qdtimeqdtime);
                                map.setQDXX_JD(item.getString("QDXX_JD"));
                                map.setQDXX_WD(item.getString("QDXX_WD"));
                                map.setQDXX_DZ(item.getString("QDXX_DZ"));
                                map.setQDXX_Image(item.getString("QDXX_Image"));
                                map.setQDXX_JL(item.getString("QDXX_JL"));
                                map.setQDXX_JG(item.getString("QDXX_JG"));
                                map.setQDXX_BZ(item.getString("QDXX_BZ"));
                                map.setQDXX_XMID(item.getString("QDXX_XMID"));
                                map.setQDXX_XMMC(item.getString("QDXX_XMMC"));
                                map.setQDXX_XMKH(item.getString("QDXX_XMKH"));
                                map.setHeadImage(item.getString("HeadImage"));
                                map.setJYKNXQ(item.getString("JYKNXQ"));
                                map.setZd1(item.getString("zd1"));
                                map.setZd2(item.getString("zd2"));
                                map.setZd3(item.getString("zd3"));
                                String namelike = "";
                                for (int u = 0; u < arry1.length(); u++) {
                                    JSONObject item2 = (JSONObject) arry1.opt(u);
                                    // The != test compares references. It is true once namelike
                                    // has been rebuilt by +=, so every name after the first gets a
                                    // leading comma: the names A and B give "A,B".
                                    if (namelike != "")
                                        namelike += ",";
                                    namelike += item2.getString("name");
                                }
                                map.setNamelike(namelike);
                                Log.d("点赞人",map.getNamelike());
                                String namecommen = "";
                                String reply_idcommen = "";
                                String contentcommen = "";
                                String create_usercommen = "";

                                // The four comment fields are joined in the same order, so the
                                // i-th pieces belong to one comment. getView later splits the
                                // names and contents on commas to pair them.
                                for (int u = 0; u < arry2.length(); u++) {
                                    JSONObject item2 = (JSONObject) arry2.opt(u);
                                    if (namecommen != "")
                                        namecommen += ",";
                                    namecommen += item2.getString("name");
                                    if (reply_idcommen != "")
                                        reply_idcommen += ",";
                                    reply_idcommen += item2.getString("reply_id");
                                    if (contentcommen != "")
                                        contentcommen += ",";
                                    contentcommen += item2.getString("content");
                                    if (create_usercommen != "")
                                        create_usercommen += ",";
                                    create_usercommen += item2.getString("create_user");

                                }
                                map.setNamecommen(namecommen);
                                map.setReply_idcommen(reply_idcommen);
                                map.setContentcommen(contentcommen);
                                map.setCreate_usercommen(create_usercommen);
                                Log.d("评论人",map.getNamecommen() + "评论内容" + map.getContentcommen());

                                got.add(map);

                            }
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = got;
                            handler.sendMessage(msg);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();
        } else {
            // The button has no action of its own; the dialog just closes.
            new AlertDialog.Builder(this).setMessage("请检查网络连接设置！").setTitle("无网络连接")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
    }

    /**
     * Reloads page 1 with the current searchstr and bmmc. It runs on pull-down, on filter changes
     * and after messages 4 and 7. Success goes to message 2, which swaps the rows into the
     * existing adapter; failure goes to message 5.
     */
    @Override
    public void onRefresh() {
        Log.d("yuan", "刷新已经被执行到………");
        // page goes back to 1, so the next onLoadMore asks for page 2.
        page = 1;
        strseq = "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local list shadows the field, so the worker never touches the list the
                // adapter is showing.
                List<QDModel> list = new ArrayList<QDModel>();
                webbing = true;
                json = WebServiceUtil.everycanforStr2("name", "xmmc", "rymc", "bmmc", "", "pageno", spname, "", searchstr,
                        bmmc, "", page, "NewMyQDJLGR1");
                Log.d("yuan", "methodString " + json);

                if (json != null && !json.equals("0")) {
                    JSONTokener jsonParser = new JSONTokener(json);
                    try {
                        JSONObject personObject = (JSONObject) jsonParser.nextValue();
                        JSONArray arry = personObject.getJSONArray("QDList");
                        Type listType2 = new TypeToken<B>() {
                        }.getType();
                        Gson gsonn = new Gson();
                        B countResult = gsonn.fromJson(json, listType2);
                        record = countResult.getCount();
                        System.out.println("ssssccc" + countResult.getCount());
                        for (int i = 0; i < arry.length(); i++) {
                            QDModel map = new QDModel();
                            JSONObject item = (JSONObject) arry.opt(i);
                            json3 = item.getString("likelist");
                            json3 = json3.replace("[", "{\"likelist\":[");
                            json3 = json3.replace("]", "]}");
                            System.out.println("1111" + json3);
                            json4 = item.getString("commentlist");
                            json4 = json4.replace("[", "{\"commentlist\":[");
                            json4 = json4.replace("]", "]}");
                            System.out.println("222" + json4);
                            JSONTokener jsonParser1 = new JSONTokener(json3);
                            JSONTokener jsonParser2 = new JSONTokener(json4);
                            JSONObject personObject1 = (JSONObject) jsonParser1.nextValue();
                            JSONObject personObject2 = (JSONObject) jsonParser2.nextValue();
                            JSONArray arry1 = personObject1.getJSONArray("likelist");
                            JSONArray arry2 = personObject2.getJSONArray("commentlist");

                            map.setQDXX_ID(item.getString("QDXX_ID"));
                            map.setQDXX_RYID(item.getString("QDXX_RYID"));
                            map.setQDXX_RYMC(item.getString("QDXX_RYMC"));
                            map.setQDXX_BMMC(item.getString("QDXX_BMMC"));
                            map.setQDXX_SX(item.getString("QDXX_SX"));
                            map.setQDXX_QDSJ(item.getString("QDXX_QDSJ"));
                            // As in getInfo, qdtime ends up holding the first row's time.
                            JSONObject qdtimes = (JSONObject) arry.opt(0);
                            String qdtimeqdtime = qdtimes.getString("QDXX_QDSJ");

                            QDList.this.setQdtime(qdtimeqdtime);
                            map.setQDXX_JD(item.getString("QDXX_JD"));
                            map.setQDXX_WD(item.getString("QDXX_WD"));
                            map.setQDXX_DZ(item.getString("QDXX_DZ"));
                            map.setQDXX_Image(item.getString("QDXX_Image"));
                            map.setQDXX_JL(item.getString("QDXX_JL"));
                            map.setQDXX_JG(item.getString("QDXX_JG"));
                            map.setQDXX_BZ(item.getString("QDXX_BZ"));
                            map.setQDXX_XMID(item.getString("QDXX_XMID"));
                            map.setQDXX_XMMC(item.getString("QDXX_XMMC"));
                            map.setQDXX_XMKH(item.getString("QDXX_XMKH"));
                            map.setHeadImage(item.getString("HeadImage"));
                            map.setJYKNXQ(item.getString("JYKNXQ"));
                            map.setZd1(item.getString("zd1"));
                            map.setZd2(item.getString("zd2"));
                            map.setZd3(item.getString("zd3"));
                            String namelike = "";
                            for (int u = 0; u < arry1.length(); u++) {
                                JSONObject item2 = (JSONObject) arry1.opt(u);

                                if (namelike != "")
                                    namelike += ",";
                                namelike += item2.getString("name");
                            }
                            map.setNamelike(namelike);
                            Log.d("点赞人",map.getNamelike());

                            String namecommen = "";
                            String reply_idcommen = "";
                            String contentcommen = "";
                            String create_usercommen = "";
                            for (int u = 0; u < arry2.length(); u++) {
                                JSONObject item2 = (JSONObject) arry2.opt(u);
                                if (namecommen != "")
                                    namecommen += ",";
                                namecommen += item2.getString("name");
                                if (reply_idcommen != "")
                                    reply_idcommen += ",";
                                reply_idcommen += item2.getString("reply_id");
                                if (contentcommen != "")
                                    contentcommen += ",";
                                contentcommen += item2.getString("content");
                                if (create_usercommen != "")
                                    create_usercommen += ",";
                                create_usercommen += item2.getString("create_user");

                            }
                            map.setNamecommen(namecommen);
                            map.setReply_idcommen(reply_idcommen);
                            map.setContentcommen(contentcommen);
                            map.setCreate_usercommen(create_usercommen);
                            Log.d("评论人",map.getNamecommen() + "评论内容" + map.getContentcommen());

                            list.add(map);

                        }
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } catch (JSONException ex) {
                        // A JSON error fails the whole page; rows already parsed are dropped.
                        ex.printStackTrace();
                        handler.sendEmptyMessage(5);
                    }
                } else {
                    handler.sendEmptyMessage(5);
                }
            }
        }).start();

    }

    @Override
    public void onLoadMore() {
        Log.d("yuan", "加载更多已经被执行到………");
        strseq2 = "";
        page++;
        // The result list is created before the thread starts and captured by the worker; it
        // becomes msg.obj for case 3.
        final List<QDModel> more = new ArrayList<QDModel>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                webbing = true;
                json = WebServiceUtil.everycanforStr2("name", "xmmc", "rymc", "bmmc", "", "pageno", spname, "", searchstr,
                        bmmc, "", page, "NewMyQDJLGR1");
                Log.d("yuan", methodString + ":" + json);
                if (json != null && !json.equals("0")) {
                    JSONTokener jsonParser = new JSONTokener(json);
                    try {
                        // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                        JSONObject personObject = (JSONObject) jsonParser.nextValue();
                        JSONArray arry = personObject.getJSONArray("QDList");
                        if (json != null && !json.equals("0")) {
                            Type listType2 = new TypeToken<B>() {
                            }.getType();
                            Gson gsonn = new Gson();
                            B countResult = gsonn.fromJson(json, listType2);
                            record = countResult.getCount();
                            System.out.println("ssssccc" + countResult.getCount());

                            for (int i = 0; i < arry.length(); i++) {
                                QDModel map = new QDModel();
                                JSONObject item = (JSONObject) arry.opt(i);
                                json3 = item.getString("likelist");
                                json3 = json3.replace("[", "{\"likelist\":[");
                                json3 = json3.replace("]", "]}");
                                System.out.println("1111" + json3);
                                json4 = item.getString("commentlist");
                                json4 = json4.replace("[", "{\"commentlist\":[");
                                json4 = json4.replace("]", "]}");
                                System.out.println("222" + json4);
                                JSONTokener jsonParser1 = new JSONTokener(json3);
                                JSONTokener jsonParser2 = new JSONTokener(json4);
                                JSONObject personObject1 = (JSONObject) jsonParser1.nextValue();
                                JSONObject personObject2 = (JSONObject) jsonParser2.nextValue();
                                JSONArray arry1 = personObject1.getJSONArray("likelist");
                                JSONArray arry2 = personObject2.getJSONArray("commentlist");
                                map.setQDXX_ID(item.getString("QDXX_ID"));
                                map.setQDXX_RYID(item.getString("QDXX_RYID"));
                                map.setQDXX_RYMC(item.getString("QDXX_RYMC"));
                                map.setQDXX_BMMC(item.getString("QDXX_BMMC"));
                                map.setQDXX_SX(item.getString("QDXX_SX"));
                                map.setQDXX_QDSJ(item.getString("QDXX_QDSJ"));
                                // Unlike getInfo and onRefresh, this loop does not touch qdtime,
                                // so qdtime keeps the first row of page 1.
                                map.setQDXX_JD(item.getString("QDXX_JD"));
                                map.setQDXX_WD(item.getString("QDXX_WD"));
                                map.setQDXX_DZ(item.getString("QDXX_DZ"));
                                map.setQDXX_Image(item.getString("QDXX_Image"));
                                map.setQDXX_JL(item.getString("QDXX_JL"));
                                map.setQDXX_JG(item.getString("QDXX_JG"));
                                map.setQDXX_BZ(item.getString("QDXX_BZ"));
                                map.setQDXX_XMID(item.getString("QDXX_XMID"));
                                map.setQDXX_XMMC(item.getString("QDXX_XMMC"));
                                map.setQDXX_XMKH(item.getString("QDXX_XMKH"));
                                map.setHeadImage(item.getString("HeadImage"));
                                map.setJYKNXQ(item.getString("JYKNXQ"));
                                map.setZd1(item.getString("zd1"));
                                map.setZd2(item.getString("zd2"));
                                map.setZd3(item.getString("zd3"));
                                String namelike = "";
                                for (int u = 0; u < arry1.length(); u++) {
                                    JSONObject item2 = (JSONObject) arry1.opt(u);
                                    if (namelike != "")
                                        namelike += ",";
                                    namelike += item2.getString("name");
                                }
                                map.setNamelike(namelike);
                                Log.d("点赞人",map.getNamelike());
                                String namecommen = "";
                                String reply_idcommen = "";
                                String contentcommen = "";
                                String create_usercommen = "";
                                for (int u = 0; u < arry2.length(); u++) {
                                    JSONObject item2 = (JSONObject) arry2.opt(u);
                                    if (namecommen != "")
                                        namecommen += ",";
                                    namecommen += item2.getString("name");
                                    if (reply_idcommen != "")
                                        reply_idcommen += ",";
                                    reply_idcommen += item2.getString("reply_id");
                                    if (contentcommen != "")
                                        contentcommen += ",";
                                    contentcommen += item2.getString("content");
                                    if (create_usercommen != "")
                                        create_usercommen += ",";
                                    create_usercommen += item2.getString("create_user");

                                }
                                map.setNamecommen(namecommen);
                                map.setReply_idcommen(reply_idcommen);
                                map.setContentcommen(contentcommen);
                                map.setCreate_usercommen(create_usercommen);
                                Log.d("评论人",map.getNamecommen() + "评论内容" + map.getContentcommen());

                                more.add(map);
                            }
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = more;
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // A parse error sends 6, so the footer animation stops and page is lowered
                        // again.
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    handler.sendEmptyMessage(6);
                }
            }
        }).start();

    }

    public String getWantto() {
        return wantto;
    }

    public void setWantto(String wantto) {
        this.wantto = wantto;
    }

    /**
     * Asks the DeleteQD web method to remove the record with this id, stores the reply in json2
     * and sends message 4, which refreshes the list if the reply is "ok".
     */
    public void DeleteQD(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                json2 = WebServiceUtil.everycanforStr2("id", "", "", "", "", "", id, "", "", "", "", 0, "DeleteQD");
                Log.d("333", json2);
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);

            }
        }).start();
    }

    /**
     * Adapter for the check-in rows. Each row shows one QDModel and wires its own taps for map,
     * person, edit, project, comment, like and delete. getItem returns null and getItemId returns
     * 0 for every position; the rows carry their own listeners instead.
     */
    public class QDadapter extends BaseAdapter {
        /**
         * View holder stored as the row's tag, so a recycled row skips the findViewById calls.
         */
        public final class ListItemView { // 自定义控件集合
            public TextView text01;
            public TextView text02;
            public TextView text03;
            public TextView text04;
            public TextView text05;
            public TextView text06;
            public TextView text07;
            public TextView text08;
            public TextView text09;
            public TextView sj;
            public TextView ccsy;
            public TextView plr;
            public TextView nr;
            public RelativeLayout pl;
            public NoScrollGridView detail;
            public TextView message_last;
            public TextView message_last1;
            TextView show_pinglun1;
            RelativeLayout show_dainzan_buju;
            ImageView show_msg_zan;
            ImageView show_msg_zan1;
            ImageView show_pinglun;
            private ImageView imageView1;

        }

        String mc;
        private ImageView tx;
        private String uxm;
        /**
         * Inside the adapter this field hides the activity's spname. It is reloaded from
         * preferences on every getView, and the like requests send it.
         */
        private String spname;
        private String utx;

        /**
         * Avatar options: cached in memory and on disk, and drawn as circles.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer()).build();
        private Context context; // 运行上下文
        private LayoutInflater listContainer; // 视图容器
        private List<QDModel> listItems; // 项目数据源

        public QDadapter(Context context, List<QDModel> listItems) {
            this.context = context;
            listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
            this.listItems = listItems;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list can be drawn before any data arrives.
            if (listItems == null) {
                return 0;
            } else {
                return listItems.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Swaps the data source without notifying; the handler calls notifyDataSetChanged right
         * after.
         */
        public void setmes(List<QDModel> listItems) {
            this.listItems = listItems;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ListItemView listItemView;
            // A new row is inflated only when no recycled view is passed in; otherwise the holder
            // is read back from the tag. Every listener below is set again on each call, because a
            // reused row gets a new position.
            if (convertView == null) {
                listItemView = new ListItemView();
                convertView = listContainer.inflate(R.layout.qditem_new, null);
                listItemView.text01 = (TextView) convertView.findViewById(R.id.text1);
                listItemView.text02 = (TextView) convertView.findViewById(R.id.text1_1);
                listItemView.text03 = (TextView) convertView.findViewById(R.id.text2_1);
                listItemView.text04 = (TextView) convertView.findViewById(R.id.text3);
                listItemView.text05 = (TextView) convertView.findViewById(R.id.text4_1);
                listItemView.text06 = (TextView) convertView.findViewById(R.id.text5_1);
                listItemView.text07 = (TextView) convertView.findViewById(R.id.text6);
                listItemView.text08 = (TextView) convertView.findViewById(R.id.text6_1);

                listItemView.sj = (TextView) convertView.findViewById(R.id.sj);
                listItemView.ccsy = (TextView) convertView.findViewById(R.id.ccsy);
                listItemView.imageView1 = (ImageView) convertView.findViewById(R.id.im1);

                listItemView.detail = (NoScrollGridView) convertView.findViewById(R.id.gridView);
                listItemView.show_pinglun1 = (TextView) convertView.findViewById(R.id.show_pinglun1);

                listItemView.message_last = (TextView) convertView.findViewById(R.id.message_last);
                listItemView.message_last1 = (TextView) convertView.findViewById(R.id.message_last1);
                listItemView.text09 = (TextView) convertView.findViewById(R.id.text4_4);
                listItemView.show_dainzan_buju = (RelativeLayout) convertView.findViewById(R.id.show_dainzan_buju);
                listItemView.show_msg_zan = (ImageView) convertView.findViewById(R.id.show_msg_zan);

                listItemView.show_msg_zan1 = (ImageView) convertView.findViewById(R.id.show_msg_zan1);


                listItemView.plr = (TextView) convertView.findViewById(R.id.textView1);
                listItemView.nr = (TextView) convertView.findViewById(R.id.info_text1);
                listItemView.pl = (RelativeLayout) convertView.findViewById(R.id.pl);
                listItemView.show_pinglun = (ImageView) convertView.findViewById(R.id.show_pinglun);
                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }
            listItemView.text01.setText(listItems.get(position).getQDXX_RYMC());
            listItemView.sj.setText(listItems.get(position).getQDXX_JG());
            // Values are HTML-escaped before they go inside the font tags, so markup in the data
            // is shown as text.
            listItemView.text02.setText(Html.fromHtml("打卡时间: <font color='#3592D1'>" + htmlText(listItems.get(position).getQDXX_QDSJ()) + "</font> "));
            listItemView.text03.setText(Html.fromHtml("企业地址: <font color='#3592D1'>" + htmlText(listItems.get(position).getQDXX_DZ()) + "</font> "));

            listItemView.text05.setText(Html.fromHtml("服务事项: <font color='#3592D1'>" + htmlText(listItems.get(position).getQDXX_SX()) + "</font> "));
            listItemView.text06.setText(Html.fromHtml(" <font color='#3592D1'>" + htmlText(listItems.get(position).getQDXX_XMMC()) + "</font> "));
            listItemView.text08.setText(Html.fromHtml("接待人员: <font color='#3592D1'>" + htmlText(listItems.get(position).getQDXX_XMKH()) + "</font> "));

            // 头像
            utx = context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("utx", "");
            // When the head image path equals the one fixed path checked here, a bundled drawable
            // is shown. Any other path is appended to WebServiceUtil.getURL2() and loaded by
            // ImageLoader.
            if (listItems.get(position).getHeadImage().equals("/Controls/TXUpload/image/bg_120.gif")) {
                listItemView.imageView1.setImageResource(R.drawable.qd);
            } else {
                ImageLoader.getInstance().displayImage(WebServiceUtil.getURL2() + listItems.get(position).getHeadImage(),
                        listItemView.imageView1, options);

            }
            // QDXX_Image holds file paths separated by |. Adding a trailing | and removing
            // newlines makes split give the same result with or without a final separator:
            // a.jpg|v.mp4 and a.jpg|v.mp4| both give two entries. An empty value becomes "|",
            // which splits into zero entries and hides the grid.
            final String s1 = listItems.get(position).getQDXX_Image();
            String s2 = s1 + "|";
            s2 = s2.replace("\n", "");
            final String[] TP_urls = s2.split("\\|");

            int length = listItems.get(position).getQDXX_Image().length();

            // The service address is prefixed only when the image text is non-empty.
            if (length != 0) {
                for (int i = 0; i < TP_urls.length; i++) {
                    TP_urls[i] = WebServiceUtil.SERVICE_URL2 + TP_urls[i];
                }
            }

            if (TP_urls.length > 0 && !TP_urls[0].equals("")) {
                listItemView.detail.setVisibility(View.VISIBLE);
                listItemView.detail.setAdapter(new MyGridAdapter2(TP_urls, context));
                listItemView.detail.setOnItemClickListener(new OnItemClickListener() {
                    // The tap position inside the grid is used here; this parameter hides the row
                    // position.
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        imageBrower(position, TP_urls);
                    }
                });
            } else {
                listItemView.detail.setVisibility(View.GONE);
            }
            // uxm and spname are read again from preferences for every row. uxm is compared with
            // the like names below.
            uxm = context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
            spname = context.getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
            convertView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    // Only rows whose person name equals the logged-in user's name from
                    // preferences can be deleted. For other rows the long press is consumed with
                    // no effect.
                    if (listItems.get(position).getQDXX_RYMC().equals(name)) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        builder.setTitle("提示");
                        builder.setMessage("是否确定删除这条打卡记录?");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (listact != null) {

                                    // position is the value captured when getView set this
                                    // listener. The list is reloaded only if the server replies
                                    // "ok".
                                    QDList.this.DeleteQD(listItems.get(position).getQDXX_ID());
                                }

                            }
                        });
                        builder.create().show();

                    }

                    return true;
                }

            });

            listItemView.text03.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The record's QDXX_WD is sent as lat and its QDXX_JD as lng.
                    intent.setClass(context, Mapactivity.class);
                    intent.putExtra("lat", listItems.get(position).getQDXX_WD());
                    intent.putExtra("lng", listItems.get(position).getQDXX_JD());
                    context.startActivity(intent);
                }
            });
            listItemView.imageView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, GRQDlist3.class);
                    intent.putExtra("method", listItems.get(position).getQDXX_RYMC());
                    context.startActivity(intent);
                }
            });
            listItemView.text05.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing is offered only for the user's own records. The whole QDModel is
                    // sent as a Serializable extra, so QDModel must implement Serializable or the
                    // cast throws.
                    if (listItems.get(position).getQDXX_RYMC().equals(name)) {
                        Intent intent = new Intent();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", (Serializable) listItems.get(position));
                        intent.putExtra("hy", "");
                        intent.putExtra("sd", "");

                        intent.putExtras(bundle);
                        intent.setClass(context, QD_BJ.class);
                        context.startActivity(intent);
                    }
                }
            });

            listItemView.text06.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A record without a project name does nothing. Otherwise another QDList opens
                    // with the person name in method and the project name in method2; one specific
                    // person name is first swapped for a fixed ASCII value.
                    if (!listItems.get(position).getQDXX_XMMC().equals("")) {
                        Intent intent = new Intent();
                        intent.setClass(context, QDList.class);
                        if (listItems.get(position).getQDXX_RYMC().equals("张三")) {
                            mc = "zhangsan";
                        } else {
                            mc = listItems.get(position).getQDXX_RYMC();
                        }

                        intent.putExtra("method", mc);
                        intent.putExtra("method2", listItems.get(position).getQDXX_XMMC());
                        context.startActivity(intent);
                    }
                }
            });

            // Both comment icons do the same thing: store the record being answered in newid, show
            // the input bar and raise the keyboard. The send button in findview then posts the
            // comment to that id.
            listItemView.show_pinglun1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    QDList.this.setNewid(listItems.get(position).getQDXX_ID());
                    index_pos = position;
                    isReply = false;
                    commentLinear.setVisibility(View.VISIBLE);
                    onFocusChange(true);
                }
            });
            listItemView.show_pinglun.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    QDList.this.setNewid(listItems.get(position).getQDXX_ID());
                    index_pos = position;
                    isReply = false;
                    commentLinear.setVisibility(View.VISIBLE);
                    onFocusChange(true);
                }
            });

            // Like taps are ignored while another like is in flight (zaning) or the search dialog
            // is open (iswebbing). zaning stays set until message 7 arrives, so a second tap
            // before then is dropped.
            listItemView.message_last.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (!(zaning || iswebbing)) {
                        zaning = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The record id is read on the worker thread from listItems at the
                                // captured position.
                                json = WebServiceUtil.everycanforStr4("UserID", "post_id", "", "", "", "", spname,
                                        listItems.get(position).getQDXX_ID(), "", 0, 0, 0, "post_like_add2");
                                Message msg = new Message();
                                msg.what = 7;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }
            });
            listItemView.show_msg_zan.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (!(zaning || iswebbing)) {
                        zaning = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                json = WebServiceUtil.everycanforStr4("UserID", "post_id", "", "", "", "", spname,
                                        listItems.get(position).getQDXX_ID(), "", 0, 0, 0, "post_like_add2");
                                Message msg = new Message();
                                msg.what = 7;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }
            });

            // The unlike controls mirror the like controls but call post_like_del2.
            listItemView.message_last1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (!(zaning || iswebbing)) {
                        zaning = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                json = WebServiceUtil.everycanforStr4("UserID", "post_id", "", "", "", "", spname,
                                        listItems.get(position).getQDXX_ID(), "", 0, 0, 0, "post_like_del2");
                                Log.d("json1111111111",json);
                                Message msg = new Message();
                                msg.what = 7;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }
            });
            listItemView.show_msg_zan1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (!(zaning || iswebbing)) {
                        zaning = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                json = WebServiceUtil.everycanforStr4("UserID", "post_id", "", "", "", "", spname,
                                        listItems.get(position).getQDXX_ID(), "", 0, 0, 0, "post_like_del2");

                                Message msg = new Message();
                                msg.what = 7;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }
            });
            // The like-name bar is hidden when nobody has liked the record; otherwise it lists the
            // comma-joined names.
            if (listItems.get(position).getNamelike().equals("")) {
                listItemView.show_dainzan_buju.setVisibility(View.GONE);
            } else {
                listItemView.text09.setText((listItems.get(position).getNamelike()));
                listItemView.show_dainzan_buju.setVisibility(View.VISIBLE);
            }
            // The like or unlike controls are chosen by whether the user's display name uxm
            // appears among the like names. The test does not depend on i, so every pass sets the
            // same state. An empty like list splits into one empty string and shows the like
            // controls unless uxm is empty.
            String[] strArray = listItems.get(position).getNamelike().split(",");
            for(int i=0;i<strArray.length;i++){
                if(Arrays.asList(strArray).contains(uxm)){
                    listItemView.show_msg_zan.setVisibility(View.GONE);
                    listItemView.message_last.setVisibility(View.GONE);
                    listItemView.show_msg_zan1.setVisibility(View.VISIBLE);
                    listItemView.message_last1.setVisibility(View.VISIBLE);

                }
                else
                {
                    listItemView.show_msg_zan.setVisibility(View.VISIBLE);
                    listItemView.message_last.setVisibility(View.VISIBLE);
                    listItemView.show_msg_zan1.setVisibility(View.GONE);
                    listItemView.message_last1.setVisibility(View.GONE);
                }
            }




            // Comment names and contents are split on commas and paired by index. With fewer
            // content pieces than names, the extra names show nothing after the colon. For names
            // A,B and contents x,y the text reads A:x and B:y on separate lines.
            String[] strArray32 = listItems.get(position).getNamecommen().split(",");
            String[] strArray33 = listItems.get(position).getContentcommen().split(",");
            if (listItems.get(position).getNamecommen().length() != 0) {
                String replys = "";
                for (int i = 0; i < strArray32.length; i++) {
                    if ((i + 1) > strArray33.length) {
                        replys += "<font color='#7888a9'>" + htmlText(strArray32[i]) + ":</font><br/>";
                    } else {
                        replys += "<font color='#7888a9'>" + htmlText(strArray32[i]) + ":</font>" + htmlText(strArray33[i]) + "<br/>";
                    }
                }
                // Drops the last five characters, which are the final <br/> added in the loop, so
                // no blank line follows the last comment.
                replys = replys.substring(0, replys.length() - 5);
                // 0 and 8 are the values of View.VISIBLE and View.GONE.
                listItemView.pl.setVisibility(0);
                listItemView.plr.setText("");
                listItemView.nr.setText(Html.fromHtml(replys));
            } else {
                listItemView.plr.setText("");
                listItemView.nr.setText("");
                listItemView.pl.setVisibility(8);
            }
            return convertView;
        }

        /**
         * Escapes text for the Html.fromHtml strings; null becomes the four letters null instead
         * of throwing.
         */
        private String htmlText(String text) {
            return text == null ? "null" : TextUtils.htmlEncode(text);
        }

        /**
         * Opens the tapped media. A path containing .mp4 starts qd_video with that one address.
         * Otherwise the video entries are left out, and ImagePagerActivity gets the remaining
         * images plus the index of the tapped one among them. For a.jpg, v.mp4, b.jpg and a tap on
         * index 2, the pager gets a.jpg, b.jpg and index 1.
         */
        private void imageBrower(int position, String[] urls2) {
            Uri uri2;
            Intent intentt;
            if (urls2[position].contains(".mp4")) {
                String str1 = "";
                str1 = urls2[position];

                uri2 = Uri.parse((String) "" + str1);
                intentt = new Intent(context, qd_video.class);
                intentt.putExtra("url", uri2.toString());
                QDList.this.startActivity(intentt);
            } else {
                String urls = "";
                for (int i = 0; i < urls2.length; i++) {
                    if (!urls2[i].contains(".mp4")) {
                        urls += urls2[i] + ",";
                    }
                }
                // Joining with commas and splitting again keeps the image addresses in their
                // original order, and the trailing comma leaves no empty last entry.
                final String[] imageUrls = urls.split(",");
                int position3 = 0;
                for (int u = 0; u < imageUrls.length; u++) {
                    // If the same address appears twice, the last match wins.
                    if (imageUrls[u].equals(urls2[position])) {
                        position3 = u;
                    }
                }
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageUrls);
                intent.putExtra("image_index", position3);
                context.startActivity(intent);
            }

        }

    }

    /**
     * Back closes the comment bar if it is open and otherwise finishes the screen. In both cases
     * it returns false and skips the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commentLinear.getVisibility() == View.GONE)
                finish();
            else
                commentLinear.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Required by OnItemClickListener; taps are handled by the listeners set in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * On Android 6.0 and later the layout extends under the status bar, the status bar icons are
     * drawn dark, and the bar is tinted with btground. Earlier versions keep the default bar.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }
}
