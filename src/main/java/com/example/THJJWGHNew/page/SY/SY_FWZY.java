/*
 * An Android home screen activity. It shows today's day and month, a one-image banner, and a grid
 * of tiles that each open another activity. It also shows a vertical ticker filled from a server
 * reply. onCreate reads login values, binds the views and wires the tiles, then starts getinfo.
 * getinfo runs a background POST and stores the reply text in json, then posts message 1. The
 * handler, on the main thread, turns the reply's rows into HQZC_Bean objects in list and calls
 * setView, which copies six of them into data and binds the ticker.
 */
package com.example.THJJWGHNew.page.SY;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.THJJWGH.R;
import com.example.THJJWGH.blsx.BLSX;
import com.example.THJJWGH.fwtd.FWTD_New;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGH.ld.qd.QDList;
import com.example.THJJWGH.ld.qycx.FWDX;
import com.example.THJJWGH.my.ChangePassword2;
import com.example.THJJWGH.my.Msg;
import com.example.THJJWGH.my.ZCSC;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ImageCycleView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UpView;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xxsd.XXSD;
import com.example.THJJWGHNew.BBS.BBS_New;
import com.example.THJJWGHNew.autoverticalviewproject.AutoVerticalViewDataData;
import com.example.THJJWGHNew.autoverticalviewproject.AutoVerticalViewView;
import com.example.THJJWGHNew.page.FWBB.FWBB_DHF_list;
import com.example.THJJWGHNew.page.FWBB.FWBB_YHF_list;
import com.example.THJJWGHNew.page.HQZC.HQZC;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWDX_XXCJ;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SY_FWZY extends AppCompatActivity {
    /**
     * Static handle to the most recently created instance; set in onCreate and reassigned by each
     * new instance.
     */
    public static SY_FWZY instance;
    private TextView textday, textmonth;
    private LinearLayout L1_1, L1_2, L1_3, L1_4, WJJ, YJJ, L2_1, L2_2, L2_3, L2_4, L2_5, L2_6, L2_7, L2_8, L3_1, L3_2, L3_3, L3_4;
    private ImageCycleView mImageCycleView;
    private UpView upview1;
    private ViewFlipper mViewFlipper;
    List<View> views = new ArrayList<>();
    /**
     * Backing list for the ticker. The ticker's click listener also indexes into it, so its order
     * must match what was passed to setViews.
     */
    final List<AutoVerticalViewDataData> data = new ArrayList<>();
    private AutoVerticalViewView autoVerticalViewView;
    /**
     * Reply text written by the worker thread in getinfo and read by the handler after message 1
     * arrives; null means the request or decoding failed.
     */
    private String json;
    /**
     * Beans parsed from the reply's rows. It is only appended to, and getinfo runs once per
     * onCreate, so it holds one reply's rows.
     */
    private List<HQZC_Bean> list = new ArrayList<>();
    private String spname, ujs, jiaose, utype, unittype;

    /**
     * Created and shown in getinfo, dismissed in the handler; setCancelable(false) keeps it up
     * until the handler runs.
     */
    LoadingDialog dialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView, so the static handle is set even if layout inflation
        // then fails.
        instance = this;
        setContentView(R.layout.aactivityn_fwzy);
        // Missing keys fall back to "", so later readers of these fields never see null.
        SharedPreferences preferences = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        spname = preferences.getString("spname", "");
        ujs = preferences.getString("ujs", "");
        jiaose = preferences.getString("jiaose", "");
        utype = preferences.getString("utype", "");

        // findview must run first, because Setoncli and setDate dereference the fields it fills
        // and would otherwise throw NullPointerException.
        findview();
        initialize();
        initStatusBar();
        setDate();
        Setoncli();
        // Started last so the loading dialog and the later ticker binding act on a fully set-up
        // layout.
        getinfo();

    }

    /**
     * Looks up the tile containers and date labels by id; each must exist in the aactivityn_fwzy
     * layout or the casts give null fields.
     */
    private void findview() {
        textday = (TextView) findViewById(R.id.day);
        textmonth = (TextView) findViewById(R.id.month);
        L1_1 = (LinearLayout) findViewById(R.id.L1_1);
        L1_2 = (LinearLayout) findViewById(R.id.L1_2);
        L1_3 = (LinearLayout) findViewById(R.id.L1_3);
        L1_4 = (LinearLayout) findViewById(R.id.L1_4);
        WJJ = (LinearLayout) findViewById(R.id.WJJ);
        YJJ = (LinearLayout) findViewById(R.id.YJJ);
        L2_1 = (LinearLayout) findViewById(R.id.L2_1);
        L2_2 = (LinearLayout) findViewById(R.id.L2_2);
        L2_3 = (LinearLayout) findViewById(R.id.L2_3);
        L2_4 = (LinearLayout) findViewById(R.id.L2_4);
        L2_5 = (LinearLayout) findViewById(R.id.L2_5);
        L2_6 = (LinearLayout) findViewById(R.id.L2_6);
        L2_7 = (LinearLayout) findViewById(R.id.L2_7);
        L2_8 = (LinearLayout) findViewById(R.id.L2_8);
        L3_1 = (LinearLayout) findViewById(R.id.L3_1);
        L3_2 = (LinearLayout) findViewById(R.id.L3_2);
        L3_3 = (LinearLayout) findViewById(R.id.L3_3);
        L3_4 = (LinearLayout) findViewById(R.id.L3_4);
    }

    /**
     * Each tile starts a fresh Intent to one target activity; none of them finishes this screen,
     * so Back returns here.
     */
    private void Setoncli() {
        L1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SY_FWZY.this, QDList.class);
                SY_FWZY.this.startActivity(intent);
            }
        });
        L1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, FWDX.class);
                SY_FWZY.this.startActivity(intent);
            }
        });

        L1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, FWDX_XXCJ.class);
                SY_FWZY.this.startActivity(intent);
            }
        });
        L1_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        WJJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both list tiles send the same five string extras, and only finishflg differs:
                // "0" here, "1" for the YJJ tile. The others are sent as empty strings.
                Intent intent = new Intent(SY_FWZY.this, FWBB_DHF_list.class);
                Bundle bundle = new Bundle();
                intent.putExtra("xmmc", "");
                intent.putExtra("finishflg", "0");
                intent.putExtra("waitflg", "");
                intent.putExtra("replayflg", "");
                intent.putExtra("wd", "");
                // The Bundle is empty, so putExtras adds nothing beyond the extras set above.
                intent.putExtras(bundle);
                SY_FWZY.this.startActivity(intent);
            }
        });
        YJJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, FWBB_YHF_list.class);
                Bundle bundle = new Bundle();
                intent.putExtra("xmmc", "");
                intent.putExtra("finishflg", "1");
                intent.putExtra("waitflg", "");
                intent.putExtra("replayflg", "");
                intent.putExtra("wd", "");
                intent.putExtras(bundle);
                SY_FWZY.this.startActivity(intent);

            }
        });
        L2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, XXSD.class);
                SY_FWZY.this.startActivity(intent);
            }
        });
        L2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five tiles open the same HQZC screen and differ only in the ptypename extra they
                // pass.
                Intent intent = new Intent(SY_FWZY.this, com.example.THJJWGHNew.page.HQZC.HQZC.class);
                intent.putExtra("ptypename", "政策服务");
                SY_FWZY.this.startActivity(intent);
            }
        });
        L2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, BLSX.class);
                SY_FWZY.this.startActivity(intent);
            }
        });
        L2_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, com.example.THJJWGHNew.page.HQZC.HQZC.class);
                intent.putExtra("ptypename", "载体服务");
                SY_FWZY.this.startActivity(intent);
            }
        });
        L2_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_FWZY.this, com.example.THJJWGHNew.page.HQZC.HQZC.class);
                intent.putExtra("ptypename", "人才服务");
                SY_FWZY.this.startActivity(intent);
            }
        });
        L2_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_FWZY.this, com.example.THJJWGHNew.page.HQZC.HQZC.class);
                intent.putExtra("ptypename", "金融服务");
                SY_FWZY.this.startActivity(intent);
            }
        });
        L2_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, HQZC.class);
                intent.putExtra("ptypename", "科创服务");
                SY_FWZY.this.startActivity(intent);
            }
        });
        L2_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, FWTD_New.class);
                SY_FWZY.this.startActivity(intent);
            }
        });
        L3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, Msg.class);
                SY_FWZY.this.startActivity(intent);

            }
        });
        L3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_FWZY.this, ZCSC.class);
                SY_FWZY.this.startActivity(intent);
            }
        });
        L3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_FWZY.this, BBS_New.class);
                SY_FWZY.this.startActivity(intent);
            }
        });
        L3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SY_FWZY.this, ChangePassword2.class);
                SY_FWZY.this.startActivity(intent);
            }
        });
    }

    /**
     * 初始化沉浸状态栏
     */
    private void initStatusBar() {
        // Only on API 23 and above: the light flag gives dark status bar icons, and
        // LAYOUT_FULLSCREEN lets content draw under the status bar. Older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * ImageCycleView 又名广告栏轮显控件  事例
     */
    private void initialize() {
        // Sets up an auto-cycling banner with a single entry. The entry's image field holds a
        // drawable resource id, not a URL.
        mImageCycleView = (ImageCycleView) findViewById(R.id.icv_topView);
        mImageCycleView.setAutoCycle(true);
        mImageCycleView.setIndicationStyle(ImageCycleView.IndicationStyle.COLOR, 0, 0, 1.0f);
        List<ImageCycleView.ImageInfo> topDatas = new ArrayList<>();
        topDatas.add(new ImageCycleView.ImageInfo(R.mipmap.bg, "1", "1"));
        mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                if (imageInfo.value.equals("1")) {

                } else if (imageInfo.value.equals("2")) {

                } else if (imageInfo.value.equals("3")) {

                } else if (imageInfo.value.equals("4")) {

                }
            }
        });

        mImageCycleView.loadData(topDatas, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                ImageView imageView = new ImageView(SY_FWZY.this);
                // Turns the stored resource id back into an int. Every ImageInfo added above must
                // carry a numeric image value or parseInt throws.
                imageView.setImageResource(Integer.parseInt(imageInfo.image.toString()));
                return imageView;
            }
        });
    }

    /**
     * Maps each decimal digit to a Chinese numeral in turn, without place words; for example 12
     * gives "一二". A negative num throws NumberFormatException on the '-' char.
     */
    public static String numToUpper(int num) {
        //0——零 1——一 2——二 3——三 4——四 5——五 6——六 7——七 8——八 9——九
        String u[] = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        char[] str = String.valueOf(num).toCharArray();
        String rstr = "";
        for (int i = 0; i < str.length; i++) {
            rstr = rstr + u[Integer.parseInt("" + str[i])];
        }
        return rstr;
    }

    /**
     * Builds the spoken form for 1 to 19. For example 7 gives "七", 10 gives "十", and 12 gives "十"
     * + numToUpper(2) = "十二". setDate only passes 1 to 12.
     */
    public static String monthToUppder(int month) {
        if (month < 10) {
            return numToUpper(month);
        } else if (month == 10) {
            return "十";
        } else {
            return "十" + numToUpper(month - 10);
        }
    }

    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 turns it into 1 to 12 for monthToUppder. For
        // example, MARCH (2) becomes 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The day stays in Arabic digits; only the month label is converted.
        textday.setText(day + "");
        textmonth.setText(monthToUppder(month) + "月");
    }
    private void getinfo() {
        // Built and shown on the main thread before the worker starts, so the handler always has a
        // dialog to dismiss.
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        // The network call runs off the main thread; the result is handed back only through
        // handler message 1.
        new Thread(){
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                try {
                    // Sends an empty parameter map to AppConfig.sydt.
                    String result = UploadUtil.post(AppConfig.sydt, params, null);
                    // Re-encodes each char of result as one ISO-8859-1 byte and decodes those
                    // bytes as UTF-8. The round trip gives readable text only when every char of
                    // result is below 256, i.e. it carries one raw response byte per char. A null
                    // result throws here, and the catch below posts the message with json cleared.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
                    Log.d("yin","新闻动态："+json);
                    // Posting the message only after json is set means the handler sees the
                    // finished value.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = null;
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }
    /**
     * Created during field initialisation on the main thread, so the no-arg Handler binds to the
     * main Looper and handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Dismissed before parsing, so a bad reply still clears the dialog.
                dialog1.dismiss();
                // Null, empty and "[]" responses skip parsing. Anything else should be an object
                // whose "body" member holds a "rows" array; any other reply is printed and skipped.
                if (json != null && !json.equals("") && !json.equals("[]")) {
                    try {
                    // Walks the reply's body object to its rows array. A missing member or a wrong
                    // JSON type throws and lands in the catch, leaving list and the ticker
                    // untouched.
                    JsonArray infojson = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("body").getAsJsonArray("rows");
                    HQZC_Bean bean;
                    Gson gson = new Gson();
                    for (JsonElement user : infojson) {
                        bean = new HQZC_Bean();
                        // Gson maps each row's members onto HQZC_Bean fields by name; a row
                        // missing a field leaves that field at its default value.
                        bean = gson.fromJson(user, new TypeToken<HQZC_Bean>() {
                        }.getType());
                        list.add(bean);
                    }
                    // Called only after every row has parsed, so setView sees the complete list.
                    setView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private void setView() {
        autoVerticalViewView = findViewById(R.id.tb);
        // With six or more rows, each of the seven passes appends the same six entries and
        // rebinds, so data ends with 42 entries (six rows repeated seven times).
        for (int k = 0; k < 7; k++) {
            try {
                // Reads only list positions 0 to 5; with fewer than six rows, get throws
                // IndexOutOfBoundsException, the empty catch swallows it, and setViews is not
                // reached on that pass.
                data.add(new AutoVerticalViewDataData("", list.get(0).getTittle(), list.get(0).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(1).getTittle(), list.get(1).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(2).getTittle(), list.get(2).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(3).getTittle(), list.get(3).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(4).getTittle(), list.get(4).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(5).getTittle(), list.get(5).getId()));


                // Rebinding on each pass gives the ticker the data list as it stands at that
                // point.
                autoVerticalViewView.setViews(data);
                autoVerticalViewView.setOnItemClickListener(new AutoVerticalViewView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        Intent intent = new Intent(SY_FWZY.this, SYDT_XQ.class);
                        // i is the clicked position in data, and that entry's getUrl() value goes
                        // to SYDT_XQ as the "xwid" extra.
                        intent.putExtra("xwid", data.get(i).getUrl());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {

            }
        }
    }

}
