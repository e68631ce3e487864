/*
 * Edits one unit's record. On create, two background threads load the record by Unit_ID and the
 * area list, and the main-thread handler fills the form and wires the area picker when their
 * messages arrive. Messages use three codes: 3 for the record, 4 for the area list (also sent on
 * its failure) and 2 after a save. Save puts every field into one parameter map, posts it from a
 * background thread and, on success, closes the screen and asks FWDX_XXCJ to refresh. Choice
 * dialogs on several fields decide whether the optional sections lxtwo and hytwo are shown.
 */
package com.example.THJJWGHNew.page.XXCJ.FWZY;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;

import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.widge.CustomDatePicker;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYXX_Bean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QYXX_BJ2_new extends AppCompatActivity {
    /**
     * Form inputs, each tied to one server key: message 3 fills them and uodate sends them back.
     * Some names differ from their keys, for example e5 carries Unit_AQSCXKZBH and e7 carries
     * Unit_ZCIP.
     */
    EditText e1,e2,e3,e4,e5,e5_1,e5_2,e6,e7,e8,e9,e10,e11,e12,e13,e14,e14_1,e15,e16,e17,e18,e19,e4_1;
    private Button save;
    /**
     * Decoded text of the record or save response (json) and of the area response (json3), each
     * used only inside the thread that sets it.
     */
    private String json,json3;
    /**
     * getdz and uodate both assign this field, so a later dismiss acts on whichever loading dialog
     * was created last.
     */
    LoadingDialog dialog1;
    /**
     * Record id from the launching intent, sent as id when loading and as Unit_ID when saving.
     */
    private String Unit_ID="";
    private String time;
    LinearLayout lxtwo,hytwo;
    private CustomDatePicker datePicker;
    /**
     * Filled by getxt on its own thread; the handler reads only element 0, and only after message
     * 3.
     */
    private List<MYXX_Bean> listmy = new ArrayList<>();
    /**
     * Area beans parsed by getdz, in server order.
     */
    private List<HQZC_JD_Bean> list2 = new ArrayList<>();
    /**
     * Area names copied from list2 in message 4, in the same order, so index i in the e1 dialog
     * matches list2.get(i).
     */
    List<String> ta1 = new ArrayList<>();
    /**
     * Intent extra DZGG; only its Unit_zd1 is used, sent back on save with no null check, so the
     * extra must be present before save is tapped.
     */
    QD_QYlist ap;
    /**
     * Points at the most recently created instance of this screen, set in onCreate.
     */
    public static QYXX_BJ2_new instance;
    /**
     * WD and JD are the two halves of the stored Unit_FRDBLXFS text "WD|JD"; both stay empty when
     * that text has no usable pair.
     */
    private String WD="";
    private String JD="";
    /**
     * The e5_1 listener sets this just before building its dialog, and that dialog's item listener
     * reads it back.
     */
    private String[] mItems;
    private String wz="";
    private String name;
    private String spname;
    private String Unit_DWXZ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.thwg_addqy_newsb_bj);
        instance = this;
        // The logged-in name from the sdlxLogin preferences, which uodate sends as both creator id
        // and creator name.
        name = getSharedPreferences("sdlxLogin", 0).getString("name", "");
        spname = getSharedPreferences("sdlxLogin", 0).getString("spname", "");
        Unit_DWXZ= getSharedPreferences("sdlxLogin", 0).getString("Unit_DWXZ", "");
        initStatusBar();
        // findview binds the views that the date picker callback and the handler messages write
        // into.
        findview();
        initPicker();
        getxt();
        // getdz shows its loading dialog synchronously before its thread starts, so dialog1 exists
        // before message 4 can arrive.
        getdz();
    }
    private void findview() {
        // Read before any load starts; ap is only used at save time.
        ap = (QD_QYlist) getIntent().getSerializableExtra("DZGG");
        Unit_ID=getIntent().getStringExtra("Unit_ID");
        save=findViewById(R.id.save);
        e5_2=findViewById(R.id.e5_2);
        e1=findViewById(R.id.e1);
        e2=findViewById(R.id.e2);
        e3=findViewById(R.id.e3);
        e4=findViewById(R.id.e4);
        e4_1=findViewById(R.id.e4_1);
        e5=findViewById(R.id.e5);
        e5_1=findViewById(R.id.e5_1);
        e6=findViewById(R.id.e6);
        e7=findViewById(R.id.e7);
        e8=findViewById(R.id.e8);
        e9=findViewById(R.id.e9);
        e10=findViewById(R.id.e10);
        e11=findViewById(R.id.e11);
        e12=findViewById(R.id.e12);
        e13=findViewById(R.id.e13);
        e14_1=findViewById(R.id.e14_1);
        e14=findViewById(R.id.e14);
        e15=findViewById(R.id.e15);
        e16=findViewById(R.id.e16);
        e17=findViewById(R.id.e17);
        e18=findViewById(R.id.e18);
        e19=findViewById(R.id.e19);
        lxtwo=findViewById(R.id.lxtwo);
        hytwo=findViewById(R.id.hytwo);
        // Save runs uodate without checking any input; Unit_Type is sent only for three known e4
        // labels.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uodate();
            }
        });

        e4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] mItems = getResources().getStringArray(R.array.zb1);
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(QYXX_BJ2_new.this,3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        e4.setText(mItems[i]);
                        // Picking 四上企业 shows lxtwo and any other pick hides it, the same rule
                        // message 3 applies to the loaded type.
                        if (mItems[i].equals("四上企业")) {
                            lxtwo.setVisibility(View.VISIBLE);
                        } else {
                            lxtwo.setVisibility(View.GONE);
                        }
                    }
                });
                builder.create().show();
            }
        });

        e4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] mItems = getResources().getStringArray(R.array.ssqy);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(QYXX_BJ2_new.this,3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        e4_1.setText(mItems[i]);
                    }
                });
                builder.create().show();
            }
        });

        e5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] mItems = getResources().getStringArray(R.array.sshy);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(QYXX_BJ2_new.this,3);
                builder.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        e5.setText(mItems[i]);
                        // Only a 农业 pick clears e5_1 and hides hytwo; any other pick shows hytwo
                        // and keeps e5_1's current text until it is picked again.
                        if (mItems[i].equals("农业")) {
                            e5_1.setText("");
                            hytwo.setVisibility(View.GONE);
                        }else{
                            hytwo.setVisibility(View.VISIBLE);
                        }
                    }
                });
                builder.create().show();
            }
        });
        e5_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The list depends on e5's text at tap time: 服务业 gets fwylx, and anything
                    // else, including an empty e5, gets zzylx.
                    if(e5.getText().toString().equals("服务业")){
                        mItems = getResources().getStringArray(R.array.fwylx);
                    }else {
                        mItems = getResources().getStringArray(R.array.zzylx);
                    }
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(QYXX_BJ2_new.this,3);
                    builder.setItems(mItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            e5_1.setText(mItems[i]);
                        }
                    });
                    builder.create().show();
            }
        });
        e7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // time is set once in initPicker, so the picker always opens on the moment the
                // screen was created, not on e7's current value.
                datePicker.show(time);
            }
        });




    }
    private void initPicker() {
        // The picker takes and returns text in the yyyy-MM-dd HH:mm pattern, so this start value
        // must match it.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        datePicker = new CustomDatePicker(this, "成立时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // A result in the form yyyy-MM-dd HH:mm keeps only the text before the space, so
                // e7 holds the date alone, and uodate sends it as Unit_ZCIP.
                e7.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", "2097-12-31 23:59");
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }
    /**
     * Loads the record off the main thread. Message 3 is sent only after the whole body has been
     * parsed; on any exception no message goes out, so the form stays empty.
     */
    private void getxt(){
        Thread thread =new Thread(){
            @Override
            public void run() {
                Map<String, String> testparams = new HashMap<>();
                testparams.put("id", Unit_ID);

                try {
                    String preJson = UploadUtil.post(AppConfig.myxx, testparams, null);
                    // Re-encodes the reply as ISO-8859-1 bytes and reads them as UTF-8. This
                    // repairs text whose UTF-8 bytes were read one char per byte: the two chars
                    // from bytes C3 A9 become é.
                    json = new String(preJson.getBytes("ISO-8859-1"), "UTF-8");

                    Log.d("yin","我的信息："+json);
                    JsonParser parser = new JsonParser();
                    JsonElement el = parser.parse(json);
                    JsonObject jo = el.getAsJsonObject();

                    // getAsJsonArray returns null when body is missing, and iterating null throws,
                    // so that case ends in the catch below.
                    JsonArray jarry = jo.getAsJsonArray("body");
                    // The factory makes an explicit JSON null string arrive as "", so the
                    // handler's equals calls on those fields do not meet null.
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new QYXX_BJ2_new.NullStringEmptyTypeAdapterFactory<String>()).create();
                    for (JsonElement e : jarry) {
                        MYXX_Bean person =new MYXX_Bean();
                        // The bean made on the line above is replaced by Gson's result.
                        person =gson.fromJson(e, new TypeToken<MYXX_Bean>(){}.getType());
                        listmy.add(person);

                    }

                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);



                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        };
        thread.start();
    }
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views; the worker threads only send it messages.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                if (msg.what== 2){// 修改完成
                    // The refresh runs after finish and uses FWDX_XXCJ.instance without a check,
                    // so that screen must already exist.
                    finish();
                    FWDX_XXCJ.instance.onRefresh();
                }else if(msg.what==3 && !listmy.isEmpty()){

                    // Only the first record in body is shown. An empty body shows nothing, and
                    // save stays hidden as the layout has it. A "四上企业" unit gets no save button.
                    if (listmy.get(0).getUnitType_Name().equals("四上企业")) {
                        save.setVisibility(View.GONE);
                    }else{
                        save.setVisibility(View.VISIBLE);
                    }
                    // The mapping mirrors uodate, so each loaded value goes back under the key it
                    // came from. e5 holds Unit_AQSCXKZBH, e5_1 holds Unit_KHYH and e7 holds
                    // Unit_ZCIP.
                    e1.setText(listmy.get(0).getDQ_MC());
                    e2.setText(listmy.get(0).getUnit_Name());
                    e3.setText(listmy.get(0).getUnit_ZZJGDM());
                    e4.setText(listmy.get(0).getUnitType_Name());
                    e4_1.setText(listmy.get(0).getUnit_DWXZ());
                    e5.setText(listmy.get(0).getUnit_AQSCXKZBH());
                    e5_1.setText(listmy.get(0).getUnit_KHYH());
                    e5_2.setText(listmy.get(0).getUnit_SJLY());
                    e6.setText(listmy.get(0).getUnit_Addr());
                    e7.setText(listmy.get(0).getUnit_ZCIP());
                    e8.setText(listmy.get(0).getUnit_QYBM());
                    e9.setText(listmy.get(0).getUnit_JGZC());
                    e10.setText(listmy.get(0).getUnit_FRDB());
                    e11.setText(listmy.get(0).getUnit_CZDH());
                    e12.setText(listmy.get(0).getUnit_LXR());
                    e13.setText(listmy.get(0).getUnit_LXFS());
                    e14_1.setText(listmy.get(0).getUnit_zd9());
                    e14.setText(listmy.get(0).getUnit_zd4());
                    e15.setText(listmy.get(0).getUnit_zd5());
                    e16.setText(listmy.get(0).getUnit_zd6());
                    e17.setText(listmy.get(0).getUnit_ZZZH());
                    e18.setText(listmy.get(0).getUnit_ZZDJ());
                    e19.setText(listmy.get(0).getUnit_AQFZR());
                    // The stored point "WD|JD" is kept, so uodate writes it back unchanged.
                    String jwd = listmy.get(0).getUnit_FRDBLXFS();
                    // Example: "30.5|120.2" splits into WD 30.5 and JD 120.2. An empty value,
                    // "null" or a bare "|" leaves both empty, and uodate then sends "|".
                    if(jwd!=null&&jwd.length()!=0&&!jwd.equals("null")&&!jwd.equals("|")&&jwd.contains("|")){
                        String[] ls=jwd.split("\\|");
                        JD=ls[1];
                        WD=ls[0];
                    }
                    if(listmy.get(0).getUnitType_Name().equals("四上企业")){
                        lxtwo.setVisibility(View.VISIBLE);
                    }else{
                        lxtwo.setVisibility(View.GONE);
                    }
                    // The check below runs second and overrides this one, so hytwo finally follows
                    // Unit_AQSCXKZBH alone. For example, a non-empty Unit_KHYH with Unit_AQSCXKZBH
                    // 农业 ends hidden.
                    if(listmy.get(0).getUnit_KHYH().equals("农业")||listmy.get(0).getUnit_KHYH().equals("")){
                        hytwo.setVisibility(View.GONE);
                    }else{
                        hytwo.setVisibility(View.VISIBLE);
                    }
                    if(listmy.get(0).getUnit_AQSCXKZBH().equals("农业")||listmy.get(0).getUnit_AQSCXKZBH().equals("")){
                        hytwo.setVisibility(View.GONE);
                    }else{
                        hytwo.setVisibility(View.VISIBLE);
                    }
                }else if(msg.what== 4){// 地区列表加载完成

                    // Reached when the area list loaded, and also on any failure in getdz, whose
                    // catch sends message 4 too, so the non-cancelable dialog is dismissed.
                    dialog1.dismiss();
                    // If a load fails partway, list2 holds whatever was parsed before the error,
                    // and the picker offers just those names.
                    for(int i=0;i<list2.size();i++){
                        ta1.add(list2.get(i).getAreaname());
                    }

                    // e1 gets its listener only here, so tapping e1 before message 4 opens no
                    // list.
                    e1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // After the loop above, ta1 has list2's size, so toArray fills this
                            // array in place.
                            String[] ss = new String[list2.size()];
                            final String[] mItems = ta1.toArray(ss);
                            AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_BJ2_new.this);
                            builder.setItems(mItems, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    e1.setText(mItems[i]);

                                }
                            });
                            builder.create().show();
                        }
                    });


                }
        };
    };
    /**
     * Shows a non-cancelable loading dialog, then fetches the area list on a new thread. Both the
     * success and failure paths send message 4.
     */
    private void getdz(){
        dialog1 = new LoadingDialog.Builder(QYXX_BJ2_new.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        Thread thread =new Thread(){
            @Override
            public void run() {
                Map<String, String> testparams = new HashMap<>();
                testparams.put("adminid","");
                testparams.put("adminkey", "");
                // The request names itself with admintype userapp; the other two parameters are
                // sent exactly as given here.
                testparams.put("admintype", "userapp");
                try {
                    String preJson = UploadUtil.post(AppConfig.hqzcjd, testparams, null);
                    json3 = new String(preJson.getBytes("ISO-8859-1"), "UTF-8");

                    Log.d("yin","注册地区："+json3);
                    JsonParser parser = new JsonParser();
                    JsonElement el = parser.parse(json3);
                    JsonObject jo = el.getAsJsonObject();

                    JsonArray jarry = jo.getAsJsonArray("body");
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new QYXX_BJ2_new.NullStringEmptyTypeAdapterFactory<String>()).create();
                    for (JsonElement e : jarry) {
                        HQZC_JD_Bean person =new HQZC_JD_Bean();
                        person =gson.fromJson(e, new TypeToken<HQZC_JD_Bean>(){}.getType());
                        list2.add(person);
                    }

                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);



                } catch (Exception e) {

                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }

            }
        };
        thread.start();
    }

    /**
     * Puts all form text into one map and posts it on a new thread. Keys the form does not edit
     * are sent empty, and Unit_zd1 and the WD|JD pair come from loaded data.
     */
    private void uodate() {
        dialog1 = new LoadingDialog.Builder(QYXX_BJ2_new.this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        Thread thread = new Thread() {
            @Override
            public void run() {

                Map<String, String> testparams = new HashMap<>();
                testparams.put("DQ_MC", e1.getText().toString());
                testparams.put("Person_ZP", "");
                testparams.put("Unit_JSFZRAQKHZH", "");
                testparams.put("Unit_JSFZR", "");
                testparams.put("Unit_AQSCXKZBH", e5.getText().toString());
                testparams.put("Unit_Addr", e6.getText().toString());
                testparams.put("Unit_CZDH", e11.getText().toString());
                // The later put of e4_1's text replaces this entry, because a HashMap keeps only
                // the last value for each key.
                testparams.put("Unit_DWXZ", "");
                testparams.put("Unit_FRDB", e10.getText().toString());
                testparams.put("Unit_ID", Unit_ID);
                testparams.put("Unit_JGZC", e9.getText().toString());
                testparams.put("Unit_LXFS", e13.getText().toString());
                testparams.put("Unit_LXR", e12.getText().toString());
                testparams.put("Unit_Name",e2.getText().toString());
                testparams.put("Unit_ZZJGDM", e3.getText().toString());
                // With no usable stored pair, WD and JD are empty and the value sent is the bare
                // "|", which message 3 skips again on the next load.
                testparams.put("Unit_FRDBLXFS", WD + "|" + JD);
                testparams.put("Unit_YYZZ", "");
                testparams.put("Unit_QYBM", e8.getText().toString());
                testparams.put("Unit_ZCIP", e7.getText().toString());
                testparams.put("Unit_YB", "");
                // ap comes from the intent extra and is not null-checked here.
                testparams.put("Unit_zd1", ap.getUnit_zd1());
                testparams.put("Unit_YHZH", "");
                testparams.put("Unit_BZ", "");
                testparams.put("Unit_ZZZH", e17.getText().toString());
                testparams.put("Unit_ZZDJ",e18.getText().toString());
                testparams.put("Unit_AQFZR", e19.getText().toString());
                testparams.put("Unit_zd2", "");
                testparams.put("Unit_zd3", "");
                testparams.put("Unit_zd4", e14.getText().toString());
                testparams.put("Unit_zd5", e15.getText().toString());
                testparams.put("Unit_zd6", e16.getText().toString());
                testparams.put("Unit_zd7", "");
                testparams.put("Unit_zd8", "");
                testparams.put("Unit_zd9", e14_1.getText().toString());
                testparams.put("Unit_zd10", "");
                testparams.put("Unit_sz1", "");
                testparams.put("Unit_sz2","");
                testparams.put("Unit_sz3","");
                testparams.put("Unit_sz4", "");
                testparams.put("Unit_sz5", "");
                testparams.put("Unit_sz6", "");
                testparams.put("Unit_sz7", "");
                testparams.put("Unit_sz8", "");
                testparams.put("Unit_sz9", "");
                testparams.put("Unit_sz10", "");
                testparams.put("Unit_DWXZ", e4_1.getText().toString());
                testparams.put("Unit_KHYH", e5_1.getText().toString());
                testparams.put("Unit_Email", "");
                // Maps the e4 label to a type code: 四上企业 to ZT01, 一般企业 to ZT02 and 个体工商户 to ZT04.
                // Any other text, including empty, sends no Unit_Type key.
                if(e4.getText().toString().equals("四上企业")){
                    testparams.put("Unit_Type", "ZT01");
                }else if(e4.getText().toString().equals("一般企业")){
                    testparams.put("Unit_Type", "ZT02");
                }else if(e4.getText().toString().equals("个体工商户")){
                    testparams.put("Unit_Type", "ZT04");
                }
                testparams.put("Unit_CreaterID", name);
                testparams.put("Unit_CreaterName", name);
                testparams.put("Unit_SJLY", e5_2.getText().toString());
                try {
                    // Any reply that returns without an exception counts as success: its decoded
                    // text is not examined before message 2 closes the screen.
                    String preJson = UploadUtil.post(AppConfig.qyxxUpdate, testparams, null);
                    json = new String(preJson.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin", "修改：" + testparams);


                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);


                } catch (Exception e) {

                    // On failure no message is sent; the catch posts a dismiss of the loading
                    // dialog, and the screen stays open.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        public void run() {
                            dialog1.dismiss();
                        }
                    });
                }

            }
        };
        thread.start();
    }
    private void initStatusBar(){
        // From API 23 up, requests dark status bar icons, lets the layout draw under the status
        // bar, and then colors the bar; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);

        }
    }

    /**
     * Reads a JSON null as "" and any other token through nextString, which also returns numbers
     * as text. A boolean token throws, which fails the parse in the caller's try. Writing still
     * emits null for a null value, so reading and writing are not symmetric.
     */
    public class StringNullAdapter extends TypeAdapter<String>{
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }
    /**
     * Gives Gson this adapter for String only; returning null for every other type lets Gson
     * choose its usual adapter. The method's own T hides the class's T, so the class parameter
     * plays no part.
     */
    public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The test compares the raw class, so only fields declared exactly as String use the
            // adapter.
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }
}
