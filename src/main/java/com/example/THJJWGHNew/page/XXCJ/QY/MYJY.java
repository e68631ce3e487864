package com.example.THJJWGHNew.page.XXCJ.QY;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.adapter.FWListViewAdapter;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.my.MYSQ;
import com.example.THJJWGH.model.MyBean;
import com.example.THJJWGH.util.AlbumActivity;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ListViewForScrollView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyGridAdapter;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGH.xlistview.XListView.IXListViewListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The item-click and list refresh and load-more methods it implements have empty bodies, so the
 * form below carries all the behaviour.
 */
public class MYJY extends AppCompatActivity implements OnItemClickListener,
        IXListViewListener {
    /**
     * Public static handle set in onCreate to the newest instance; nothing here clears it.
     */
    public static MYJY instance = null;
    private TextView titleView;
    /**
     * Output path for the camera shot, set in photo() before the capture intent starts and read
     * back by getRefresh and by request 4 in onActivityResult to add the picture.
     */
    private String Camerapath;
    /**
     * Path delivered in the "path3" extra of request 1, appended to the attachments by
     * getRefresh2.
     */
    private String Camerapath2;
    private TextView tit;
    private TextView more;
    /**
     * Shows the chosen category; its text is sent as proProfession, so whatever the layout shows
     * before a choice is sent as it stands.
     */
    private TextView categoryView;
    private TextView descriptionView;
    private Button save;

    private Message message;
    /**
     * The only type showChooseDialog has a case for; it opens the category list.
     */
    private static final int DIALOG = 1;// 问题分类
    RelativeLayout wtfl_new;
    private ProgressDialog progressDialog;
    private MyBean email = new MyBean();
    /**
     * Loading dialog of saveqdtp_pz; message 1 dismisses it.
     */
    LoadingDialog dialog1;
    private NoScrollGridView detail;
    /**
     * Attachment count, written by saveqdtp_pz after each upload that returns.
     */
    int len;
    /**
     * Raw reply of the submit post; it keeps its previous value when the post throws, and null
     * there is reported as failure.
     */
    private String json;
    String imagejson;
    private FWListViewAdapter listViewAdapter;
    private ListViewForScrollView mListView;
    private List<FWZX_Bean> list = new ArrayList<>();
    private Button historyButton;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Login values copied from the "sdlxLogin" preferences in onCreate, each "" when the key is
     * absent; name, uid and loginkey go into the submit post.
     */
    private String spname;
    private String phone;
    private String enterprise;
    private String udqname;
    private String name;
    private String uid;
    private String loginkey;
    private String utype;
    private String GGLD;
    private String did;
    private String GGDH;
    private String officeTel;
    private EditText e1, e2;

    /**
     * imgs collects the replies of saveqdtp_pz joined with "|", giving "a|b|" after two files; new
     * camera and album results reset it to "".
     */
    String imgs = "", imgs2 = "";
    /**
     * Last raw reply of an image upload in saveqdtp_pz.
     */
    String request;

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch views even though the messages come from worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from saveqdtp_pz after its loop; imgs is only ever assigned strings,
            // so the check passes and dialog1 closes.
            if (msg.what == 1) {
                if (imgs != null) {
                    dialog1.dismiss();
                }
            } else if (msg.what == 2) {
                // Message 2 ends setSave whether or not the post worked; a null json means
                // UploadUtil.post threw before any reply was stored.
                progressDialog.dismiss();
                if (json == null) {
                    Toast.makeText(MYJY.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(MYJY.this);
                builder.setMessage("感谢您对我们工作提出的建议，我们将及时反馈给相关部门，届时将结合工作实际酌情采纳您的建议！");
                builder.setPositiveButton("关闭",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                    int arg1) {
                                // finish() only marks this form for closing, so the history list
                                // still starts and the user lands on it with the form gone from
                                // the back stack.
                                finish();
                                Intent intent = new Intent();
                                intent.setClass(MYJY.this, MYYJ_list.class);
                                intent.putExtra("btname", "历史建议");
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_myjy);
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
        phone = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("phone", "");
        enterprise = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("enterprise",
                "");
        udqname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("udqname", "");
        name = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("name", "");
        uid = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("uid", "");
        loginkey = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("loginkey", "");
        utype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("utype", "");

        GGLD = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("GGLD", "");
        did = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("did", "");
        GGDH = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("GGDH", "");

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The adapter field is still null here, so the list starts empty until setData installs
        // one.
        mListView = (ListViewForScrollView) findViewById(R.id.XKListView);
        mListView.setAdapter(listViewAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        titleView = (TextView) findViewById(R.id.bt);
        titleView.setText("我的建议");

        // findview binds the views that setDate gives listeners and setfirstphoto fills, so it has
        // to come first.
        findview();
        setDate();

        // 设置上传图片初始页面
        setfirstphoto();
        initStatusBar();

        request = request + request;
        Log.d("yin", "上传图片：" + request);
    }

    /**
     * Builds a fresh FWListViewAdapter over the given beans and installs it on mListView in place
     * of any earlier adapter.
     */
    private void setData(List<FWZX_Bean> list) {
        listViewAdapter = new FWListViewAdapter(this, list);
        mListView.setAdapter(listViewAdapter);
    }

    /**
     * Binds the form views used by setDate, setSave and the grid code, and sets the same empty
     * VmPolicy that onCreate installs.
     */
    private void findview() {
        // 使用空的 VmPolicy
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        wtfl_new = (RelativeLayout) findViewById(R.id.wtfl_new);
        descriptionView = (TextView) findViewById(R.id.wtms);
        categoryView = (TextView) findViewById(R.id.wtfl);
        save = (Button) findViewById(R.id.save);

        e1 = (EditText) findViewById(R.id.e1);//建议标题
        e2 = (EditText) findViewById(R.id.e2);//建议内容

        more = (TextView) findViewById(R.id.more);
        categoryView = (TextView) findViewById(R.id.wtfl);
        detail = (NoScrollGridView) findViewById(R.id.gridView);

        historyButton = (Button) findViewById(R.id.lsjl);
        // Opens MYYJ_list with the same "btname" extra the dialog after a submit uses.
        historyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(MYJY.this, MYYJ_list.class);
                intent.putExtra("btname", "历史建议");
                startActivity(intent);
            }
        });

    }

    private void setDate() {
        wtfl_new.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showChooseDialog(DIALOG);// 问题分类
            }
        });

        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on untrimmed text, so a title of spaces passes; content is trimmed
                // in setSave, so spaces-only content is sent as an empty buildContent.
                if (e1.getText().toString().equals("") || e2.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入标题和内容", Toast.LENGTH_SHORT).show();
                } else {
                    setSave();
                }
            }
        });

        more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(MYJY.this, MYSQ.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the jysq2 header above the list rows, then repeats findview and setDate, so the view
     * lookups and listeners are done again.
     */
    private void initView() {
        View header = LayoutInflater.from(this).inflate(R.layout.jysq2, mListView, false);
        mListView.addHeaderView(header);// 添加头部后，点击事件的 position 为实际位置 +1

        findview();

        setDate();

    }

    /**
     * Shows a modal progress dialog, then a worker thread posts the text fields and any
     * attachments to AppConfig.myjysave and reports back with message 2.
     */
    private void setSave() {
        progressDialog = ProgressDialog.show(this, "正在获取数据中", "请稍等...");
        new Thread() {
            public void run() {
                String urlStr = AppConfig.myjysave;
                // seq is always "0", userdw is empty and admintype is "userapp"; the other fields
                // come from the form and the login values.
                Map<String, String> textMap = new HashMap<String, String>();
                textMap.put("buildContent", e2.getText().toString().trim());
                textMap.put("proName", e1.getText().toString());
                textMap.put("seq", "0");
                textMap.put("userdw", "");
                // The userid field carries the stored name, while uid and loginkey go out as
                // adminid and adminkey.
                textMap.put("userid", name);
                textMap.put("proProfession", categoryView.getText().toString());
                textMap.put("adminid", uid);
                textMap.put("adminkey", loginkey);
                textMap.put("admintype", "userapp");

                Map<String, File> fileMap = new HashMap<String, File>();
                if (email.getUrls() != null && email.getUrls().length > 0) {
                    // Walks the attachments from last to first, but each key uses its own index,
                    // so three attachments give uploadfile2, uploadfile1 and uploadfile0 with the
                    // same pairing a forward loop would make.
                    for (int i = email.getUrls().length - 1; i >= 0; i--) {
                        File file = new File(email.getUrls()[i].substring(6,
                                email.getUrls()[i].length()));
                        String fileName = file.getName();
                        // Videos are sent as they are. Every other file goes through
                        // compressImage, which may send a smaller copy from the cache folder
                        // instead, leaving the picked file on disk as it is.
                        if (fileName.contains(".mp4")) {
                            fileMap.put("uploadfile" + i, new File(email.getUrls()[i].substring(6,
                                    email.getUrls()[i].length())));
                        } else {
                            fileMap.put("uploadfile" + i, compressImage(email.getUrls()[i]
                                    .substring(6, email.getUrls()[i].length())));
                        }
                    }
                    // 调用工具类
                    try {
                        // If post throws, the trace is printed and json keeps whatever it held
                        // before, which is null on the first submit.
                        json = UploadUtil.post(urlStr, textMap, fileMap);
                        Log.d("yin", "上传图片：" + request);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Without attachments a null file map is passed, so only the text fields
                        // are sent.
                        json = UploadUtil.post(urlStr, textMap, null);
                        Log.d("yin", "上传图片：" + request);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Sent after both branches, including after a caught IOException, so the progress
                // dialog is dismissed in each of those cases.
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);

            }
        }.start();
    }

    /**
     * On API 23 and above, draws dark status-bar icons over a layout that extends under the status
     * bar and colours the bar with btground; older versions keep the default look.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    private void showChooseDialog(int type) {
        Dialog dialog = null;
        switch (type) {
            case DIALOG:// 问题类型
            	AlertDialog.Builder builder2 = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder2.setItems(R.array.wtfl, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the same R.array.wtfl that setItems showed, so
                        // items[which] is the tapped label.
                        String[] items = getResources().getStringArray(R.array.wtfl);
                        String item = items[which];
                        categoryView.setText(item);
                    }
                });
                dialog = builder2.create();
                break;
        }

        dialog.show();
    }

    /**
     * Uploads each attachment in a post of its own to the AndroidZLQMUpload service and joins the
     * reply texts into imgs; runs on a worker thread behind a loading dialog that cannot be
     * cancelled.
     */
    private void saveqdtp_pz() {
        dialog1 = new LoadingDialog.Builder(MYJY.this).setMessage("上传中...")
                .setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                // Message 1 is only sent when there is at least one attachment.
                if (email.getUrls() != null && email.getUrls().length > 0) {
                    for (int i = 0; i < email.getUrls().length; i++) {
                        try {
                            Date date = new Date();
                            // The name comes from the current second in yyyyMMddHHmmss form plus
                            // ".png", so files sent within the same second get the same filename.
                            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(date);

                            Map<String, String> textMap = new HashMap<String, String>();
                            textMap.put("filename", time + ".png");
                            textMap.put("userid", uid);
                            textMap.put("type", "2");

                            Map<String, File> fileMap = new HashMap<String, File>();
                            fileMap.put("uploadfile",
                                    compressImage(email.getUrls()[i].substring(6,
                                            email.getUrls()[i].length())));

                            request = UploadUtil.post(WebServiceUtil.getURL() + "/AndroidZLQMUpload",
                                    textMap, fileMap);
                            Log.d("dd2", request);
                            // The reply is an XML string element; removing the line breaks, the
                            // declaration with the opening tag and the closing tag leaves its
                            // text, which is appended with a trailing "|".
                            imgs = imgs + request.replace("\r\n", "")
                                    .replace(
                                            "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">",
                                            "").replace("</string>", "") + "|";
                            len = email.getUrls().length;

                            Log.d("ddspz", imgs);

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
     * Takes a View so that a layout onClick attribute can name it; it closes the form.
     */
    public void bt_back(View v) {// 返回上一页面
        MYJY.this.finish();
    }

    /**
     * Empty, so tapping a row of mListView does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Position 0 starts the camera with request 0 and position 1 opens AlbumActivity with request
     * 5; both answers come back through onActivityResult.
     */
    private void photo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] datas = new String[] {
                "拍照", "从相册中选择"
        };
        DialogInterface.OnClickListener tst = new DialogInterface.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(DialogInterface dlg, int pos) {
                if (pos == 0) {
                    Date date = new Date();
                    SimpleDateFormat sfd = new SimpleDateFormat("yyyyMMddHHmmss");
                    String time = sfd.format(date);
                    // The camera writes to this timestamped .jpg under the woyeapp folder of
                    // external storage, and getRefresh later adds this same path to the
                    // attachments.
                    Camerapath = Environment.getExternalStorageDirectory().toString()
                            + "/woyeapp/"
                            + time + ".jpg";
                    File takefile2 = new File(Camerapath);
                    // 打开相机
                    Intent take_photo = new Intent("android.media.action.IMAGE_CAPTURE");
                    take_photo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takefile2));
                    MYJY.this.startActivityForResult(take_photo, 0);
                } else if (pos == 1) {
                    Intent intent = new Intent(MYJY.this,
                            AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    // An empty list goes out under "dataList", the same key the result is read
                    // back from.
                    ArrayList<String> imgs = new ArrayList<String>();
                    bundle.putStringArrayList("dataList", imgs);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5);
                }
            }
        };
        builder.setItems(datas, tst);
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Dispatches on request code: 0 is a camera shot, 5 album picks, 1 and 4 extra paths; each
     * handled branch grows email's urls and rebuilds the grid with the add tile last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 0:
                // 拍照
                if (resultCode == RESULT_OK) {
                    // A shot is added only when external storage is mounted; otherwise a toast is
                    // shown and the path is dropped.
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getRefresh();
                    // Clears imgs, the joined upload replies, once the attachment list has
                    // changed.
                    imgs="";
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }

                break;
            case 1:
                // Reads the path from the "path3" extra of the result intent and hands it to
                // getRefresh2.
                Camerapath2 = data.getExtras().getString("path3");
                getRefresh2();
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    String[] urls5;
                    Bundle extras = data.getExtras();
                    imgs = "";
                    @SuppressWarnings("unchecked")
                    ArrayList<String> dataList = (ArrayList<String>) extras.getSerializable("dataList");
                    if (dataList != null) {
                        // This local len shadows the field and holds the count of current
                        // attachments, 0 when there are none.
                        int len = 0;
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            len = email.getUrls().length;
                        }
                        // urls5 becomes the new attachment list and urls the grid list, one slot
                        // longer for the add tile; with 2 attachments and 3 picks they get 5 and 6
                        // entries and the tile sits at index 5.
                        urls5 = new String[len + dataList.size()];
                        String[] urls = new String[len + dataList.size() + 1];
                        if (len != 0) {
                            for (int i = 0; i < len; i++) {
                                urls5[i] = email.getUrls()[i];
                                urls[i] = email.getUrls()[i];
                            }
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            urls5[len + i] = "file://" + dataList.get(i);
                            urls[len + i] = "file://" + dataList.get(i);
                        }
                        urls[len + dataList.size()] = "assets://photoadd.png";
                        email.setUrls(urls5);
                        // i is the add tile's position, equal to the attachment count; a tap on it
                        // opens photo(), and a tap before it opens the viewer with the same index
                        // into email's urls.
                        final int i = len + dataList.size();
                        detail.setVisibility(View.VISIBLE);
                        detail.setAdapter(new MyGridAdapter(urls, this));
                        detail.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int position, long arg3) {
                                if (position == i) {
                                    photo();
                                } else {
                                    imageBrower(position, email.getUrls());

                                }

                            }
                        });
                        detail.setOnItemLongClickListener(new OnItemLongClickListener() {

                            @Override
                            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                                           int position, long arg3) {
                                // A long press on the add tile is ignored; on any other tile a
                                // confirm dialog offers deletepic for that position. Returning
                                // true consumes the press, so no click follows it.
                                if (position != i) {
                                    new AlertDialog.Builder(MYJY.this).setMessage("删除此照片！")
                                            .setTitle("注意").setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                        }
                                                    }).setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            deletepic(position, email.getUrls());
                                                        }
                                                    })
                                            .show();
                                }
                                return true;
                            }
                        });

                    }
                }
                break;
            // Same steps as getRefresh: appends Camerapath to the attachments and rebuilds the
            // grid.
            case 4:
                if (resultCode == RESULT_OK) {
                    String files = Camerapath;
                    String[] urls5;
                    String[] urls;
                    if (email.getUrls() != null && email.getUrls().length > 0) {
                        urls5 = new String[email.getUrls().length + 1];

                        urls = new String[email.getUrls().length + 2];
                        for (int i = 0; i < email.getUrls().length; i++) {
                            urls5[i] = email.getUrls()[i];
                            urls[i] = email.getUrls()[i];
                        }
                        urls5[email.getUrls().length] = "file://" + files;
                        urls[email.getUrls().length] = "file://" + files;
                        urls[email.getUrls().length + 1] = "assets://photoadd.png";
                        email.setUrls(urls5);

                    } else {
                        urls5 = new String[1];

                        urls = new String[2];
                        urls5[0] = "file://" + files;
                        urls[0] = "file://" + files;
                        urls[1] = "assets://photoadd.png";
                        email.setUrls(urls5);
                    }
                    final int i = urls.length - 1;
                    detail.setVisibility(View.VISIBLE);
                    detail.setAdapter(new MyGridAdapter(urls, this));
                    detail.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                long arg3) {
                            if (position == i) {
                                photo();
                            } else {
                                imageBrower(position, email.getUrls());

                            }

                        }
                    });
                    detail.setOnItemLongClickListener(new OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                                       int position, long arg3) {
                            if (position != i) {
                                new AlertDialog.Builder(MYJY.this).setMessage("删除此照片！")
                                        .setTitle("注意").setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                    }
                                                }).setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        deletepic(position, email.getUrls());
                                                    }
                                                })
                                        .show();
                            }
                            return true;
                        }
                    });

                }
                break;
            default:
                break;
        }

    }

    private void imageBrower(int position, String[] urls2) {
        if (urls2[position].contains(".mp4")) {
            File file = new File(urls2[position].replace("file://", ""));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUri = Uri.fromFile(file);
            intent.setDataAndType(contentUri, "video/*");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls2);
            intent.putExtra("image_index", position);
            this.startActivity(intent);
        }
    }

    /**
     * Appends Camerapath2 as one more attachment, taking the same steps getRefresh takes for
     * Camerapath.
     */
    public void getRefresh2() {
        String files = Camerapath2;
        String[] urls5;
        String[] urls;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            urls5 = new String[email.getUrls().length + 1];

            urls = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                urls5[i] = email.getUrls()[i];
                urls[i] = email.getUrls()[i];
            }
            urls5[email.getUrls().length] = "file://" + files;
            urls[email.getUrls().length] = "file://" + files;
            urls[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(urls5);
        } else {
            urls5 = new String[1];

            urls = new String[2];
            urls5[0] = "file://" + files;
            urls[0] = "file://" + files;
            urls[1] = "assets://photoadd.png";
            email.setUrls(urls5);

        }
        final int i = urls.length - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(urls, this));
        detail.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == i) {
                    photo();
                } else {
                    imageBrower(position, email.getUrls());
                }

            }
        });
        detail.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position != i) {
                    new AlertDialog.Builder(MYJY.this).setMessage("删除此照片！")
                            .setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletepic(position, email.getUrls());
                        }
                    })
                            .show();
                }
                return true;
            }
        });
    }

    /**
     * Appends the camera file to the attachments and rebuilds the grid with listeners bound to the
     * new add-tile position.
     */
    public void getRefresh() {
        String files = Camerapath;
        String[] urls5;
        String[] urls;
        // With attachments, urls5 copies them and adds the new file while urls adds the add tile
        // as well, so 2 attachments give 3 and 4 entries; with none, the new file alone becomes
        // the list.
        if (email.getUrls() != null && email.getUrls().length > 0) {
            urls5 = new String[email.getUrls().length + 1];

            urls = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                urls5[i] = email.getUrls()[i];
                urls[i] = email.getUrls()[i];
            }
            urls5[email.getUrls().length] = "file://" + files;
            urls[email.getUrls().length] = "file://" + files;
            urls[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(urls5);

        } else {
            urls5 = new String[1];

            urls = new String[2];
            urls5[0] = "file://" + files;
            urls[0] = "file://" + files;
            urls[1] = "assets://photoadd.png";
            email.setUrls(urls5);
        }
        // The last index is the add tile: 1 for one attachment, 3 for three. The listeners capture
        // it, so the grid is rebound each time the list length changes.
        final int i = urls.length - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(urls, this));
        detail.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position == i) {
                    photo();
                } else {
                    imageBrower(position, email.getUrls());

                }

            }
        });
        detail.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (position != i) {
                    new AlertDialog.Builder(MYJY.this).setMessage("删除此照片！")
                            .setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletepic(position, email.getUrls());
                        }
                    })
                            .show();
                }
                return true;
            }
        });
    }

    /**
     * Removes the attachment at position and rebuilds the grid; the confirm dialogs pass email's
     * urls, which hold no add tile, so positions line up with the grid.
     */
    private void deletepic(int position, String[] urls) {
        String[] urls5;
        // When the last attachment goes, the list becomes null, the grid shows only the add tile,
        // every tap opens photo() and long presses are switched off.
        if (urls.length == 1) {
            email.setUrls(null);
            String[] urls3 = {
                    "assets://photoadd.png"
            };
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(urls3, this));
            detail.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    photo();
                }

            });
            detail.setOnItemLongClickListener(null);

        } else {
            // Copies everything except position: [a, b, c] with position 1 gives [a, c].
            urls5 = new String[urls.length - 1];
            for (int i = 0; i < position; i++) {
                urls5[i] = urls[i];
            }
            for (int i = position; i < urls.length - 1; i++) {
                urls5[i] = urls[i + 1];
            }
            email.setUrls(urls5);
            // urls6 adds the add tile, so [a, c] becomes [a, c, add] and i is 2.
            String[] urls6 = new String[urls5.length + 1];
            for (int i = 0; i < urls5.length; i++) {
                urls6[i] = urls5[i];
            }
            urls6[urls5.length] = "assets://photoadd.png";
            final int i = urls6.length - 1;
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(urls6, this));
            detail.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    if (position == i) {
                        photo();
                    } else {
                        imageBrower(position, email.getUrls());

                    }

                }
            });
            detail.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    if (position != i) {
                        new AlertDialog.Builder(MYJY.this).setMessage("删除此照片！")
                                .setTitle("注意").setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletepic(position, email.getUrls());
                            }
                        })
                                .show();
                    }
                    return true;
                }
            });
        }

    }

    /**
     * The starting grid is the add tile alone, where any tap opens photo(); no long-press listener
     * is set, as there is nothing to delete yet.
     */
    private void setfirstphoto() {

        String[] urls6 = {
                "assets://photoadd.png"
        };

        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(urls6, this));
        detail.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                photo();
            }
        });
    }


    // 大于 1MB 的图片按 1/4 采样后另存到缓存目录，原文件不动
    private File compressImage(String path) {
        File file = new File(path);
        if (file.exists()) {
            try {
                FileInputStream is = new FileInputStream(file);
                // available() on a freshly opened file stream gives the file size in bytes, and
                // dividing by 1024 gives kilobytes despite the name: 3,000,000 bytes gives 2929,
                // above 1024, so the file is shrunk, while 900,000 bytes gives 878 and the file is
                // sent unchanged.
                int minutes = is.available() / 1024;
                if (minutes > 1024) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 4 keeps one pixel in four along each side, so a 4000×3000 photo
                    // decodes to 1000×750, a sixteenth of the pixels.
                    options.inSampleSize = 4;
                    Bitmap bitmap = BitmapFactory
                            .decodeFile(path, options);
                    // decodeFile returns null for data it cannot decode, and the picked file is
                    // then returned unchanged.
                    if (bitmap != null) {
                    try {
                        // The copy lives at cacheDir/<path.hashCode()>/<picked file's name>;
                        // mkdirs creates that folder the first time it is needed.
                        File copy = new File(new File(getCacheDir(), String.valueOf(path.hashCode())), file.getName());
                        copy.getParentFile().mkdirs();
                        FileOutputStream outputStream = new FileOutputStream(copy);
                        BufferedOutputStream bos = new BufferedOutputStream(
                                outputStream);
                        // The file is always re-encoded as JPEG at quality 100 and written under
                        // the same name, extension included, to a cache folder of its own path, so
                        // two picked photos with one name stay apart until both are sent.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        // The copy replaces the picked file as the result only once flush and
                        // close have both finished.
                        file = copy;
                    } catch (IOException e1) {
                    }
                    }
                }
            } catch (Exception e) {
            }
            return file;
        }

        // A path that does not exist gives null. Any exception inside is swallowed, and the picked
        // file is returned unless its copy was written whole.
        return null;
    }
}
