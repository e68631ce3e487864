/*
 * Shows one project record as two swipeable pages under a two-tab header. findview takes the
 * XMXX_Bean from the "rows" extra. onCreate then starts XMFW_JBXX and JDXX_list through a
 * LocalActivityManager and uses their decor views as pager pages. Tapping a tab icon or its row
 * moves the pager, and each page change recolours both tabs. The lifecycle callbacks forward to
 * the manager so the embedded activities follow the host's state.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGHNew2.wtbb.xmfw.model.XMXX_Bean;

import java.util.ArrayList;

//查询公共Activity
public class XMFW_Gong extends Activity {
	
	private ViewPager mTabPager;
	private ImageView mTabImg;// 动画图片
	private ImageView mTab1, mTab2;
	private int currIndex = 0;// 当前页卡编号
	private int one = 0;// 单个水平动画位移
	/**
	 * Computed while one is still 0, so this is 0 until onCreate reassigns it from the screen
	 * width.
	 */
	private int two = one * 2;// 两个水平动画位移
	private int three = one * 3;
	private int zero = 0;
	private TextView t1, t2;
	private LinearLayout main_1,main_2;
	TabHost tabHost;
	/**
	 * Owns the embedded activities; it must receive dispatchCreate before any startActivity call.
	 */
	LocalActivityManager manager = null;
	private LayoutInflater inflater;
	private View layout;
	private PopupWindow menuWindow;

	private boolean menu_display = false; // 标志变量
	private ListView rwlistview;
	private LinearLayout mCloseBtn;
	private LinearLayout mClose;
	/**
	 * Static handle to the latest created instance, assigned in onCreate.
	 */
	public static XMFW_Gong instance;
	Context context=null;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xmfws_viewpage);
		
		instance=this;
		context=this;
		// Must run before the intents below are built, because it assigns ap, which both intents
		// read.
		findview();
		initStatusBar();
		// With true, the manager keeps at most one embedded activity resumed at a time.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		mTabPager = (ViewPager) findViewById(R.id.tabpager);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();// 手机屏幕的宽度
		display.getHeight();// 手机屏幕的高度
		// A 1080-pixel-wide screen gives one = 270, two = 540 and three = 810.
		one = screenWidth / 4;// 屏幕宽度的1/4
		two = one*2;
		three = one*3;
		final ArrayList<View> views = new ArrayList<View>();
		Intent intent = null;
		intent = new Intent(context, XMFW_JBXX.class);
		Bundle b1 = new Bundle();
		// XMFW_JBXX reads the bean back under this same "JDXX" key.
		b1.putSerializable("JDXX",ap);
		intent.putExtras(b1);
		// The ids "A" and "B" name the embedded activities in the manager, and the add order fixes
		// the pages: 0 is XMFW_JBXX, 1 is JDXX_list.
		views.add(getView("A", intent));
		intent = new Intent(context, JDXX_list.class);
		Bundle b2 = new Bundle();
		// If "rows" was absent, ap is null and this call throws.
		intent.putExtra("method",ap.getWantTo());
		b2.putSerializable("JDXX",ap);
		intent.putExtras(b2);
		views.add(getView("B", intent));
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page's key object is its view, because instantiateItem returns the view
				// itself.
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		// 绑定适配器
		mTabPager.setAdapter(mPagerAdapter);
	}

	/**
	 * 初始化控件
	 */
	private void findview() {
		// Read before the click listeners are set so that onCreate can build the page intents from
		// it.
		ap=(XMXX_Bean) getIntent().getSerializableExtra("rows");
		mTab1 = (ImageView) findViewById(R.id.img_address);
		mTab2 = (ImageView) findViewById(R.id.img_friends);
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		main_1 = (LinearLayout) findViewById(R.id.main_1);
		main_2 = (LinearLayout) findViewById(R.id.main_2);
		// 定义监听器
		mTab1.setOnClickListener(new MyOnClickListener(0));
		mTab2.setOnClickListener(new MyOnClickListener(1));
		main_1.setOnClickListener(new MyOnClickListener(0));
		main_2.setOnClickListener(new MyOnClickListener(1));
	}

	private XMXX_Bean ap;
	/**
	 * 启动内嵌Activity并返回其视图
	 */
	private View getView(String id, Intent intent) {
		// The returned window's decor view holds the embedded activity's whole UI, and the pager
		// shows it as a page.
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
		// isFinishing tells the manager whether to finish the embedded activities or only pause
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

	/**
	 * ViewPage的滑动事件
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The selected tab gets its "_p" icon and blue text (0x157efb), the other gets its
			// "_n" icon and grey text (0x9a9a9a); positions other than 0 and 1 change nothing.
			switch (arg0) {
			case 0:
				mTab1.setImageDrawable(getResources().getDrawable(R.drawable.xmxs_jbxx_p));
				mTab2.setImageDrawable(getResources().getDrawable(R.drawable.xmxs_gjjl_n));
				t1.setTextColor(Color.rgb(0x15,0x7e,0xfb));
				t2.setTextColor(Color.rgb(0x9a,0x9a,0x9a));
				break;
			case 1:
				mTab1.setImageDrawable(getResources().getDrawable(R.drawable.xmxs_jbxx_n));
				mTab2.setImageDrawable(getResources().getDrawable(R.drawable.xmxs_gjjl_p));
				t2.setTextColor(Color.rgb(0x15,0x7e,0xfb));
				t1.setTextColor(Color.rgb(0x9a,0x9a,0x9a));
				break;
			}
			// Updated after the recolouring for every selected position, including ones the switch
			// ignores.
			currIndex = arg0;
			
		}
		
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mTabPager.setCurrentItem(index);
		}
	};

	private void initStatusBar() {
		// The light status bar flag exists only from API 23 (M), so older devices keep their
		// default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//实现状态栏图标和文字颜色为暗色
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(XMFW_Gong.this, R.color.btground);
		}
	}

	boolean isExit;
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message to this handler clears isExit.
			isExit = false;
		}

	};
}
