/*
 * Edits a company's basic record (text fields, a map location, an establishment date and two photo
 * lists) and posts all of it to the update service. onCreate fills the fields from the cached
 * sdlxLogin preferences and draws both photo grids. It then starts the region-list load and a
 * fresh login request, whose reply refills the form through the handler. Photos picked by camera
 * or album return through onActivityResult and are added to the url arrays in email (grid detail)
 * or email2 (grid detail2). They are then uploaded one by one, and each returned name is appended
 * to imgs2 or imgs, which later go out as Unit_JSFZRAQKHZH and Unit_JSFZR. Network work runs on
 * plain threads that write shared fields and then post a numbered message, so the handler reads
 * those fields only after its message arrives.
 */
package com.example.THJJWGH.my;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.map.Map_poi;
import com.example.THJJWGH.model.MyBean;
import com.example.THJJWGH.util.AlbumActivity2;
import com.example.THJJWGH.util.AlbumActivity4;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ImageUtil;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyGridAdapter;
import com.example.THJJWGH.util.MyGridAdapter_Four;
import com.example.THJJWGH.util.MyGridAdapter_ONE;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGH.util.photo.PhotoBitmapUtils;
import com.example.THJJWGH.util.widge.CustomDatePicker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 功能：企业基础信息编辑
 */
public class QYXX_BJ extends AppCompatActivity implements AMapLocationListener {
    private NoScrollGridView detail;
    /**
     * Grid for the list sent as Unit_JSFZR. It is driven by email2 and imgs and redrawn by
     * setfirstphoto2, getRefresh_2, deletepic2 and request code 3.
     */
    private NoScrollGridView detail2;

    private Button save;
    /**
     * The company fields start from the sdlxLogin preferences in onCreate. The getinfo thread then
     * overwrites them, and message 5 copies them into the form. Any of them may hold the literal
     * text "null", which the handler and setfirstphoto test for.
     */
    private String name, zw, ujs, loginkey, officeTel, uid, jiaose, utype, utx, did, dname, udqid, udqname, GGLD, Unit_JSFZRAQKHZH, Unit_JSFZR,
            GGDH, ZRBM, checkflg, phone, enterprise, Unit_ID, Unit_Name, Unit_Addr, DQ_MC, request2, Unit_DWXZ, Unit_ZZJGDM, Unit_FRDB, Unit_CZDH, Unit_AQSCXKZBH, Unit_LXR, Unit_LXFS, Unit_JGZC, Unit_YYZZ,
            Unit_QYBM, Unit_ZCIP, jsoonxg, spname, spword;
    /**
     * Reply text of the last uodate, uodate2 or uodate22 call. Only message 2 reads it, looking
     * for 操作成功.
     */
    String json;
    /**
     * Each holds uploaded server file names, with every name followed by "|", e.g. "a.jpg|b.jpg|".
     * imgs goes out as Unit_JSFZR and imgs2 as Unit_JSFZRAQKHZH; imgs3 is scratch space used while
     * a stored photo is deleted.
     */
    String imgs = "", imgs2 = "", imgs3 = "";

    EditText e1, e2, e3, e4, e5, x1, x2, x3, x4, t10, xt1, xt2, xt3, qydw, zczb;
    TextView clsj;
    /**
     * Raw region-list reply from getdz, kept only for parsing and logging.
     */
    String json3;
    /**
     * Camerapath is the file the camera writes to. photo, photo1 and photo2 each set it before
     * launching, and getRefresh, getRefreshbj_2 and getRefresh_2 read it after the result, so only
     * one capture can be pending at a time. request and request2 hold the latest upload replies.
     */
    private String Person_ZP, Camerapath, request, Camerapath2, Unit_FRDBLXFS;
    /**
     * Region beans from getdz, kept in reply order. ta1 gets their names in the same order, so an
     * index chosen in the e4 dialog matches list2.
     */
    private List<HQZC_JD_Bean> list2 = new ArrayList<HQZC_JD_Bean>();
    List<String> ta1 = new ArrayList<>();
    int len;
    private RelativeLayout RSJ;
    LinearLayout dtr1;
    /**
     * Created only in initLocal; once started, it delivers each fix to onLocationChanged.
     */
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;// 声明mLocationOption对象
    /**
     * WD (latitude) and JD (longitude) are set from the stored value in onCreate, from the map
     * screen in request 8, or from onLocationChanged. Every save sends them as WD|JD; wz is the
     * address text shown in qydw.
     */
    private String WD = "", JD = "", wz = "";// 定义地理位置变量,纬度,经度
    private SharedPreferences sharedPreferences;
    /**
     * One picker shared by the clsj and RSJ taps. It is built in initPicker, which runs before
     * either view can be tapped.
     */
    private CustomDatePicker datePicker;
    /**
     * The picker's starting selection: the current time in yyyy-MM-dd HH:mm. It is set once in
     * initPicker and is not changed by later picks.
     */
    private String time;

    /**
     * Order matters here. Preference values are read before findview, which copies three of them
     * into qydw, zczb and clsj, and before setfirstphoto and setfirstphoto2, which build the grids
     * from the stored photo lists. getinfo and getdz then run in the background, and when message
     * 5 arrives the form is filled again from the server copy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_qyxx_bj);
        // Keeps the keyboard closed when the screen opens, even though the EditTexts can take
        // focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        // Static reference that lets request 8 store the map result through the public setters. It
        // points at this activity once onCreate runs.
        instance = this;
        // Each value is read from the private sdlxLogin file, with "" as the default when the key
        // is absent.
        spname = getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        Unit_ID = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_ID", "");
        Unit_Addr = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_Addr", "");
        DQ_MC = getSharedPreferences("sdlxLogin", 0).getString(
                "DQ_MC", "");
        Unit_DWXZ = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_DWXZ", "");
        Unit_Name = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_Name", "");
        Unit_ZZJGDM = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_ZZJGDM", "");
        Unit_FRDB = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_FRDB", "");
        Unit_CZDH = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_CZDH", "");
        Unit_AQSCXKZBH = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_AQSCXKZBH", "");
        Unit_JGZC = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_JGZC", "");
        Unit_LXR = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_LXR", "");
        Unit_LXFS = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_LXFS", "");
        ZRBM = getSharedPreferences("sdlxLogin", 0).getString(
                "ZRBM", "");
        GGLD = getSharedPreferences("sdlxLogin", 0).getString(
                "GGLD", "");
        GGDH = getSharedPreferences("sdlxLogin", 0).getString(
                "GGDH", "");
        utx = getSharedPreferences("sdlxLogin", 0).getString(
                "utx", "");
        uid = getSharedPreferences("sdlxLogin", 0).getString(
                "uid", "");
        // Holds the stored location as latitude|longitude; onCreate splits it into WD and JD at
        // its end.
        Unit_FRDBLXFS = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_FRDBLXFS", "");
        Unit_YYZZ = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_YYZZ", "");
        Unit_QYBM = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_QYBM", "");
        Unit_ZCIP = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_ZCIP", "");
        // spname and spword are the saved login pair; getinfo posts them to reload this account's
        // data.
        spword = getSharedPreferences("sdlxLogin", 0).getString(
                "spword", "");
        // Both photo lists are "|"-separated server file names; setfirstphoto and setfirstphoto2
        // turn them into grid tiles.
        Unit_JSFZRAQKHZH = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_JSFZRAQKHZH", "");
        Unit_JSFZR = getSharedPreferences("sdlxLogin", 0).getString(
                "Unit_JSFZR", "");
        initStatusBar();
        findview();
        setfirstphoto();
        setfirstphoto2();
        setdate();
        getinfo();
        getdz();

        initPicker();

        // Seeding the upload lists with the stored names means a save with no new photos still
        // sends the existing lists. Removing the literal "null" turns a list the server reported
        // as null into "".
        imgs = Unit_JSFZR.replace("null", "");
        imgs2 = Unit_JSFZRAQKHZH.replace("null", "");

        // The location is stored as latitude|longitude, the order uodate writes with WD + "|" +
        // JD. For example, "39.9|116.4" gives WD = "39.9" and JD = "116.4". An empty value, a value
        // without a "|" or a lone "|" is skipped, because "|" splits to an empty array with no index 0.
        if (Unit_FRDBLXFS != null && Unit_FRDBLXFS.length() != 0 && !Unit_FRDBLXFS.equals("null")&&!Unit_FRDBLXFS.equals("|")&&Unit_FRDBLXFS.contains("|")) {
            // split takes a regular expression, so the pipe is escaped; index 0 is latitude and
            // index 1 is longitude.
            String[] Unit_FRDBLXFSlist = Unit_FRDBLXFS.split("\\|");
            JD = Unit_FRDBLXFSlist[1];
            WD = Unit_FRDBLXFSlist[0];
        }

    }

    /**
     * Binds the views, shows three cached values, and installs the pickers, the map launcher and
     * the save check.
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
        RSJ = (RelativeLayout) findViewById(R.id.RSJ);
        dtr1 = (LinearLayout) findViewById(R.id.dtr1);
        qydw = (EditText) findViewById(R.id.qydw);
        zczb = (EditText) findViewById(R.id.zczb);
        clsj = (TextView) findViewById(R.id.clsj);
        // These three values appear immediately from the cached preferences. Message 5 later
        // replaces them with the server values, or with "" when a value is "null".
        qydw.setText(Unit_YYZZ);
        zczb.setText(Unit_QYBM);
        clsj.setText(Unit_ZCIP);
        //----------------------地图信息----------------------
        qydw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(QYXX_BJ.this, Map_poi.class);
                startActivityForResult(intent, 8);
            }
        });
        //----------------------行业----------------------
        e2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The industry list comes from the hy string array; the tapped index which selects
                // the text directly from mItems.
                final String[] mItems = getResources().getStringArray(R.array.hy);
                final AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ.this, AlertDialog.THEME_HOLO_LIGHT);

                // 设置一个下拉的列表选择项
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        e2.setText(mItems[which]);
                    }
                });
                builder.create().show();
            }
        });


        //----------------------成立时间----------------------
        clsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the date text and its enclosing row open the same picker at the time fixed
                // in initPicker.
                datePicker.show(time);
            }
        });
        RSJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show(time);
            }
        });

        // Save checks the map location first, then e1 to e5. Each must be neither empty nor the
        // literal "null", which message 5 turns into "". The x fields, t10, zczb and clsj may be
        // blank. E.g. with a location set and e4 left empty, the required-field toast appears and
        // nothing is sent.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!qydw.getText().toString().equals("") && !qydw.getText().toString().equals("null")) {
                    if (!e1.getText().toString().equals("") && !e1.getText().toString().equals("null")
                            && !e2.getText().toString().equals("") && !e2.getText().toString().equals("null")
                            && !e3.getText().toString().equals("") && !e3.getText().toString().equals("null") && !e4.getText().toString().equals("")
                            && !e4.getText().toString().equals("null") && !e5.getText().toString().equals("") && !e5.getText().toString().equals("null")) {
                        // uodate posts in the background; the screen closes only when message 2
                        // reports 操作成功.
                        uodate();
                    } else {
                        Toast.makeText(getApplicationContext(), "请填写必填项", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请选择地图信息位置", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Builds the date picker that writes the chosen date into clsj.
     */
    private void initPicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // java.sql.Date extends java.util.Date, so SimpleDateFormat formats it like any other
        // timestamp.
        time = sdf.format(new java.sql.Date(System.currentTimeMillis()));
        datePicker = new CustomDatePicker(this, "成立时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns yyyy-MM-dd HH:mm. Only the part before the space is kept, so
                // clsj shows just yyyy-MM-dd.
                String timelist[] = time.split(" ");
                clsj.setText(timelist[0]);
            }
        }, "1900-01-01 00:00", "2097-12-31 23:59");
        // With hour and minute hidden, the result still carries an HH:mm part, which handle drops.
        datePicker.showSpecificTime(false); // 不显示时和分
        // Only the year column stops at its ends; the day and month columns wrap around.
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }

    /**
     * Saves the whole form. The loading dialog cannot be cancelled and stays until message 2. The
     * thread reads the EditTexts itself, so it sends their contents at the moment it runs, right
     * after the tap.
     */
    private void uodate() {
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        new Thread() {
            public void run() {
                // Keep this mapping in step with message 5, which fills the same views back: e1 to
                // Unit_Name, e2 to Unit_AQSCXKZBH, e3 to Unit_ZZJGDM, e4 to DQ_MC, e5 to
                // Unit_Addr, x1 to Unit_FRDB, x2 to Unit_CZDH, x3 to Unit_LXR, x4 to Unit_LXFS,
                // t10 to Unit_JGZC, qydw to Unit_YYZZ, zczb to Unit_QYBM, clsj to Unit_ZCIP.
                // Unit_ID and Unit_DWXZ are not editable here and go back unchanged.
                Map<String, String> params = new HashMap<String, String>();
                params.put("DQ_MC", e4.getText().toString());
                params.put("Person_ZP", "");
                // The photo lists sent are the upload name strings, not the grid urls, so a photo
                // counts only once its upload reply has been appended.
                params.put("Unit_JSFZRAQKHZH", imgs2);
                params.put("Unit_JSFZR", imgs);
                params.put("Unit_AQSCXKZBH", e2.getText().toString());
                params.put("Unit_Addr", e5.getText().toString());
                params.put("Unit_CZDH", x2.getText().toString());
                params.put("Unit_DWXZ", Unit_DWXZ);
                params.put("Unit_FRDB", x1.getText().toString());
                params.put("Unit_ID", Unit_ID);
                params.put("Unit_JGZC", t10.getText().toString());
                params.put("Unit_LXFS", x4.getText().toString());
                params.put("Unit_LXR", x3.getText().toString());
                params.put("Unit_Name", e1.getText().toString());
                params.put("Unit_ZZJGDM", e3.getText().toString());
                // With no location known, both parts are "" and the value is a lone "|", which
                // onCreate skips when it reads the value back.
                params.put("Unit_FRDBLXFS", WD +"|"+JD);
                params.put("Unit_YYZZ", qydw.getText().toString());
                params.put("Unit_QYBM", zczb.getText().toString());
                params.put("Unit_ZCIP", clsj.getText().toString());
                try {
                    String resultpd = UploadUtil.post(AppConfig.qyxxUpdate, params, null);
                    // Each char of the reply is turned back into one byte through ISO-8859-1, and
                    // those bytes are read as UTF-8. This recovers Chinese text such as 操作成功 when
                    // the body was read as Latin-1.
                    json = new String(resultpd.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改：" + params);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = "";
                    handler.sendEmptyMessage(2);
                }
            }

        }.start();
    }

    /**
     * Loads the region list into list2 on a worker thread and posts message 4 once it is parsed
     * or the request fails; dialog3 is dismissed there.
     */
    private void getdz() {
        dialog3 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog3.show();
        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                // Only an empty admin id and key with type userapp are sent; no login data goes
                // with this request.
                params.put("adminid", "");
                params.put("adminkey", "");
                params.put("admintype", "userapp");
                String resultpd;
                try {
                    resultpd = UploadUtil.post(AppConfig.hqzcjd, params, null);
                    // Uses the same Latin-1 to UTF-8 re-decoding as uodate, so the area names read
                    // correctly.
                    json3 = new String(resultpd.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "注册地区：" + json3);

                    JsonParser parser3 = new JsonParser();

                    // 解析返回的json，取出body数组
                    JsonArray jsonArray = parser3.parse(json3).getAsJsonObject().getAsJsonArray("body");

                    // 用Gson直接转换成Bean对象
                    Gson gson = new Gson();
                    for (final JsonElement user : jsonArray) {
                        HQZC_JD_Bean userBean = new HQZC_JD_Bean();
                        // The TypeToken gives Gson the bean type; the bean created just before is
                        // replaced at once.
                        userBean = gson.fromJson(user, new TypeToken<HQZC_JD_Bean>() {
                        }.getType());
                        // list2 is filled on this worker thread and read by message 4 only after
                        // that message is posted.
                        list2.add(userBean);
                    }
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }

            }

        }.start();
    }

    /**
     * Dialog for adding to the detail grid: item 0 takes a picture (request 0), item 1 opens
     * AlbumActivity4 (request 1). photo2 shows the same choices with requests 4 and 5, and photo1
     * does the same for detail2 with requests 2 and 3.
     */
    private void photo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] items = new String[]{"拍照", "从相册中选择"};

        // 设置一个下拉的列表选择项
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Date date = new Date();// 获取系统时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");// 此类允许格式化日期的方式
                    // A timestamp with second resolution names the file, yyyyMMddHHmmss.jpg under
                    // woyeapp on external storage, so two shots within the same second would share
                    // one path.
                    String timestr = sdf.format(date);// 将系统时间按照定义的（年月日 时分秒）显示

                    // 设置图片的名字和保存路径
                    Camerapath = Environment.getExternalStorageDirectory().toString()
                            + "/woyeapp/" + timestr + ".jpg";
                    File file = new File(Camerapath);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT, the camera writes the full image to Camerapath and the
                    // result Intent carries no picture. That is why the camera cases read
                    // Camerapath instead of data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 0);
                } else if (which == 1) {
                    Intent intent;
                    intent = new Intent(QYXX_BJ.this, AlbumActivity4.class);
                    Bundle bundle = new Bundle();
                    // Nothing is preselected. The album returns only newly picked paths, which the
                    // result cases add after the urls already in email.
                    ArrayList<String> list = new ArrayList<>();//已经在相册中选好的图片
                    bundle.putStringArrayList("dataList", list);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Same dialog for detail2: the camera result comes back as request 2 and AlbumActivity2 as
     * request 3.
     */
    private void photo1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] items = new String[]{"拍照", "从相册中选择"};

        // 设置一个下拉的列表选择项
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Date date = new Date();// 获取系统时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");// 此类允许格式化日期的方式
                    String timestr = sdf.format(date);// 将系统时间按照定义的（年月日 时分秒）显示

                    // 设置图片的名字和保存路径
                    Camerapath = Environment.getExternalStorageDirectory().toString()
                            + "/woyeapp/" + timestr + ".jpg";
                    File file = new File(Camerapath);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 2);
                } else if (which == 1) {
                    Intent intent;
                    intent = new Intent(QYXX_BJ.this, AlbumActivity2.class);
                    Bundle bundle = new Bundle();
                    ArrayList<String> list = new ArrayList<>();//已经在相册中选好的图片
                    bundle.putStringArrayList("dataList", list);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Same dialog as photo for detail. Its requests 4 and 5 keep the stored names at the front of
     * imgs2, whereas photo's requests 0 and 1 rebuild imgs2 from email alone.
     */
    private void photo2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] items = new String[]{"拍照", "从相册中选择"};

        // 设置一个下拉的列表选择项
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Date date = new Date();// 获取系统时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");// 此类允许格式化日期的方式
                    String timestr = sdf.format(date);// 将系统时间按照定义的（年月日 时分秒）显示

                    // 设置图片的名字和保存路径
                    Camerapath = Environment.getExternalStorageDirectory().toString()
                            + "/woyeapp/" + timestr + ".jpg";
                    File file = new File(Camerapath);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 4);
                } else if (which == 1) {
                    Intent intent;
                    intent = new Intent(QYXX_BJ.this, AlbumActivity4.class);
                    Bundle bundle = new Bundle();
                    ArrayList<String> list = new ArrayList<>();//已经在相册中选好的图片
                    bundle.putStringArrayList("dataList", list);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5);
                }
            }
        });
        builder.create().show();
    }


    /**
     * Request codes: 0 and 1 are camera and album from photo, 2 and 3 come from photo1, 4 and 5
     * from photo2, and 8 is the map. A resultCode of -1 is RESULT_OK. After each accepted photo,
     * every url in email or email2 is uploaded again and the matching name list is rebuilt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == -1) {
                    // Without mounted external storage the captured file cannot be read, so the
                    // result is dropped and nothing is uploaded.
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getRefresh appends the capture to email and redraws detail. imgs2 is emptied
                    // first, so after the upload it names only the files in email.
                    getRefresh();
                    imgs2 = "";
                    saveqytp();
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                if (resultCode == -1) {
                    // The album returns its picks as a serializable ArrayList under dataList. When
                    // that list is absent the grid stays as it was, but the upload below still
                    // runs.
                    ArrayList<String> paths = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    if (paths != null) {
                        String[] urls;//相册选择完回调后，这部分是需要保存在网络中的图片地址 + 已经在网络上的图片
                        int temp = 0;//相册选择回调需要保存在网络上的图片数量
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            temp = email.getUrls().length;//数据渲染的图片
                        }
                        // Stored names become full urls here. The extra "|" lets an empty stored
                        // list split into no entries, while "a.jpg|b.jpg|" gives two.
                        String[] TP_urls2 = (Unit_JSFZRAQKHZH + "|").split("\\|");//现有的图片地址
                        String[] ul_1 = new String[TP_urls2.length + 5];
                        if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                            for (int i = 0; i < TP_urls2.length; i++) {
                                TP_urls2[i] = WebServiceUtil.SERVICE_URL2 + TP_urls2[i];
                                ul_1[i] = TP_urls2[i];
                            }
                        }
                        urls = new String[temp + paths.size()];//相册回调需要保存在网络上的图片
                        String[] urls2 = new String[temp + paths.size() + 1];
                        if (temp != 0) {
                            for (int j = 0; j < temp; j++) {
                                urls[j] = email.getUrls()[j];//数据渲染的图片+刚在相册中选的图片
                                urls2[j] = email.getUrls()[j];
                            }
                        }
                        for (int i = 0; i < paths.size(); i++) {
                            //图片地址都需要加上file://后续功能才能实现
                            urls[i + temp] = "file://" + paths.get(i);
                            urls2[i + temp] = "file://" + paths.get(i);
                        }
                        int length = TP_urls2.length;
                        // ul_2 is the grid: the n stored urls followed by urls2. E.g. with two
                        // stored names, email empty and one pick, urls2 is [file, null], ul_2 ends
                        // as [url a, url b, file, add] once its last slot is set, and p is 3.
                        String[] ul_2 = Arrays.copyOf(TP_urls2, urls2.length + length);
                        System.arraycopy(urls2, 0, ul_2, length, urls2.length);
                        System.out.println("123123123" + Arrays.toString(ul_2));
                        ul_2[ul_2.length - 1] = "assets://photoadd.png";

                        email.setUrls(urls);
                        // 存储地址完成，这里是渲染视图
                        final int p = ul_2.length - 1;
                        detail.setVisibility(View.VISIBLE);
                        detail.setAdapter(new MyGridAdapter_Four(ul_2, this));
                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // Only the add tile responds to a tap in this grid; the other
                                // tiles do not open the viewer.
                                if (position == p) {
                                    photo2();
                                }
                            }
                        });
                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                           final int position, long id) {
                               // Positions before n are stored photos and p is the add tile;
                               // neither can be deleted from here. Any other position maps to
                               // email index position - n, e.g. position 2 with n = 2 is email
                               // index 0.
                               if (position == p || position < TP_urls2.length){

                               } else {
                                    new AlertDialog.Builder(QYXX_BJ.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            return;
                                                        }
                                                    })
                                            .setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Drops the name from imgs2, then removes the file
                                                            // from email with deletepic, which redraws detail
                                                            // from email alone. Finally the lists are posted
                                                            // with uodate2.
                                                            imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position - TP_urls2.length);
                                                            deletepic(position - TP_urls2.length, email.getUrls());
                                                            uodate2();
                                                        }
                                                    }).show();
                                }
                                return true;
                            }
                        });
                    }
                    // imgs2 restarts from the stored names, and saveqytp appends one name per file
                    // in email, so it ends as the stored names followed by the new uploads.
                    imgs2 = "";
                    imgs2 = Unit_JSFZRAQKHZH.replace("null", "");
                    saveqytp();
                }

                break;
            // Camera result from photo2, following the same path as request 5 but adding one
            // captured file.
            case 4:
                if (resultCode == -1) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // As in request 5, imgs2 restarts from the stored list, and saveqytp appends the
                    // names of all files in email to it.
                    getRefreshbj_2();
                    imgs2 = Unit_JSFZRAQKHZH.replace("null", "");
                    saveqytp();
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (resultCode == -1) {
                    // Album picks for detail2 from photo1, built the same way as request 1 but for
                    // email2.
                    ArrayList<String> paths = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    if (paths != null) {
                        String[] urls;//相册选择完回调后，这部分是需要保存在网络中的图片地址
                        int temp = 0;
                        if (email2.getUrls() != null && email2.getUrls().length > 0) {
                            temp = email2.getUrls().length;
                        }
                        urls = new String[temp + paths.size()];
                        // urls2 has one extra slot, which is set to "" rather than the add image;
                        // p points at that last tile, and tapping it opens photo1.
                        String[] urls2 = new String[temp + paths.size() + 1];
                        if (temp != 0) {
                            for (int j = 0; j < temp; j++) {
                                urls[j] = email2.getUrls()[j];
                                urls2[j] = email2.getUrls()[j];
                            }
                        }
                        for (int i = 0; i < paths.size(); i++) {
                            //图片地址都需要加上file://后续功能才能实现
                            urls[i + temp] = "file://" + paths.get(i);
                            urls2[i + temp] = "file://" + paths.get(i);
                        }
                        urls2[urls2.length - 1] = "";
                        email2.setUrls(urls);
                        // 存储地址完成，这里是渲染视图
                        final int p = urls2.length - 1;
                        detail2.setVisibility(View.VISIBLE);
                        detail2.setAdapter(new MyGridAdapter_ONE(urls2, this));
                        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                if (position == p) {
                                    photo1();
                                } else {
                                    // Any other tile browses email2, whose indexes match the grid
                                    // positions because nothing comes before them.
                                    imageBrower(position, email2.getUrls());
                                }
                            }
                        });
                        detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                           final int position, long id) {
                                if (position != p) {
                                    new AlertDialog.Builder(QYXX_BJ.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            return;
                                                        }
                                                    })
                                            .setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Deleting removes the file from email2 and clears
                                                            // imgs. No upload or post follows, so imgs stays
                                                            // empty until the next pick uploads email2 again.
                                                            deletepic2(position, email2.getUrls());
                                                            imgs = "";
                                                        }
                                                    }).show();
                                }
                                return true;
                            }
                        });
                    }
                    // imgs is rebuilt from scratch: saveqytp2 uploads every file in email2, so
                    // stored Unit_JSFZR names are not carried into it on this path.
                    imgs = "";
                    saveqytp2();
                }
                break;
            case 2:
                if (resultCode == -1) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getRefresh_2 appends the capture to email2 and redraws detail2; imgs is then
                    // rebuilt from all of email2, as in request 3.
                    getRefresh_2();
                    imgs = "";
                    saveqytp2();
                } else {
                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (resultCode == -1) {
                    // Album picks from photo, handled like request 3 but for email and detail,
                    // with the add image in the last slot.
                    ArrayList<String> paths = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                    if (paths != null) {
                        String[] urls;//相册选择完回调后，这部分是需要保存在网络中的图片地址
                        int temp = 0;
                        if (email.getUrls() != null && email.getUrls().length > 0) {
                            temp = email.getUrls().length;
                        }
                        urls = new String[temp + paths.size()];
                        String[] urls2 = new String[temp + paths.size() + 1];
                        if (temp != 0) {
                            for (int j = 0; j < temp; j++) {
                                urls[j] = email.getUrls()[j];
                                urls2[j] = email.getUrls()[j];
                            }
                        }
                        for (int i = 0; i < paths.size(); i++) {
                            //图片地址都需要加上file://后续功能才能实现
                            urls[i + temp] = "file://" + paths.get(i);
                            urls2[i + temp] = "file://" + paths.get(i);
                        }
                        // With two entries already in email and one pick, the grid is [e0, e1,
                        // pick, add] and p is 3.
                        urls2[urls2.length - 1] = "assets://photoadd.png";
                        email.setUrls(urls);
                        // 存储地址完成，这里是渲染视图
                        final int p = urls2.length - 1;
                        detail.setVisibility(View.VISIBLE);
                        detail.setAdapter(new MyGridAdapter_Four(urls2, this));
                        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                if (position == p) {
                                    photo();
                                } else {
                                    imageBrower(position, email.getUrls());
                                }
                            }
                        });
                        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                           final int position, long id) {
                                if (position == p){}
                                else {
                                    new AlertDialog.Builder(QYXX_BJ.this)
                                            .setMessage("删除此照片！")
                                            .setTitle("注意")
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            return;
                                                        }
                                                    })
                                            .setPositiveButton("确定",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Grid positions before p equal email indexes, so
                                                            // position goes straight to dropNewPath and
                                                            // deletepic. Nothing is posted until the next save.
                                                            imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position);
                                                            deletepic(position, email.getUrls());
                                                        }
                                                    }).show();
                                }
                                return true;
                            }
                        });
                    }
                    // As in request 0, imgs2 ends up naming only the files now in email.
                    imgs2 = "";
                    saveqytp();
                }
                break;
            case 8:
                // Map_poi answers with resultCode 30 and the extras JD, WD and WZ. Any other code
                // leaves the location as it was.
                if (resultCode == 30) {
                    // instance is this activity, so these setters write this object's own WD, JD
                    // and wz.
                    instance.setJD(data.getStringExtra("JD"));
                    instance.setWD(data.getStringExtra("WD"));
                    instance.setWz(data.getStringExtra("WZ"));
                    qydw.setText(wz);
                }
                break;
        }
    }

    /**
     * Uploads every file in email, one request at a time on a worker thread, and appends each
     * returned name to imgs2. It never clears imgs2 itself; callers reset it first when needed.
     * Message 1 closes dialog2.
     */
    private void saveqytp() {
        dialog2 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog2.show();
        new Thread() {
            public void run() {
                if (email.getUrls() != null && email.getUrls().length > 0) {
                    for (int m = 0; m < email.getUrls().length; m++) {
                        try {
                            Date date = new Date();// 获取系统时间
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");// 此类允许格式化日期的方式
                            String timestr = sdf.format(date);// 将系统时间按照定义的（年月日 时分秒）显示

                            Map<String, String> params = new HashMap<String, String>();
                            // The name sent is a timestamp with .png whatever the real format.
                            // Type 2 marks this list, while saveqytp2 sends type 1.
                            params.put("filename", timestr + ".png");
                            params.put("userid", uid);
                            params.put("type", "2");
                            Map<String, File> files = new HashMap<String, File>();
                            files.put("uploadfile", yaosuo(email.getUrls()[m].substring(6, email.getUrls()[m].length())));
                            request = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload" , params, files);
                            Log.d("dd2", request);
                            //保存返回的图片地址
                            imgs2 = imgs2 + request.replace("\r\n", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">", "")
                                    .replace("</string>", "") + "|";
                            len = email.getUrls().length;
                            Log.d("imgs2", imgs2);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    //上传图片后回调
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

        }.start();
    }

    /**
     * Same as saveqytp but for email2. It sends type "1" and appends each returned name to imgs,
     * which uodate sends as Unit_JSFZR. Names are appended here, each followed by "|".
     */
    private void saveqytp2() {
        dialog2 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog2.show();
        new Thread() {
            public void run() {
                if (email2.getUrls() != null && email2.getUrls().length > 0) {
                    for (int m = 0; m < email2.getUrls().length; m++) {
                        try {
                            Date date = new Date();// 获取系统时间
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");// 此类允许格式化日期的方式
                            String timestr = sdf.format(date);// 将系统时间按照定义的（年月日 时分秒）显示

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("filename", timestr + ".png");
                            params.put("userid", uid);
                            params.put("type", "1");
                            Map<String, File> files = new HashMap<String, File>();
                            files.put("uploadfile", yaosuo(email2.getUrls()[m].substring(6, email2.getUrls()[m].length())));
                            request2 = UploadUtil.post(WebServiceUtil.getURL() + "/IOSZLQMUpload" , params, files);
                            Log.d("dd2", request2);

                            //保存返回的图片地址
                            imgs = imgs + request2.replace("\r\n", "").replace("<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">", "")
                                    .replace("</string>", "") + "|";

                            len = email2.getUrls().length;
                            Log.d("imgs", imgs);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    //上传图片后回调
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

        }.start();
    }

    /**
     * Created without a Looper argument, so it runs on the thread that created the activity. The
     * worker threads report here by message code: 1 means uploads finished, 2 is the reply to
     * uodate, 4 means the region list is ready, and 5 is the reply to getinfo. uodate2's reply, 6,
     * needs no handling.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (imgs != null) {
                    // dialog2 refers to the dialog from the most recent saveqytp or saveqytp2
                    // call, so a message 1 closes whichever was created last.
                    dialog2.dismiss();
                }
            } else if (msg.what == 2) {
                dialog1.dismiss();
                // Success is judged by the Chinese success text in the reply; the "" left after a
                // failure counts as failed.
                if (json.contains("操作成功")) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(getApplicationContext(), "修改成功", 0).show();
                    finish();
                    // The QYXX_CK screen is closed as well whenever its static instance is set.
                    if (QYXX_CK.instance != null) {
                        QYXX_CK.instance.finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "修改失败", 0).show();
                }
            }  else if (msg.what == 4) {
                dialog3.dismiss();
                // ta1 is appended to without clearing; getdz runs once, from onCreate, so each
                // name appears once.
                for (int i = 0; i < list2.size(); i++) {
                    ta1.add(list2.get(i).getAreaname());

                }
                e4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toArray fills the presized array in ta1 order, so the index which points
                        // to the same entry in finalMItems and list2.
                        String[] mItems = new String[list2.size()];
                        mItems = ta1.toArray(mItems);//列表转字符串数组
                        final String[] finalMItems = mItems;
                        final AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ.this);
                        // 设置一个下拉的列表选择项
                        builder.setItems(finalMItems, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                e4.setText(finalMItems[which]);

                            }
                        });
                        builder.create().show();
                    }
                });

            }else if (msg.what == 5) {
                // The fields read here are written by the getinfo thread before it sends message
                // 5, so the handler sees the new values.
                dialogxg.dismiss();
                // When the reply lacks the success text, including the "" left after a failure,
                // nothing is copied. e1 to e5 and the x fields stay empty, and only qydw, zczb and
                // clsj show the cached values from findview.
                if (jsoonxg.contains("操作成功")) {
                    // Each field shows "" in place of null or the literal "null".
                    if (Unit_Name != null && !Unit_Name.equals("null")) {
                        e1.setText(Unit_Name);
                    } else {
                        e1.setText("");
                    }
                    if (Unit_AQSCXKZBH != null && !Unit_AQSCXKZBH.equals("null")) {
                        e2.setText(Unit_AQSCXKZBH);
                    } else {
                        e2.setText("");
                    }
                    if (Unit_ZZJGDM != null && !Unit_ZZJGDM.equals("null")) {
                        e3.setText(Unit_ZZJGDM);
                    } else {
                        e3.setText("");
                    }
                    if (DQ_MC != null && !DQ_MC.equals("null")) {
                        e4.setText(DQ_MC);
                    } else {
                        e4.setText("");
                    }
                    if (Unit_Addr != null && !Unit_Addr.equals("null")) {
                        e5.setText(Unit_Addr);
                    } else {
                        e5.setText("");
                    }
                    if (Unit_FRDB != null && !Unit_FRDB.equals("null")) {
                        x1.setText(Unit_FRDB);
                    } else {
                        x1.setText("");
                    }
                    if (Unit_CZDH != null && !Unit_CZDH.equals("null")) {
                        x2.setText(Unit_CZDH);
                    } else {
                        x2.setText("");
                    }
                    if (Unit_LXR != null && !Unit_LXR.equals("null")) {
                        x3.setText(Unit_LXR);
                    } else {
                        x3.setText("");
                    }
                    if (Unit_LXFS != null && !Unit_LXFS.equals("null")) {
                        x4.setText(Unit_LXFS);
                    } else {
                        x4.setText("");
                    }
                    if (Unit_JGZC != null && !Unit_JGZC.equals("null")) {
                        t10.setText(Unit_JGZC);
                    } else {
                        t10.setText("");
                    }
                    if (Unit_YYZZ != null && !Unit_YYZZ.equals("null")) {
                        qydw.setText(Unit_YYZZ);
                    } else {
                        qydw.setText("");
                    }
                    if (Unit_QYBM != null && !Unit_QYBM.equals("null")) {
                        zczb.setText(Unit_QYBM);
                    } else {
                        zczb.setText("");
                    }
                    if (Unit_ZCIP != null && !Unit_ZCIP.equals("null")) {
                        clsj.setText(Unit_ZCIP);
                    } else {
                        clsj.setText("");
                    }
                    // The xt fields take GGLD, GGDH and ZRBM directly, with no "null" check.
                    xt1.setText(GGLD);
                    xt2.setText(GGDH);
                    xt3.setText(ZRBM);
                    // Only detail is redrawn from the refreshed Unit_JSFZRAQKHZH; detail2 keeps
                    // what setfirstphoto2 drew in onCreate.
                    setfirstphoto();

                }
            }
        }
    };

    private void imageBrower(int position, String[] TP_urls2) {
        if (TP_urls2[position].contains(".mp4")) {
            File file = new File(TP_urls2[position].replace("file://", ""));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "video/*");
            startActivity(intent);
        } else {
            Intent intent = new Intent(QYXX_BJ.this, ImagePagerActivity.class);
            intent.putExtra("image_urls", TP_urls2);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }
    }

    /**
     * Adds the picture just taken to email and redraws detail as email plus the add tile; the add
     * tile reopens photo.
     */
    public void getRefresh() {

        // 将拍摄的照片显示出来
        String path = PhotoBitmapUtils.amendRotatePhoto(Camerapath, QYXX_BJ.this);
        String[] urls = null;
        String[] TP_urls1;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            // urls is the new email content, and TP_urls1 is one longer to hold the add image.
            // With two entries already, urls has 3 slots, TP_urls1 has 4, and p is 3.
            urls = new String[email.getUrls().length + 1];
            TP_urls1 = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                urls[i] = email.getUrls()[i];
                TP_urls1[i] = email.getUrls()[i];
            }
            urls[email.getUrls().length] = "file://" + path;
            TP_urls1[email.getUrls().length] = "file://" + path;
            TP_urls1[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(urls);
        } else {
            // First photo: urls holds only the capture, the grid is [capture, add], and p = 1.
            urls = new String[1];
            TP_urls1 = new String[0 + 2];
            urls[0] = "file://" + path;
            TP_urls1[0] = "file://" + path;

            TP_urls1[1] = "assets://photoadd.png";
            email.setUrls(urls);
        }
        final int p = TP_urls1.length - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter_Four(TP_urls1, QYXX_BJ.this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == p) {
                    photo();
                } else {
                    // Positions below p equal email indexes, so the tapped position indexes email
                    // directly.
                    imageBrower(position, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                if (position == p) {

                } else {
                    new AlertDialog.Builder(QYXX_BJ.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position);
                                            deletepic(position, email.getUrls());
                                            // After a delete, the form is posted again with
                                            // uodate2, using imgs2 without the deleted name.
                                            uodate2();
                                        }
                                    }).show();
                }
                return true;
            }
        });
    }
    /**
     * Same as getRefresh, but the add tile opens photo2, so later picks return as requests 4 and 5
     * and keep the stored names in imgs2.
     */
    public void getRefreshbj_2() {

        // 将拍摄的照片显示出来
        String path = PhotoBitmapUtils.amendRotatePhoto(Camerapath, QYXX_BJ.this);
        String[] urls = null;
        String[] TP_urls1;
        if (email.getUrls() != null && email.getUrls().length > 0) {
            urls = new String[email.getUrls().length + 1];
            TP_urls1 = new String[email.getUrls().length + 2];
            for (int i = 0; i < email.getUrls().length; i++) {
                urls[i] = email.getUrls()[i];
                TP_urls1[i] = email.getUrls()[i];
            }
            urls[email.getUrls().length] = "file://" + path;
            TP_urls1[email.getUrls().length] = "file://" + path;
            TP_urls1[email.getUrls().length + 1] = "assets://photoadd.png";
            email.setUrls(urls);
        } else {
            urls = new String[1];
            TP_urls1 = new String[0 + 2];
            urls[0] = "file://" + path;
            TP_urls1[0] = "file://" + path;

            TP_urls1[1] = "assets://photoadd.png";
            email.setUrls(urls);
        }
        final int p = TP_urls1.length - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter_Four(TP_urls1, QYXX_BJ.this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == p) {
                    photo2();
                } else {
                    imageBrower(position, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                if (position == p) {

                } else {
                    new AlertDialog.Builder(QYXX_BJ.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position);
                                            deletepic(position, email.getUrls());
                                            uodate2();
                                        }
                                    }).show();
                }
                return true;
            }
        });
    }
    /**
     * Removes index position from urls, stores the rest in email, and redraws detail with
     * MyGridAdapter plus the add tile. position must lie between 0 and urls.length - 1.
     */
    private void deletepic(int position, String[] urls) {

        // Removing the last file leaves email null, shows only the add tile and drops the
        // long-press listener, so nothing is left to delete.
        if (urls.length == 1) {
            email.setUrls(null);
            detail.setOnItemLongClickListener(null);
            detail.setVisibility(View.VISIBLE);
            String[] paths = new String[]{"assets://photoadd.png"};
            detail.setAdapter(new MyGridAdapter(paths, this));

            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    photo();
                }
            });
            return;
        }


        // Copies the entries on either side of the removed index: urls [a, b, c] with position 1
        // gives [a, c].
        String[] strsvideo = new String[urls.length - 1];
        for (int j = 0; j < position; j++) {
            strsvideo[j] = urls[j];
        }

        for (int i = position; i < urls.length - 1; i++) {
            strsvideo[i] = urls[i + 1];
        }

        email.setUrls(strsvideo);
        String[] conversion = strsvideo;
        int size = conversion.length;

        // pathss is the grid, [a, c, add] in that example, with p = 2.
        String[] pathss = new String[size + 1];
        for (int j = 0; j < pathss.length; j++) {
            if (j < size) {
                pathss[j] = conversion[j];
            } else {
                pathss[j] = "assets://photoadd.png";
            }
        }
        final int p = pathss.length - 1;
        detail.setVisibility(View.VISIBLE);
        detail.setAdapter(new MyGridAdapter(pathss, QYXX_BJ.this));
        detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == p) {
                    photo();
                } else {
                    imageBrower(position, email.getUrls());
                }
            }
        });
        detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                if (position == p) {

                } else {
                    new AlertDialog.Builder(QYXX_BJ.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // A delete from this redrawn grid updates imgs2 and
                                            // calls deletepic again, but posts nothing; the change
                                            // goes out with the next save.
                                            imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position);
                                            deletepic(position, email.getUrls());
                                        }
                                    }).show();
                }
                return true;
            }
        });
    }

    /**
     * Same removal as deletepic, but for email2 and detail2, using MyGridAdapter_ONE and photo1.
     */
    private void deletepic2(int position, String[] urls) {

        if (urls.length == 1) {
            email2.setUrls(null);
            detail2.setOnItemLongClickListener(null);
            detail2.setVisibility(View.VISIBLE);
            final String[] paths = new String[]{"assets://photoadd.png"};
            detail2.setAdapter(new MyGridAdapter_ONE(paths, this));

            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    photo1();
                }
            });
            return;
        }


        String[] strsvideo = new String[urls.length - 1];
        for (int j = 0; j < position; j++) {
            strsvideo[j] = urls[j];
        }

        for (int i = position; i < urls.length - 1; i++) {
            strsvideo[i] = urls[i + 1];
        }

        email2.setUrls(strsvideo);
        String[] conversion = strsvideo;
        int size = conversion.length;

        String[] pathss = new String[size + 1];
        for (int j = 0; j < pathss.length; j++) {
            if (j < size) {
                pathss[j] = conversion[j];
            } else {
                pathss[j] = "assets://photoadd.png";
            }
        }
        final int p = pathss.length - 1;
        detail2.setVisibility(View.VISIBLE);
        detail2.setAdapter(new MyGridAdapter_ONE(pathss, QYXX_BJ.this));
        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == p) {
                    photo1();
                } else {
                    imageBrower(position, email2.getUrls());
                }
            }
        });
        detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                if (position == p) {

                } else {
                    new AlertDialog.Builder(QYXX_BJ.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deletepic2(position, email2.getUrls());
                                            // Here each further delete is posted right away
                                            // through uodate22, which sends Unit_JSFZR as "", and
                                            // imgs is cleared to match.
                                            uodate22();
                                            imgs = "";
                                        }
                                    }).show();
                }
                return true;
            }
        });
    }

    /**
     * Draws detail from the stored Unit_JSFZRAQKHZH list at start and after message 5. The literal
     * "null" shows only the add tile, which opens photo (requests 0 and 1). Any other value shows
     * the stored photos as server urls plus an add tile that opens photo2 (requests 4 and 5), or
     * just that add tile when the list splits into nothing.
     */
    private void setfirstphoto() {
        if (Unit_JSFZRAQKHZH.equals("null")) {
            String[] paths2 = new String[]{"assets://photoadd.png"};
            detail.setVisibility(View.VISIBLE);
            detail.setAdapter(new MyGridAdapter_ONE(paths2, this));

            detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    photo();
                }
            });
        } else {
            // The appended "|" makes an empty value split into no entries: "" becomes "|", which
            // yields length 0 and takes the add-only branch.
            final String[] TP_urls2 = (Unit_JSFZRAQKHZH + "|").split("\\|");

            // There is one slot beyond the n names: index n holds the add tile. With two
            // photos, ss is [url a, url b, add].
            String[] ss = new String[TP_urls2.length + 1];

            if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                for (int i = 0; i < TP_urls2.length; i++) {
                    // Stored names are relative, so SERVICE_URL2 is put in front for display;
                    // after this loop TP_urls2 no longer matches the stored text.
                    TP_urls2[i] = WebServiceUtil.SERVICE_URL2 + TP_urls2[i];
                    ss[i] = TP_urls2[i];
                }
                if (TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                    ss[TP_urls2.length] = "assets://photoadd.png";
                    // p is n, the add tile in the last slot. For two photos, p = 3 - 1 = 2.
                    final int p = ss.length - 1;
                    detail.setVisibility(View.VISIBLE);
                    detail.setAdapter(new MyGridAdapter_Four(ss, this));
                    detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position == p) {
                                photo2();
                            } else {
                                // Browsing uses TP_urls2, so indexes below p map one to one onto
                                // the stored photos.
                                imageBrower(position, TP_urls2);
                            }

                        }
                    });
                } else {
                    detail.setVisibility(View.GONE);
                }
            } else {
                String[] paths5 = new String[]{"assets://photoadd.png"};
                detail.setVisibility(View.VISIBLE);
                detail.setAdapter(new MyGridAdapter_Four(paths5, this));

                detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        photo2();
                    }
                });
            }
            detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Stored photos only; the add tile is not deletable.
                    if (position >= TP_urls2.length) {
                        return true;
                    }
                    new AlertDialog.Builder(QYXX_BJ.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //删除该图片
                                            // 把要删除的照片从集合中移除
                                            List<String> old = Arrays.asList((Unit_JSFZRAQKHZH + "|").split("\\|"));
                                            List<String> listphoto = new ArrayList<>(old);
                                            listphoto.remove(position);
                                            System.out.println(listphoto);
                                            imgs2 = "";
                                            imgs3 = "";
                                            for (int i = 0; i < listphoto.size(); i++) {
                                                String s = listphoto.get(i);
                                                imgs3 += s + "|";
                                            }
                                            imgs2 = imgs3;
                                            // uodate2 posts the shortened list as
                                            // Unit_JSFZRAQKHZH, and getinfo reloads the account;
                                            // its message 5 calls this method again to redraw from
                                            // the server value.
                                            uodate2();
                                            getinfo();
                                            // Meanwhile the grid is redrawn at once from imgs2,
                                            // with no add tile, and its taps only browse.
                                            String[] TP_urls2 = imgs2.split("\\|");
                                            if (TP_urls2 != null && TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                                                for (int i = 0; i < TP_urls2.length; i++) {
                                                    TP_urls2[i] = WebServiceUtil.SERVICE_URL2 + TP_urls2[i];
                                                }
                                                if (TP_urls2 != null && TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                                                    detail.setVisibility(View.VISIBLE);
                                                    detail.setAdapter(new MyGridAdapter_Four(TP_urls2, QYXX_BJ.this));
                                                    detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                            imageBrower(position, TP_urls2);

                                                        }
                                                    });
                                                } else {
                                                    detail.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // With the only photo deleted, imgs2 is "", which
                                                // splits into [""], so this add-only grid is shown.
                                                String[] paths5 = new String[]{"assets://photoadd.png"};
                                                detail.setVisibility(View.VISIBLE);
                                                detail.setAdapter(new MyGridAdapter_Four(paths5, QYXX_BJ.this));
                                                detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        photo2();
                                                    }
                                                });
                                            }
                                        }
                                    }).show();
                    return true;
                }
            });
        }
    }

    /**
     * Draws detail2 from the stored Unit_JSFZR list. "null" shows an add tile that opens photo1.
     * Stored photos show as server urls with no add tile, and tapping them browses.
     */
    private void setfirstphoto2() {

        if (Unit_JSFZR.equals("null")) {
            String[] paths3 = new String[]{"assets://photoadd.png"};
            detail2.setVisibility(View.VISIBLE);
            detail2.setAdapter(new MyGridAdapter_ONE(paths3, this));

            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    photo1();
                }
            });
        } else {
            // The appended "|" makes an empty stored value split into no entries, so it falls to
            // the add-only branch.
            final String[] TP_urls2 = (Unit_JSFZR + "|").split("\\|");

            if (TP_urls2 != null && TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                for (int i = 0; i < TP_urls2.length; i++) {
                    TP_urls2[i] = WebServiceUtil.SERVICE_URL2 + TP_urls2[i];
                }
                if (TP_urls2 != null && TP_urls2.length > 0 && !TP_urls2[0].equals("")) {
                    detail2.setVisibility(View.VISIBLE);
                    detail2.setAdapter(new MyGridAdapter_ONE(TP_urls2, this));
                    detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            imageBrower(position, TP_urls2);

                        }
                    });
                } else {
                    detail2.setVisibility(View.GONE);
                }
            } else {
                String[] paths5 = new String[]{"assets://photoadd.png"};
                detail2.setVisibility(View.VISIBLE);
                detail2.setAdapter(new MyGridAdapter(paths5, this));
                detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        photo1();
                    }
                });
            }


            // Confirming on any tile clears the whole list, not only that photo: uodate22 posts
            // Unit_JSFZR as "", imgs is emptied, and detail2 goes back to a single add tile.
            detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    new AlertDialog.Builder(QYXX_BJ.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String[] paths = new String[]{"assets://photoadd.png"};

                                            uodate22();
                                            imgs = "";
                                            detail2.setVisibility(View.VISIBLE);
                                            detail2.setAdapter(new MyGridAdapter_ONE(paths, QYXX_BJ.this));
                                            detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    photo1();
                                                }
                                            });
                                        }
                                    }).show();
                    return true;
                }
            });
        }
    }

    /**
     * One loading dialog per kind of background job: dialog1 for uodate (message 2), dialog2 for
     * uploads (message 1), dialog3 for getdz (message 4) and dialogxg for getinfo (message 5).
     * Each is created non-cancelable, so only its message closes it.
     */
    LoadingDialog dialog1;
    LoadingDialog dialog2;
    LoadingDialog dialog3;
    LoadingDialog dialogxg;

    /**
     * 压缩图片
     */
    private File yaosuo(String videoPath) {
        File file = new File(videoPath);

        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                // For a local file, available usually reports its whole size, so only files over
                // 1024 KB are shrunk: 900 KB goes as it is, while 3 MB is downsampled.
                if (fis.available() / 1024 > 1024) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
//图片宽、高设置为原来的1/4
                    options.inSampleSize = 4;
                    // Decoding at a quarter of the width and height keeps about one sixteenth of
                    // the pixels, so 4000 x 3000 becomes 1000 x 750.
                    Bitmap bmp = BitmapFactory.decodeFile(videoPath, options);
                    // An image that cannot be decoded is uploaded unshrunk.
                    if (bmp == null) { return file; }


                    try {
                        // The downsampled JPEG goes to the cache folder under the same name, and
                        // that copy is returned for upload; the picked file stays as it is.
                        File copy = new File(getCacheDir(), file.getName());
                        BufferedOutputStream bos = new BufferedOutputStream(
                                new FileOutputStream(copy));
                        // Quality 100 keeps the JPEG encoding at full quality; the size saving
                        // comes from the smaller dimensions.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        file = copy;

                    } catch (IOException e) {
                        // 压缩失败时仍返回原文件
                    }
                }
            } catch (Exception e) {
                // 读取失败时仍返回原文件
            }
            // The picked path is returned unless its smaller copy was written. Null comes back only
            // when the file does not exist.
            return file;
        }
        return null;
    }

    /**
     * On API 23 and later, the layout extends under the status bar and its icons turn dark to show
     * on the btground color. Older versions keep the default bar.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 改变状态栏字体颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏颜色
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Public with a View parameter, the shape a layout android:onClick handler needs. It closes
     * the screen without saving.
     */
    public void bt_back(View view) {
        finish();
    }

    /**
     * Adds the captured photo to email2 and redraws detail2 as email2 plus an add tile that
     * reopens photo1. Positions below p index email2.
     */
    public void getRefresh_2() {

        // 将拍摄的照片显示出来
        String path = PhotoBitmapUtils.amendRotatePhoto(Camerapath, QYXX_BJ.this);
        String[] urls = null;
        String[] TP_urls1;
        if (email2.getUrls() != null && email2.getUrls().length > 0) {
            urls = new String[email2.getUrls().length + 1];
            TP_urls1 = new String[email2.getUrls().length + 2];
            for (int i = 0; i < email2.getUrls().length; i++) {
                urls[i] = email2.getUrls()[i];
                TP_urls1[i] = email2.getUrls()[i];
            }
            urls[email2.getUrls().length] = "file://" + path;
            TP_urls1[email2.getUrls().length] = "file://" + path;
            TP_urls1[email2.getUrls().length + 1] = "assets://photoadd.png";

            email2.setUrls(urls);
        } else {
            urls = new String[1];
            TP_urls1 = new String[0 + 2];
            urls[0] = "file://" + path;
            TP_urls1[0] = "file://" + path;

            TP_urls1[1] = "assets://photoadd.png";
            email2.setUrls(urls);
        }
        final int p = TP_urls1.length - 1;
        detail2.setVisibility(View.VISIBLE);
        detail2.setAdapter(new MyGridAdapter_ONE(TP_urls1, QYXX_BJ.this));
        detail2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == p) {
                    photo1();
                } else {
                    imageBrower(position, email2.getUrls());
                }
            }
        });
        detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                if (position == p) {

                } else {
                    new AlertDialog.Builder(QYXX_BJ.this)
                            .setMessage("删除此照片！")
                            .setTitle("注意")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    })
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the file from email2, then uodate22 posts
                                            // with Unit_JSFZR as "" and imgs is cleared to match.
                                            deletepic2(position, email2.getUrls());
                                            uodate22();
                                            imgs = "";
                                        }
                                    }).show();
                }
                return true;
            }
        });
    }

    /**
     * Posts the form in the background with Unit_JSFZR forced to "" and the current imgs2,
     * trimming every text field except qydw. No dialog or message follows; the reply lands in json
     * and a failure is only logged.
     */
    private void uodate22() {
        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("DQ_MC", e4.getText().toString().trim());
                params.put("Person_ZP", "");
                params.put("Unit_JSFZRAQKHZH", imgs2);
                params.put("Unit_JSFZR", "");
                params.put("Unit_AQSCXKZBH", e2.getText().toString().trim());
                params.put("Unit_Addr", e5.getText().toString().trim());
                params.put("Unit_CZDH", x2.getText().toString().trim());
                params.put("Unit_DWXZ", Unit_DWXZ);
                params.put("Unit_FRDB", x1.getText().toString().trim());
                params.put("Unit_ID", Unit_ID);
                params.put("Unit_JGZC", t10.getText().toString().trim());
                params.put("Unit_LXFS", x4.getText().toString().trim());
                params.put("Unit_LXR", x3.getText().toString().trim());
                params.put("Unit_Name", e1.getText().toString().trim());
                params.put("Unit_ZZJGDM", e3.getText().toString().trim());
                params.put("Unit_FRDBLXFS", WD +"|"+JD);
                params.put("Unit_YYZZ", qydw.getText().toString());
                params.put("Unit_QYBM", zczb.getText().toString().trim());
                params.put("Unit_ZCIP", clsj.getText().toString().trim());

                try {
                    String resultpd = UploadUtil.post(AppConfig.qyxxUpdate, params, null);
                    json = new String(resultpd.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修222改：" + params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Trimmed version of uodate that sends both photo lists as they are now. It posts message 6,
     * which the handler ignores, so the screen stays open and keeps the user's edits.
     */
    private void uodate2() {
        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("DQ_MC", e4.getText().toString().trim());
                params.put("Person_ZP", "");
                params.put("Unit_JSFZRAQKHZH", imgs2);
                params.put("Unit_JSFZR", imgs);
                params.put("Unit_AQSCXKZBH", e2.getText().toString().trim());
                params.put("Unit_Addr", e5.getText().toString().trim());
                params.put("Unit_CZDH", x2.getText().toString().trim());
                params.put("Unit_DWXZ", Unit_DWXZ);
                params.put("Unit_FRDB", x1.getText().toString().trim());
                params.put("Unit_ID", Unit_ID);
                params.put("Unit_JGZC", t10.getText().toString().trim());
                params.put("Unit_LXFS", x4.getText().toString().trim());
                params.put("Unit_LXR", x3.getText().toString().trim());
                params.put("Unit_Name", e1.getText().toString().trim());
                params.put("Unit_ZZJGDM", e3.getText().toString().trim());
                params.put("Unit_FRDBLXFS", WD +"|"+JD);
                // qydw is sent untrimmed, while the other text fields here are trimmed.
                params.put("Unit_YYZZ", qydw.getText().toString());
                params.put("Unit_QYBM", zczb.getText().toString().trim());
                params.put("Unit_ZCIP", clsj.getText().toString().trim());

                try {
                    String resultpd = UploadUtil.post(AppConfig.qyxxUpdate, params, null);
                    json = new String(resultpd.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改：" + params);

                    Message message = new Message();
                    message.what = 6;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    /**
     * Receives AMap updates once initLocal has started the client. Error code 0 means success:
     * longitude goes to JD, latitude to WD, and the address to wz and qydw, replacing a location
     * picked on the map. Other codes are logged and leave the fields as they were, and a null
     * location is ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                String loctype = location.getLocationType() + "";
                JD = location.getLongitude() + "";
                WD = location.getLatitude() + "";
                String accurac = location.getAccuracy() + "";
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");

                Date date = new Date(location.getTime());

                String time = formatter.format(date);
                String addr = location.getAddress() + "";
                String Country = location.getCountry() + "";
                String Province = location.getProvince() + "";
                String City = location.getCity() + "";
                String Districts = location.getDistrict() + "";
                String Street = location.getStreet() + "";
                String StreetNum = location.getStreetNum() + "";
                wz = location.getAddress();

                qydw.setText(wz);
                System.out.println("uuuuuuu:" + wz);
                String CityCode = location.getCityCode() + "";
                String AdCode = location.getAdCode() + "";
            } else {

                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    /**
     * 初始化定位
     */
    private void initLocal() {

        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为Hight_Accuracy高精度模式
        mLocationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要反地理编码
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Logs in again with the saved spname and spword to get the current account and company
     * record, then posts message 5 so the handler refills the form. It runs at start and after a
     * stored photo in detail is deleted.
     */
    private void getinfo() {
        dialogxg = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialogxg.show();
        new Thread() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("pwd", spword);
                params.put("login", spname);
                params.put("pushtoken", "");
                params.put("pushcid", "");
                params.put("ios", "android");
                try {
                    String resultpd = UploadUtil.post(AppConfig.loginstr, params, null);
                    // Uses the same Latin-1 to UTF-8 re-decoding as uodate, so Chinese values and
                    // the success text read correctly.
                    jsoonxg = new String(resultpd.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "上传图片：" + params.get("login"));
                    // A reply of "0" skips parsing but still posts message 5. Since "0" lacks the
                    // success text, the handler leaves the form as it is.
                    if (jsoonxg != null && !jsoonxg.equals("0")) {
                        JSONObject jsonObject = (JSONObject) new JSONTokener(
                                jsoonxg).nextValue();// 形成json对象
                        JSONArray broadcastListInfoJson = jsonObject
                                .getJSONArray("body");

                        // User fields come from the first body element; the uid taken here is what
                        // later uploads send as userid.
                        JSONObject user = (JSONObject) broadcastListInfoJson
                                .opt(0);
                        uid = user.getString("uid");
                        checkflg = user.getString("checkflg");
                        phone = user.getString("phone");
                        enterprise = user.getString("enterprise");
                        loginkey = user.getString("loginkey");
                        name = user.getString("name");
                        jiaose = user.getString("jiaose");
                        utype = user.getString("utype");
                        utx = user.getString("utx");
                        did = user.getString("did");
                        dname = user.getString("dname");
                        udqid = user.getString("udqid");
                        udqname = user.getString("udqname");
                        GGLD = user.getString("GGLD");
                        GGDH = user.getString("GGDH");
                        ZRBM = user.getString("ZRBM");
                        zw = user.getString("zw");
                        ujs = user.getString("ujs");
                        // 将获得的信息存入内存
                        for (int i = 0; i < broadcastListInfoJson.length(); i++) {
                            JSONObject users = (JSONObject) broadcastListInfoJson
                                    .opt(i);
                            JSONObject Unitinfo = users
                                    .getJSONObject("unitinfo");
                            // A missing key makes getString throw JSONException, which ends
                            // parsing with the earlier fields already replaced.
                            Unit_ID = Unitinfo.getString("Unit_ID");
                            Unit_Name = Unitinfo.getString("Unit_Name");
                            Unit_Addr = Unitinfo.getString("Unit_Addr");
                            DQ_MC = Unitinfo.getString("DQ_MC");
                            Unit_DWXZ = Unitinfo.getString("Unit_DWXZ");
                            Unit_ZZJGDM = Unitinfo.getString("Unit_ZZJGDM");
                            Unit_FRDB = Unitinfo.getString("Unit_FRDB");
                            Unit_CZDH = Unitinfo.getString("Unit_CZDH");
                            Unit_AQSCXKZBH = Unitinfo.getString("Unit_AQSCXKZBH");
                            Unit_LXR = Unitinfo.getString("Unit_LXR");
                            Unit_LXFS = Unitinfo.getString("Unit_LXFS");
                            Unit_JGZC = Unitinfo.getString("Unit_JGZC");
                            Unit_FRDBLXFS = Unitinfo.getString("Unit_FRDBLXFS");
                            Unit_YYZZ = Unitinfo.getString("Unit_YYZZ");
                            Unit_QYBM = Unitinfo.getString("Unit_QYBM");
                            Unit_ZCIP = Unitinfo.getString("Unit_ZCIP");
                            // --------------照片----------------
                            Unit_JSFZR = Unitinfo.getString("Unit_JSFZR");
                            Unit_JSFZRAQKHZH = Unitinfo.getString("Unit_JSFZRAQKHZH");

                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // With jsoonxg set to "", the handler's success check fails, so the form is
                    // not refilled from these partly updated fields.
                    jsoonxg = "";
                }
                //登录信息回调
                Message message = new Message();
                // Message 5 follows a parsed reply, a "0" reply, or a caught IO or JSON failure,
                // so dialogxg is closed in each of these cases.
                message.what = 5;
                handler.sendMessage(message);
            }

        }.start();
    }

    // 返回当前地理位置
    public String getWD() {
        return WD;
    }

    /**
     * Called through instance when the map result arrives; the setters store the strings exactly
     * as given.
     */
    public void setWD(String WD) {
        this.WD = WD;
    }

    public String getJD() {
        return JD;
    }

    public void setJD(String JD) {
        this.JD = JD;
    }

    public String getWz() {
        return wz;
    }

    public void setWz(String WZ) {
        this.wz = WZ;
    }

    private void setdate() {
    }

    private MyBean email = new MyBean();
    private CustomDatePicker datePicker2;
    /**
     * Plays the same role for detail2; saveqytp2 uploads its entries.
     */
    private MyBean email2 = new MyBean();

    /**
     * Set to this activity in onCreate; request 8 writes the map result through it.
     */
    public static QYXX_BJ instance;
}
