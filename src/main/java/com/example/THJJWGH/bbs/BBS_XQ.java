/*
 * Shows one forum post with its replies and lets the user add or delete replies. The post arrives
 * in the intent under "DZGG", and its ID drives every request. getinfo fetches the post on a
 * worker thread, keeps the decoded text in json and adds the replies to list, then message 1 on
 * the handler fills the title, content and author views and rebuilds the adapter. Adding a reply
 * (message 2) and deleting one through DeleteQD (message 3) both end, on success, by clearing list
 * and calling getinfo again. The uid and loginkey read from shared preferences in onCreate are
 * sent with both the reply and the delete request.
 */
package com.example.THJJWGH.bbs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.THJJWGH.R;
import com.example.THJJWGH.bbs.model.BBSXQ_Bean;
import com.example.THJJWGH.bbs.model.BBS_Bean2;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ListViewForScrollView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBS_XQ extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private String loginkey;
    private String utype;
    private String did;
    private String uid;
    private String phone;
    private String spname;
    private String enterprise;
    private String udqname;
    private SharedPreferences sp;
    private String name;
    private int page = 1;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ListViewForScrollView mListView;
    private bbs_xqAdapter listViewAdapter;
    private Message message;
    private String json;
    LoadingDialog dialog1;
    private static final int DIALOG = 1;
    /**
     * Reply rows for the adapter. Worker threads add to it, and the handler clears it and hands it
     * to setData on the main thread.
     */
    private List<BBSXQ_Bean.BodyBean.HflistBean> list = new ArrayList<>();
    private TextView tit, nr, sjnr;
    private TextView bt;
    BBS_Bean2 ap;
    private String jsonhf;
    Button hf;
    private WebView mWebView;
    private String jsondelete;
    /**
     * Set to the most recently created screen in onCreate.
     */
    public static BBS_XQ instance = null;
    /**
     * A new adapter is built on every successful load and replaces the previous one, rather than
     * the old one being notified.
     */
    private void setData(List<BBSXQ_Bean.BodyBean.HflistBean> mesNoteList) {
        listViewAdapter = new bbs_xqAdapter(BBS_XQ.this, mesNoteList);
        mListView.setAdapter(listViewAdapter);
    }

    /**
     * Created on the main thread, so every message below runs there. Code 1 means the detail is in
     * json and code 4 means the detail load failed. Code 2 means a reply result is in jsonhf, and
     * code 3 means a delete result is in jsondelete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Success is judged by a substring match on the raw response text, not by a parsed
                // status field. The dialog closes for every reply.
                dialog1.dismiss();
                if (json.contains("操作成功")){
                    BBSXQ_Bean m = JSONObject.parseObject(json, BBSXQ_Bean.class);
                    List<BBSXQ_Bean.BodyBean> f2 = m.getBody();
                    // If the body holds several entries, each overwrites the views, so the last
                    // entry's text is shown. For example, with two entries the title comes from
                    // the second, while getinfo took the replies from the first.
                    for (int j = 0; j < f2.size(); j++) {
                        tit.setText(f2.get(j).getTitleStr());
                        nr.setText(f2.get(j).getContentStr());
                        sjnr.setText(f2.get(j).getUserName()+"  "+f2.get(j).getTimeStr());
                    }

                    setData(list);
                }
            } else if (msg.what == 4) {
                dialog1.dismiss();
            } else if(msg.what==2){
                // A reply response without the success text changes nothing: there is no message
                // and no reload.
                if (jsonhf.contains("操作成功")){
                    // getinfo appends replies with addAll rather than replacing them, so the list
                    // is cleared first or every reply would show twice. A screen already left
                    // loads nothing, as its dialog would have no window.
                    list.clear();
                    if (!isFinishing()) getinfo();
                }
            }else if (msg.what==3){
                if (jsondelete.contains("操作成功")) {
                    Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    list.clear();
                    if (!isFinishing()) getinfo();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs3);
        instance=this;
        //隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        sp = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        spname = sp.getString("spname", "");
        phone = sp.getString("phone", "");
        enterprise=sp.getString("enterprise","");
        udqname=sp.getString("udqname","");
        name=sp.getString("name","");
        uid = sp.getString("uid","");
        loginkey = sp.getString("loginkey","");
        utype = sp.getString("utype","");
        did = sp.getString("did", "");
        mListView = (ListViewForScrollView) findViewById(R.id.XKListView);
        // listViewAdapter is still null here. The real adapter is attached by setData after the
        // first successful load.
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        bt=(TextView)findViewById(R.id.bt);
        // Must run before getinfo, because getinfo reads ap, which findview sets from the intent.
        findview();
        getinfo();
        //状态栏沉浸
        initStatusBar();
    }

    private void findview() {
        // getinfo and the reply button both read this post's ID, so the screen depends on this
        // extra being present.
        ap=(BBS_Bean2)this.getIntent().getSerializableExtra("DZGG");
        tit=(TextView)findViewById(R.id.tit);
        sjnr=(TextView)findViewById(R.id.sjnr);
        bt=(TextView)findViewById(R.id.bt);
        nr = (TextView) findViewById(R.id.nr);
        hf=(Button)findViewById(R.id.hf) ;
        bt.setText("详情");
        hf.setVisibility(View.VISIBLE);
        hf.setOnClickListener(new View.OnClickListener() {//回复按钮
            @Override
            public void onClick(View v) {
                LayoutInflater factory = LayoutInflater.from(BBS_XQ.this);
                //由layout文件中定义的组件
                final View textEntryView = factory.inflate(R.layout.searchwin_new2, null);
                // The entered text is read on the worker thread only after the confirm button is
                // pressed.
                final EditText e1 = (EditText) textEntryView.findViewById(R.id.E1);

                AlertDialog.Builder builder = new AlertDialog.Builder(BBS_XQ.this);
                builder.setView(textEntryView);
                builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // On failure the exception is only printed and no message is sent, so the
                        // reply list is not reloaded.
                        new Thread(){
                            public void run() {
                                Map<String, String> m = new HashMap<String, String>();
                                    m.put("adminid", uid);
                                    m.put("adminkey", loginkey);
                                    m.put("adminname", name);
                                    m.put("admintype", "userapp");
                                m.put("lcontent", e1.getText().toString());
                                m.put("tzid", ap.getID());
                                try {
                                    String result = UploadUtil.post(AppConfig.bbshf, m, null);
                                    // The response characters are turned back into bytes as
                                    // ISO-8859-1 and read again as UTF-8. Every Latin-1 character
                                    // maps to one byte, so this undoes a Latin-1 reading of UTF-8
                                    // bytes and restores Chinese text.
                                    jsonhf = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                                    Log.d("dev", "回复："+jsonhf);
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            };
                        }.start();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
                builder.show();
            }
        });
    }

    // 帖子详情及回复列表
    private void getinfo() {
        // A fresh non-cancelable dialog is made per load and is dismissed by message 1, or by
        // message 4 when the load fails.
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            public void run() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("tzid", ap.getID());
                try {
                    String result = UploadUtil.post(AppConfig.bbsxq, m, null);
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("dev", "HUIFU："+json);
                    BBSXQ_Bean  m1= JSONObject.parseObject(json, BBSXQ_Bean.class);
                    List<BBSXQ_Bean.BodyBean> f2=m1.getBody();
                    // Only the first body entry's replies are used. An empty body throws, and the
                    // catch below sends message 4 instead of 1, which dismisses the dialog.
                    List<BBSXQ_Bean.BodyBean.HflistBean> f3=f2.get(0).getHflist();
                    // Written on the worker thread. The handler reads list only after message 1
                    // arrives.
                    list.addAll(f3);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            };
        }.start();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    // 返回
    public void bt_back(View view){
        finish();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Takes the ID of one reply and sends it with the login values. No loading dialog is shown. A
     * failed request sends no message, so the list is left as it was.
     */
    public void DeleteQD(String ID) {
        // 删除回复
        final String lc3 = ID;
        new Thread() {
            public void run() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("hfid", lc3);
                m.put("adminid", uid);
                m.put("adminkey", loginkey);
                m.put("admintype", "userapp");
                try {
                    String result = UploadUtil.post(AppConfig.bbshfsc, m, null);
                    // The same ISO-8859-1 to UTF-8 re-decoding as in getinfo. The handler checks
                    // the result for the success text.
                    jsondelete = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("dev", "HUIFU："+jsondelete);
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    @Override
    public void onLoadMore() {
        // Only the counter moves. This screen has no paging request.
        page++;

    }
    //状态栏沉浸
    private void initStatusBar() {
        // On API 23 and above, content is laid out under the status bar and the bar uses dark
        // icons before it is coloured. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0以后可以对状态栏文字颜色和图标进行修改
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);

        }
    }
}
