/*
 * Hosts two child list screens, SQTS_list and JYTS_list, inside one screen. Each child is started
 * through a LocalActivityManager, and its window's decor view becomes a page of a ViewPager that
 * is bound to a TabLayout. onCreate creates the manager before any page is built, and the
 * lifecycle overrides forward resume, pause, stop and destroy to the children. Leaving through the
 * back key or the back button asks the open MainActivity_LD instance to reload before this screen
 * finishes.
 */
package com.example.THJJWGHNew.page.FWBB;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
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
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.MainActivity_LD;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGHNew.page.FWBB.WTTS.JYTS_list;
import com.example.THJJWGHNew.page.FWBB.WTTS.SQTS_list;

import java.util.ArrayList;
import java.util.List;

public class FWBB_WTTS extends Activity {

	Context context = null;
	Button editButton;
	LocalActivityManager manager = null;
	/**
	 * Set in onCreate and never cleared here.
	 */
	public static FWBB_WTTS instance;
	TextView firstTab;
	LinearLayout filterLayout; //过滤布局
	private View divider;
	private ImageView cursor;    //游标
	private int bmpW;      //游标宽度
	private int offset = 0;//偏移量
	private int currIndex = 0;    //当前页卡编号
	private  String xmmc = "";//查询项目信息
	TextView titleText;
	TextView secondTab;
	TextView thirdTab; // 底部切换项

	private List<String> myTitle;

	ViewPager pager = null;
	TabHost tabHost = null;
	private String methed="";
	private String meth="";

	private String[] tabTitles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ggao_db);
		context = this;
		instance = this;
		// With singleMode true, the manager keeps at most one child activity resumed at a time.
		manager = new LocalActivityManager(this, true);
		// Must happen before getView calls startActivity, so the children are created with this
		// saved state.
		manager.dispatchCreate(savedInstanceState);
		// Runs first because it sets bmpW and offset and places the cursor image.
		InitImageView();
		initTextView();
		initPagerViewer();

		initStatusBar();

	}

	private void initStatusBar(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}


	private void initTextView() {
		firstTab = (TextView) findViewById(R.id.text1);
		secondTab = (TextView) findViewById(R.id.text2);
		thirdTab = (TextView) findViewById(R.id.text3);
		filterLayout = (LinearLayout) findViewById(R.id.lq);
		divider = findViewById(R.id.V1);
		editButton = (Button) findViewById(R.id.bj);
		titleText = (TextView) findViewById(R.id.Text2);
		//底部切换项的点击监听
		firstTab.setOnClickListener(new MyOnClickListener(0));

		secondTab.setOnClickListener(new MyOnClickListener(1));

		thirdTab.setOnClickListener(new MyOnClickListener(2));
		titleText.setText("问题看板");

		// The filter row and edit button from the shared layout are not used on this screen.
		filterLayout.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);
	}

	private void initPagerViewer() {
		pager = (ViewPager) findViewById(R.id.viewpage);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tab);


		tabTitles = getResources().getStringArray(R.array.wtts);


		for (int i = 0; i < tabTitles.length; i++) {
			TabLayout.Tab tab2 = tabLayout.newTab();
			tab2.setText(tabTitles[i]);
			tabLayout.addTab(tab2);
		}
		ArrayList<View> list = new ArrayList<View>();  //View数组，存放每页要显示的内容


		// "A" and "C" are the manager's keys; distinct ids give each list its own child activity
		// and window.
		Intent intent1 = new Intent(context, SQTS_list.class);	//列表界面
		Bundle bundle1 = new Bundle();
		intent1.putExtras(bundle1);
		list.add(getView("A", intent1));

		Intent intent3 = new Intent(context, JYTS_list.class);	//列表界面
		Bundle bundle3 = new Bundle();
		intent3.putExtras(bundle3);
		list.add(getView("C", intent3));

		divider.setVisibility(View.GONE);

		MyPagerAdapter myadapter = new MyPagerAdapter(list);
		pager.setAdapter(myadapter);
		pager.setCurrentItem(0);
		tabLayout.setupWithViewPager(pager);   //Tab和ViewPager绑定
	}


	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();
		/**
		 * getPageTitle indexes this array by position, so it covers exactly the two pages built in
		 * initPagerViewer; a third page would throw ArrayIndexOutOfBoundsException.
		 */
		private String[] titles = {"诉求推送","建议推送"};

		public MyPagerAdapter (ArrayList<View> list){
			this.list = list;
		}
		/**
		 * Removes the stored view itself; the views live in list for the adapter's whole life and
		 * are added back by instantiateItem.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));
		}

		public int getCount() {
			return list.size();
		}

		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		/**
		 * The page view itself is returned as the key object, which is why isViewFromObject
		 * compares by identity.
		 */
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View arg0) {

		}
	}

	//头标点击监听
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		/**
		 * index is the ViewPager page to show; the third tab passes 2.
		 */
		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			//切换页面
			pager.setCurrentItem(index);
		}
	};

	//页卡切换监听
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		int baseOffset = offset*2 + bmpW; // 页卡1 -> 页卡2 偏移量
		int doubleOffset = baseOffset*2;// 页卡1 -> 页卡3 偏移量

		public void onPageSelected(int arg0) {
			Animation animation = null;
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.roller).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor within half the screen width: with a 1080 px screen and a 60 px
		// image, (540 - 60) / 2 = 240 px.
		offset = ((screenW / 2) - bmpW) /2 ;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * The child's decor view is its whole window content, which becomes one page.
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
		// Passing isFinishing() lets the children finish along with this screen rather than only
		// pausing.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 acts only on the first key-down event, not on the repeats sent while
		// the key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Reloads the main screen before returning to it; when it is not open, the screen just
			// finishes.
			if (MainActivity_LD.instance != null) {
				MainActivity_LD.instance.getinfo();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	public void bt_back(View view) {
		if (MainActivity_LD.instance != null) {
			MainActivity_LD.instance.getinfo();
		}
		finish();
	}

}
