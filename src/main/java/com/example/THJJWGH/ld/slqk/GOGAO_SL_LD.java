/*
 * Shows two request lists as swipeable pages under a tab bar, each page being the window of a
 * child activity started through a LocalActivityManager. onCreate sets up the cursor image, then
 * reads the views and the xmmc extra, then builds the pager, so initTextView must run before
 * initPagerViewer, which uses the xmmc and divider it sets. The caller's extras go to both
 * children along with a replayflg of 0 or 1. Create, resume, pause, stop and destroy are each
 * forwarded to the manager so the embedded activities follow this one.
 */
package com.example.THJJWGH.ld.slqk;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 受理情况 Activity
 */
public class GOGAO_SL_LD extends Activity {

	private View divider;
	Button bottomButton;
	LinearLayout bottomLayout;
	Context context = null;
	/**
	 * Hosts the two embedded list activities; built with singleMode true, so it keeps at most one
	 * of them in the resumed state.
	 */
	LocalActivityManager manager = null;
	ViewPager pager = null;
	TabHost tabHost = null;
	TextView tabLabel1;
	TextView tabLabel2;
	TextView tabLabel3;
	private String[] tabTitles;
	TextView statusText;
	private String methed = "";
	private String meth = "";

	private ImageView cursor;// 动画图片
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int cursorWidth;// 动画图片宽度

	private String xmmc = "";
	private List<String> myTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ggao_db);
		context = this;
		manager = new LocalActivityManager(this, true);
		// Must run before any startActivity on the manager; the saved bundle lets it restore its
		// children's state.
		manager.dispatchCreate(savedInstanceState);

		InitImageView();
		initTextView();
		initPagerViewer();
		initStatusBar();
	}

	private void initStatusBar() {
		// From API 23, lets the layout run under the status bar and asks for dark status bar
		// icons, then colours the bar; older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			GOGAO_SL_LD.this.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(GOGAO_SL_LD.this, R.color.btground);
		}
	}

	/**
	 * 头布局
	 */
	private void initTextView() {

		// getStringExtra gives null when the caller passed no xmmc, and that null is then put on
		// both child intents.
		xmmc = getIntent().getStringExtra("xmmc");

		tabLabel1 = (TextView) findViewById(R.id.text1);
		tabLabel2 = (TextView) findViewById(R.id.text2);
		tabLabel3 = (TextView) findViewById(R.id.text3);
		bottomLayout = (LinearLayout) findViewById(R.id.lq);
		divider = (View) findViewById(R.id.V1);
		bottomButton = (Button) findViewById(R.id.bj);
		statusText = (TextView) findViewById(R.id.Text2);


		tabLabel1.setOnClickListener(new MyOnClickListener(0));
		tabLabel2.setOnClickListener(new MyOnClickListener(1));
		tabLabel3.setOnClickListener(new MyOnClickListener(2));

		statusText.setText("受理情况");
		bottomLayout.setVisibility(View.GONE);
		bottomButton.setVisibility(View.GONE);

	}

	/**
	 * Holds a fixed page index and moves the pager there on click; pager is set in
	 * initPagerViewer, which onCreate runs before any tap can arrive.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			pager.setCurrentItem(index);
		}
	}

	private void initPagerViewer() {
		pager = (ViewPager) findViewById(R.id.viewpage);

		ArrayList<View> list = new ArrayList<View>();
		TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab);

		tabTitles = getResources().getStringArray(R.array.hqzcfl);

		for (int i = 0; i < tabTitles.length; i++) {
			TabLayout.Tab tab = mTabLayout.newTab();
			tab.setText(tabTitles[i]);
			mTabLayout.addTab(tab);
		}


		// First page: DHF_list with replayflg 0, kept in the manager under id A.
		final Intent Repurl = new Intent(context, DHF_list.class);

		// The caller's extras (xmmc, wd, querytype) go to both lists; replayflg tells pending from replied.
		Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();

		Repurl.putExtra("xmmc", xmmc);
		// putExtras runs after xmmc, so a caller xmmc extra lands on the same key; replayflg is
		// put last so it replaces any replayflg the caller sent.
		Repurl.putExtras(bundle);
		Repurl.putExtra("replayflg", "0");
		list.add(getView("A", Repurl));

		final Intent UnRepurl = new Intent(context, YHF_list.class);
		UnRepurl.putExtra("xmmc", xmmc);
		UnRepurl.putExtras(bundle);
		UnRepurl.putExtra("replayflg", "1");
		list.add(getView("B", UnRepurl));

		divider.setVisibility(View.GONE);

		// The order of views in list is the page order and matches the adapter's titles: page 0
		// pending, page 1 replied.
		pager.setAdapter(new MyPagerAdapter(list));
		pager.setCurrentItem(0);
		// Binds tabs and pager both ways; the library rebuilds the tabs from the adapter's
		// getPageTitle, so the texts shown come from MyPagerAdapter.titles.
		mTabLayout.setupWithViewPager(pager);
	}

	/**
	 * Serves a fixed list of views built up front; a view is added to the pager when its page is
	 * needed and removed when dropped, but stays in list so it can be added again. titles needs
	 * one entry per view, as getPageTitle indexes it by position.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();
		private String[] titles = new String[] { "待回复诉求","已回复诉求" };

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

		// 此方法用来显示tab上的名字
		@Override
		public CharSequence getPageTitle(int position) {

			return titles[position];

		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(list.get(position));
			return list.get(position);

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key is its view itself, as instantiateItem returns, so identity decides
			// the match.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		int secondPos = offset * 2 + cursorWidth;// 页卡2---偏移量
		int thirdPos = offset * 4 + cursorWidth * 2;// 页卡3->偏移量

		// 页面滑动动画条滑动动画
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		// 页面切换后调用
		public void onPageSelected(int arg0) {
			Animation animation = null;

			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(secondPos, 0, 0, 0);
					tabLabel1.setTextColor(Color.rgb(255, 0, 0));
					tabLabel2.setTextColor(Color.rgb(0, 0, 0));
					tabLabel3.setTextColor(Color.rgb(0, 0, 0));

				} else if (currIndex == 2) {
					animation = new TranslateAnimation(thirdPos, 0, 0, 0);
					tabLabel1.setTextColor(Color.rgb(255, 0, 0));
					tabLabel2.setTextColor(Color.rgb(0, 0, 0));
					tabLabel3.setTextColor(Color.rgb(0, 0, 0));
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, secondPos, 0, 0);
					tabLabel2.setTextColor(Color.rgb(255, 0, 0));
					tabLabel1.setTextColor(Color.rgb(0, 0, 0));
					tabLabel3.setTextColor(Color.rgb(0, 0, 0));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(thirdPos, secondPos, 0, 0);
					tabLabel2.setTextColor(Color.rgb(255, 0, 0));
					tabLabel1.setTextColor(Color.rgb(0, 0, 0));
					tabLabel3.setTextColor(Color.rgb(0, 0, 0));
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, thirdPos, 0, 0);
					tabLabel3.setTextColor(Color.rgb(255, 0, 0));
					tabLabel1.setTextColor(Color.rgb(0, 0, 0));
					tabLabel2.setTextColor(Color.rgb(0, 0, 0));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(secondPos, thirdPos, 0, 0);
					tabLabel3.setTextColor(Color.rgb(255, 0, 0));
					tabLabel1.setTextColor(Color.rgb(0, 0, 0));
					tabLabel2.setTextColor(Color.rgb(0, 0, 0));
				}
				break;
			}
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);

		}

		public void onPageScrollStateChanged(int arg0) {
		}

	}

	/**
	 * 动画设置
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		// The roller bitmap is decoded only to learn its width in pixels.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.roller).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor within half the screen width using integer division: for a 1080 px
		// screen and a 100 px image, (540 - 100) / 2 = 220 px.
		offset = (screenW / 2 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 通过activity获取视图
	 */
	private View getView(String id, Intent intent) {
		// Starts, or reuses, the child activity registered under id and returns its window's root
		// view as a page; callers use distinct ids A and B so both activities are kept.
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
		// Passing isFinishing tells the manager whether to finish the children too, not only pause
		// them.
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

	public void bt_back(View v) {
		// Takes a View so it can serve as a click handler; finishing makes onPause and onDestroy
		// pass isFinishing true, which ends the children as well.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
