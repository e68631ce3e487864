/*
 * Hosts two embedded activities as pages of a ViewPager: YWFB gets the "urltb" extra and YWFB2
 * gets "urlbg", and each window's decor view from a LocalActivityManager becomes a page. onCreate
 * builds the manager, places the cursor image, reads the extras and title, then builds the pager
 * and tabs. That order matters, because initPagerViewer uses urltb, urlbg and V1 set by
 * initTextView. Lifecycle callbacks are forwarded to the manager so the child activities resume,
 * pause, stop and are destroyed with the host. Leaving by the back key or bt_back calls getinfo on
 * MainActivity_LD's static instance, when present, before finishing.
 */
package com.example.THJJWGH.ld.fwcx;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.MainActivity_LD;
import com.example.THJJWGH.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class GOGAO_SJFX extends Activity {

    /**
     * Set to this in onCreate and used as the source for the child activities' intents; null
     * before then.
     */
    Context context = null;
    /**
     * Owns the embedded child activities; it is built with singleMode true, so only one child is
     * kept resumed at a time.
     */
    LocalActivityManager manager = null;
    ViewPager pager = null;
    TabHost tabHost = null;
    private ImageView cursor;
    /**
     * Pixel width of the roller bitmap, used with the screen width to centre the cursor.
     */
    private int bmpW;
    private String methed = "";
    TextView t1, t2, t3,bt;
    private String meth = "";
    private String[] zt;
    private List<String> myTitle;
    /**
     * Horizontal cursor offset computed in InitImageView.
     */
    private int offset = 0;
    private int currIndex = 0;
    private View V1;
    private String urltb="";
    private String urlbg="";
    Button bj;

    /**
     * Static reference to the most recently created instance, set in onCreate so other classes can
     * reach it.
     */
    public static GOGAO_SJFX instance = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ggao_qdn);
        instance = this;
        context = this;
        // 实现ActivityGroup必须加上这一行
        manager = new LocalActivityManager(this, true);
        // Passing the saved state lets the manager restore its children; this must happen before
        // initPagerViewer starts any child through getView.
        manager.dispatchCreate(savedInstanceState);
        InitImageView();
        initTextView();
        // Runs after initTextView because it reads urltb, urlbg and V1, which are only assigned
        // there.
        initPagerViewer();
        initStatusBar();
    }

    private void initStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {      // sdk>=23 调用原生态
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);    //设置状态栏颜色
        }
    }

    private void initTextView() {

        // A missing extra yields null: a missing "name" leaves the title text empty, and a missing
        // URL is passed on to the child as a null "url".
        methed = getIntent().getStringExtra("name");
        urltb = getIntent().getStringExtra("urltb");
        urlbg = getIntent().getStringExtra("urlbg");

        t1 = (TextView) findViewById(R.id.text1);
        t2 = (TextView) findViewById(R.id.text2);
        t3 = (TextView) findViewById(R.id.text3);
        V1 = (View) findViewById(R.id.V1);
        bj=(Button)findViewById(R.id.bj);
        bt=(TextView)findViewById(R.id.Text2);

        // Each header text jumps the pager to its index: 0 is the YWFB page and 1 is the YWFB2
        // page.
        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));
        t3.setOnClickListener(new MyOnClickListener(2));
        bt.setText(methed);
    }

    private void initPagerViewer() {
        pager = (ViewPager) findViewById(R.id.viewpage);
        TabLayout tableLayout = (TabLayout) findViewById(R.id.tab);
        zt = getResources().getStringArray(R.array.hqzcfl);

        // These tabs come from R.array.hqzcfl, but setupWithViewPager later removes them and
        // rebuilds the tabs from the adapter's page titles, so the labels shown are "图表" and "表格".
        for (int i = 0; i < zt.length; i++) {
            TabLayout.Tab tab = tableLayout.newTab();
            tab.setText(zt[i]);
            tableLayout.addTab(tab);

        }
        ArrayList<View> list = new ArrayList<View>();
        Intent intent = new Intent(context, YWFB.class);
        Bundle bundle1 = new Bundle();
        intent.putExtra("url",urltb);
        // The bundles are empty and putExtras merges, so each child gets only its "url" extra
        // whichever call comes first.
        intent.putExtras(bundle1);
        // Page order follows list order: the YWFB view is page 0 and the YWFB2 view is page 1.
        list.add(getView("A", intent));

        Intent intent3 = new Intent(context, YWFB2.class);
        Bundle bundle3 = new Bundle();
        intent3.putExtras(bundle3);
        intent3.putExtra("url",urlbg);
        list.add(getView("C", intent3));

        V1.setVisibility(View.GONE);
        pager.setAdapter(new MyPagerAdapter(list));
        pager.setCurrentItem(0);
        // Binds the tabs to the pager, so selecting a tab and swiping stay in step.
        tableLayout.setupWithViewPager(pager);

    }

    private void InitImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.roller).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: widthPixels 1080 and bmpW 60 give (540 - 60) / 2 = 240, centring the cursor
        // within the left half of the screen.
        offset = (dm.widthPixels / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * ViewPager适配器
     */
    public class MyPagerAdapter extends PagerAdapter {
        List<View> list = new ArrayList<>();

        /**
         * Indexed by page position, so it needs at least as many entries as list, which here holds
         * two pages.
         */
        private String[] titles = {"图表", "表格"};
        public MyPagerAdapter(ArrayList<View> list) {
            this.list = list;
        }
        /**
         * Detaches the page but keeps it in list, so instantiateItem can attach the same prebuilt
         * view again later.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(list.get(position));
        }

        public int getCount() {
            return list.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
        /**
         * Pages are prebuilt, so instantiating only attaches list.get(position) and returns that
         * same view as the page key; isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));
            return list.get(position);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * No pager state is kept, because the pages are rebuilt from the child activities each
         * time onCreate runs.
         */
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        public Parcelable saveState() {
            return null;
        }

        public void startUpdate(View container) {
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int arg0) {
            Animation animation = null;
            currIndex = arg0;

            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }

    }

    /**
     * Click handler for a header text that moves the pager to the index fixed at construction.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }
        public void onClick(View v) {
            pager.setCurrentItem(index);

        }

    }

    /**
     * Starts the child activity under id, or brings back the one already held for it, and returns
     * its window's decor view for use as a pager page.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent).getDecorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding keeps the embedded activities in step with the host; dispatchPause and
        // dispatchDestroy also get isFinishing() so the children know whether the host is closing
        // for good.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back press, not on auto-repeat events from a held key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // getinfo is called on MainActivity_LD only when its static instance exists, before
            // this screen finishes.
            if (MainActivity_LD.instance != null) {
                MainActivity_LD.instance.getinfo();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same exit path as the back key: call getinfo on MainActivity_LD when its instance exists,
     * then finish.
     */
    public void bt_back(View view) {
        if (MainActivity_LD.instance != null) {
            MainActivity_LD.instance.getinfo();
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
