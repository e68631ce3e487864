/*
 * Lets a user edit one business-operation record, passed in the launching intent under "DZGG", and
 * either save it or confirm and report it to the server. onCreate reads the login values from the
 * "sdlxLogin" preferences. findview then fills seven text fields from the record and wires the two
 * buttons. Each button starts a background thread that posts to a server endpoint, stores the
 * decoded reply in a field and sends a message to the handler. The handler closes the matching
 * loading dialog and, when the reply contains the success text, finishes this screen and asks any
 * live list screens to refresh.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWZY_JYXX_ND;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;
import com.example.THJJWGHNew.page.XXCJ.QY.QYXX_JYXX_ND;
import com.example.THJJWGHNew.page.XXCJ.WGY.WGY_JYXX_ND;

import java.util.HashMap;
import java.util.Map;

public class WGY_JYXX_SB extends AppCompatActivity {
    private Button reportButton;
    private Button save;
    private String loginkey;
    private String utype;
    private String ujs;
    private String uid;
    private String json;
    private String json2;
    Double allcount2;
    Double allcount;
    LoadingDialog dialog1;
    LoadingDialog dialog2;
    private EditText proNameField;
    private EditText addressField;
    private EditText professionField;
    private EditText unitNameField;
    private EditText regionField;
    private EditText beginDateField;
    private EditText landAreaField;
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static WGY_JYXX_SB instance=null;
    /**
     * Record being edited, read from the intent in findview; it both prefills the fields and
     * supplies the unedited values sent back on save.
     */
    JYXX_NDBean.BodyBean.JYXXBean proBean;
    /**
     * Created while the activity is constructed on the main thread, so messages from the upload
     * threads are handled where dialogs and finish may be used; what 1 carries the save reply in
     * json, what 2 the report reply in json2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                dialog1.dismiss();
                // json is "" after a failed post, so a failure only closes the dialog and leaves
                // the screen open without any message.
                if(json.contains("操作成功")){
                    finish();
                    // Each of the three list screens is refreshed only when its static instance
                    // field is non-null, one check per screen.
                    if(QYXX_JYXX_ND.instance != null){
                        QYXX_JYXX_ND.instance.onRefresh();
                    }
                    if(FWZY_JYXX_ND.instance != null){
                        FWZY_JYXX_ND.instance.onRefresh();
                    }
                    if(WGY_JYXX_ND.instance != null) {
                        WGY_JYXX_ND.instance.onRefresh();
                    }
                }
            }else if(msg.what==2){
                // Same flow as message 1, but for the report reply in json2 and its own dialog2.
                dialog2.dismiss();
                if(json2.contains("操作成功")){
                    finish();
                    if(QYXX_JYXX_ND.instance != null){
                        QYXX_JYXX_ND.instance.onRefresh();
                    }
                    if(FWZY_JYXX_ND.instance != null){
                        FWZY_JYXX_ND.instance.onRefresh();
                    }
                    if(WGY_JYXX_ND.instance != null) {
                        WGY_JYXX_ND.instance.onRefresh();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_wgyd_yyxx);
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance=this;
        // Each of the four login values defaults to "" when nothing is stored, and is then sent as
        // an empty string.
        uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid",
                "");
        loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "loginkey", "");
        utype = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString(
                "utype", "");
        ujs = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("ujs",
                "");
        // Must follow setContentView because it looks views up by id in that layout.
        findview();
        initStatusBar();

    }

    private void findview() {
        // Precondition: the intent must carry a record under "DZGG"; its getters feed the fields
        // below with no null check.
        proBean=(JYXX_NDBean.BodyBean.JYXXBean) getIntent().getSerializableExtra("DZGG");
        reportButton=(Button)findViewById(R.id.sb);
        save=(Button)findViewById(R.id.save);
        proNameField=(EditText)findViewById(R.id.e1);
        addressField=(EditText)findViewById(R.id.e2);
        professionField=(EditText)findViewById(R.id.e3);
        unitNameField=(EditText)findViewById(R.id.e4);
        regionField=(EditText)findViewById(R.id.e5);
        beginDateField=(EditText)findViewById(R.id.e6);
        landAreaField=(EditText)findViewById(R.id.e7);
        // Field-to-column mapping: e1 to e7 show sz6, sz7, sz4, sz5, sz8, sz3 and sz9, the same
        // columns uodate writes back.
        proNameField.setText(proBean.getUnitJY_sz6());
        addressField.setText(proBean.getUnitJY_sz7());
        professionField.setText(proBean.getUnitJY_sz4());
        unitNameField.setText(proBean.getUnitJY_sz5());
        regionField.setText(proBean.getUnitJY_sz8());
        beginDateField.setText(proBean.getUnitJY_sz3());
        landAreaField.setText(proBean.getUnitJY_sz9());
        // Save posts the fields with no check for empty ones; only the report button requires all
        // seven to be filled.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uodate();
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any single empty field blocks the report; the text is not trimmed here, so a
                // field holding only spaces passes.
                if(proNameField.getText().toString().equals("") || addressField.getText().toString().equals("") ||
                        professionField.getText().toString().equals("") || unitNameField.getText().toString().equals("") ||
                        regionField.getText().toString().equals("") ||
                        beginDateField.getText().toString().equals("") || landAreaField.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),"请填完必填项", Toast.LENGTH_SHORT).show();
                }else{
                    uodateSB();
                }
            }
        });
    }
    /**
     * 修改信息
     */
    private void uodate() {
        // A new non-cancelable dialog for each call; the handler dismisses it once the thread
        // reports back, on success or failure.
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        new Thread() {

            public void run() {
                // Sends the full record: the id, unit id, sz1, sz2, sz10 and zd2 to zd5 come
                // unchanged from proBean, sz3 to sz9 come from the trimmed fields, and zd1 is
                // always "0".
                Map<String, String> params = new HashMap<String, String>();
                params.put("UnitJY_ID", proBean.getUnitJY_ID());//id
                params.put("UnitJY_UnitID", proBean.getUnitJY_UnitID());//单位id
                params.put("UnitJY_sz1",  proBean.getUnitJY_sz1());
                params.put("UnitJY_sz2",  proBean.getUnitJY_sz2());
                //具体内容--------------------
                params.put("UnitJY_sz3", beginDateField.getText().toString().trim());//起始日期
                params.put("UnitJY_sz4", professionField.getText().toString().trim());//从事专业
                params.put("UnitJY_sz5", unitNameField.getText().toString().trim());//服务单位名称
                params.put("UnitJY_sz6",  proNameField.getText().toString().trim());//项目名称
                params.put("UnitJY_sz7", addressField.getText().toString().trim());//项目地址
                params.put("UnitJY_sz8", regionField.getText().toString().trim());//项目所在地区
                params.put("UnitJY_sz9", landAreaField.getText().toString().trim());//占地面积(㎡)
                params.put("UnitJY_sz10", proBean.getUnitJY_sz10());
                params.put("UnitJY_zd1","0");
                params.put("UnitJY_zd2",proBean.getUnitJY_zd2());
                params.put("UnitJY_zd3",proBean.getUnitJY_zd3());
                params.put("UnitJY_zd4",proBean.getUnitJY_zd4());
                params.put("UnitJY_zd5",proBean.getUnitJY_zd5());
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                try {
                    String content = UploadUtil.post(
                            AppConfig.jyxxsb, params, null);
                    // Takes the reply's characters as ISO-8859-1 bytes and decodes them as UTF-8,
                    // which rebuilds UTF-8 text that was read one byte per character; for example,
                    // the three characters for bytes E6 93 8D become the single character 操.
                    json = new String(content.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logParams = new HashMap<String, String>(params);
                    logParams.remove("adminkey");
                    Log.d("yin",  "经营信息上报：" + logParams);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = "";
                    handler.sendEmptyMessage(1);
                }

            }
        }.start();
    }
    /**
     * 修改信息上报
     */
    private void uodateSB() {
        dialog2 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog2.show();
        new Thread() {

            public void run() {
                // The report sends only the record id, as "jyid", plus the login values; the text
                // in the fields is not part of this call.
                Map<String, String> params = new HashMap<String, String>();
                params.put("jyid", proBean.getUnitJY_ID());
                params.put("adminid", uid);
                params.put("adminkey", loginkey);
                params.put("admintype", "userapp");
                try {
                    String content = UploadUtil.post(
                            AppConfig.jyxxqrsb, params, null);
                    json2 = new String(content.getBytes("ISO-8859-1"), "UTF-8");
                    // 日志中不输出登录密钥
                    Map<String, String> logParams = new HashMap<String, String>(params);
                    logParams.remove("adminkey");
                    Log.d("yin",  "经营信息上报：" + logParams);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    json2 = "";
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }
    /**
     * Public and taking a View, the signature Android requires for a layout android:onClick
     * handler.
     */
    public void bt_back(View v) {
        finish();
    }

    private void initStatusBar(){
        // The light status bar flag exists only from API 23; on older devices the default status
        // bar is left alone.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            // The light status bar flag draws dark status icons, and the fullscreen layout flag
            // lets the content extend under the status bar.
            int option= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

}
