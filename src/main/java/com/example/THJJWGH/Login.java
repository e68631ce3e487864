/*
 * Runs the login screen: on creation it registers update, crash and push services, shows the app
 * version, requests runtime permissions and clears the cache, and on each start it refills the
 * inputs from the sdlxLogin preferences. A login press goes through getxx, which posts the
 * credentials on a worker thread, copies user fields from the first body entry and unit fields
 * from each entry's unitinfo, then messages the UI-thread handler. The handler either shows a
 * failure dialog or saves the parsed fields to preferences and opens MainWeixin_N2. A second
 * worker, setInfo2, fetches a count that the handler turns into a launcher badge.
 */
package com.example.THJJWGH;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.DataCleanManager;
import com.example.THJJWGH.util.FileUtils;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.NetHelper;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew2.MainWeixin_N2;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.pushsdk.MobPush;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.update.PgyUpdateManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Login extends AppCompatActivity {
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 2;
    private static final int REQUEST_CODE_DETECT_FACE = 1000;
    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS = 1;
    /**
     * Set in onCreate to the newest Login; setInfo2's worker thread writes zs through it, so it
     * points at whichever instance was created last.
     */
    public static Login instance = null;
    /**
     * User fields filled from the first element of the login response's body array, mirrored into
     * preferences on success and read back from them in onStart.
     */
    private String phone,name,enterprise,loginkey,jiaose,utype,did,dname,cun,udqid,udqname,GGLD,GGDH,utx,json,uid,checkflg,zw,ujs;
    private String unittype;
    private String WJDC,WJDCName,WJDCUrl;
    /**
     * Unit fields come from unitinfo of each body element in turn, so after the loop they hold the
     * last element's values.
     */
    private String Unit_ID,Unit_Name,Unit_Addr,DQ_MC,Unit_DWXZ,Unit_ZZJGDM,Unit_FRDB,Unit_CZDH,Unit_AQSCXKZBH,Unit_LXR,Unit_LXFS,Unit_JGZC,Unit_FRDBLXFS,Unit_YYZZ,Unit_QYBM,Unit_ZCIP,Unit_JSFZR,Unit_JSFZRAQKHZH,Unit_SHZT,Unit_zd4,Unit_zd5,Unit_zd6,Unit_zd9;
    private String Person_ZP;
    /**
     * Stays -1 and the name stays empty if the package lookup in getVerInfo fails.
     */
    private int app_versionCode = -1;
    private String app_versionName = "";
    LoadingDialog dialog1;
    /**
     * Written on the login worker thread just before it is sent to the handler.
     */
    private Message message;
    /**
     * Lowercased and trimmed input: for example "  Admin " becomes "admin"; the password gets the
     * same treatment.
     */
    private String spname,spword;
    private SharedPreferences sharedPreferences;
    private String json2;
    private String ZRBM,appid;
    private String zs;

    private EditText mUser,mPassword;
    private TextView main_verInfo;

    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate, so findView has already bound mUser and mPassword, which
        // loadSharedPreferences writes into; it also runs on every return to the screen, resetting
        // the inputs to the stored values.
        loadSharedPreferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.login3);
        // Registers a forced update check that lets the user retry and deletes previously
        // downloaded packages.
        new PgyUpdateManager.Builder().setForced(true).setUserCanRetry(true).setDeleteHistroyApk(true).register();
        PgyCrashManager.register();
        // Reports privacy consent to MobSDK before MobPush is used on the next line.
        submitPrivacyGrantResult(true);
        MobPush.setShowBadge(true);
        // Must precede setInfo, which reads app_versionName to build the label.
        getVerInfo();
        findView();
        setInfo();
        PermissionX();
        initStatusBar();
        // Asks FileUtils to make sure the woyeapp directory exists.
        FileUtils.creatSDDir("/woyeapp/");
        // Clears the app cache on every creation of this screen.
        cleanCache();
    }

    private void cleanCache() {
        DataCleanManager.clearAllCache(this);
    }

    private void setInfo() {
        //版本号
        main_verInfo= (TextView) findViewById(R.id.main_verInfo);
        // For example versionName "2.1" shows "V2.1"; if the lookup failed the label is just "V".
        String str = "V"+app_versionName;
        main_verInfo.setText(str);

    }

    private void findView() {
        mUser= (EditText) findViewById(R.id.login_user_edit);
        mPassword= (EditText) findViewById(R.id.login_passwd_edit);
        main_verInfo= (TextView) findViewById(R.id.main_verInfo);
    }

    private void getVerInfo() {
        // 版本信息
        try {
            // The package name comes from a string resource, not from getPackageName, so it must
            // match the installed package or NameNotFoundException is thrown and only logged.
            app_versionCode = getPackageManager().getPackageInfo(getResources().getString(R.string.package_name), 0).versionCode;
            app_versionName = getPackageManager().getPackageInfo(getResources().getString(R.string.package_name), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void getxx(){
        // 检查网络连接
        if (NetHelper.IsHaveInternet(this)) {
            spname = mUser.getText().toString().toLowerCase().trim();
            spword = mPassword.getText().toString().toLowerCase().trim();
            // The badge request starts whenever a user name is typed, even if the password is
            // empty; it uses did and name as left by loadSharedPreferences or an earlier login,
            // since this login has not parsed yet.
            if (!spname.equals("")){
                setInfo2();
            }
            if("".equals(spname) || "".equals(spword)){
                new AlertDialog.Builder(this).setTitle("登录错误").setMessage("用户名或者密码不能为空，\n请输入后再登录！").create().show();
            } else {
                // Not cancelable, so only handler messages 1 or 5 close it.
                dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
                dialog1.show();
                // Network and parsing run off the main thread; results reach the UI only through
                // handler.
                new Thread() {
                    public void run() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("pwd", spword);
                        params.put("login", spname);
                        // Push token and id are sent empty; the ios field carries device model and
                        // OS release, e.g. model "ABC" and release "11" give "ABC-11".
                        params.put("pushtoken", "");
                        params.put("pushcid", "");
                        params.put("ios", Build.MODEL + "-" + Build.VERSION.RELEASE);
                        try {
                            String lonstr = AppConfig.loginstr;
                            String result = UploadUtil.post(lonstr, params, null);
                            // Re-encodes the reply as ISO-8859-1 bytes and decodes them as UTF-8,
                            // which recovers Chinese text when the reply was read byte-for-byte as
                            // Latin-1.
                            json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                            // Logs only the reply length.
                            Log.d("yin", "上传图片：" + json.length());
                            String code = "0";
                            // A reply of "0" or one containing the wrong-password text skips
                            // parsing; message 1 is still sent and the handler repeats this test
                            // to show the failure.
                            if (json != null && !json.equals(code) && !json.contains("用户名或密码错误")) {
                                // If the reply is not a JSON object, the cast throws
                                // ClassCastException, a RuntimeException caught below.
                                JSONObject jsonObject = (JSONObject) new JSONTokener(json).nextValue();
                                //获取body数组
                                JSONArray mJsonArray = jsonObject.getJSONArray("body");
                                //body中的数据（数组类型下）
                                JSONObject jsonObject1 = (JSONObject) mJsonArray.opt(0);
                                // getString throws JSONException when a key is missing, so any
                                // absent field aborts the whole login with only the dialog closed.
                                uid = jsonObject1.getString("uid");
                                checkflg = jsonObject1.getString("checkflg");
                                phone = jsonObject1.getString("phone");
                                enterprise = jsonObject1.getString("enterprise");
                                loginkey = jsonObject1.getString("loginkey");
                                name = jsonObject1.getString("name");
                                jiaose = jsonObject1.getString("jiaose");
                                utype = jsonObject1.getString("utype");
                                utx = jsonObject1.getString("utx");
                                did = jsonObject1.getString("did");
                                dname = jsonObject1.getString("dname");
                                cun = jsonObject1.getString("cun");
                                udqid = jsonObject1.getString("udqid");
                                udqname = jsonObject1.getString("udqname");
                                GGLD = jsonObject1.getString("GGLD");
                                GGDH = jsonObject1.getString("GGDH");
                                ZRBM = jsonObject1.getString("ZRBM");
                                zw = jsonObject1.getString("zw");
                                ujs = jsonObject1.getString("ujs");
                                unittype = jsonObject1.getString("unittype");
                                WJDCName = jsonObject1.getString("WJDCName");
                                WJDCUrl = jsonObject1.getString("WJDCUrl");
                                WJDC = jsonObject1.getString("WJDC");
                                // Always set to "1" for this login path.
                                appid = "1";

                                // Each pass overwrites the same Unit fields: with two body
                                // entries, the user fields come from index 0 and the Unit fields
                                // from index 1.
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    //body中的数据（数组类型下）
                                    JSONObject unitinfo = (JSONObject) mJsonArray.opt(i);
                                    JSONObject unitinfo2 = unitinfo.getJSONObject("unitinfo");
                                    Unit_ID = unitinfo2.getString("Unit_ID");
                                    Unit_Name = unitinfo2.getString("Unit_Name");
                                    Unit_Addr = unitinfo2.getString("Unit_Addr");
                                    DQ_MC = unitinfo2.getString("DQ_MC");
                                    Unit_DWXZ = unitinfo2.getString("Unit_DWXZ");
                                    Unit_ZZJGDM = unitinfo2.getString("Unit_ZZJGDM");
                                    Unit_FRDB = unitinfo2.getString("Unit_FRDB");
                                    Unit_CZDH = unitinfo2.getString("Unit_CZDH");
                                    Unit_AQSCXKZBH = unitinfo2.getString("Unit_AQSCXKZBH");
                                    Unit_LXR = unitinfo2.getString("Unit_LXR");
                                    Unit_LXFS = unitinfo2.getString("Unit_LXFS");
                                    Unit_JGZC = unitinfo2.getString("Unit_JGZC");
                                    Unit_FRDBLXFS = unitinfo2.getString("Unit_FRDBLXFS");
                                    Unit_YYZZ = unitinfo2.getString("Unit_YYZZ");
                                    Unit_QYBM = unitinfo2.getString("Unit_QYBM");
                                    Unit_ZCIP = unitinfo2.getString("Unit_ZCIP");
                                    Unit_JSFZR = unitinfo2.getString("Unit_JSFZR");
                                    Unit_JSFZRAQKHZH = unitinfo2.getString("Unit_JSFZRAQKHZH");
                                    Unit_SHZT = unitinfo2.getString("Unit_SHZT");
                                    // getString turns a JSON null into the text "null"; that, an
                                    // empty value, or a null all become "" for Unit_zd4, and
                                    // Unit_zd9 below gets the same handling.
                                    if (unitinfo2.getString("Unit_zd4")==null||unitinfo2.getString("Unit_zd4").length()==0||unitinfo2.getString("Unit_zd4").equals("null")){
                                        Unit_zd4="";
                                    }else{
                                        Unit_zd4 = unitinfo2.getString("Unit_zd4");
                                    }
                                    Unit_zd5 = unitinfo2.getString("Unit_zd5");
                                    Unit_zd6 = unitinfo2.getString("Unit_zd6");
                                    if (unitinfo2.getString("Unit_zd9")==null||unitinfo2.getString("Unit_zd9").length()==0||unitinfo2.getString("Unit_zd9").equals("null")){
                                        Unit_zd9="";
                                    }else{
                                        Unit_zd9 = unitinfo2.getString("Unit_zd9");
                                    }
                                }

                            }
                            // Message 1 is sent both for a parsed login and for a rejected one;
                            // the handler tells them apart.
                            message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        } catch (IOException | JSONException | RuntimeException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                }.start();
            }
        } else {
            Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Built on the main thread when the activity is created, so handleMessage runs on the UI
     * thread; what 1 is a login result, 5 a login failure, 4 a badge count.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog1.dismiss();
                // Same rejection test as the worker's; parsed fields are not trusted until this
                // passes.
                if (json.contains("用户名或密码错误") || json.equals("0")) {
                    new AlertDialog.Builder(Login.this).setTitle("登录失败").setMessage("帐号或者密码不正确，\n请检查后重新输入！").create().show();
                } else {
                    // Persists credentials and parsed fields with commit before the next screen
                    // starts.
                    saveSharedPreferences();
                    // Registers the login name as the JPush alias with no tags and no callback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), spname, null, null);
                    Intent intent2 = new Intent();
                    intent2.setClass(Login.this, MainWeixin_N2.class);
                    // Only jiaose is passed as an extra; everything else goes through preferences.
                    intent2.putExtra("jiaose",jiaose);
                    startActivity(intent2);
                    // Finishing removes the login screen from the back stack.
                    finish();
                }

            } else if (msg.what == 5) {
                dialog1.dismiss();
            } else if (msg.what == 4) {
                // zs must be a decimal integer string; parseInt throws NumberFormatException
                // otherwise, on the UI thread.
                int zs2 = Integer.parseInt(zs);
                SetBadge(zs2);
            }
        }
    };

    /**
     * Public with a View parameter so a layout onClick attribute can bind to it; login_back and
     * login_zc follow the same shape.
     */
    public void login_mainweixin(View obj) {
        getxx();
    }

    public void login_back(View v) {finish();}

    public void login_zc(View v) {startActivity(new Intent(this, ZC.class));}

    //SharedPreferences保存数据
    protected void saveSharedPreferences() {
        // Private preferences file shared with loadSharedPreferences; keys here must match the
        // keys read there.
        sharedPreferences = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);    //私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();    //获取编辑器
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
        editor.putString("unittype", unittype);
        editor.putString("did", did);
        editor.putString("dname", dname);
        editor.putString("cun", cun);
        editor.putString("udqid", udqid);
        editor.putString("udqname", udqname);
        editor.putString("GGLD", GGLD);
        editor.putString("GGDH", GGDH);
        editor.putString("jiaose",jiaose);
        editor.putString("utx",utx);
        editor.putString("ujs",ujs);
        editor.putString("WJDC",WJDC);
        editor.putString("WJDCName",WJDCName);
        editor.putString("WJDCUrl",WJDCUrl);
        editor.putString("Unit_ID",Unit_ID);
        editor.putString("Unit_Addr",Unit_Addr);
        editor.putString("DQ_MC",DQ_MC);
        editor.putString("Unit_DWXZ",Unit_DWXZ);
        editor.putString("Unit_Name",Unit_Name);
        editor.putString("Unit_ZZJGDM",Unit_ZZJGDM);
        editor.putString("Unit_FRDB",Unit_FRDB);
        editor.putString("Unit_CZDH",Unit_CZDH);
        editor.putString("Unit_AQSCXKZBH",Unit_AQSCXKZBH);
        editor.putString("Unit_JGZC",Unit_JGZC);
        editor.putString("Unit_LXR",Unit_LXR);
        editor.putString("Unit_LXFS",Unit_LXFS);
        editor.putString("ZRBM",ZRBM);
        editor.putString("appid",appid);
        editor.putString("zw",zw);
        editor.putString("Unit_FRDBLXFS",Unit_FRDBLXFS);
        editor.putString("Unit_YYZZ",Unit_YYZZ);
        editor.putString("Unit_QYBM",Unit_QYBM);
        editor.putString("Unit_ZCIP",Unit_ZCIP);
        editor.putString("Unit_JSFZR",Unit_JSFZR);
        editor.putString("Unit_JSFZRAQKHZH",Unit_JSFZRAQKHZH);
        editor.putString("Unit_SHZT",Unit_SHZT);
        editor.putString("Unit_zd4",Unit_zd4);
        editor.putString("Unit_zd5",Unit_zd5);
        editor.putString("Unit_zd6",Unit_zd6);
        editor.putString("Unit_zd9",Unit_zd9);

        // commit writes synchronously and its boolean result is ignored.
        editor.commit();    //提交修改
    }

    //读取数据
    private void loadSharedPreferences() {
        sharedPreferences = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        // Any missing key reads as "", so a first start leaves both inputs empty.
        spname = sharedPreferences.getString("spname", "");
        spword = sharedPreferences.getString("spword", "");
        uid = sharedPreferences.getString("uid", "");
        checkflg = sharedPreferences.getString("checkflg", "");
        phone = sharedPreferences.getString("phone", "");
        enterprise = sharedPreferences.getString("enterprise", "");
        loginkey = sharedPreferences.getString("loginkey", "");
        name = sharedPreferences.getString("name", "");
        utype=sharedPreferences.getString("utype","");
        unittype=sharedPreferences.getString("unittype","");
        did = sharedPreferences.getString("did", "");
        dname = sharedPreferences.getString("dname", "");
        cun = sharedPreferences.getString("cun", "");
        udqid = sharedPreferences.getString("udqid", "");
        udqname = sharedPreferences.getString("udqname", "");
        dname = sharedPreferences.getString("GGLD", "");
        udqid = sharedPreferences.getString("GGDH", "");
        utx= sharedPreferences.getString("utx", "");
        WJDC=sharedPreferences.getString("WJDC","");
        WJDCName=sharedPreferences.getString("WJDCName","");
        WJDCUrl=sharedPreferences.getString("WJDCUrl","");
        jiaose=sharedPreferences.getString("jiaose","");
        Unit_ID=sharedPreferences.getString("Unit_ID","");
        Unit_Addr=sharedPreferences.getString("Unit_Addr","");
        DQ_MC=sharedPreferences.getString("DQ_MC","");
        Unit_Name=sharedPreferences.getString("Unit_Name","");
        Unit_ZZJGDM=sharedPreferences.getString("Unit_ZZJGDM","");
        Unit_FRDB=sharedPreferences.getString("Unit_FRDB","");
        Unit_CZDH=sharedPreferences.getString("Unit_CZDH","");
        Unit_AQSCXKZBH=sharedPreferences.getString("Unit_AQSCXKZBH","");
        Unit_DWXZ=sharedPreferences.getString("Unit_DWXZ","");
        Unit_JGZC=sharedPreferences.getString("Unit_JGZC","");
        Unit_LXR=sharedPreferences.getString("Unit_LXR","");
        Unit_LXFS=sharedPreferences.getString("Unit_LXFS","");
        ZRBM=sharedPreferences.getString("ZRBM","");
        appid=sharedPreferences.getString("appid","");
        zw=sharedPreferences.getString("zw","");
        ujs=sharedPreferences.getString("ujs","");
        jiaose=sharedPreferences.getString("jiaose","");
        WJDC=sharedPreferences.getString("WJDC","");
        WJDCName=sharedPreferences.getString("WJDCName","");
        WJDCUrl=sharedPreferences.getString("WJDCUrl","");
        Unit_FRDBLXFS=sharedPreferences.getString("Unit_FRDBLXFS","");
        Unit_YYZZ=sharedPreferences.getString("Unit_YYZZ","");
        Unit_QYBM=sharedPreferences.getString("Unit_QYBM","");
        Unit_ZCIP=sharedPreferences.getString("Unit_ZCIP","");
        Unit_JSFZR=sharedPreferences.getString("Unit_JSFZR","");
        Unit_JSFZRAQKHZH=sharedPreferences.getString("Unit_JSFZRAQKHZH","");
        Unit_SHZT=sharedPreferences.getString("Unit_SHZT","");
        Unit_zd4=sharedPreferences.getString("Unit_zd4","");
        Unit_zd5=sharedPreferences.getString("Unit_zd5","");
        Unit_zd6=sharedPreferences.getString("Unit_SHZT","");
        Unit_zd9=sharedPreferences.getString("Unit_zd9","");

        // Prefills the inputs so a returning user can log in without retyping.
        mUser.setText(spname);
        mPassword.setText(spword);
        // Re-registers the push alias on every start, with "" when nobody has logged in yet.
        JPushInterface.setAliasAndTags(getApplicationContext(), spname, null, null);

    }

    @Override
    protected void onPause() {
        // JPush is told of the pause before the superclass call, and of the resume in onResume
        // below, keeping its lifecycle tracking paired.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    /**
     * 修改状态栏为全透明
     */
    private void initStatusBar() {
        // Only on API 23 and above; older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // Lets the layout extend under the status bar before StatusBarUtils makes the bar
            // transparent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.transparencyBar(this);
        }
    }
    private void submitPrivacyGrantResult(boolean granted) {
        // The outcome is only logged; failure does not stop the rest of onCreate.
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                //提交隐私授权结果成功
                Log.d("tag","隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                //提交隐私授权结果失败
                Log.d("tag","隐私协议授权结果提交：失败");
            }
        });
    }

    /**
     * Sends the count to a launcher badge content provider; for example count 3 puts badgenumber 3
     * in the bundle for this package and Login class.
     */
    public void SetBadge(int count){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", "com.example.THJJWGH");
            bundle.putString("class", "com.example.THJJWGH.Login");
            bundle.putInt("badgenumber", count);
            // Any exception, such as a device without that provider, is swallowed so the badge
            // simply does not change.
            getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle);
        } catch (Exception e) {

        }
    }

    /**
     * Posts bmid and username to AppConfig.dbcount, parses the reply into DB_Bean with Gson and
     * hands its body to the handler as message 4.
     */
    private void setInfo2() {
        new Thread() {
            public void run() {
                try {
                    String sb = "";
                    Map<String,String> params = new HashMap<>();
                    params.put("bmid", did);
                    params.put("username", name);
                    sb = UploadUtil.post(AppConfig.dbcount, params, null);
                    // Same Latin-1 to UTF-8 re-decoding as the login reply.
                    json2 = new String(sb.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin","服务专线2："+json2);
                    Gson g = new Gson();
                    DB_Bean driveBean = g.fromJson(json2, DB_Bean.class);
                    // The write happens on the worker thread; the sendMessage hand-off that
                    // follows orders it before the handler reads zs.
                    instance.setZs(driveBean.getBody());
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // Failures are only logged, so no badge update happens and the login dialog is
                    // not touched.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    /**
     * Requests four permissions on each creation; denial does not block login, it only produces a
     * toast listing the denied permissions.
     */
    private void PermissionX(){
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        // beforeRequest is ignored, so the same explanation dialog is used before
                        // the request and after a denial.
                        scope.showRequestReasonDialog(deniedList, "即将申请的权限是程序必须依赖的权限", "明白");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                // Reached for permissions the user denied permanently; the dialog offers to open
                // the app's settings page.
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                // grantedList is not used; only the denied list is shown.
                if (!allGranted) {
                    Toast.makeText(Login.this, "您拒绝了如下权限：" + deniedList, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
