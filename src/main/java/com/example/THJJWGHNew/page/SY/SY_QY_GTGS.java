/*
 * Hosts the home screen for enterprise or sole-trader users. onCreate reads the login values from
 * the sdlxLogin preferences, wires the menu tiles to other screens, fills the banner and the date,
 * and then calls getinfo. getinfo posts to AppConfig.sydt on a worker thread, stores the reply in
 * json and signals handler. On the main thread, handler parses the reply into list, and setView
 * copies the first six rows into the vertical ticker. The avatar tap opens a popup with the
 * service contact and dims the window through toggleBright, and dismissing the popup brightens it
 * again.
 */
package com.example.THJJWGHNew.page.SY;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.THJJWGH.AnimUtil;
import com.example.THJJWGH.R;
import com.example.THJJWGH.blsx.BLSX;
import com.example.THJJWGH.fwtd.FWTD_New;
import com.example.THJJWGH.fwzx.FWZX_New;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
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
import com.example.THJJWGHNew.page.HQZC.HQZC;
import com.example.THJJWGHNew.page.XXCJ.QY.MYJY;
import com.example.THJJWGHNew.page.XXCJ.XXCJ_GTGS;
import com.example.THJJWGHNew.page.XXCJ.XXCJ_QYD;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

//企业个体公商
public class SY_QY_GTGS extends AppCompatActivity {

    /**
     * Holds the most recently created instance, assigned before super.onCreate so it is set even
     * while creation is still running.
     */
    public static SY_QY_GTGS instance = null;
    private String spname;
    private String ujs;
    private String jiaose;
    private String utype;

    /**
     * GGLD and GGDH come from the login preferences and default to an empty string when absent;
     * the popup shows them as the contact name and the dialable phone number.
     */
    private String GGLD;
    private String GGDH;

    private TextView title;
    private ImageView tx;
    private AnimUtil animUtil;//弹框动画
    private PopupWindow mPopupWindow;
    private ViewFlipper mViewFlipper;
    private LinearLayout L1_1, L1_2, L1_3;
    private LinearLayout L2_1, L2_2, L2_3, L2_4, L2_5, L2_6, L2_7, L2_8;
    private LinearLayout L3_1, L3_2, L3_3, L3_4;
    private String name;
    private TextView textday, textmonth;
    private ImageCycleView mImageCycleView;
    /**
     * data collects the ticker entries and is never cleared, so every call to setView appends to
     * what is already there.
     */
    List<View> views = new ArrayList<>();
    LoadingDialog dialog1;

    private TextView tv_1, tv_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aactivityn_qygtgs);
        // Each value defaults to an empty string, never null, when the key is absent.
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
        ujs = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("ujs", "");
        jiaose = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("jiaose", "");
        utype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("utype", "");
        GGLD = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("GGLD", "");
        GGDH = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("GGDH", "");
        // findview must run before setDate, because setDate writes into textday and textmonth,
        // which findview looks up.
        findview();
        initialize();
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.setStatusBarColor(SY_QY_GTGS.this, R.color.btground);
        }
        // getinfo goes last so the loading dialog opens over a screen that is already built.
        setDate();
        getinfo();
    }

    private void findview() {
        tx = findViewById(R.id.tx);
        title = findViewById(R.id.titlel);
        Intent intent = getIntent();
        // name picks both the title text and the data-collection screen that L1_1 opens.
        name = intent.getStringExtra("name");
        title.setText(name);
        mPopupWindow = new PopupWindow(this);
        animUtil = new AnimUtil();

        textday = findViewById(R.id.day);
        textmonth = findViewById(R.id.month);

        L1_1 = findViewById(R.id.L1_1);
        L1_2 = findViewById(R.id.L1_2);
        L1_3 = findViewById(R.id.L1_3);

        L2_1 = findViewById(R.id.L2_1);
        L2_2 = findViewById(R.id.L2_2);
        L2_3 = findViewById(R.id.L2_3);
        L2_4 = findViewById(R.id.L2_4);
        L2_5 = findViewById(R.id.L2_5);
        L2_6 = findViewById(R.id.L2_6);
        L2_7 = findViewById(R.id.L2_7);
        L2_8 = findViewById(R.id.L2_8);

        L3_1 = findViewById(R.id.L3_1);
        L3_2 = findViewById(R.id.L3_2);
        L3_3 = findViewById(R.id.L3_3);
        L3_4 = findViewById(R.id.L3_4);
        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPop();
                toggleBright();
            }
        });
        L1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two exact strings start a screen, and any other value does nothing.
                // Because equals is called on name, a missing "name" extra makes this tap throw a
                // NullPointerException.
                if (name.equals("企业端")) {
                    Intent intent = new Intent();
                    intent.setClass(SY_QY_GTGS.this, XXCJ_QYD.class);
                    intent.putExtra("btn", "yes");
                    startActivity(intent);
                } else if (name.equals("个体工商户端")) {
                    Intent intent = new Intent();
                    intent.setClass(SY_QY_GTGS.this, XXCJ_GTGS.class);
                    intent.putExtra("btn", "yes");
                    startActivity(intent);
                }

            }
        });
        L1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, FWZX_New.class);
                startActivity(intent);
            }
        });
        L1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, MYJY.class);
                startActivity(intent);
            }
        });

        L2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, XXSD.class);
                startActivity(intent);
            }
        });
        L2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // L2_2 and L2_4 to L2_7 all open HQZC and differ only in the ptypename extra,
                // which names the service category to show.
                Intent intent = new Intent(SY_QY_GTGS.this, HQZC.class);
                intent.putExtra("ptypename", "政策服务");
                startActivity(intent);
            }
        });
        L2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, BLSX.class);
                startActivity(intent);
            }
        });
        L2_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, HQZC.class);
                intent.putExtra("ptypename", "载体服务");
                startActivity(intent);
            }
        });
        L2_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, HQZC.class);
                intent.putExtra("ptypename", "人才服务");
                startActivity(intent);
            }
        });
        L2_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, HQZC.class);
                intent.putExtra("ptypename", "金融服务");
                startActivity(intent);
            }
        });
        L2_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, HQZC.class);
                intent.putExtra("ptypename", "科创服务");
                startActivity(intent);
            }
        });
        L2_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, FWTD_New.class);
                startActivity(intent);
            }
        });
        L3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, Msg.class);
                startActivity(intent);
            }
        });
        L3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, ZCSC.class);
                startActivity(intent);
            }
        });
        L3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, BBS_New.class);
                startActivity(intent);
            }
        });
        L3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SY_QY_GTGS.this, ChangePassword2.class);
                startActivity(intent);
            }
        });
    }

    private void initialize() {
        mImageCycleView = findViewById(R.id.icv_topView);
        mImageCycleView.setAutoCycle(true);
        mImageCycleView.setIndicationStyle(ImageCycleView.IndicationStyle.COLOR, 0, 0, 1.0f);
        final List<ImageCycleView.ImageInfo> imageInfoList = new ArrayList<>();
        // The image slot holds a drawable resource id, which loadAndDisplay below turns back into
        // an int with parseInt.
        imageInfoList.add(new ImageCycleView.ImageInfo(R.mipmap.bg, "1", "1"));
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
        mImageCycleView.loadData(imageInfoList, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                ImageView imageView = new ImageView(SY_QY_GTGS.this);
                // Succeeds only while image holds a numeric resource id. A non-numeric value makes
                // parseInt throw NumberFormatException.
                imageView.setImageResource(Integer.parseInt(imageInfo.image.toString()));
                return imageView;
            }
        });
    }

    /**
     * Writes each decimal digit as its own Chinese numeral with no place words, so 12 gives "一二",
     * not "十二". For a negative number, parseInt on '-' throws NumberFormatException.
     */
    public static String numToUpper(int num) {
        //0，1，2，3，4，5，6，7，8，9
        String[] u = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        char[] str = String.valueOf(num).toCharArray();
        String rstr = "";
        for (int i = 0; i < str.length; i++) {
            rstr = rstr + u[Integer.parseInt("" + str[i])];
        }
        return rstr;
    }


    /**
     * Produces month names from 1 to 19. 7 gives "七", 10 gives "十", and 12 goes to "十" +
     * numToUpper(2), giving "十二".
     */
    public static String monthToUppder(int num) {
        if (num < 10) {
            return numToUpper(num);
        } else if (num == 10) {
            return "十";
        } else {
            return "十" + numToUpper(num - 10);
        }
    }

    private void setDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 maps January to 1 before monthToUppder is
        // called.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        textday.setText(day + "");
        textmonth.setText(monthToUppder(month) + "月");
    }

    //设置消息提示的小圆点
    private void setbadgeView(BadgeView view) {
        view.setTextSize(15);
        view.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        view.setBadgeMargin(40, 30);
        view.setBadgeBackgroundColor(Color.parseColor("#FF0000"));

        // The badge slides in from 120 pixels to the left and bounces into place over 1000 ms.
        TranslateAnimation anim = new TranslateAnimation(-120, 0, 0, 0);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(1000);
        view.toggle(anim, null);
    }

    private void showPop() {
        // The layout is inflated again on every call, so tv_1 and tv_2 are looked up afresh below
        // instead of being kept from an earlier popup.
        mPopupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.pop_add, null));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置动画效果
        mPopupWindow.setAnimationStyle(R.style.pop_add);

        // Focusable and outside-touchable let a tap outside or the back key dismiss the popup, and
        // the dismiss listener then restores the window brightness.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The popup is anchored below the avatar, offset 30 pixels left and 40 pixels down.
        mPopupWindow.showAsDropDown(tx, -30, 40);
        // 设置pop关闭监听，用于改变背景透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });

        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_1.setText("服务专员：" + GGLD);
        tv_2.setText("联系电话：" + GGDH);
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission. With an empty GGDH the URI is just "tel:".
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + GGDH));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * bright records which way the next toggleBright runs. It starts false, so the first call (the
     * avatar tap) dims the window and the next call (the dismiss) restores it.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    private static final long DURATION = 500;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;

    private void toggleBright() {
        //三个参数,透明度0.0-1.0，透明度1.0-0.7 ， 动画时间
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // When bright is false the alpha is mirrored as 1.7 - progress, so progress 0.7
                // gives 1.0 and progress 1.0 gives 0.7, which dims the window. When bright is true
                // the alpha follows progress straight from 0.7 back up to 1.0.
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //在一次动画结束的时候翻转状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // lp.alpha sets the opacity of the whole activity window. FLAG_DIM_BEHIND is added so the
        // content behind it is darkened as well.
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * json is written by the worker thread in getinfo and read on the main thread in handler. It
     * keeps the last good reply, because a failed request leaves it unchanged.
     */
    private String json;

    private void getinfo() {
        //加载对话框
        dialog1 = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        dialog1.show();
        // The network call runs on its own thread because the main thread cannot do blocking I/O.
        // Results come back only through handler.
        Thread t5 = new Thread() {
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                try {
                    // The request sends an empty parameter map, so the reply depends only on the
                    // AppConfig.sydt address.
                    String result = UploadUtil.post(AppConfig.sydt, params, null);
                    // The reply bytes are read back as ISO-8859-1 and decoded again as UTF-8,
                    // which turns text that was decoded as Latin-1 back into the intended Chinese
                    // characters.
                    json = new String(result.getBytes("ISO-8859-1"), "UTF-8");// *这里设置为UTF-8
                    Log.d("yin", "新闻动态：" + json);

                    Message m = new Message();
                    m.what = 1;
                    handler.sendMessage(m);

                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, message 1 is still sent so that handler dismisses the loading
                    // dialog. The dialog is not cancelable and would otherwise stay on screen.
                    handler.sendEmptyMessage(1);
                }
            }
        };
        t5.start();
    }

    private UpView upview1;

    final List<AutoVerticalViewDataData> data = new ArrayList<>();
    private AutoVerticalViewView autoVerticalViewView;
    private List<HQZC_Bean> list = new ArrayList<HQZC_Bean>();

    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and can touch views and the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog1.dismiss();
                    // An empty reply or "[]" skips parsing, which leaves list and the ticker
                    // unchanged apart from closing the dialog.
                    if (json != null && !json.equals("") && !json.equals("[]")) {
                        try {
                        JsonObject returnData = new JsonParser().parse(json).getAsJsonObject();
                        // Expects a reply shaped as {"body":{"rows":[...]}}. A missing key or a
                        // non-object reply throws, and the catch below logs it without calling
                        // setView.
                        JsonArray jsonArray = returnData.getAsJsonObject("body").getAsJsonArray("rows");
                        Gson gson = new Gson();
                        for (JsonElement user : jsonArray) {
                            HQZC_Bean userBean = new HQZC_Bean();
                            userBean = gson.fromJson(user, new TypeToken<HQZC_Bean>() {
                            }.getType());
                            // Rows are appended to list, so the first six rows read by setView are
                            // those from the earliest successful load.
                            list.add(userBean);
                        }
                        setView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    private void setView() {

        autoVerticalViewView = findViewById(R.id.tb);
        // Each of the seven passes appends rows 0 to 5 again and hands the growing data list to
        // the view, so with six or more rows data ends at 42 entries. With fewer rows, list.get
        // throws partway through each pass. The empty catch swallows this, and rows added before
        // the failing index stay in data while setViews is skipped.
        for (int i = 0; i < 7; i++) {
            try {
                data.add(new AutoVerticalViewDataData("", list.get(0).getTittle(), list.get(0).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(1).getTittle(), list.get(1).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(2).getTittle(), list.get(2).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(3).getTittle(), list.get(3).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(4).getTittle(), list.get(4).getId()));
                data.add(new AutoVerticalViewDataData("", list.get(5).getTittle(), list.get(5).getId()));
                autoVerticalViewView.setViews(data);
                // 点击事件
                autoVerticalViewView.setOnItemClickListener(new AutoVerticalViewView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(SY_QY_GTGS.this, SYDT_XQ.class);
                        // position indexes the shared data list, and that entry's getUrl value is
                        // passed to the detail screen as xwid.
                        intent.putExtra("xwid", data.get(position).getUrl());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
            }
        }

    }
}
