/*
 * Home screen that hosts three child activities as swipeable pages in a ViewPager, with three
 * bottom tabs kept in step with the current page. Page "A" is a SYCD_New menu. Its JSON config and
 * title are chosen from the "jiaose" intent extra and from the spname and unittype values saved
 * under "sdlxLogin". Page "B" is BBS_News2 and page "C" is MoreActivity. A LocalActivityManager
 * starts the children and is handed each lifecycle call, so they resume, pause, stop and are
 * destroyed along with this activity. The Back key needs a second press within two seconds to
 * exit.
 */
package com.example.THJJWGHNew2;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.my.MoreActivity;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGHNew2.SYCD.SYCD_New;
import com.example.THJJWGHNew2.bbs.BBS_News2;

import java.util.ArrayList;

public class MainWeixin_N2 extends Activity {
    private LinearLayout mClose;
    private LinearLayout mCloseBtn;
    private PopupWindow menuWindow;
    private View layout;
    private LayoutInflater inflater;
    private int one;
    private int two;
    private int three;
    private ListView rwlistview;
    private ImageView mTabImg;
    TabHost tabHost;

    private ImageView mTab1;
    private ImageView mTab2;
    private ImageView mTab3;

    private LinearLayout main_1;
    private LinearLayout main_2;
    private LinearLayout main_3;

    private TextView t1;
    private TextView t2;
    private TextView t3;


    private int zero = 0;
    private int currIndex = 0;// 当前页卡编号
    LocalActivityManager manager = null;
    private ViewPager mTabPager;
    private boolean menu_display = false;
    Context context = null;
    private String spname;
    private String ujs;
    private String utype;
    private String unittype;
    private String jiaose;
    /**
     * Set to the most recently created instance in onCreate so other classes can reach the running
     * home screen.
     */
    public  static  MainWeixin_N2 instance = null;
    private int visibleLastIndex = 0;   //最后的可视项索引
    private int visibleItemCount;       // 当前窗口可见项总数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityn_synew1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // These login values default to "", so the equals checks below never see null from them.
        // jiaose, read later from the intent, has no default, so the launching intent must supply
        // it.
        spname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("spname", "");
        ujs = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("ujs", "");
        utype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("utype", "");
        unittype = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("unittype", "");
        instance = this;
        context = this;
        // dispatchCreate must run before any child is started, so the children can get the saved
        // state.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        // findview attaches the page-change listener before the adapter is set at the end of
        // onCreate.
        findview();
        initStatusBar();

        // 获取屏幕分辨率
        Display display = getWindowManager().getDefaultDisplay();
        int screenW = display.getWidth();
        int screenH = display.getHeight();

        // Quarter-screen widths: a 1080 px wide screen gives one=270, two=540 and three=810.
        one = screenW / 4;
        two = one * 2;
        three = one * 3;
        final ArrayList<View> views = new ArrayList<View>();

        jiaose = getIntent().getStringExtra("jiaose");

        //根据不同的权限进现控制
        if (jiaose.equals("1007")) {  //1007是服务专员端
            Intent i4 = new Intent(this, SYCD_New.class);
            i4.putExtra("ptypename", "FWZY.json");
            i4.putExtra("pname", "服务专员端");
            views.add(getView("A", i4));
        } else if (jiaose.equals("1004")&&!spname.equals("为企服务办")&&!unittype.equals("ZT03")) {
                Intent i3 = new Intent(this, SYCD_New.class);
                i3.putExtra("ptypename", "BM.json");
                i3.putExtra("pname", "部门端");
                views.add(getView("A", i3));
        }else if(jiaose.equals("1011")){ //1011是网格员端
            Intent i3 = new Intent(this, SYCD_New.class);
            i3.putExtra("ptypename", "WGY.json");
            i3.putExtra("pname", "网格员端");
            views.add(getView("A", i3));
        }else if (unittype.equals("ZT01") || unittype.equals("ZT02") ||unittype.equals("ZT03")) {
                Intent i2 = new Intent(this, SYCD_New.class);
                i2.putExtra("ptypename", "QY.json");
                i2.putExtra("pname", "企业端");
                views.add(getView("A", i2));
        } else if (unittype.equals("ZT04")) {
            Intent i1 = new Intent(this, SYCD_New.class);
            i1.putExtra("ptypename", "QY.json");
            i1.putExtra("pname", "个体工商户端");
            views.add(getView("A", i1));
        } else if (spname.equals("为企服务办") || spname.equals("张三") || jiaose.equals("1001")) {
                Intent i5 = new Intent(this, SYCD_New.class);
                i5.putExtra("ptypename", "WQFWB.json");
                i5.putExtra("pname", "管理端");
                views.add(getView("A", i5));
        }
        // Pages B and C are added for every role, always after page A.
        Intent i6 = new Intent(context, BBS_News2.class);
        i6.putExtra("btn", "no");
        views.add(getView("B", i6));

        Intent i7 = new Intent(context, MoreActivity.class);
        views.add(getView("C", i7));

        // The adapter does not create pages; it reuses the decor views already collected.
        // instantiateItem attaches the view for a position and destroyItem detaches it.
        // isViewFromObject can compare by identity because the view itself is returned as the key
        // object.
        PagerAdapter mPagerAdapter = new PagerAdapter() {


            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object)   {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }


            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

        };
        mTabPager.setAdapter(mPagerAdapter);
    }

    private void findview() {
        mTabPager = (ViewPager) findViewById(R.id.tabpager);
        // The tab icons and their container layouts both map to page indexes 0–2 through
        // MyOnClickListener.
        mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

        mTab1 = (ImageView) findViewById(R.id.img_address);
        mTab2 = (ImageView) findViewById(R.id.img_friends);
        mTab3 = (ImageView) findViewById(R.id.img_settings);

        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);

        main_1 = (LinearLayout) findViewById(R.id.main_1);
        main_2 = (LinearLayout) findViewById(R.id.main_2);
        main_3 = (LinearLayout) findViewById(R.id.main_3);

        mTab1.setOnClickListener(new MyOnClickListener(0));
        mTab2.setOnClickListener(new MyOnClickListener(1));
        mTab3.setOnClickListener(new MyOnClickListener(2));

        main_1.setOnClickListener(new MyOnClickListener(0));
        main_2.setOnClickListener(new MyOnClickListener(1));
        main_3.setOnClickListener(new MyOnClickListener(2));




    }


    /**
     * 页卡切换监听
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Gives the selected tab its pressed icon and the orange label colour, and resets the
         * other two to the normal icon and grey. currIndex then records the page.
         */
        @Override
        public void onPageSelected(int arg0) {

            switch (arg0) {
                case 0:
                    mTab1.setImageDrawable(getResources().getDrawable(R.mipmap.tab1_p));
                    mTab2.setImageDrawable(getResources().getDrawable(R.mipmap.tab2_n));
                    mTab3.setImageDrawable(getResources().getDrawable(R.mipmap.tab3_n));

                    t1.setTextColor(Color.rgb(238,114,80 ));
                    t2.setTextColor(Color.rgb(154,154,154));
                    t3.setTextColor(Color.rgb(154,154,154));

                    break;
                case 1:
                    mTab2.setImageDrawable(getResources().getDrawable(R.mipmap.tab2_p));
                    mTab1.setImageDrawable(getResources().getDrawable(R.mipmap.tab1_n));
                    mTab3.setImageDrawable(getResources().getDrawable(R.mipmap.tab3_n));

                    t2.setTextColor(Color.rgb(238,114,80) );
                    t1.setTextColor(Color.rgb(154,154,154));
                    t3.setTextColor(Color.rgb(154,154,154));

                    break;
                case 2:
                    mTab3.setImageDrawable(getResources().getDrawable(R.mipmap.tab3_p));
                    mTab1.setImageDrawable(getResources().getDrawable(R.mipmap.tab1_n));
                    mTab2.setImageDrawable(getResources().getDrawable(R.mipmap.tab2_n));

                    t3.setTextColor(Color.rgb(238,114,80) );
                    t1.setTextColor(Color.rgb(154,154,154));
                    t2.setTextColor(Color.rgb(154,154,154));

                    break;
            }
            currIndex = arg0;
        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * 头标点击监听
     *
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        /**
         * Changing the page fires onPageSelected, which updates the tab look, so the click itself
         * changes no icons.
         */
        public void onClick(View v) {
            mTabPager.setCurrentItem(index);

        }
    }

    /**
     * Back does not call super, so it never finishes the activity directly; exit decides what
     * happens.
     */
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            exit();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    //退出函数
    boolean isExit;
    /**
     * The first press sets isExit, shows a toast and posts a message that clears the flag 2000 ms
     * later. A second press inside that window opens the home screen and then ends the process
     * with System.exit(0).
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }
    /**
     * Created as a field in the activity, so it runs on the main thread. Any message resets the
     * flag; what the message holds is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Starts the child activity under the given id and uses its window's decor view as the page
     * content; the id is also how the child is looked up later.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent).getDecorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is passed on, so the child pages follow this activity's state.
        // isFinishing tells them whether this is a final pause or destroy.
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        manager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        manager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.dispatchDestroy(isFinishing());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将请求结果转交给页卡B的Activity处理
        BBS_News2 tabActivity = (BBS_News2)manager.getActivity("B");
        tabActivity.onActivityResult(requestCode,resultCode,data);
    }
    /**
     * 让状态栏的颜色和activity的背景色相同
     */
    private void initStatusBar() {
        // The light status-bar flag needs API 23, so older devices keep the default bar.
        // LAYOUT_FULLSCREEN lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();//获取视图
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//按位或设置样式状态亮色
            StatusBarUtils.setStatusBarColor(this, R.color.btground);//设置状态栏颜色

        }
    }


}
