/*
 * Shows two child activities as swipeable tab pages for one record passed under "DZGG". A
 * LocalActivityManager starts each child: "A" for operation info, given the record's seq as
 * "Unit_ID", and "B" for basic info, given the whole record. The decor view of each child becomes
 * a ViewPager page. The host forwards its lifecycle calls to the manager so the children resume,
 * pause, stop and are destroyed with it, and it passes activity results to child "B". The
 * TabLayout builds its tabs from the adapter's titles.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYJY_Bean;
import com.example.THJJWGHNew.page.XXCJ.WGY.WGYXX_JBXX2;
import com.example.THJJWGHNew.page.XXCJ.WGY.WGY_JYXX_ND;

import java.util.ArrayList;
import java.util.List;

public class ZTXX_XQ extends Activity {
    Context context = null;
    LocalActivityManager manager = null;
    ViewPager pager = null;
    private Button serch;
    TabHost tabHost = null;
    MYJY_Bean proBean;
    private TextView Text2;
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static ZTXX_XQ mm=null;
    /**
     * 动画图片（下划线）
     */
    private ImageView cursor;
    /**
     * 动画图片(下划线)宽度
     */
    private int bmpW;
    /**
     * 页卡切换后
     */
    private int offset = 0;
    // 记录选中第几个tab
    private int currIndex = 0;


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_qyd);
        mm = this;
        context = this;
        // The true argument is single mode, in which the manager keeps at most one child activity
        // resumed at a time.
        manager = new LocalActivityManager(this, true);
        // Brings the manager to the created state, restoring from saved state, before any child is
        // started in initPagerViewer.
        manager.dispatchCreate(savedInstanceState);
        // Must be present, since initPagerViewer calls getSeq on it and hands it to child "B".
        proBean=(MYJY_Bean) getIntent().getSerializableExtra("DZGG");
        Text2=(TextView)findViewById(R.id.Text2);
        Text2.setText("载体信息");
        InitImageView();
        initPagerViewer();
        initStatusBar();
    }

    private void initStatusBar(){
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            int option= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }


    /**
     * 初始化PagerViewer
     */
    private void initPagerViewer() {
        ArrayList<View> lsViews;
        pager = (ViewPager) findViewById(R.id.viewpage);// 页卡内容
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setVisibility(View.VISIBLE);
        // The callbacks are empty; tab and page switching is wired by setupWithViewPager below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        lsViews = new ArrayList<View>();
        Intent intent = new Intent(context, WGY_JYXX_ND.class);
        intent.putExtra("Unit_ID",proBean.getSeq());
        // The ids "A" and "B" are the keys the manager stores children under; onActivityResult
        // looks child "B" up by that id.
        lsViews.add(getView("A", intent));
        Intent intent2 = new Intent(context, WGYXX_JBXX2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DZGG",proBean);
        intent2.putExtras(bundle);
        lsViews.add(getView("B", intent2));
        // The order of lsViews is the page order and must match the order of the titles array.
        pager.setAdapter(new MyPagerAdapter(lsViews));
        pager.setCurrentItem(0);
        // Called after setAdapter because the tabs are created from the adapter's page count and
        // getPageTitle.
        tabLayout.setupWithViewPager(pager);

    }
    /**
     * Serves prebuilt views: instantiateItem adds the view at a position and returns it as the
     * page key, and destroyItem removes it again.
     */
    public class MyPagerAdapter extends PagerAdapter {
        List<View> list = new ArrayList<View>();

        public MyPagerAdapter(ArrayList<View> list) {
            this.list = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(list.get(position));
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles has two entries for the two views, so a third view would index past the end
            // of the array.
            return titles[position];

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the view itself as the key.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved or restored.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        private String[] titles = new String[] { "经营信息", "基本信息" };

    }

    /**
     * Starts the intent under the given id and returns the child window's decor view for use as a
     * page.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent).getDecorView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the manager whether the children should finish along with the host.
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

    /**
     * 页卡切换监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        int one = offset * 2 + bmpW;
        // 页卡1 -> 页卡2 偏移量
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            currIndex = arg0;
            Animation animation = null;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }

    }

    public void bt_back(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ignores auto-repeated back presses; returning false leaves the key event unhandled for
        // default processing.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items.
        return true;
    }

    /**
     * Every result, whatever its request code, goes to the child started as "B"; the cast requires
     * that child to be a WGYXX_JBXX2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((WGYXX_JBXX2) manager.getActivity("B")).handleActivityResult(requestCode, resultCode, data);
    }

    private void InitImageView() {
    }
}
