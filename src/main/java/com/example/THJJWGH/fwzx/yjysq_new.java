/*
 * Runs the form screen where a signed-in company user files a request. onCreate reads the login
 * details from the "sdlxLogin" preferences, fills the header labels and wires up the category
 * picker, the save button and the photo grid. Photos come back from the camera or the album screen
 * through onActivityResult and are appended to email's url array. Each addition re-uploads the
 * whole array in saveqdtp_pz and rebuilds imgs from the replies, while deletepic shrinks the array
 * and imgs together. setSave posts the form on a worker thread, and handler, on the main thread,
 * closes the dialogs and on success finishes the screen and refreshes MYSQ.instance.
 */
package com.example.THJJWGH.fwzx;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.adapter.FWListViewAdapter;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.model.MyBean;
import com.example.THJJWGH.my.MYSQ;
import com.example.THJJWGH.util.AlbumActivity;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ImageUtil;
import com.example.THJJWGH.util.ListViewForScrollView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyGridAdapter;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGH.xlistview.XListView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onItemClick, onRefresh and onLoadMore are left empty, so list item taps and XListView pull
 * callbacks do nothing on this screen.
 */
public class yjysq_new extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
    LoadingDialog dialog1;
    private ProgressDialog progressDialog;
    /**
     * Set to the live screen in onCreate; it is public and static, so other screens can reach this
     * one through it.
     */
    public static yjysq_new instance = null;
    private FWListViewAdapter listViewAdapter;
    /**
     * uid and loginkey go out as adminid and adminkey in setSave, and uid also goes out as userid
     * with every photo upload.
     */
    private String loginkey, uid, utype;
    private String GGDH, GGLD, did;
    /**
     * imgs collects one upload reply per photo, each followed by "|", in the grid's order; deletepic
     * drops a deleted photo's reply. setSave sends it as "createarea".
     */
    String imgs = "", imgs2 = "";
    RelativeLayout wtfl_new;
    private TextView e3, ewgy, eswg, wgphoto, e4, e5, e6, wtfl, tit, more, wtms;
    private EditText e1, e2;
    private Button save, mysq;
    private NoScrollGridView detail;
    private TextView bt;
    private MyBean email = new MyBean();
    private List<FWZX_Bean> list = new ArrayList<>();
    private ListViewForScrollView mListView;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    private Message message;
    /**
     * request receives the raw reply of the latest photo upload, written on saveqdtp_pz's worker
     * thread.
     */
    String request,imagejson;
    /**
     * Set to the photo count while saveqdtp_pz uploads.
     */
    int len;
    /**
     * Camerapath is filled in photo() before the camera starts and read by getRefresh once the
     * result arrives, so it must keep its value across that round trip. Camerapath2 takes the path
     * returned under request 1.
     */
    private String Camerapath,Camerapath2;
    private String name,enterprise,phone,spname,udqname,officeTel;
    private String Unit_zd4, Unit_zd5, Unit_zd6, Unit_zd9;
    /**
     * Written by setSave's worker thread before it sends message 2, then read by handler on the
     * main thread.
     */
    private String json;

    /**
     * Id of the category picker passed to showChooseDialog; it is the only id that method handles.
     */
    private static final int DIALOG=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jysq4_n);
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Every login value comes from the same private preference file, and a missing key becomes
        // "", which the header labels then show as it is.
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("enterprise", "");
        udqname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("utype", "");
        GGLD = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("GGLD", "");
        did = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("did", "");
        GGDH = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("GGDH", "");
        Unit_zd4 = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("Unit_zd4", "");
        Unit_zd5 = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("Unit_zd5", "");
        Unit_zd6 = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("Unit_zd6", "");
        Unit_zd9 = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("Unit_zd9", "");
        udqname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("udqname", "");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // listViewAdapter is still null at this point, so the list has no rows until setData
        // installs an adapter.
        mListView=(ListViewForScrollView)findViewById(R.id.XKListView);
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        bt=(TextView)findViewById(R.id.bt);
        bt.setText("我的诉求");
        // findview has to run before setDate and setfirstphoto, because both use the views it
        // looks up.
        findview();
        setDate();
        setfirstphoto();
        initStatusBar();
        request=request+request;
        Log.d("yin","上传图片："+request);
    }
    /**
     * Each call builds a new adapter over list2 and replaces the one on the list.
     */
    private void setData(List<FWZX_Bean> list2) {
        listViewAdapter = new FWListViewAdapter(yjysq_new.this, list2);
        mListView.setAdapter(listViewAdapter);
    }
    //获取控件
    private void findview() {
        // 隐式调用相机拍照
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        mysq = (Button)findViewById(R.id.mysq);
        wtfl_new = (RelativeLayout)findViewById(R.id.wtfl_new);
        wtms = (TextView)findViewById(R.id.wtms);
        wtfl = (TextView)findViewById(R.id.wtfl);
        save = (Button)findViewById(R.id.save);
        e1 = (EditText)findViewById(R.id.e1);
        e2 = (EditText)findViewById(R.id.e2);
        e3 = (TextView)findViewById(R.id.e3);
        e4 = (TextView)findViewById(R.id.e4);
        e5 = (TextView)findViewById(R.id.e5);
        e6 = (TextView)findViewById(R.id.e6);
        more = (TextView)findViewById(R.id.more);
        wtfl = (TextView)findViewById(R.id.wtfl);
        detail = (NoScrollGridView)findViewById(R.id.gridView);
        eswg=(TextView) findViewById(R.id.eswg);
        ewgy=(TextView) findViewById(R.id.ewgy);
        wgphoto=(TextView) findViewById(R.id.wgphoto);
        // Both the mysq button and the more label set up in setDate open the MYSQ screen.
        mysq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(yjysq_new.this, MYSQ.class);
                startActivity(intent);
            }
        });
    }
    private void setDate() {
        //头部订单网格信息
        e3.setText("挂钩领导："+GGLD+"  "+GGDH);
        e4.setText("企业属地："+udqname);
        e5.setText("企业名称："+enterprise);
        eswg.setText("所属网格："+udqname+" "+Unit_zd4+" "+ Unit_zd9);
        // A stored value that is the text "null" is handled like a missing one, so the label shows
        // nothing after the colon.
        if(Unit_zd5==null||Unit_zd5.length()==0||Unit_zd5.equals("null")){
            ewgy.setText("网格员："+"");
        } else {
            ewgy.setText("网格员："+Unit_zd5);
        }
        if(Unit_zd6==null||Unit_zd6.length()==0||Unit_zd6.equals("null")){
            wgphoto.setText("联系电话："+"");
        } else {
            wgphoto.setText("联系电话："+Unit_zd6);
        }
        e6.setText(phone);
        wtfl_new.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(DIALOG);
            }
        });
        // Checks run in order: title e1 and content e2 must both be non-empty (spaces count as
        // text), then the category label must no longer read 诉求分类. Only when both checks pass does
        // setSave send the form.
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(e1.getText().toString().equals("")||e2.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"请输入标题和内容", Toast.LENGTH_SHORT).show();
                } else {
                    if(wtfl.getText().toString().equals("诉求分类")){
                        Toast.makeText(getApplicationContext(),"请选择问题分类", Toast.LENGTH_SHORT).show();
                    } else {
                        setSave();
                    }
                }
            }
        });
        //更多
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(yjysq_new.this,MYSQ.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onRefresh() {
    }
    @Override
    public void onLoadMore() {
    }
    //XListView初始化click事件
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {

    }
    /**
     * Inflates jysq2 into mListView as a header and then looks up and fills the views again, so
     * mListView must already be assigned.
     */
    private void initView() {
        View header = LayoutInflater.from(this).inflate(R.layout.jysq2, mListView, false);
        mListView.addHeaderView(header);
        findview();
        setDate();
    }
    private void setSave() {
        // Closed in handler on message 2 whatever the reply; a failed request posts it with an
        // empty reply.
        progressDialog = ProgressDialog.show(yjysq_new.this, "正在获取数据中", "请稍等...");
        new Thread() {
            public void run() {
                // Field values are read from the views on the worker thread at send time. acid,
                // did, fenleitype and mid go out as fixed values.
                Map<String, String> params = new HashMap<String, String>();
                params.put("acid", "");
                params.put("acname",wtfl.getText().toString());
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                params.put("areaname", udqname);
                params.put("content", e2.getText().toString());
                // createarea carries the "|"-joined upload replies collected in imgs.
                params.put("createarea", imgs);
                params.put("did", "54");
                params.put("enterprisename", enterprise);
                params.put("fenleitype", "1");
                params.put("linkman",  name);
                params.put("linkphone", phone);
                params.put("mid", "0");
                params.put("title", e1.getText().toString());
                params.put("uid", uid);
                String request = null;
                try {
                    request = UploadUtil.post(AppConfig.fwzxxjnew, params, null);
                    // Each char's ISO-8859-1 byte is taken and the byte run is decoded as UTF-8.
                    // For example, the two chars Ã and © (bytes C3 A9) become é.
                    json = new String(request.getBytes("ISO-8859-1"),"UTF-8");
                    Log.d("yin", "服务专线save："+params);
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = "";
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views. Message 1 ends a photo upload round and message 2 ends a save.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 closes the LoadingDialog that saveqdtp_pz opened before it started
            // uploading.
            if(msg.what==1) {
                if(imgs!=null){
                    dialog1.dismiss();
                }
            } else if(msg.what==2){
                progressDialog.dismiss();
                // Success is detected only by the reply containing 操作成功. Any other reply just
                // closes the progress dialog and leaves the form open with no message.
                if(json.contains("操作成功")){
                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    // The screen finishes first; then the MYSQ list, if that screen exists,
                    // reloads so it shows the new request.
                    finish();
                    if (MYSQ.instance != null) {
                        MYSQ.instance.onRefresh();
                    }
                }
            }
        }
    };
    //设置沉浸式状态栏
    private void initStatusBar() {
        // The light status bar flag exists from API 23, so older versions keep the default bar and
        // colour.
        if (Build.VERSION.SDK_INT>=23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this,R.color.btground);
        }
    }
    //提示框
    private void showChooseDialog(int dialgId) {
        Dialog choiseDialog = null;
        switch (dialgId) {
            case DIALOG:
                AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
                builder.setItems(R.array.wtfl, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The array is read again on each pick, and which indexes it in the same
                        // order the dialog showed the items.
                        String [] petArray=getResources().getStringArray(R.array.wtfl);
                        wtfl.setText(petArray[which]);
                        if(wtfl.getText().equals("手续办理")){
                            e1.setHint("希望帮助办理XXX手续");
                        } else if (wtfl.getText().equals("帮助融资")){
                            e1.setHint("希望对接银行帮助融资XX万元、增信XX万元");
                        } else if (wtfl.getText().equals("员工招聘")){
                            e1.setHint("希望帮助招聘XX员工，共XX人");
                        } else if (wtfl.getText().equals("激励政策")){
                            e1.setHint("希望享受XX人才激励政策、XX产业激励政策、XX科技激励、XX楼宇激励等政策");
                        } else if (wtfl.getText().equals("企业推广")){
                            e1.setHint("希望帮助推广企业品牌");
                        } else if (wtfl.getText().equals("招商信息")){
                            e1.setHint("有招商信息提供，XX企业意向来盐南投资");
                        } else if (wtfl.getText().equals("其他问题")){
                            e1.setHint("其他问题");

                        }
                    }
                });
                choiseDialog = builder.create();
                break;
        }
        choiseDialog.show();
    }
    //返回
    public void bt_back(View v) {
        finish();
    }
    //点击拍照
    private void photo() {
        // Choice 0 sends the camera a target file and expects the result as request 0. Choice 1
        // opens AlbumActivity and expects the picks back as request 5.
        android.app.AlertDialog.Builder alertfinish = new android.app.AlertDialog.Builder(this);
        alertfinish.setItems(new String[] { "拍照", "从相册中选择" },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        switch (which) {
                            case 0:
                                Date date1=new Date();
                                SimpleDateFormat format =new SimpleDateFormat("yyyyMMddHHmmss");
                                // The name is the current time to the second, 14 digits, so two
                                // shots in the same second share a path.
                                String Camerapathtemp=format.format(date1);
                                // 隐式调用相机拍照
                                Camerapath = Environment.getExternalStorageDirectory().toString() + "/woyeapp/" +Camerapathtemp + ".jpg";
                                File file = new File(Camerapath);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                startActivityForResult(intent, 0);
                                break;


                            case 1:

                                // An empty dataList is passed as the album screen's starting
                                // selection.
                                Bundle bundle = new Bundle();
                                ArrayList<String> dataList = new ArrayList<String>();

                                bundle.putStringArrayList("dataList", dataList);//图片路径集合

                                Intent intent2 = new Intent(yjysq_new.this, AlbumActivity.class);
                                intent2.putExtras(bundle);



                                startActivityForResult(intent2, 5);//请求码为 5


                                break;
                        }

                    }
                });
        android.app.AlertDialog girlfriendWarningDialog = alertfinish.create();
        girlfriendWarningDialog.show();
    }


    //回调方法
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request codes 0 (camera) and 5 (album), which photo() starts, plus 1 and 4,
        // which add a single path the same way getRefresh2 and getRefresh do.
        String url0 = "assets://photoadd.png";
        String urls2[];
        String urls3[];

        switch (requestCode) {
            case 0:
                if(resultCode==RESULT_OK){

                    // Without mounted storage it returns with a toast, and the photo is neither
                    // added nor uploaded.
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    getRefresh();

                    //上传img（android版目前最多只可以上传四张）
                    imgs="";
                    saveqdtp_pz();
                }else{
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }

                break;
            case 1://这里得到的是调用系统相机存放的路径
                // Takes the path from the "path3" extra; this branch does not look at resultCode.
                Camerapath2 = data.getExtras().getString("path3");

                getRefresh2();
                break;
            case 4:
                if (resultCode == RESULT_OK){
                    // Same appending as getRefresh, but inline. With 2 photos already held, urls2
                    // holds those 2, the new one and the tile, len is 4 and the tile sits at index
                    // 3.
                    String url = Camerapath;

                    int len;
                    if (email.getUrls() != null&& email.getUrls().length > 0) {
                        String urls[] = new String[email.getUrls().length + 1];
                        len = urls.length + 1;
                        urls2 = new String[email.getUrls().length + 2];

                        for (int i = 0; i < email.getUrls().length; i++) {
                            urls[i] = email.getUrls()[i];
                            urls2[i] = email.getUrls()[i];
                        }
                        urls[email.getUrls().length] = "file://" + url;
                        urls2[email.getUrls().length] = "file://" + url;
                        urls2[email.getUrls().length + 1] = url0;
                        email.setUrls(urls);
                    } else {
                        len = 2;
                        urls2 = new String[len];
                        urls3 = new String[len - 1];
                        urls3[0] = "file://" + url;
                        urls2[0] = "file://" + url;
                        urls2[1] = url0;
                        email.setUrls(urls3);
                    }
                    final int imageAddIndex = len - 1;
                    detail.setVisibility(View.VISIBLE);
                    detail.setAdapter(new MyGridAdapter(urls2, this));
                    detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View imageView,
                                                final int index, long id) {
                            if (index == imageAddIndex) {
                                photo();
                            }  else {
                                imageBrower(index, email.getUrls());
                            }
                        }
                    });
                    detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                       final int positon, long id) {
                            if (positon != imageAddIndex) {
                                new AlertDialog.Builder(yjysq_new.this)
                                        .setMessage("删除此照片！")
                                        .setTitle("注意")
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                    }
                                                }).setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                deletepic(positon, email.getUrls());
                                            }
                                        }).show();

                            }
                            return true;
                        }
                    });

                }
                break;
            case 5://相册多选
                if (resultCode == RESULT_OK){
                    imgs="";
                    Bundle bundle = data.getExtras();
                    ArrayList<String> dataList = (ArrayList<String>)bundle.getSerializable("dataList");

                    if(dataList != null){
                        int len = 0;
                        String urls[] ;
                        // len is the count of photos already held, or 0 when there are none yet.
                        if (email.getUrls() != null && email.getUrls().length > 0)
                            len = email.getUrls().length;
                        urls = new String[len + dataList.size()];
                        // Here imageAddIndex is the display length, so the tile's position is
                        // imageAddIndex - 1. For example, 2 photos kept and 3 picked give urls of
                        // length 5, urls2 of length 6 and the tile at 5.
                        final int imageAddIndex = len + dataList.size()+1;
                        urls2 = new String[imageAddIndex];
                        if (len != 0) {
                            for (int i = 0; i < len; i++) {
                                urls[i] = email.getUrls()[i];
                                urls2[i] = email.getUrls()[i];

                            }
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            urls[len + i] = "file://" + dataList.get(i);
                            urls2[len + i] = "file://" + dataList.get(i);
                        }
                        urls2[len + dataList.size()] = "assets://photoadd.png";



                        email.setUrls(urls);//需要上传的地址

                        // 只是用于显示
                        detail.setVisibility(View.VISIBLE);

                        detail.setAdapter(new MyGridAdapter(urls2, this));
                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View v,
                                                    int position, long id) {
                                if (position == imageAddIndex -1) {
                                    photo();
                                } else {
                                    imageBrower(position, email.getUrls());
                                }
                            }
                        });
                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                           final int position, long id) {
                                if (position != imageAddIndex -1) {
                                    new android.app.AlertDialog.Builder(yjysq_new.this)
                                            .setMessage("删除此照片！").setTitle("注意").setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    deletepic(position, email.getUrls());

                                                }
                                            }).show();
                                }
                                return true;
                            }
                        });
                    }

                    // Runs even when dataList is null, in which case it re-uploads whatever email
                    // already holds.
                    saveqdtp_pz();
                }

                break;
            default:
                break;
        }

    }

    //图片详情查看
    private void imageBrower(int position, String[] urls2) {
        if (urls2[position].contains(".mp4")) {
            File file = new File(urls2[position].replace("file://", ""));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "video/*");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            // 图片的路径数组
            intent.putExtra("image_urls", urls2);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
    }

    //该方法用以刷新页面
    public void getRefresh2(){
        String url = Camerapath2;

        String urls[];
        String urls2[];
        String urls4[];
        final int len1;
        // email gets a copy one longer that holds the new photo, and the display array urls is one
        // longer again to hold the add tile.
        if(email.getUrls()!=null&&email.getUrls().length>0){
            urls2 = new String[email.getUrls().length+1];
            len1 =  email.getUrls().length + 1;
            urls = new String[email.getUrls().length+2];
            for(int i = 0; i<email.getUrls().length;i++){
                urls2[i] = email.getUrls()[i];
                urls[i] = email.getUrls()[i];
            }
            urls2[email.getUrls().length] = "file://"+url ;
            urls[email.getUrls().length] = "file://"+url ;
            urls[email.getUrls().length+1] = "assets://photoadd.png";
            email.setUrls(urls2);
        }else{
            len1 = 2 ;
            urls = new String[len1];
            urls4 = new String[len1 - 1];
            urls4[0] = "file://"+url;
            urls[0] = "file://"+url;
            urls[1] = "assets://photoadd.png";
            email.setUrls(urls4);
        }
        final int imageAddIndex = len1 - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(urls, this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View imageView,
                                    final int index, long id) {
                if (index == imageAddIndex) {
                    photo();
                } else {
                    imageBrower(index, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int positon, long id) {
                if (positon != imageAddIndex) {
                    new AlertDialog.Builder(yjysq_new.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                        }
                                    }).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    deletepic(positon, email.getUrls());
                                }
                            }).show();

                }
                return true;
            }
        });

    }
    //该方法用以刷新页面
    public void getRefresh(){
        String url = Camerapath;

        String urls[];
        String urls2[];
        String urls4[];
        final int len1;

        if(email.getUrls()!=null&&email.getUrls().length>0){

            urls2 = new String[email.getUrls().length+1];
            len1 =  email.getUrls().length + 1;
            urls = new String[email.getUrls().length+2];
            for(int i = 0; i<email.getUrls().length;i++){
                urls2[i] = email.getUrls()[i];
                urls[i] = email.getUrls()[i];
            }
            urls2[email.getUrls().length] = "file://"+url ;
            urls[email.getUrls().length] = "file://"+url ;
            urls[email.getUrls().length+1] = "assets://photoadd.png";
            email.setUrls(urls2);
        }else{
            len1 = 2 ;
            urls = new String[len1];
            urls4 = new String[len1 - 1];
            urls4[0] = "file://"+url;
            urls[0] = "file://"+url;
            urls[1] = "assets://photoadd.png";
            email.setUrls(urls4);
        }
        // Kept final so the listeners compare against the tile position of this build; every
        // rebuild installs fresh listeners, so the positions never go stale.
        final int imageAddIndex = len1 - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(urls, this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View imageView,
                                    final int index, long id) {
                if (index == imageAddIndex) {
                    photo();
                } else {
                    // Tapping a photo opens it from email's array, read at tap time, so later
                    // deletes are taken into account.
                    imageBrower(index, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int positon, long id) {
                // The add tile cannot be deleted, but a long press on it is still consumed by
                // returning true.
                if (positon != imageAddIndex) {
                    new AlertDialog.Builder(yjysq_new.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                        }
                                    }).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    deletepic(positon, email.getUrls());
                                }
                            }).show();

                }
                return true;
            }
        });


    }

    //点击删除数组中的一个数字清空后，重新编译一个数组提交
    private void deletepic(int positon, String[] urls) {
        imgs = ImageUtil.dropPath(imgs, positon);
        // When the last photo is deleted, email goes back to null and the grid shows only the add
        // tile with long press removed, as setfirstphoto left it.
        if (urls.length == 1) {
            email.setUrls(null);
            detail.setOnItemLongClickListener(null);
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(new String[]{"assets://photoadd.png"}, this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent,
                                           View imageView, int position, long id) {
                    photo();
                }
            });
        } else {
            // Copies around the gap. For example, urls [a,b,c] with positon 1 gives [a,c]; the
            // display array is [a,c,tile], imageAddIndex is 3 and the tile sits at 2.
            int len = urls.length - 1;
            String urls2[] = new String[len];
            for (int i = 0; i < positon; i++) {
                urls2[i] = urls[i];
            }
            for (int i = positon; i < len; i++) {
                urls2[i] = urls[i + 1];
            }
            email.setUrls(urls2);
            final int imageAddIndex = len + 1;
            String[] urls3 = new String[imageAddIndex];
            for (int i = 0; i < len; i++) {
                urls3[i] = urls2[i];

            }
            urls3[len] = "assets://photoadd.png";
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(urls3, this));
            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent,
                                        View imageView, int position, long id) {
                    if (position == imageAddIndex - 1) {
                        photo();
                    } else {
                        imageBrower(position, email.getUrls());
                    }
                }
            });
            // The new long-click listener passes email's current array, so repeated deletes act on
            // the list that is already shortened.
            detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               final int positon, long id) {
                    if (positon != imageAddIndex - 1) {
                        new AlertDialog.Builder(yjysq_new.this)
                                .setMessage("删除此照片！")
                                .setTitle("注意")
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                            }
                                        }).setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        deletepic(positon, email.getUrls());
                                    }
                                }).show();

                    }
                    return true;
                }
            });

        }
    }
    /**
     * Starts the grid with only the add tile. Any tap opens photo(), and no long-click is set, so
     * nothing can be deleted yet.
     */
    private void setfirstphoto() {
        String url0 = "assets://photoadd.png";
        String urls2[] = new String[1];
        urls2[0] = url0;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(urls2, this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                photo();
            }
        });
    }
    /**
     * Shows a LoadingDialog that cannot be cancelled, then uploads each photo in email in order on
     * a worker thread, appending each cleaned reply plus "|" to imgs. After the loop, message 1
     * lets handler close the dialog.
     */
    private void saveqdtp_pz() {
        dialog1 =  new LoadingDialog.Builder(this)
                .setMessage("上传中...")
                .setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                if (email.getUrls() != null && email.getUrls().length > 0) {
                    Map<String, String> params;
                    File jpgFile;
                    Map<String, File> files;

                    for (int i = 0; i < email.getUrls().length; i++) {
                        try {
                            Date date=new Date();
                            SimpleDateFormat format =new SimpleDateFormat("yyyyMMddHHmmss");
                            String date1=format.format(date);
                            params  = new HashMap<String, String>();
                            // The upload name is the current time to the second plus .png,
                            // whatever the source format is.
                            params.put("filename", date1+ ".png");
                            params.put("userid", uid);
                            params.put("type", "2");
                            files= new HashMap<String, File>();
                            jpgFile = yaosuo(email.getUrls()[i].substring(6, email.getUrls()[i].length()));
                            files.put("uploadfile", jpgFile);
                            request = UploadUtil.post(WebServiceUtil.getURL() + "/AndroidZLQMUpload", params, files);
                            Log.d("dd2",request);
                            // Strips CRLFs and the XML string wrapper, so a reply of the form
                            // <string ...>X</string> adds "X|" to imgs.
                            imgs = imgs + request.replace("\r\n", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">", "").replace("</string>","") + "|";
                            len = email.getUrls().length;
                            Log.d("ddspz",imgs);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }
    /**
     * Returns the file to upload: null if missing, the file unchanged if it is 1024 KB or less,
     * and otherwise a smaller copy in the cache folder, leaving the picked file as it is.
     */
    private File yaosuo(String yuantu) {
        File tupianfile = null;
        File file = null;

        file = new File(yuantu);

        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // 原图片大小
                int fileSize = (int) (fileInputStream.available() / 1024);
                if (fileSize > 1024) {
                    // 将原图片转换为bitmap对象
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // inSampleSize 4 decodes at a quarter of the width and height, a sixteenth of
                    // the pixels. Since the JPEG quality below is 100, the size drop comes from
                    // the fewer pixels.
                    opts.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory.decodeFile(yuantu, opts);
                    // A file the decoder cannot read is uploaded as it is.
                    if (bitmap == null) { return file; }
                    // 压缩后另存到缓存目录，原文件不动
                    tupianfile = new File(getCacheDir(), file.getName());
                    try {
                        OutputStream outputStream = new BufferedOutputStream(
                                new FileOutputStream(tupianfile));
                        // 将bitmap对象以流的形式写进文件
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                outputStream);
                        outputStream.flush();
                        outputStream.close();
                        file = tupianfile;

                    } catch (IOException e) {
                        // 写入失败时仍返回原文件
                    }
                } else {
                    return file;
                }
            } catch (Exception e) {
                // 读取失败时仍返回原文件
            }
        } else {
            return null;
        }

        return file;

    }
}
