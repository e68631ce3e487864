/*
 * Shows one enterprise's details. onCreate reads the logged-in user's values from the "sdlxLogin"
 * preferences. findview binds the views and takes the selected enterprise, a QD_QYlist, from the
 * "DZGG" extra. getinfo then posts that enterprise's uid, with the user's id and key, to
 * AppConfig.qyxxxq on a worker thread. The worker parses the "body" array into list and sends
 * message 1 to handler, which closes the loading dialog and fills the text views and the dial and
 * map click actions; two header texts open other lists filtered by the enterprise name.
 */
package com.example.THJJWGH.ld.zsxd;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Subbody_Bean;
import com.example.THJJWGH.ld.Adapter.YB_SQHFAdapter_N;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qd.Mapactivity;
import com.example.THJJWGH.ld.qycx.QY_QDList;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_GGLD;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_QZBM;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_WQFW;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ListViewForScrollView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the item-click and XListView refresh and load-more callbacks, but all three bodies
 * are empty, so no list interaction changes this screen.
 */
public class QYXX_XQ2 extends AppCompatActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener
{
    /**
     * Points to the most recently created instance; onCreate assigns it and nothing here clears
     * it, so it keeps the activity reachable after finish.
     */
    public static QYXX_XQ2 instance = null;
    /**
     * Copies of login values from the "sdlxLogin" preferences, each "" when absent; uid and
     * loginkey go into the detail request, and spname and ujs choose where the application-record
     * link leads.
     */
    private String spname;
    private String phone;
    private String enterprise;
    private String udqname;
    private String name;
    private String uid;
    private String loginkey;
    private String utype;
    private String ujs;
    private String did;
    LoadingDialog dialog1;
    private TextView t1_1;
    private TextView t2_1, tit;
    private TextView t3_1;
    private TextView t4_1;
    private TextView t5_1;
    private TextView t6_1;
    private TextView t7_1;
    private TextView t8_1;
    private TextView t9_1;
    private TextView tssqy_1, tzdqy_1;
    QD_QYlist ap;
    private String Linkphone = "";
    private String Ggldphone = "";
    private Button save;
    private static final int DIALOG = 1;
    List<String> fhlist = new ArrayList();
    private YB_SQHFAdapter_N listViewAdapter;
    private Button savehf;
    EditText e2;// 内容
    /**
     * json holds the decoded response text; the worker thread writes it and the handler reads it,
     * and on any failure it is set to "" so the handler's success test fails.
     */
    private String json, json2, json3, json4;
    private ListViewForScrollView mListView;
    private Message message;
    ImageView im1;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private String bm = "";
    TextView t1, t2, t3, t4, t5, t6, t7, t8, t9, t10;// 标题
    TextView t4_1_1, t4_1_2, t4_1_3, t4_1_4;
    TextView fwjl, sqjl, zj, zczb, clsj;
    RelativeLayout R1, R2, R3, R4, R5, R6, R7, R8, R9;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qyxq);
        instance = this;
        // Keeps the soft keyboard closed when the screen opens, even though the layout has the e2
        // input field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        spname = getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", 0).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", 0).getString("enterprise",
                "");
        udqname = getSharedPreferences("sdlxLogin", 0).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", 0).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", 0).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", 0).getString("loginkey",
                "");
        utype = getSharedPreferences("sdlxLogin", 0).getString("utype", "");
        ujs = getSharedPreferences("sdlxLogin", 0).getString("ujs", "");
        did = getSharedPreferences("sdlxLogin", 0).getString("did", "");

        // If getinfo ran first, ap would still be null, ap.getUid() would throw in the worker, and
        // the catch would leave the screen empty after the dialog closes.
        findview();
        getinfo();
        //初始化状态栏
        initStatusBar();
    }

    /**
     * Wraps list2 in a new YB_SQHFAdapter_N and attaches it to mListView, replacing any adapter
     * set before.
     */
    private void setData(List<FWZX_Subbody_Bean> list2)
    {
        listViewAdapter = new YB_SQHFAdapter_N(QYXX_XQ2.this, list2);
        mListView.setAdapter(listViewAdapter);
    }

    private void findview()
    {
        // getSerializableExtra returns null when the "DZGG" extra is missing; the worker's
        // ap.getUid() then throws and is caught, so no detail is shown, and both click handlers
        // below would throw on ap.getEnterprise().
        ap = (QD_QYlist) getIntent().getSerializableExtra("DZGG");// ap转序列化
        tit = (TextView) findViewById(R.id.bt);
        tit.setText("企业详情");
        savehf = (Button) findViewById(R.id.savehf);
        save = (Button) findViewById(R.id.save);
        im1 = (ImageView) findViewById(R.id.imageView1);
        t1_1 = (TextView) findViewById(R.id.t1_1);
        t2_1 = (TextView) findViewById(R.id.t2_1);
        t3_1 = (TextView) findViewById(R.id.t3_1);
        t4_1 = (TextView) findViewById(R.id.t4_1);
        t5_1 = (TextView) findViewById(R.id.t5_1);
        t6_1 = (TextView) findViewById(R.id.t6_1);
        t7_1 = (TextView) findViewById(R.id.t7_1);
        t8_1 = (TextView) findViewById(R.id.t8_1);
        t9_1 = (TextView) findViewById(R.id.t9_1);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        t4 = (TextView) findViewById(R.id.t4);
        t5 = (TextView) findViewById(R.id.t5);
        t6 = (TextView) findViewById(R.id.t6);
        t7 = (TextView) findViewById(R.id.t7);
        t8 = (TextView) findViewById(R.id.t8);
        t9 = (TextView) findViewById(R.id.t9);
        t10 = (TextView) findViewById(R.id.t10);
        sqjl = (TextView) findViewById(R.id.sqjl);
        fwjl = (TextView) findViewById(R.id.fwjl);
        zj = (TextView) findViewById(R.id.zj);
        e2 = (EditText) findViewById(R.id.e2);
        t4_1_1 = (TextView) findViewById(R.id.t4_1_1);
        t4_1_2 = (TextView) findViewById(R.id.t4_1_2);
        t4_1_3 = (TextView) findViewById(R.id.t4_1_3);
        t4_1_4 = (TextView) findViewById(R.id.t4_1_4);
        zczb = (TextView) findViewById(R.id.zczb);
        clsj = (TextView) findViewById(R.id.clsj);
        R1 = (RelativeLayout) findViewById(R.id.R1);
        R2 = (RelativeLayout) findViewById(R.id.R2);
        R3 = (RelativeLayout) findViewById(R.id.R3);
        R4 = (RelativeLayout) findViewById(R.id.R4);
        R5 = (RelativeLayout) findViewById(R.id.R5);
        R6 = (RelativeLayout) findViewById(R.id.R6);
        R7 = (RelativeLayout) findViewById(R.id.R7);
        R8 = (RelativeLayout) findViewById(R.id.R8);
        R9 = (RelativeLayout) findViewById(R.id.R9);
        tssqy_1 = (TextView) findViewById(R.id.tssqy_1);
        tzdqy_1 = (TextView) findViewById(R.id.tzdqy_1);
        // Opens QY_QDList with the enterprise name as "xmmc"; ap is read when the user clicks, not
        // when the listener is created.
        fwjl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // 进入服务记录
                Intent intent = new Intent();
                intent.setClass(QYXX_XQ2.this, QY_QDList.class);
                intent.putExtra("xmmc", ap.getEnterprise());
                startActivity(intent);
            }
        });
        sqjl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The checks run in order, so a user whose spname is "为企服务办" goes to GOGAO_SL_WQFW
                // even when ujs is "区直部门". The last branch covers every remaining case and is the
                // only one that also passes an empty "wd".
                if (spname.equals("为企服务办"))
                {// 为企服务办列表
                    Intent intent = new Intent();
                    intent.setClass(QYXX_XQ2.this, GOGAO_SL_WQFW.class);
                    intent.putExtra("xmmc", ap.getEnterprise());
                    intent.putExtra("page", "0");
                    startActivity(intent);
                } else if (ujs.equals("区直部门"))// 区直部门列表
                {
                    Intent intent = new Intent();
                    intent.setClass(QYXX_XQ2.this, GOGAO_SL_QZBM.class);
                    intent.putExtra("xmmc", ap.getEnterprise());
                    intent.putExtra("page", "0");
                    startActivity(intent);
                } else if (!spname.equals("为企服务办")
                        && !ujs.equals("区直部门"))// 不是为企服务办用户进入企业服务列表
                {
                    Intent intent = new Intent();// 申请记录
                    intent.setClass(QYXX_XQ2.this, GOGAO_SL_GGLD.class);
                    intent.putExtra("xmmc", ap.getEnterprise());
                    intent.putExtra("page", "0");
                    intent.putExtra("wd", "");
                    startActivity(intent);
                }
            }
        });
    }

    private void getinfo()
    {
        // The dialog cannot be cancelled by the user; only the handler's message 1 closes it, and
        // both the success path and the exception path send that message.
        dialog1 = new LoadingDialog.Builder(QYXX_XQ2.this).setMessage("加载中...")
                .setCancelable(false).create();
        dialog1.show();
        // The network call runs off the main thread. Views are touched only in handler, which is
        // created on the main thread with the activity, so handleMessage runs there.
        new Thread()
        {
            public void run()
            {
                // Form fields: the user id and login key from preferences, a fixed "userapp" type,
                // and the enterprise uid taken from ap.
                Map<String, String> m = new HashMap<String, String>();
                m.put("adminid", uid);
                m.put("adminkey", loginkey);
                m.put("admintype", "userapp");
                m.put("id", ap.getUid());
                try
                {
                    byte[] data = null;
                    String result = UploadUtil.post(AppConfig.qyxxxq, m, data);
                    // Treats each character of result as one ISO-8859-1 byte and decodes those
                    // bytes as UTF-8, which yields the text only when each character of result
                    // stands for one byte of a UTF-8 body.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "诉求详情：" + json);
                    JsonObject jsonobj2 = new JsonParser().parse(json)
                            .getAsJsonObject();
                    // If "body" is absent, Gson returns null and the loop throws; if it is not an
                    // array, the cast throws; both cases end in the catch.
                    JsonArray jsonarr = jsonobj2.getAsJsonArray("body");
                    Gson g = new Gson();
                    for (JsonElement je : jsonarr)
                    {
                        // The new QYXX_Bean is at once replaced by the one Gson builds from je;
                        // each array element becomes one row in list.
                        QYXX_Bean o = new QYXX_Bean();
                        o = g.fromJson(je,
                                new TypeToken<QYXX_Bean>()
                                {
                                }.getType());
                        // list is appended to and never cleared, so a second call of getinfo would
                        // add the same rows again after the first set.
                        list.add(o);
                    }
                    // Sent only after every row is parsed, so the handler sees the complete list.
                    // Any exception above skips it; the catch then clears json and sends
                    // message 1 instead.
                    Message message = new Message();
                    message.what = 1;
                    QYXX_XQ2.this.handler.sendMessage(message);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    json = "";
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * list is filled only by the worker thread and read by handler after message 1 arrives; if a
     * successful response yields an empty list, nothing is displayed.
     */
    private List<QYXX_Bean> list = new ArrayList<QYXX_Bean>();
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 1)
            {
                // The dialog is dismissed first, so it closes whether or not the response
                // succeeded.
                dialog1.dismiss();
                // Success is detected by the substring "操作成功" appearing anywhere in the raw
                // response; the reads of list.get(0) below need at least one row.
                if (json.contains("操作成功") && !list.isEmpty())
                {
                    // Each pass writes the same views, so with several rows only the last row's
                    // values remain; with rows A and B, t1_1 ends up showing B's enterprise.
                    for (int i = 0; i < list.size(); i++)
                    {
                        t1_1.setText(list.get(i).getEnterprise());
                        t2_1.setText(list.get(i).getTittle());
                        t3_1.setText(list.get(i).getAreaname());
                        t4_1.setText(list.get(i).getAddress());
                        t5_1.setText(list.get(i).getLinkman());
                        t6_1.setText(list.get(i).getLinkphone());
                        t7_1.setText(list.get(i).getGGLD());
                        t8_1.setText(list.get(i).getGGDH());
                        t9_1.setText(list.get(i).getZRBM());
                        t10.setText(list.get(i).getContent());
                        // A blank value is null, "" or the literal text "null", and each of these
                        // is shown as "否". The test reads the first row while the text shown comes
                        // from row i, which is the same row when there is only one.
                        if (list.get(0).getUnit_DWXZ() == null
                                || list.get(0).getUnit_DWXZ().length() == 0
                                || list.get(0).getUnit_DWXZ().equals("null"))
                        {
                            tssqy_1.setText("否");
                        } else
                        {
                            tssqy_1.setText(list.get(i).getUnit_DWXZ());
                        }
                        if (list.get(0).getUnit_Email() == null
                                || list.get(0).getUnit_Email().length() == 0
                                || list.get(0).getUnit_Email().equals("null"))
                        {
                            tzdqy_1.setText("否");
                        } else
                        {
                            tzdqy_1.setText(list.get(i).getUnit_Email());
                        }
                    }
                    // ACTION_DIAL opens the dialer with the number filled in and places no call;
                    // the listener reads list.get(0) only when clicked.
                    t4_1_3.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View arg0)
                        {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + list.get(0).getPhone()));
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dialIntent);
                        }
                    });
                    // Dials the contact phone that t6_1 already shows.
                    t6_1.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View arg0)
                        {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:"
                                            + list.get(0).getLinkphone()));
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dialIntent);
                        }
                    });
                    // Dials the GGDH value that t8_1 already shows.
                    t8_1.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View arg0)
                        {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + list.get(0).getGGDH()));
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dialIntent);
                        }
                    });
                    // These fields, and zczb and clsj below, always come from the first row,
                    // unlike the loop above, which ends on the last row.
                    t4_1_2.setText(list.get(0).getName());
                    t4_1_3.setText(list.get(0).getPhone());
                    t4_1_4.setText(list.get(0).getEno());
                    if (list.get(0).getUnit_FRDBLXFS() != null)
                    {
                        t4_1_1.setText(list.get(0).getUnit_YYZZ());
                        // 经纬度，格式为 纬度|经度
                        final String[] jwd = list.get(0).getUnit_FRDBLXFS()
                                .split("\\|");
                        // jwd[0] is latitude and jwd[1] is longitude. For example, "39.1|117.2"
                        // sends lat "39.1" and lng "117.2". t4_1_1 gets text and a click action
                        // only when this value is non-null; a value without both halves opens no map.
                        t4_1_1.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View arg0)
                            {
                                if (jwd.length < 2) return;
                                Intent intent = new Intent();
                                intent.setClass(QYXX_XQ2.this, Mapactivity.class);
                                intent.putExtra("lat", jwd[0]);
                                intent.putExtra("lng", jwd[1]);
                                startActivity(intent);
                            }
                        });
                    }
                    zczb.setText(list.get(0).getUnit_QYBM());
                    clsj.setText(list.get(0).getUnit_ZCIP());
                }
            }
        }
    };

    private void initStatusBar()
    {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so below that the status bar keeps its
        // default look; LAYOUT_FULLSCREEN lets the layout draw under the status bar.
        if (Build.VERSION.SDK_INT >= 23)
        {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Has the public void method(View) form that android:onClick in a layout requires, and closes
     * the screen.
     */
    public void bt_back(View v)
    {
        this.finish();
    }

    /**
     * bm starts as "", so getBm returns "" until setBm stores another value.
     */
    public String getBm()
    {

        return bm;
    }

    public void setBm(String bm)
    {

        this.bm = bm;
    }

    /**
     * Required by AdapterView.OnItemClickListener; the body is empty, so item clicks do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {

    }

    /**
     * onRefresh and onLoadMore are XListView.IXListViewListener callbacks; both are empty, so
     * pull-to-refresh and load-more fetch nothing.
     */
    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onLoadMore()
    {

    }

}
