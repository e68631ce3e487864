/*
 * Shows a stored enterprise record in a form, refreshes it from the server, and can post edits and
 * photos back. onCreate first copies cached values from the sdlxLogin preferences into the String
 * fields and binds the views in findview. It then starts two background threads: getinfo repeats
 * the login request and posts message 2, and getxt loads extra records into listmy and posts
 * message 3. The Handler fills the form from those fields on the main thread. The editable photo
 * grid detail keeps its file URLs in email; each add or delete rebuilds the grid from email plus a
 * trailing add-button entry. uodate posts the form, and on success the Handler starts the saveqytp
 * upload thread and goes to Login.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.Login;
import com.example.THJJWGHNew2.MainWeixin_N2;
import com.example.THJJWGH.R;
import com.example.THJJWGH.model.MyBean;
import com.example.THJJWGH.my.QYXX_BJ;
import com.example.THJJWGH.util.AlbumActivity2;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyGridAdapter;
import com.example.THJJWGH.util.MyGridAdapter_Four;
import com.example.THJJWGH.util.MyGridAdapter_ONE;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYXX_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class QYXX_JBXX_pass extends AppCompatActivity {
    /**
     * Set to the newest instance in onCreate and never cleared in this class.
     */
    public static QYXX_JBXX_pass instance = null;
    /**
     * Assigned only in saveSharedPreferences and loadSharedPreferences, both of which open the
     * sdlxLogin file.
     */
    private SharedPreferences sharedPreferences;
    EditText zczb;

    /**
     * Values move between the sdlxLogin preferences, the login response parsed in getinfo, and the
     * form views. A value can be the literal text "null", which the Handler shows as an empty
     * field.
     */
    private String Person_ZP, Pic, Unit_Addr, DQ_MC,Unit_DWXZ,Unit_AQFZRAQKHZH, Unit_Name, Unit_ZZJGDM, Unit_FRDB, Unit_CZDH,
            Unit_AQSCXKZBH, Unit_JGZC,utx, Unit_LXR, Unit_LXFS, ZRBM, GGLD, GGDH, spname, spword,jiaose,
            uid, checkflg, phone, enterprise, loginkey, name, utype,Unit_FRDBLXFS,Unit_ZCIP,
            did, dname, udqid,ZW,Unit_JSFZR,Unit_JSFZRAQKHZH, udqname,Unit_QYBM,Unit_YYZZ,Unit_ID;
    /**
     * Holds the decoded response of either uodate or getxt, whichever thread wrote it last. The
     * Handler checks it for the success text on message 1, and saveSharedPreferences stores it
     * under the key json.
     */
    String json;
    TextView qydw;
    /**
     * json2 is the login response checked on message 2. It stays null if the request throws before
     * it is assigned, which is why the Handler tests for null. request keeps the last upload reply
     * from saveqytp.
     */
    private String json2, request;
    TextView bt,clsj;
    Button bj;
    /**
     * Camerapath is the file handed to the camera in photo and read back by getRefresh and by
     * request code 4. Camerapath2 comes from the path3 extra on request code 1.
     */
    private String Camerapath, Camerapath2;
    /**
     * detail is the editable grid driven by email; detail2 only displays the images listed in
     * Unit_JSFZR.
     */
    private NoScrollGridView detail, detail2;
    private Button save;
    private String mid ,officeTel,ujs;
    /**
     * dialog1 is the non-cancelable spinner that uodate shows and message 1 dismisses.
     */
    LoadingDialog dialog1,dialog2;
    EditText x1, x2, x3, x4, t10, e1, e2, e3, e4, e5, xt1, xt2, xt3, xt4, xt5;
    /**
     * Filled on getxt's thread and read on the main thread on message 3, which uses only the first
     * entry.
     */
    private List<MYXX_Bean> listmy = new ArrayList<>();

    /**
     * The cached fields are read before findview and before the network threads start, so the
     * requests have spname, spword and Unit_ID to send. getinfo and getxt return at once and their
     * results arrive later through the Handler. onStart then reloads the fields from preferences,
     * possibly before either thread has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_qyd_jb);
        // Keeps the soft keyboard hidden when the screen opens, even though the EditText views can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance = this;
        // Each key falls back to an empty string when absent. Unit_ZZJGDM, Unit_JSFZRAQKHZH and
        // several login fields are not read here and stay null until onStart loads them.
        spname= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("spname", "");
        Unit_ID = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_ID", "");
        Unit_Addr= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_Addr", "");
        DQ_MC = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("DQ_MC", "");
        Unit_DWXZ = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_DWXZ", "");
        Unit_Name= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_Name", "");
        Unit_FRDB= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_FRDB", "");
        Unit_CZDH= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_CZDH", "");
        Unit_AQSCXKZBH= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_AQSCXKZBH", "");
        Unit_JGZC= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_JGZC", "");
        Unit_LXR= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_LXR", "");
        Unit_LXFS = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_LXFS", "");
        ZRBM= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("ZRBM", "");
        GGLD = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("GGLD", "");
        GGDH= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("GGDH", "");
        utx= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("utx", "");
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
        Unit_AQFZRAQKHZH = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_AQFZRAQKHZH", "");

        Unit_FRDBLXFS = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_FRDBLXFS", "");
        Unit_YYZZ = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_YYZZ", "");
        Unit_QYBM= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_QYBM", "");
        Unit_ZCIP = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_ZCIP", "");
        Unit_JSFZR= getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_JSFZR", "");
        spword = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("spword", "");
        // getinfo and getxt each start their own thread, so messages 2 and 3 can reach the Handler
        // in either order. Both set xt1 to xt3, so the later message wins for those views.
        initStatusBar();
        findview();
        getinfo();
        setdate();
        getxt();
    }
    /**
     * Binds the views, shows bj and hides save, and attaches the pick-list listeners. It runs in
     * onCreate before the threads start, so the views exist when messages 2 and 3 write into them.
     */
    private void findview() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        save = (Button) findViewById(R.id.save);
        detail = (NoScrollGridView) findViewById(R.id.gridView);
        detail2 = (NoScrollGridView) findViewById(R.id.gridView2);
        e1 = (EditText) findViewById(R.id.e1);
        e2 = (EditText) findViewById(R.id.e2);
        bj = (Button) findViewById(R.id.bj);
        e3 = (EditText) findViewById(R.id.e3);
        e4 = (EditText) findViewById(R.id.e4);
        e5 = (EditText) findViewById(R.id.e5);
        x1 = (EditText) findViewById(R.id.x1);
        x2 = (EditText) findViewById(R.id.x2);
        x3 = (EditText) findViewById(R.id.x3);
        x4 = (EditText) findViewById(R.id.x4);
        t10 = (EditText) findViewById(R.id.t10);
        xt1 = (EditText) findViewById(R.id.xt1);
        xt2 = (EditText) findViewById(R.id.xt2);
        xt3 = (EditText) findViewById(R.id.xt3);
        xt4 = (EditText) findViewById(R.id.xt4);
        xt5 = (EditText) findViewById(R.id.xt5);
        bt = (TextView) findViewById(R.id.title);
        bt.setText("企业信息");
        // Editing on this screen goes through bj to QYXX_BJ. save stays hidden, so uodate runs
        // only if save is made visible.
        bj.setVisibility(View.VISIBLE);
        save.setVisibility(View.GONE);

        qydw = (TextView) findViewById(R.id.qydw);
        zczb = (EditText) findViewById(R.id.zczb);
        clsj = (TextView) findViewById(R.id.clsj);


        bj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改
                Intent intent = new Intent(QYXX_JBXX_pass.this, QYXX_BJ.class);
                startActivity(intent);
            }
        });


        e2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen item's text goes into e2, which uodate sends as Unit_AQSCXKZBH; the
                // choices come from the hy array resource.
                final String[] mItems = getResources().getStringArray(
                        R.array.hy);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_JBXX_pass.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int pos) {
                        e2.setText(mItems[pos]);
                    }
                });
                builder.create().show();
            }
        });
        e4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker pattern for e4, using the qyd array; uodate sends e4's text as
                // DQ_MC.
                final String[] mItems = getResources().getStringArray(
                        R.array.qyd);
                AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_JBXX_pass.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int pos) {
                        e4.setText(mItems[pos]);
                    }
                });
                builder.create().show();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存
                uodate();
            }
        });
    }
    /**
     * Posts the form to AppConfig.qyxxUpdate on a background thread while the loading dialog
     * blocks input. Both the success path and the exception path send message 1, so the Handler
     * dismisses the dialog either way. On an exception, json is set to "", which the Handler
     * reports as a failure.
     */
    private void uodate() {
        dialog1 = new LoadingDialog.Builder(QYXX_JBXX_pass.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {
            @Override
            public void run() {
                // Keys are the server's field names, and views map to them by name, not by
                // position: e2 goes to Unit_AQSCXKZBH, e4 to DQ_MC, e5 to Unit_Addr, x1 to
                // Unit_FRDB and t10 to Unit_JGZC. Unit_DWXZ and Unit_ID come from cached fields
                // rather than views, and Person_ZP is a fixed path.
                Map<String, String> map = new HashMap<>();
                map.put("DQ_MC", e4.getText().toString().trim());
                map.put("Person_ZP", "/uploadfile/UserHeadImage/158494738998.jpg");
                map.put("Unit_AQSCXKZBH", e2.getText().toString().trim());
                map.put("Unit_Addr", e5.getText().toString().trim());
                map.put("Unit_CZDH", x2.getText().toString().trim());
                map.put("Unit_DWXZ", Unit_DWXZ);
                map.put("Unit_FRDB", x1.getText().toString().trim());
                map.put("Unit_ID", Unit_ID);
                map.put("Unit_JGZC", t10.getText().toString().trim());
                map.put("Unit_LXFS", x4.getText().toString().trim());
                map.put("Unit_LXR", x3.getText().toString().trim());
                map.put("Unit_Name", e1.getText().toString().trim());
                map.put("Unit_ZZJGDM", e3.getText().toString().trim());
                try {
                    String request = UploadUtil.post(AppConfig.qyxxUpdate, map, null);
                    //注意编码得转换
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改：" + map);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = "";
                    // Has the same effect as the what=1 message on the success path, so the
                    // Handler takes the same branch with json set to "".
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }
    /**
     * Offers two choices: camera or album. The camera choice builds a timestamped JPEG path under
     * woyeapp on external storage and passes it as the output file with request code 0;
     * onActivityResult then reads the same Camerapath. The album choice opens AlbumActivity2 with
     * an empty dataList and request code 5, and expects the picked paths back under that key.
     */
    private void photo() {
        //弹出拍照或相册选择对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //按钮数组
        final String[] items = {"拍照", "从相册中选择"};
        //设置对话框的按钮
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // 调用系统相机
                    Date date = new Date();
                    SimpleDateFormat sdf =
                            new SimpleDateFormat("yyyyMMddHHmmss");
                    // The timestamp has second resolution, so two captures within the same second
                    // map to the same file name.
                    String timeStamp = sdf.format(date);
                    Camerapath = Environment.getExternalStorageDirectory()
                            .toString() + "/woyeapp/" + timeStamp + ".jpg";
                    File file = new File(Camerapath);
                    Intent photo = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    photo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(photo, 0);
                } else if (which == 1) {
                    Intent intent1 = new Intent(QYXX_JBXX_pass.this,AlbumActivity2.class);
                    Bundle bundle = new Bundle();
                    ArrayList<String> dataList =new ArrayList<String>();
                    bundle.putStringArrayList("dataList",dataList);
                    intent1.putExtras(bundle);
                    startActivityForResult(intent1, 5);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Dispatches on the request code: 0 is the camera, 1 reads the path3 extra, 4 is an inline
     * camera-style append, and 5 is the album list. Each branch that adds a photo rebuilds detail
     * from email plus a trailing add entry and reattaches both listeners. This is needed because
     * the listeners capture the add entry's position at the time they are built.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // Storage is checked only after the camera returns; if storage is not mounted,
                    // the new photo is not added to email.
                    String state = Environment.getExternalStorageState();
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(QYXX_JBXX_pass.this, "SD卡不可用",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getRefresh();
                } else {
                    Toast.makeText(QYXX_JBXX_pass.this, "取消拍照",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Runs whatever the resultCode is and reads path3 from the returned extras, so
                // data must carry extras here.
                if (requestCode == 1){
                    Bundle bundle = data.getExtras();
                    Camerapath2 = bundle.getString("path3");
                    getRefresh2();
                }
                break;

            case 4:
                if (resultCode == RESULT_OK) {
                    // The same append as getRefresh, done inline for Camerapath.
                    String path = Camerapath;
                    String[] gridstrs;
                    if (email.getUrls() != null && email.getUrls().length > 0) {
                        //若清单为空，则直接写入，有则循环写入
                        String[] urls = new String[email.getUrls().length + 1];
                        // Example: with 2 existing URLs, urls grows to 3 and gridstrs to 4.
                        // Entries 0 and 1 are copied, entry 2 is the new file, and entry 3 is the
                        // add button.
                        gridstrs = new String[email.getUrls().length + 2];

                        for (int i = 0; i < email.getUrls().length; i++) {
                            urls[i] = email.getUrls()[i];
                            gridstrs[i] = email.getUrls()[i];
                        }
                        urls[email.getUrls().length] = "file://" + path;
                        gridstrs[email.getUrls().length] = "file://" + path;
                        gridstrs[email.getUrls().length + 1] = "assets://photoadd.png";//最后一个添加按钮
                        email.setUrls(urls);
                    } else {
                        String[] urls = new String[1];
                        gridstrs = new String[2];

                        urls[0] = "file://" + path;
                        gridstrs[0] = "file://" + path;
                        gridstrs[1] = "assets://photoadd.png";//第一个添加按钮

                        email.setUrls(urls);
                    }
                    // Fixed when the listeners are built: with gridstrs of length 4 it is 3, the
                    // only position that opens photo instead of the viewer.
                    final int flags = gridstrs.length - 1;//最后一个添加按钮位置
                    detail.setVisibility(View.VISIBLE);
                    detail.setAdapter(new MyGridAdapter(gridstrs, this));
                    detail.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Grid positions below flags equal indexes in email.getUrls(), because
                            // the add entry is only ever appended at the end.
                            if (position == flags) {
                                photo();
                            } else {
                                imageBrower(position, email.getUrls());
                            }
                        }
                    });
                    //添加长按删除按钮
                    detail.setOnItemLongClickListener(new OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                            //长按如果是页面则不给删除
                            if (position == flags) {

                            } else {
                                //删除此张照片
                                new AlertDialog.Builder(QYXX_JBXX_pass.this)
                                        .setMessage("删除此照片！")
                                        .setTitle("注意")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // position is the grid index captured at the long
                                                // press; deletepic uses it as an index into
                                                // email.getUrls().
                                                deletepic(position, email.getUrls());
                                            }
                                        }).show();
                            }
                            return true;
                        }
                    });
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    //将返回的集合根据当前判断不断增加到email.urls的数据
                    ArrayList<String> list = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (list != null) {
                        String[] gridstrs;
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            // 若清单为空，则直接写入，有则循环写入
                            int flag = 0;
                            if (email.getUrls() != null && email.getUrls().length > 0) flag = email.getUrls().length;
                            // Example: with 2 existing URLs and 3 picked paths, flag is 2, urls
                            // has 5 entries, gridstrs has 6, and the add entry sits at index 5.
                            String[] urls = new String[list.size() + flag];
                            int gg = list.size() + flag + 1;
                            gridstrs = new String[gg];

                            if (flag != 0) {
                                for (int i = 0; i < flag; i++) {
                                    urls[i] = email.getUrls()[i];
                                    gridstrs[i] = email.getUrls()[i];
                                }
                            }

                            for (int i = 0; i < list.size(); i++) {
                                urls[i + flag] = "file://" + list.get(i);
                                gridstrs[i + flag] = "file://" + list.get(i);
                            }

                            gridstrs[list.size() + flag] = "assets://photoadd.png";

                            email.setUrls(urls);
                        } else {
                            // With no existing URLs only the picks are stored; for example, 3
                            // picks give a urls array of 3 and a gridstrs array of 4.
                            String[] urls = new String[list.size()];
                            gridstrs = new String[list.size() + 1];

                            for (int i = 0; i < list.size(); i++) {
                                urls[i] = "file://" + list.get(i);
                                gridstrs[i] = "file://" + list.get(i);
                            }
                            gridstrs[list.size()] = "assets://photoadd.png";

                            email.setUrls(urls);
                        }
                        final int flag = gridstrs.length - 1;//最后一个添加按钮位置
                        detail.setVisibility(View.VISIBLE);
                        detail.setAdapter(new MyGridAdapter(gridstrs, this));
                        detail.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position == flag) {
                                    photo();
                                } else {
                                    imageBrower(position, email.getUrls());
                                }
                            }
                        });
                        //添加长按删除按钮
                        detail.setOnItemLongClickListener(new OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                //长按如果是页面则不给删除
                                if (position == flag) {

                                } else {
                                    //删除此张照片
                                    new AlertDialog.Builder(QYXX_JBXX_pass.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    deletepic(position, email.getUrls());
                                                }
                                            }).show();
                                }
                                return true;
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    private void imageBrower(int position, String[] urls) {
        if (urls[position].contains(".mp4")) {
            File file = new File(urls[position].replace("file://", ""));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "video/*");
            startActivity(intent);
        } else {
            Intent intent = new Intent(QYXX_JBXX_pass.this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }

    }
    /**
     * Appends Camerapath2 to email and rebuilds detail exactly as getRefresh does; called for
     * request code 1.
     */
    public void getRefresh2() {
        String path =Camerapath2;
        String[] gridstrs;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            //若清单为空，则直接写入，有则循环写入
            String[] urls = new String[email.getUrls().length + 1];
            gridstrs = new String[email.getUrls().length + 2];

            for (int i = 0; i < email.getUrls().length; i++) {
                urls[i] = email.getUrls()[i];
                gridstrs[i] = email.getUrls()[i];
            }
            urls[email.getUrls().length] = "file://" + path;
            gridstrs[email.getUrls().length] = "file://" + path;
            gridstrs[email.getUrls().length + 1] = "assets://photoadd.png";//最后一个添加按钮
            email.setUrls(urls);
        } else {
            String[] urls = new String[1];
            gridstrs = new String[2];

            urls[0] = "file://" + path;
            gridstrs[0] = "file://" + path;
            gridstrs[1] = "assets://photoadd.png";//第一个添加按钮

            email.setUrls(urls);
        }
        final int flags = gridstrs.length - 1;//最后一个添加按钮位置
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(gridstrs, this));
        detail.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == flags) {
                    photo();
                } else {
                    imageBrower(position, email.getUrls());
                }
            }
        });
        //添加长按删除按钮
        detail.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //长按如果是页面则不给删除
                if (position == flags) {

                } else {
                    //删除此张照片
                    new AlertDialog.Builder(QYXX_JBXX_pass.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deletepic(position, email.getUrls());
                                }
                            }).show();
                }
                return true;
            }
        });

    }
    public void getRefresh() {
        String path = Camerapath;
        String[] gridstrs;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            //若清单为空，则直接写入，有则循环写入
            String[] urls = new String[email.getUrls().length + 1];
            gridstrs = new String[email.getUrls().length + 2];

            for (int i = 0; i < email.getUrls().length; i++) {
                urls[i] = email.getUrls()[i];
                gridstrs[i] = email.getUrls()[i];
            }
            urls[email.getUrls().length] = "file://" + path;
            gridstrs[email.getUrls().length] = "file://" + path;
            gridstrs[email.getUrls().length + 1] = "assets://photoadd.png";//最后一个添加按钮
            email.setUrls(urls);
        } else {
            String[] urls = new String[1];
            gridstrs = new String[2];

            urls[0] = "file://" + path;
            gridstrs[0] = "file://" + path;
            gridstrs[1] = "assets://photoadd.png";//第一个添加按钮

            email.setUrls(urls);
        }
        final int flags = gridstrs.length - 1;//最后一个添加按钮位置
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(gridstrs, this));
        detail.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == flags) {
                    photo();
                } else {
                    imageBrower(position, email.getUrls());
                }
            }
        });
        //添加长按删除按钮
        detail.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //长按如果是页面则不给删除
                if (position == flags) {

                } else {
                    //删除此张照片
                    new AlertDialog.Builder(QYXX_JBXX_pass.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deletepic(position, email.getUrls());
                                }
                            }).show();
                }
                return true;
            }
        });

    }

    /**
     * Removes urls[position] and rebuilds detail. position must be a valid index into urls; the
     * add entry never reaches here because the long-click handlers skip flags.
     */
    private void deletepic(int position, String[] urls) {
        // When the last photo is removed, email is set to null, which the append paths treat like
        // an empty list, and the grid shows only the add entry. The long-click listener is
        // detached because nothing is left to delete.
        if (urls.length == 1) {
            //假如只有一张图片情况下删除图片
            email.setUrls(null);
            detail.setOnItemLongClickListener(null);
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(new String[]{"assets://photoadd.png"}, this));
            // The single remaining cell is the add entry, so any tap opens photo.
            detail.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    photo();
                }
            });
        } else {
            // Copies around the removed index; for example, urls [a,b,c] with position 1 gives
            // newStr [a,c].
            String[] newStr = new String[urls.length - 1];

            //把第position出字符串赋值给新字符串
            for (int i = 0; i < position; i++) {
                newStr[i] = urls[i];
            }

            //把第position之后的字符串赋值给新字符串
            for (int i = position; i < newStr.length; i++) {
                newStr[i] = urls[i + 1];
            }
            // With newStr [a,c], flags is 2 and urls2 becomes [a,c,add]. The new listeners capture
            // this flags, replacing the ones that held the old length.
            final int flags = newStr.length;//最后一个添加按钮位置
            String[] urls2 = new String[flags + 1];
            for (int j = 0; j < flags; j++) {
                urls2[j] = newStr[j];
            }
            urls2[flags] = "assets://photoadd.png";//第一个添加按钮
            // email receives newStr without the add entry, keeping email limited to real photos.
            email.setUrls(newStr);
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter(urls2, this));
            detail.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == flags) {
                        photo();
                    } else {
                        imageBrower(position, email.getUrls());
                    }
                }
            });
            //添加长按删除按钮
            detail.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    //长按如果是页面则不给删除
                    if (position == flags) {

                    } else {
                        //删除此张照片
                        new AlertDialog.Builder(QYXX_JBXX_pass.this)
                                .setMessage("删除此照片！")
                                .setTitle("注意")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deletepic(position, email.getUrls());
                                    }
                                }).show();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Fills detail from the pipe-separated Unit_JSFZRAQKHZH list. The literal "null" gives
     * MyGridAdapter_ONE a one-element array with a null entry and a click that does nothing.
     * Otherwise each name is prefixed with WebServiceUtil.SERVICE_URL2 and shown through
     * MyGridAdapter_Four, opening the viewer on click. These server images are not put into email,
     * so a later add or delete rebuilds detail from email alone.
     */
    private void setfirstphoto() {
        if (Unit_JSFZRAQKHZH.equals("null")) {
            String[] TP_urls = new String[1];
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter_ONE(TP_urls, this));
            detail.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        } else {
            // Appending | before the split: "a.jpg|b.jpg" gives [a.jpg, b.jpg]. An empty value
            // gives "|", whose split drops the trailing empty strings and returns an empty array,
            // which sends it to the add-entry branch. A leading pipe gives an empty first entry
            // and goes there too.
            String[] TP_urls2 = (Unit_JSFZRAQKHZH + "|").split("\\|");//于正则表达式中，"|"表示或,所以不能直接引用,需要"\\|"来表示一个普通的字符"|"，"."也一样
            if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                for (int i = 0; i < TP_urls2.length; i++) {
                    // Concatenated directly with no separator inserted; for example, a.jpg becomes
                    // SERVICE_URL2 followed by a.jpg.
                    TP_urls2[i] = WebServiceUtil.SERVICE_URL2 + TP_urls2[i];
                }
                if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {

                    detail.setVisibility(View.VISIBLE);
                    detail.setAdapter(new MyGridAdapter_Four(TP_urls2, this));
                    detail.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            imageBrower(position, TP_urls2);
                        }
                    });
                } else {
                    detail.setVisibility(View.GONE);
                }
            } else {
                //没有传图片的时候
                String[] TP_urls = new String[1];

                // No image names: shows just the add entry, and tapping it starts photo, whose
                // results are stored in email.
                TP_urls[0] = "assets://photoadd.png";
                detail.setVisibility(View.VISIBLE);
                detail.setAdapter(new MyGridAdapter(TP_urls, this));
                detail.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        photo();
                    }
                });
            }
        }
    }
    /**
     * Same as setfirstphoto, but for detail2 and Unit_JSFZR, and listed images use
     * MyGridAdapter_ONE. Its empty branch also shows an add entry, but photos taken through photo
     * are appended to detail, never to detail2.
     */
    private void setfirstphoto2() {
        if (Unit_JSFZR.equals("null")) {
            String[] TP_urls = new String[1];
            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(TP_urls, this));
            detail2.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        } else {
            String[] TP_urls2 = (Unit_JSFZR + "|").split("\\|");//于正则表达式中，"|"表示或,所以不能直接引用,需要"\\|"来表示一个普通的字符"|"，"."也一样
            if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                for (int i = 0; i < TP_urls2.length; i++) {
                    TP_urls2[i] = WebServiceUtil.SERVICE_URL2 + TP_urls2[i];
                }
                if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {

                    detail2.setVisibility(View.VISIBLE);
                    detail2.setAdapter(new MyGridAdapter_ONE(TP_urls2, this));
                    detail2.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            imageBrower(position, TP_urls2);
                        }
                    });
                } else {
                    detail2.setVisibility(View.GONE);
                }
            } else {
                //没有传图片的时候
                String[] TP_urls = new String[1];

                TP_urls[0] = "assets://photoadd.png";
                detail2.setVisibility(View.VISIBLE);
                detail2.setAdapter(new MyGridAdapter(TP_urls, this));
                detail2.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        photo();
                    }
                });
            }
        }
    }
    /**
     * Shrinks a large image file in place before upload and returns the File, or null when the
     * path does not exist.
     */
    private File yaosuo(String lujin) {
        File file = new File(lujin);
        if (file.exists()) {
            try {
                // 返回文件大小，单位b
                FileInputStream fis = null;
                fis = new FileInputStream(file);
                // available() serves as the file size here, and dividing by 1024 gives kilobytes,
                // so only files above 1024 KB are resampled. Example: a 3,145,728-byte file gives
                // 3072 and is shrunk, while a 900 KB file is returned untouched.
                int size = fis.available() / 1024;
                if (size > 1024) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // inSampleSize 4 decodes at a quarter of each dimension; for example,
                    // 4000x3000 becomes 1000x750, one sixteenth of the pixels.
                    opts.inSampleSize = 4;// 缩放的比例
                    Bitmap bitmap = BitmapFactory.decodeFile(lujin, opts);
                    // If decoding fails, the original file is returned unchanged.
                    if (bitmap == null) { return file; }
                    BufferedOutputStream bos = null;
                    try {
                        // 打开输出流 将图片数据填入文件中
                        bos = new BufferedOutputStream(new FileOutputStream(file));
                        // 把数据写入文件中
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        /*
                         * 压缩的格式 第一个参数为需要压缩的目标 第二个参数为压缩后需要存放的流 第三个参数为输出的质量
                         */
                        // 刷新此缓冲区的输出流
                        bos.flush();
                        // 关闭此输出流并释放与此流有关的所有系统资源
                        bos.close();
                    } catch (IOException e) {
                        // 压缩失败时保留原文件
                    }
                }
            } catch (Exception e) {
                // 读取失败时保留原文件
            }
            // Returns the same File object whether or not it was rewritten; saveqytp puts it
            // straight into the upload map.
            return file;
        } else {
            return null;
        }

    }
    /**
     * Uploads each local photo in email to the IOSZLQMUpload endpoint, one request at a time on a
     * background thread, with filename, userid set to uid, and type 1. Entries whose text contains
     * the fixed server host string are skipped. It is started from the Handler just before finish,
     * so the thread keeps running after the screen closes. A failed upload is only logged, and the
     * loop moves on to the next entry.
     */
    private void saveqytp() {
        new Thread() {
            @Override
            public void run() {
                if (email.getUrls() != null && email.getUrls().length > 0) {
                    //引申到多张照片上传需要for循环
                    for (int s = 0; s < email.getUrls().length; s++) {
                        if (!email.getUrls()[s].substring(6, email.getUrls()[s].length()).contains("203.0.113.44")) {
                            //若为非网络照片，即本地照片则上传
                            Map<String, String> map = new HashMap<>();
                            map.put("filename", new File(email.getUrls()[s].substring(6, email.getUrls()[s].length())).getName());
                            map.put("userid", uid);
                            map.put("type", "1");

                            Map<String, File> map2 = new HashMap<>();
                            // Videos are sent as they are; other files go through yaosuo, which
                            // may shrink and rewrite them first.
                            if (new File(email.getUrls()[s].substring(6, email.getUrls()[s].length())).getName().contains(".mp4")) {
                                map2.put("uploadfile", new File(email.getUrls()[s].substring(6, email.getUrls()[s].length())));
                            } else {
                                map2.put("uploadfile", yaosuo(email.getUrls()[s].substring(6, email.getUrls()[s].length())));
                            }

                            try {
                                request = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", map, map2);
                                Log.d("yin", "上传图片：" + request);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * On API 23 and up, asks for dark status-bar icons, lets content draw under the bar, and
     * colors it with btground; older versions keep the default.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 改变系统栏颜色
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);

        }
    }

    /**
     * Public, taking a View, which is the signature an XML onClick handler needs; it only closes
     * the screen and leaves any running threads alone.
     */
    public void bt_back(View view) {
        finish();
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so messages run there. Message 1 ends an update, message 2 fills the form after
     * getinfo, and message 3 fills xt1 to xt5 after getxt.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                dialog1.dismiss();
                // On success, saveqytp starts uploading while this screen opens Login and finishes
                // itself, plus MainWeixin_N2 when its instance exists.
                if (json.contains("操作成功")) {
                    Toast.makeText(QYXX_JBXX_pass.this.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    saveqytp();
                    Intent intent = new Intent(QYXX_JBXX_pass.this, Login.class);
                    startActivity(intent);
                    finish();
                    if(MainWeixin_N2.instance != null) {
                        MainWeixin_N2.instance.finish();
                    }
                } else {
                    Toast.makeText(QYXX_JBXX_pass.this.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }

            }else if(msg.what == 2){
                // json2 is null if the request threw before assignment, or "0" on a failed login;
                // in both cases nothing is saved or shown.
                if (json2 != null && json2.contains("操作成功")) {
                    // Saving first puts the parsed fields into preferences before the grids and
                    // views are drawn from the same fields.
                    saveSharedPreferences();
                    setfirstphoto();
                    setfirstphoto2();
                    // Each value shows as empty when it is null or is the literal "null" that
                    // JSONObject.getString returns for a JSON null; for example, Unit_FRDB "null"
                    // leaves x1 blank.
                    if(Unit_Name == null ||Unit_Name .equals("null") ){
                        e1.setText("");
                    }else {
                        e1.setText(Unit_Name);
                    }
                    if(Unit_AQSCXKZBH == null ||Unit_AQSCXKZBH .equals("null") ){
                        e2.setText("");
                    }else {
                        e2.setText(Unit_AQSCXKZBH);
                    }
                    if(Unit_ZZJGDM == null ||Unit_ZZJGDM .equals("null") ){
                        e3.setText("");
                    }else {
                        e3.setText(Unit_ZZJGDM);
                    }
                    if(DQ_MC == null ||DQ_MC .equals("null") ){
                        e4.setText("");
                    }else {
                        e4.setText(DQ_MC);
                    }

                    if(Unit_Addr == null ||Unit_Addr .equals("null") ){
                        e5.setText("");
                    }else {
                        e5.setText(Unit_Addr);
                    }
                    if(Unit_FRDB == null ||Unit_FRDB .equals("null") ){
                        x1.setText("");

                    }else {
                        x1.setText(Unit_FRDB);
                    }
                    if(Unit_CZDH == null ||Unit_CZDH .equals("null") ){
                        x2.setText("");
                    }else {
                        x2.setText(Unit_CZDH);
                    }
                    if(Unit_LXR == null ||Unit_LXR .equals("null") ){
                        x3.setText("");
                    }else {
                        x3.setText(Unit_LXR);
                    }
                    if(Unit_LXFS == null ||Unit_LXFS .equals("null") ){
                        x4.setText("");
                    }else {
                        x4.setText(Unit_LXFS);
                    }
                    if(Unit_JGZC == null ||Unit_JGZC .equals("null") ){
                        t10.setText("");
                    }else {
                        t10.setText(Unit_JGZC);
                    }
                    if(Unit_YYZZ == null ||Unit_YYZZ .equals("null") ){
                        qydw.setText("");
                    }else {
                        qydw.setText(Unit_YYZZ);
                    }
                    if(Unit_QYBM == null ||Unit_QYBM .equals("null") ){
                        zczb.setText("");
                    }else {
                        zczb.setText(Unit_QYBM);
                    }
                    if(Unit_ZCIP == null ||Unit_ZCIP .equals("null") ){
                        clsj.setText("");
                    }else {
                        clsj.setText(Unit_ZCIP);
                    }
                    // Message 3 also writes these three views, so its values replace these if it
                    // arrives later.
                    xt1.setText(GGLD);
                    xt2.setText(GGDH);
                    xt3.setText(ZRBM);
                }
            }else if(msg.what == 3 && !listmy.isEmpty()){
                xt1.setText(listmy.get(0).getUnit_zd2());
                xt2.setText(listmy.get(0).getUnit_zd1());
                xt3.setText(listmy.get(0).getUnit_zd3());
                xt4.setText(listmy.get(0).getUnit_zd4());
                xt5.setText(listmy.get(0).getUnit_zd5());
            }
        }
    };
    /**
     * Repeats the login request with the stored spname and spword. It parses the first body
     * entry's user fields, and each entry's unitinfo, into the shared fields, then posts message
     * 2, including after an IOException or JSONException. The fields are written on this
     * background thread and read by the Handler on the main thread.
     */
    private void getinfo(){
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("pwd", spword);
                map.put("login", spname);
                map.put("pushtoken","");
                map.put("pushcid","");
                map.put("ios","android");
                try {
                    String request = UploadUtil.post(AppConfig.loginstr, map, null);
                    //注意编码得转换
                    json2 = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "上传图片：" + map.keySet());

                    // The literal "0" counts as a failed login and skips parsing; message 2 is
                    // still sent, and the Handler ignores it because the success text is absent.
                    if (json2 == null || json2.equals("0")) {
                        //登录失败
                    } else {
                        JSONObject jsonObject = (JSONObject) new JSONTokener(json2).nextValue();
                        JSONArray jarry = jsonObject.getJSONArray("body");
                        // User fields come only from the first entry. getString throws
                        // JSONException on a missing key, which skips the remaining assignments;
                        // fields assigned before that keep their new values.
                        JSONObject job = (JSONObject) jarry.opt(0);
                        uid = job.getString("uid");//登录主键
                        checkflg = job.getString("checkflg");
                        phone = job.getString("phone");//电话
                        enterprise = job.getString("enterprise");
                        loginkey = job.getString("loginkey");
                        name = job.getString("name");//姓名
                        jiaose=job.getString("jiaose");//角色
                        utype=job.getString("utype");//管理员标识
                        utx=job.getString("utx");//头像
                        did=job.getString("did");//社区ID
                        dname = job.getString("dname");
                        udqid = job.getString("udqid");//区域ID
                        udqname = job.getString("udqname");
                        GGLD = job.getString("GGLD");
                        GGDH = job.getString("GGDH");
                        ZRBM = job.getString("ZRBM");
                        ZW = job.getString("zw");
                        ujs=job.getString("ujs");//角色名 用户角色列表，非文字
                        // Each entry overwrites the Unit fields, so with several entries the last
                        // unitinfo wins. A missing unitinfo throws and ends the loop.
                        // Unit_AQFZRAQKHZH is not updated here and keeps its cached value.
                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject job1 = (JSONObject) jarry.opt(i);
                            JSONObject job2 = job1.getJSONObject("unitinfo");//获取json串
                            Unit_ID = job2.getString("Unit_ID");
                            Unit_Name = job2.getString("Unit_Name");
                            Unit_Addr = job2.getString("Unit_Addr");
                            DQ_MC = job2.getString("DQ_MC");
                            Unit_DWXZ=job2.getString("Unit_DWXZ");
                            Unit_ZZJGDM = job2.getString("Unit_ZZJGDM");
                            Unit_FRDB = job2.getString("Unit_FRDB");
                            Unit_CZDH = job2.getString("Unit_CZDH");
                            Unit_AQSCXKZBH = job2.getString("Unit_AQSCXKZBH");
                            Unit_LXR = job2.getString("Unit_LXR");
                            Unit_LXFS = job2.getString("Unit_LXFS");
                            Unit_JGZC = job2.getString("Unit_JGZC");
                            Unit_FRDBLXFS=job2.getString("Unit_FRDBLXFS");//添加字段
                            Unit_YYZZ=job2.getString("Unit_YYZZ");//添加字段
                            Unit_QYBM=job2.getString("Unit_QYBM");//添加字段
                            Unit_ZCIP=job2.getString("Unit_ZCIP");//添加字段
                            Unit_JSFZR=job2.getString("Unit_JSFZR");//添加字段
                            Unit_JSFZRAQKHZH=job2.getString("Unit_JSFZRAQKHZH");//添加字段
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                Message message1 = new Message();
                message1.what = 2;
                handler.sendMessage(message1);
            }
        }.start();
    }

    /**
     * Writes the current fields back to sdlxLogin with commit, which writes synchronously on the
     * calling main thread. Keys match those read in loadSharedPreferences, with ZW stored as zw;
     * json is stored too but is not read back in this class. putString with a null value removes
     * that key, so fields never assigned clear their entries.
     */
    protected void saveSharedPreferences() {
        sharedPreferences = getSharedPreferences("sdlxLogin",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("spname", spname);
        editor.putString("spword", spword);
        editor.putString("json", json);
        editor.putString("uid", uid);
        editor.putString("checkflg", checkflg);
        editor.putString("phone", phone);
        editor.putString("enterprise", enterprise);
        editor.putString("loginkey", loginkey);
        editor.putString("name", name);
        editor.putString("utype", utype);
        editor.putString("did", did);
        editor.putString("dname", dname);
        editor.putString("udqid", udqid);
        editor.putString("udqname", udqname);
        editor.putString("GGLD", GGLD);
        editor.putString("GGDH", GGDH);
        editor.putString("jiaose", jiaose);
        editor.putString("utx", utx);
        editor.putString("ujs", ujs);

        editor.putString("Unit_ID", Unit_ID);
        editor.putString("Unit_Addr", Unit_Addr);
        editor.putString("DQ_MC", DQ_MC);
        editor.putString("Unit_DWXZ", Unit_DWXZ);
        editor.putString("Unit_AQFZRAQKHZH", Unit_AQFZRAQKHZH);

        editor.putString("Unit_Name", Unit_Name);
        editor.putString("Unit_ZZJGDM", Unit_ZZJGDM);
        editor.putString("Unit_FRDB", Unit_FRDB);
        editor.putString("Unit_CZDH", Unit_CZDH);
        editor.putString("Unit_AQSCXKZBH", Unit_AQSCXKZBH);
        editor.putString("Unit_JGZC", Unit_JGZC);
        editor.putString("Unit_LXR", Unit_LXR);
        editor.putString("Unit_LXFS", Unit_LXFS);
        editor.putString("ZRBM", ZRBM);
        editor.putString("zw", ZW);
        editor.putString("Unit_FRDBLXFS", Unit_FRDBLXFS);
        editor.putString("Unit_YYZZ", Unit_YYZZ);
        editor.putString("Unit_QYBM", Unit_QYBM);
        editor.putString("Unit_ZCIP", Unit_ZCIP);
        editor.putString("Unit_JSFZR", Unit_JSFZR);
        editor.putString("Unit_JSFZRAQKHZH", Unit_JSFZRAQKHZH);
        editor.commit();
    }
    /**
     * Reloads fields on every start, including returns from QYXX_BJ, the camera and the album. It
     * refreshes the fields but not the views, which only message 2 fills.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadSharedPreferences();
    }

    /**
     * Reads the keys that saveSharedPreferences writes, except json, and defaults each missing key
     * to an empty string. It runs on the main thread while getinfo's thread may be assigning the
     * same fields.
     */
    private void loadSharedPreferences() {
        sharedPreferences = this.getSharedPreferences("sdlxLogin",
                MODE_PRIVATE);
        spname = sharedPreferences.getString("spname", "");
        spword = sharedPreferences.getString("spword", "");
        uid= sharedPreferences.getString("uid", "");
        checkflg = sharedPreferences.getString("checkflg", "");
        phone = sharedPreferences.getString("phone", "");
        enterprise = sharedPreferences.getString("enterprise", "");
        loginkey = sharedPreferences.getString("loginkey", "");
        name = sharedPreferences.getString("name", "");
        utype = sharedPreferences.getString("utype", "");
        did = sharedPreferences.getString("did", "");
        dname = sharedPreferences.getString("dname", "");
        udqid = sharedPreferences.getString("udqid", "");
        udqname = sharedPreferences.getString("udqname", "");
        GGLD = sharedPreferences.getString("GGLD", "");
        GGDH = sharedPreferences.getString("GGDH", "");
        utx= sharedPreferences.getString("utx", "");

        Unit_ID = sharedPreferences.getString("Unit_ID", "");
        Unit_Addr = sharedPreferences.getString("Unit_Addr", "");
        DQ_MC = sharedPreferences.getString("DQ_MC", "");
        Unit_AQFZRAQKHZH = sharedPreferences.getString("Unit_AQFZRAQKHZH", "");
        Unit_Name = sharedPreferences.getString("Unit_Name", "");
        Unit_ZZJGDM = sharedPreferences.getString("Unit_ZZJGDM", "");
        Unit_FRDB= sharedPreferences.getString("Unit_FRDB", "");
        Unit_CZDH= sharedPreferences.getString("Unit_CZDH", "");
        Unit_AQSCXKZBH= sharedPreferences.getString("Unit_AQSCXKZBH", "");
        Unit_DWXZ=sharedPreferences.getString("Unit_DWXZ", "");
        Unit_JGZC= sharedPreferences.getString("Unit_JGZC", "");
        Unit_LXR= sharedPreferences.getString("Unit_LXR", "");
        Unit_LXFS = sharedPreferences.getString("Unit_LXFS", "");
        ZRBM= sharedPreferences.getString("ZRBM", "");
        ZW= sharedPreferences.getString("zw", "");
        ujs= sharedPreferences.getString("ujs", "");
        jiaose= sharedPreferences.getString("jiaose", "");
        Unit_FRDBLXFS = sharedPreferences.getString("Unit_FRDBLXFS", "");
        Unit_YYZZ= sharedPreferences.getString("Unit_YYZZ", "");
        Unit_QYBM= sharedPreferences.getString("Unit_QYBM", "");
        Unit_ZCIP= sharedPreferences.getString("Unit_ZCIP", "");
        Unit_JSFZR= sharedPreferences.getString("Unit_JSFZR", "");
        Unit_JSFZRAQKHZH= sharedPreferences.getString("Unit_JSFZRAQKHZH", "");

    }
    /**
     * Empty; onCreate calls it between getinfo and getxt with no effect.
     */
    private void setdate() {
    }
    /**
     * Fetches AppConfig.myxx for the Unit_ID cached at onCreate, converts each body element to a
     * MYXX_Bean with Gson, appends it to listmy, and then posts message 3. Any failure only logs,
     * so message 3 is not sent and xt4 and xt5 keep their layout contents.
     */
    private void getxt() {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("id", Unit_ID);
                try {
                    String request = UploadUtil.post(AppConfig.myxx, map, null);
                    //注意编码得转换
                    json = new String(request.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "我的信息：" + map);

                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonObject object = parser.parse(json).getAsJsonObject();  //创建JsonObject对象
                    JsonArray array = object.getAsJsonArray("body");  //得到为json的数组
                    Gson gson = new Gson();
                    for (JsonElement mu : array) {
                        //逐个解析为MYXX_Bean
                        MYXX_Bean lists = new MYXX_Bean();
                        // For this non-generic type the TypeToken behaves like MYXX_Bean.class,
                        // and Gson's result replaces the new MYXX_Bean created just above.
                        lists = gson.fromJson(mu, new TypeToken<MYXX_Bean>() {
                        }.getType());
                        listmy.add(lists);
                    }

                    Message message1 = new Message();
                    message1.what = 3;
                    handler.sendMessage(message1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Holds the file URLs shown in detail, without the add entry; null or empty means no photos.
     * saveqytp reads it on its own thread after the screen has finished.
     */
    private MyBean email = new MyBean();

}
